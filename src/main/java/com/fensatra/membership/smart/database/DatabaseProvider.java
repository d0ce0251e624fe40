/*
 * Serves the membership SQLite database through ContentResolver.call, while the standard query,
 * getType, insert, delete and update methods return null or 0. A QUERY call wraps the request code
 * and payload in a DbRequest and has QueryGenerator turn it into SQL statements. It then runs them
 * all in one transaction on a newly opened connection, which it closes afterwards. Rows from every
 * statement are merged into one list of column-to-string maps, stored under RESPONSE_DATA in the
 * caller's own argument bundle.
 */
package com.fensatra.membership.smart.database;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;

import com.fensatra.membership.smart.util.ULog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 멤버십 Database 제공
 */
public class DatabaseProvider extends ContentProvider {

	// call 메소드 파라미터 (OPEN, CLOSE, QUERY)
	public static final String OPEN = "open";
	public static final String CLOSE = "close";
	public static final String QUERY = "query";
	// query 메소드 실행을 위한 요청 내용 (요청값(RequestTypeDb 상수), 요청내용)
	public static final String REQUEST_TYPE = "requestType";
	public static final String REQUEST_DATA = "requestData";
	// 응답을 위한 변수명 (응답값)
	public static final String RESPONSE_DATA = "responseData";

	public static final String AUTHORITY = "content://com.fensatra.membership.smart.ui.database";

	private DatabaseHelper mDbHelper;
	public SQLiteDatabase mDb;

	@Override
	public boolean onCreate() {
		return false;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return null;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public Bundle call(String method, String request, Bundle args) {
		// Serialized per instance because open, close and query all replace or release the same
		// mDb and mDbHelper.
		synchronized (this) {
			if (OPEN.equals(method)) {
				open();
			} else if (CLOSE.equals(method)) {
				close();
			} else if (QUERY.equals(method)) {
				// QUERY returns the filled argument bundle; OPEN and CLOSE fall through to the
				// base call, which returns null by default.
				return query(args.getInt(REQUEST_TYPE), args.get(REQUEST_DATA), args);
			}
			return super.call(method, request, args);
		}
	}

	private void open(){
		mDbHelper = new DatabaseHelper(getContext());
		mDb = mDbHelper.getReadableDatabase();
	}

	private void close(){
		if(mDb != null){
			mDb.close();
			mDb = null;
			mDbHelper.close();
			mDbHelper = null;
		}
	}

	private Bundle query(int request, Object data, Bundle rBundle){
		ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
		DbRequest dbRequest =  new DbRequest(request, data);
		QueryGenerator queryGen = new QueryGenerator(getContext(), dbRequest);
		queryGen.createQuery();

		ArrayList<String> requestQuery = queryGen.getRequestQuery();
		// Declared outside the loop so the catch block can still log which statement was running.
		int idx = 0;//이슈용 로그데이터수집 로그
		if(requestQuery.size() > 0){
			try {
				try {
					open();
					mDb.beginTransaction();
					for(idx=0; idx < requestQuery.size(); idx++){//이슈용 로그데이터수집 로그
						Cursor mCursor = mDb.rawQuery(requestQuery.get(idx), null);
						try {
						// Statements yielding no rows add nothing; moveToFirst must run before the
						// do-while reads the first row.
						if (mCursor != null && mCursor.getCount() != 0) {
							mCursor.moveToFirst();
							do {
								HashMap<String, String> map = new HashMap<String, String>();
								// Each value is read with getString, so a NUM column holding 3
								// arrives as the string "3".
								for(int i = 0 ;i<mCursor.getColumnCount();i++){
									String str = mCursor.getString(i);
									// "&quot" in stored text is turned back into a double quote,
									// e.g. a&quotb reads as a"b.
									if(str != null && str.indexOf("&quot") != -1) {
										str = str.replaceAll("&quot", "\"");
									}
									map.put(mCursor.getColumnName(i), str);
								}

								rows.add(map);
							} while (mCursor.moveToNext());
						}
						} finally {
							mCursor.close();
						}
					}
					mDb.setTransactionSuccessful();

				} catch (SQLException ex) {	//이슈용 로그데이터수집 로그
					ULog.debug("[CHECKS] SQLException : "+ex);
					// idx equals the query count when the commit itself failed
					ULog.debug("[CHECKS] last request Query : "+requestQuery.get(Math.min(idx, requestQuery.size() - 1)));

					rBundle.putSerializable(RESPONSE_DATA, null);

				} finally{
					// Without the setTransactionSuccessful call above, endTransaction rolls back
					// every statement of this request, so a failing third statement also undoes
					// the first two.
					mDb.endTransaction();
					close();
				}
			} catch (Exception e){
				rBundle.putSerializable(RESPONSE_DATA, null);
			}
		}
		rBundle.putSerializable(RESPONSE_DATA, rows);

		return rBundle;

	}

	/**
	 * Builds the args for call(QUERY, ...) with a string payload; query reads the code with getInt
	 * and the payload with get.
	 */
	public static Bundle makeBundle(int requestType, String requestData){
		Bundle bundle = new Bundle();
		bundle.putInt(REQUEST_TYPE, requestType);
		bundle.putString(REQUEST_DATA, requestData);

		return bundle;
	}

	/**
	 * List variant of makeBundle; the cast throws ClassCastException if the list's class is not
	 * Serializable.
	 */
	public static Bundle makeBundleAddList(int requestType, List requestData){
		Bundle bundle = new Bundle();
		bundle.putInt(REQUEST_TYPE, requestType);
		bundle.putSerializable(REQUEST_DATA, (Serializable)requestData);

		return bundle;
	}
}
