/*
 * Wraps an Android SQLite database reached through DatabaseManager in methods that each open it,
 * run one statement or query with bound arguments, copy the result columns into HashMaps, and
 * close everything in a finally block. No state is kept between calls, so the methods need no
 * particular call order. Errors are printed and then rethrown, so callers still see each failure.
 * The SQL text, column names and map keys all come from calls to b.anyValidIdentifierName and
 * AutoConnections.decode.
 */
package com.solrelia.smartmedic.core;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalleria.mvaccine.crypto.b;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AppDao {

    /**
     * Runs two writes one after the other with the same bound value; if the first throws, the
     * second is skipped, and this method begins no transaction around them.
     */
    public void runStatements(Context context, String value) throws Exception {
        SQLiteDatabase db = null;
        try {
            // db stays null if openDatabase throws, and that null is what the finally block passes
            // to closeDatabase.
            db = DatabaseManager.openDatabase(context);
            db.execSQL(b.anyValidIdentifierName(""), new Object[] {value});
            db.execSQL(AutoConnections.decode(""), new Object[] {value});
        } catch(Exception e) {
            // The exception is printed and then rethrown unchanged, so the caller still gets it
            // after the finally block closes the database.
            e.printStackTrace();
            throw e;
        } finally {
            DatabaseManager.closeDatabase(db);
        }
    }

    /**
     * Returns one map per cursor row, each with three String values, and an empty list, never
     * null, when no row matches.
     */
    public List queryRows(Context context, String value) throws Exception {
        List result = new ArrayList();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = DatabaseManager.openDatabase(context);
            // value is bound in place of the query's placeholder rather than pasted into the SQL
            // text.
            cursor = db.rawQuery(AutoConnections.decode(""), new String[]{value});
            while(cursor.moveToNext()) {
                HashMap row = new HashMap();
                // getColumnIndex gives -1 when the name is not in the result set, which makes
                // getString fail; a SQL NULL column comes back as a null map value.
                row.put(b.anyValidIdentifierName(""), cursor.getString(cursor.getColumnIndex(AutoConnections.decode(""))));
                row.put(b.anyValidIdentifierName(""), cursor.getString(cursor.getColumnIndex(AutoConnections.decode(""))));
                row.put(b.anyValidIdentifierName(""), cursor.getString(cursor.getColumnIndex(AutoConnections.decode(""))));
                result.add(row);
            }
            // The values are already copied out as Strings, so closing the cursor in finally
            // leaves the returned list intact.
            return result;
        } catch(Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            // The cursor is closed before its database; it is still null if opening or rawQuery
            // threw.
            DatabaseManager.closeCursor(cursor);
            DatabaseManager.closeDatabase(db);
        }
    }

    /**
     * Reads only the first matching row into two entries and returns null when nothing matches, so
     * callers must check for null.
     */
    public Map queryFirstRow(Context context, String value) throws Exception {
        Map map = null;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = DatabaseManager.openDatabase(context);
            cursor = db.rawQuery(b.anyValidIdentifierName(""), new String[]{value});
            // if rather than while: any rows after the first are ignored.
            if(cursor.moveToNext()) {
                map = new HashMap();
                map.put(AutoConnections.decode(""), cursor.getString(cursor.getColumnIndex(b.anyValidIdentifierName(""))));
                map.put(AutoConnections.decode(""), cursor.getString(cursor.getColumnIndex(b.anyValidIdentifierName(""))));
            }
            return map;
        } catch(Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            DatabaseManager.closeCursor(cursor);
            DatabaseManager.closeDatabase(db);
        }
    }

    /**
     * Same first-row pattern as queryFirstRow, but it copies seven columns.
     */
    public Map queryFirstRowFull(Context context, String value) throws Exception {
        Map map = null;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = DatabaseManager.openDatabase(context);
            cursor = db.rawQuery(b.anyValidIdentifierName(""), new String[]{value});
            if(cursor.moveToNext()) {
                map = new HashMap();
                map.put(AutoConnections.decode(""), cursor.getString(cursor.getColumnIndex(b.anyValidIdentifierName(""))));
                map.put(AutoConnections.decode(""), cursor.getString(cursor.getColumnIndex(b.anyValidIdentifierName(""))));
                map.put(AutoConnections.decode(""), cursor.getString(cursor.getColumnIndex(b.anyValidIdentifierName(""))));
                map.put(AutoConnections.decode(""), cursor.getString(cursor.getColumnIndex(b.anyValidIdentifierName(""))));
                map.put(AutoConnections.decode(""), cursor.getString(cursor.getColumnIndex(b.anyValidIdentifierName(""))));
                map.put(AutoConnections.decode(""), cursor.getString(cursor.getColumnIndex(b.anyValidIdentifierName(""))));
                map.put(AutoConnections.decode(""), cursor.getString(cursor.getColumnIndex(b.anyValidIdentifierName(""))));
            }
            return map;
        } catch(Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            DatabaseManager.closeCursor(cursor);
            DatabaseManager.closeDatabase(db);
        }
    }

    /**
     * Each value is read from the map by key and bound in array order, which must follow the
     * placeholder order in the statement; a key missing from a HashMap binds null.
     */
    public void insertRow(Context context, Map row) throws Exception {
        SQLiteDatabase db = null;
        try {
            db = DatabaseManager.openDatabase(context);
            db.execSQL(b.anyValidIdentifierName(""), new Object[]{row.get(AutoConnections.decode("")), row.get(b.anyValidIdentifierName("")), row.get(AutoConnections.decode("")), row.get(b.anyValidIdentifierName("")), row.get(AutoConnections.decode("")), row.get(b.anyValidIdentifierName("")), row.get(AutoConnections.decode("")), row.get(b.anyValidIdentifierName("")), row.get(AutoConnections.decode("")), row.get(b.anyValidIdentifierName("")), row.get(AutoConnections.decode("")), row.get(b.anyValidIdentifierName("")), row.get(AutoConnections.decode("")), row.get(b.anyValidIdentifierName("")), row.get(AutoConnections.decode("")), row.get(b.anyValidIdentifierName("")), row.get(AutoConnections.decode("")), row.get(b.anyValidIdentifierName("")), row.get(AutoConnections.decode("")), row.get(b.anyValidIdentifierName(""))});
        } catch(Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            DatabaseManager.closeDatabase(db);
        }
    }

    /**
     * The three arguments are bound in the order first, second, third.
     */
    public void runStatementWithArgs(Context context, String first, String second, String third) throws Exception {
        SQLiteDatabase db = null;
        try {
            db = DatabaseManager.openDatabase(context);
            db.execSQL(AutoConnections.decode(""), new Object[]{first, second, third});
        } catch(Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            DatabaseManager.closeDatabase(db);
        }
    }

    public List queryAllRows(Context context, String value) throws Exception {
        List result = new ArrayList();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = DatabaseManager.openDatabase(context);
            // Passes null as the selection arguments, so the query text binds nothing and the same
            // rows come back whatever the caller passes.
            cursor = db.rawQuery(AutoConnections.decode(""), null);
            while(cursor.moveToNext()) {
                HashMap row = new HashMap();
                // Each row map gets four String entries, read by column name with the same -1 and
                // NULL behaviour as in queryRows.
                row.put(b.anyValidIdentifierName(""), cursor.getString(cursor.getColumnIndex(AutoConnections.decode(""))));
                row.put(b.anyValidIdentifierName(""), cursor.getString(cursor.getColumnIndex(AutoConnections.decode(""))));
                row.put(b.anyValidIdentifierName(""), cursor.getString(cursor.getColumnIndex(AutoConnections.decode(""))));
                row.put(b.anyValidIdentifierName(""), cursor.getString(cursor.getColumnIndex(AutoConnections.decode(""))));
                result.add(row);
            }
            return result;
        } catch(Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            DatabaseManager.closeCursor(cursor);
            DatabaseManager.closeDatabase(db);
        }
    }
}
