/*
 * Static helpers around one private SQLite file, smartmedic.db, which is created on first open.
 * The close helpers accept null, so callers can run them in finally blocks.
 */
package com.solrelia.smartmedic.core;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/** Opens and closes the engine's database (permission weights and known packages). */
public final class DatabaseManager {
    public static SQLiteDatabase openDatabase(Context context) {
        // The caller owns the returned handle and closes it with closeDatabase.
        return context.getApplicationContext().openOrCreateDatabase("smartmedic.db", Context.MODE_PRIVATE, null);
    }

    public static void closeCursor(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }

    public static void closeDatabase(SQLiteDatabase db) {
        if (db != null) {
            db.close();
        }
    }
}
