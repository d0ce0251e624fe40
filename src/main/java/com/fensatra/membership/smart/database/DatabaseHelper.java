package com.fensatra.membership.smart.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fensatra.membership.smart.preference.UPreference;

/**
 * The sqlite database table create
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	/**
	 * deleteDatabaseFile deletes files whose names contain this string, so both must change
	 * together.
	 */
	private static final String DB_NAME = "membership_smart.db";   // 스마트 멤버십 DB
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade with the stored version; every older
     * version needs a case there.
     */
    private static final int DB_VERSION = 4;
	public DatabaseManager mDb;
	
	/**
	 * Package-private; DatabaseManager builds a new helper on every open.
	 */
	DatabaseHelper(Context context) {		
		super(context, DB_NAME, null, DB_VERSION);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only when no database exists yet; the version is written both to preferences and to
		// the single ta_database_info row inserted at the end.
		UPreference.getInstance().setDatabaseVersion(DB_VERSION);
		
		String[][] colname = DatabaseValue.COLUMN_LIST_MY_CARD_ORDER;
		String createTableString = makeCreateTableQuery("ta_my_card_order", colname);
		db.execSQL(createTableString);
		
		colname = DatabaseValue.COLUMN_LIST_MEMBERSHIP;
		createTableString = makeCreateTableQuery("ta_my_membership", colname);
		db.execSQL(createTableString);
		
		colname = DatabaseValue.COLUMN_LIST_COUPON;
		createTableString = makeCreateTableQuery("ta_my_coupon", colname);
		db.execSQL(createTableString);
		
		colname = DatabaseValue.COLUMN_LIST_WIDGET_ORDER;
		createTableString = makeCreateTableQuery("ta_widget_order", colname);
		db.execSQL(createTableString);	
		
		
		colname = DatabaseValue.COLUMN_LIST_DB_VERSION;
		createTableString = makeCreateTableQuery("ta_database_info", colname);
		db.execSQL(createTableString);

		colname = DatabaseValue.COLUMN_LIST_GIFTU;
		createTableString = makeCreateTableQuery("ta_my_giftu", colname);
		db.execSQL(createTableString);
		
		colname = DatabaseValue.COLUMN_LIST_RECOMM_CONTENTS;
		createTableString = makeCreateTableQuery("ta_my_recomm_contents", colname);
		db.execSQL(createTableString);

		colname = DatabaseValue.COLUMN_LIST_MY_MICRO_PAYMENT;
		createTableString = makeCreateTableQuery("ta_my_micro_payment", colname);
		db.execSQL(createTableString);

		ContentValues values = new ContentValues();
		values.put("DbVersion", DB_VERSION);
		db.insert("ta_database_info", null, values);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		String alterColumn;
		if (oldVersion < newVersion) {
			db.beginTransaction();
			// Cases do not fall through, so each one applies every step from its version up to 4;
			// a new version means adding its step to every case.
			switch(oldVersion){
				case 1:
					alterColumn = "DROP TABLE IF EXISTS ta_quick_menu_order";
					db.execSQL(alterColumn);

					alterColumn = "ALTER TABLE ta_my_membership ADD COLUMN AccessYn TEXT";
					db.execSQL(alterColumn);
					alterColumn = "ALTER TABLE ta_my_membership ADD COLUMN ShopNewYn TEXT";
					db.execSQL(alterColumn);

					alterColumn = "ALTER TABLE ta_my_recomm_contents ADD COLUMN UmYn TEXT";
					db.execSQL(alterColumn);

					alterColumn = "ALTER TABLE ta_my_card_order ADD COLUMN OrderItemShow TEXT";
					db.execSQL(alterColumn);
					break;
				case 2:
					alterColumn = "ALTER TABLE ta_my_recomm_contents ADD COLUMN UmYn TEXT";
					db.execSQL(alterColumn);

					alterColumn = "ALTER TABLE ta_my_card_order ADD COLUMN OrderItemShow TEXT";
					db.execSQL(alterColumn);
					break;
				case 3:
					alterColumn = "ALTER TABLE ta_my_card_order ADD COLUMN OrderItemShow TEXT";
					db.execSQL(alterColumn);
					break;
			}
		}

		// Runs after any migration step; the single ta_database_info row is updated without a
		// WHERE clause.
		ContentValues values = new ContentValues();
		values.put("DbVersion", newVersion);
		db.update("ta_database_info", values, null, null);

		db.setTransactionSuccessful();
		db.endTransaction();
		UPreference.getInstance().setDatabaseVersion(newVersion);


	}

	/**
	 * check a column in the table
	 * @param db
	 * @param tableName
	 * @param columnName
	 * @return return a result, if true is the column  name available 
	 */
	public boolean columnNameAvailableCheck(SQLiteDatabase db, String tableName, String columnName){
		// tableName is concatenated into the SQL, so it must be a known table name; only the
		// column names of the cursor are read.
		Cursor cursor = db.rawQuery("select * from "+tableName, null);	
		String[] columnNames = cursor.getColumnNames();
		cursor.close();
		for(int i=0; i<columnNames.length; i++){
			if(columnNames[i].equals(columnName)){
				return true;
			}
		}
		return false;
	}

	/**
	 * create a table query generation
	 * @param tableName	table name
	 * @param columnArray 
		columnArray = { //name, data type, P(primary key)/N
						{"COLUMN1", "NUM", 	"N"},
						{"COLUMN2", "TEXT", "P"}
						}
	 * @return query create_table..
	 */
	public String makeCreateTableQuery(String tableName, String[][] columnArray){
		// Each row is {name, type, P or N}, and at least one row is required. Types other than the
		// five listed get no declared type. For {{"A","NUM","P"},{"B","TEXT","N"}} and table t
		// this gives "create table if not exists t ( A integer primary key, B text)".
		String query	= "create table if not exists "+tableName + " (";
		
		for(int i=0; i<columnArray.length; i++) {
			final String colName = columnArray[i][0];
			final String colDataType = columnArray[i][1];
			final String colAttr = columnArray[i][2];
			
			query = query + " " + colName;
			if(colDataType.equals("TEXT"))	query = query + " text";
			else if(colDataType.equals("NUM")) query = query + " integer";
			else if(colDataType.equals("DATE")) query = query + " date";
			else if(colDataType.equals("VARCHAR")) query = query + " varchar";
			else if(colDataType.equals("BLOB")) query = query + " blob";
			
			if(colAttr.equals("P")) query = query + " primary key,";
			else query = query + ",";
		}
		
		// Drops the comma left after the last column.
		query = query.substring(0,query.length()-1);
		query = query+")";
		return query;
	}
	
	/**
	 * add a column query
	 * @param tableName 	table name
	 * @param colName	column name
	 * @param colDataType	add column data type
	 * 	【query Sample】
	 * 	alter table [table Name] add column TEMP TEXT
	 * @return query alter_table..
	 */
	public String makeAddColumnQuery(String tableName, String colName, String colDataType) {
		// colDataType is inserted as written, unlike makeCreateTableQuery, which maps type codes.
		return "alter table " + tableName + " add column " + colName + " " + colDataType;
	}
	
	/**
	 * drop a column query(SQLite only 'RENAME TABLE' is possible)
	 * @param tableName	table name
	 * @param colName	column name
	 * 	【query Sample】
	 * 	alter table [table Name] drop column TEMP 
	 * @return query alter_table..
	 */
	public String makeDropColumnQuery(String tableName, String colName) {
		return "alter table " + tableName + " drop column " + colName;
	}
	
	/**
	 * 미사용 ImageUrl(Direct Type) Delete Procedure
	 */
	public void cleanDirectColumns(SQLiteDatabase db) {
		// Blanks both URLs on rows with DirectMembershipType R whose ThumbnailUrl has no matching
		// row in ta_thumbnail.
		StringBuilder sb = new StringBuilder();
		sb.append("UPDATE ta_my_membership SET ImageUrl = '' , ThumbnailUrl = ''");
		sb.append(" WHERE ItemId IN");
		sb.append(" (SELECT ItemId FROM ta_my_membership a");
		sb.append(" LEFT OUTER JOIN ta_thumbnail b");
		sb.append(" ON (a.ThumbnailUrl = b.ThumbnailUrl)");
		sb.append(" WHERE b.ThumbnailUrl IS NULL");
		sb.append(" AND a.DirectMembershipType = \"R\")");
		
		db.execSQL(sb.toString());
	}
}
