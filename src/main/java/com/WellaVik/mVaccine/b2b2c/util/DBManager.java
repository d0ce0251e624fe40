/*
 * SQLite helper shared as one instance per process, holding a vlist table of threats found and an
 * applist table of installed apps. vlist is created with the database, but applist exists only
 * after createAppListTable, so that call must come before any applist insert, read or delete.
 * Reads return lists of maps from column name to string value, built by rows. Every public table
 * method except renewalVList is synchronized on the instance, so the scan's threads take turns on
 * it.
 */
package com.WellaVik.mVaccine.b2b2c.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** The scan's store: the threats found (vlist) and the device's app list (applist). */
public final class DBManager extends SQLiteOpenHelper {
    private static DBManager instance;

    public static synchronized DBManager getInstance(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        // Only the first call's name, factory and version take effect; later calls return the same
        // instance and ignore their arguments. The application context is kept, not the caller's.
        if (instance == null) {
            // an empty name keeps the store in memory
            instance = new DBManager(context.getApplicationContext(), name == null || name.isEmpty() ? null : name, factory, version);
        }
        return instance;
    }

    private DBManager(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database is first created. onUpgrade does nothing, so raising the
        // version leaves the tables as they are.
        db.execSQL("CREATE TABLE IF NOT EXISTS vlist (name TEXT, package TEXT, path TEXT, virus TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized void insertVList(String name, String packageName, String path, String virus) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("package", packageName);
        values.put("path", path);
        values.put("virus", virus);
        // No key or uniqueness constraint exists, so inserting the same package twice stores two
        // rows.
        getWritableDatabase().insert("vlist", null, values);
    }

    public synchronized boolean checkVList(String packageName) {
        // String.valueOf turns a null argument into the text "null", so it matches only rows
        // holding that text, not rows whose package is SQL NULL.
        try (Cursor c = getReadableDatabase().rawQuery("SELECT 1 FROM vlist WHERE package = ?", new String[] {String.valueOf(packageName)})) {
            // Only checks whether at least one matching row exists; two duplicate rows still give
            // true.
            return c.moveToFirst();
        }
    }

    public synchronized ArrayList getVList() {
        return rows("vlist");
    }

    public synchronized void deleteVList() {
        getWritableDatabase().delete("vlist", null, null);
    }

    /** The threats found whose app is still installed (or that are files, not apps). */
    public ArrayList renewalVList(PackageManager pm, ArrayList vList) {
        // Each entry must be a Map with a "package" key. An entry whose package is null, empty or
        // installed is kept. For a missing package, every vlist row with that package is deleted
        // and the entry is dropped. Example: entries for a (installed) and b (removed) give a list
        // with a only, and vlist loses b's rows. The argument list itself is not changed.
        ArrayList out = new ArrayList();
        for (Object o : vList) {
            String packageName = (String) ((Map) o).get("package");
            try {
                // getPackageInfo throws NameNotFoundException for a package that is not installed,
                // which sends control to the delete.
                if (packageName != null && !packageName.isEmpty()) pm.getPackageInfo(packageName, 0);
                out.add(o);
            } catch (PackageManager.NameNotFoundException e) {
                getWritableDatabase().delete("vlist", "package = ?", new String[] {packageName});
            }
        }
        return out;
    }

    public synchronized void createAppListTable() {
        getWritableDatabase().execSQL("CREATE TABLE IF NOT EXISTS applist (package TEXT, name TEXT, path TEXT, version TEXT)");
    }

    public synchronized void insertAppList(String packageName, String name, String path, String version) {
        ContentValues values = new ContentValues();
        values.put("package", packageName);
        values.put("name", name);
        values.put("path", path);
        values.put("version", version);
        getWritableDatabase().insert("applist", null, values);
    }

    public synchronized ArrayList getAppList() {
        return rows("applist");
    }

    public synchronized void deleteAppList() {
        getWritableDatabase().delete("applist", null, null);
    }

    /** The store stays open: the scan screens share it, and the result screen reads what the scan found. */
    public synchronized void closeDatabase() {
    }

    /**
     * Reads every row of the table in no stated order, keyed by column name. getString gives null
     * for SQL NULL columns. An empty table gives an empty list.
     */
    private ArrayList rows(String table) {
        ArrayList out = new ArrayList();
        try (Cursor c = getReadableDatabase().query(table, null, null, null, null, null, null)) {
            while (c.moveToNext()) {
                Map row = new HashMap();
                for (int i = 0; i < c.getColumnCount(); i++) row.put(c.getColumnName(i), c.getString(i));
                out.add(row);
            }
        }
        return out;
    }
}
