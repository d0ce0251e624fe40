/*
 * Keeps the membership sign-in values in one SQLite row with id 1, which is created empty along
 * with the table on first open. Writers call update with all six columns at once; update opens and
 * closes the database around the call unless open was already called. Readers go through read,
 * which opens its own helper for each column, decodes the text with CryptUtil and turns missing or
 * empty results into null. getMemberInfo gathers the six columns through six such reads.
 */
package uplus.membership.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import uplus.membership.data.MemberInfo;
import uplus.membership.util.CryptUtil;

/**
 * The membership sign-in (auth serial, auth encryption key, token, encryption key, CTN, customer
 * name) in one row (id 1) of its own database. Values are written encoded by the callers
 * (CryptUtil.encode) and the getters hand them back decoded.
 */
public class DBManager {

    private static final String DB_NAME = "membership_member.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "member_info";
    private static final long ROW_ID = 1L;

    private static final String C_AUTH_SN = "auth_sn";
    private static final String C_AUTH_ENC_KEY = "auth_enc_key";
    private static final String C_AUTH_KEY = "auth_key";
    private static final String C_ENC_KEY = "enc_key";
    private static final String C_CTN = "ctn";
    private static final String C_CUST_NAME = "cust_name";

    private static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY, " + C_AUTH_SN + " TEXT, "
                    + C_AUTH_ENC_KEY + " TEXT, " + C_AUTH_KEY + " TEXT, " + C_ENC_KEY + " TEXT, "
                    + C_CTN + " TEXT, " + C_CUST_NAME + " TEXT)");
            // update never inserts, so this id-only row is what later updates change; without it,
            // every update would match nothing and return false.
            ContentValues values = new ContentValues();
            values.put("_id", ROW_ID);
            db.insert(TABLE, null, values);
        }

        /**
         * While DB_VERSION stays 1 this is not called; a version bump reaches here and leaves the
         * table as it is.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    private final Context context;
    private Helper helper;
    private SQLiteDatabase db;

    public DBManager(Context context) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public DBManager open() {
        helper = new Helper(context);
        db = helper.getWritableDatabase();
        return this;
    }

    public void close() {
        if (helper != null) {
            helper.close();
        }
        helper = null;
        db = null;
    }

    /** Writes the row; each value is stored as given (null clears it). */
    public boolean update(long rowId, String authSN, String authEncryptionKey, String authKey,
                          String encryptionKey, String ctn, String custName) {
        // opened records whether this call did the opening, so a database the caller opened stays
        // open and one opened here is closed again.
        boolean opened = db == null;
        if (opened) {
            open();
        }
        ContentValues values = new ContentValues();
        values.put(C_AUTH_SN, authSN);
        values.put(C_AUTH_ENC_KEY, authEncryptionKey);
        values.put(C_AUTH_KEY, authKey);
        values.put(C_ENC_KEY, encryptionKey);
        values.put(C_CTN, ctn);
        values.put(C_CUST_NAME, custName);
        // True only when a row with rowId was changed; any rowId other than 1 matches nothing and
        // gives false.
        boolean done = db.update(TABLE, values, "_id = ?", new String[]{String.valueOf(rowId)}) > 0;
        if (opened) {
            close();
        }
        return done;
    }

    private String read(String column) {
        // Uses its own helper rather than db, so reads work whether or not open was called, and
        // the finally blocks close the cursor and the connection.
        Helper h = new Helper(context);
        try {
            Cursor c = h.getReadableDatabase().query(TABLE, new String[]{column}, "_id = ?",
                    new String[]{String.valueOf(ROW_ID)}, null, null, null);
            try {
                // A missing row or SQL NULL gives null without decoding; a value that decodes to
                // empty text is also reported as null.
                if (c.moveToFirst() && !c.isNull(0)) {
                    String value = CryptUtil.decode(context, c.getString(0));
                    return value.isEmpty() ? null : value;
                }
                return null;
            } finally {
                c.close();
            }
        } finally {
            h.close();
        }
    }

    public String getAuthSN() {
        return read(C_AUTH_SN);
    }

    public String getAuthEncryptionKey() {
        return read(C_AUTH_ENC_KEY);
    }

    public String getAuthKey() {
        return read(C_AUTH_KEY);
    }

    public String getEncryptionKey() {
        return read(C_ENC_KEY);
    }

    /** The key the web pages' data is encrypted with: the stored encryption key. */
    public String getEncryptKey() {
        return getEncryptionKey();
    }

    public String getCustName() {
        return read(C_CUST_NAME);
    }

    public MemberInfo getMemberInfo() {
        MemberInfo info = new MemberInfo();
        info.m_strAuthSN = getAuthSN();
        info.m_strAuthEncKey = getAuthEncryptionKey();
        info.m_strTocken = getAuthKey();
        info.m_strEncKey = getEncryptionKey();
        // The CTN has no getter of its own, so it is read directly.
        info.m_strCtn = read(C_CTN);
        info.m_strCustName = getCustName();
        return info;
    }

    /** Clears the stored sign-in. */
    public void initMemberInfo() {
        // Writes SQL NULL into all six columns, which read then returns as null; the row itself
        // remains.
        update(ROW_ID, null, null, null, null, null, null);
    }
}
