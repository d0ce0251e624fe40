package com.fensatra.membership.smart.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fensatra.membership.smart.preference.UPreference;
import com.fensatra.membership.smart.util.ULog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * xml parsing data requests and Database access
 */
public class DatabaseManager {
	private static final String PREFERENCE_SETTING = "setting1";
	/**
	 * Singleton instance.
	 */
	private static DatabaseManager instance;
	public final String DEFAULT_MAIN_CREDITCARD_AID = "A00000000000000000000000000000";
	public final String DEFAULT_UICC_ID = "00000000000000000000";
	public final String DEFAULT_CPLC = "0000";
	
	private Context mCtx = null;	
	private IDatabaseListener mListener = null;		// database parsing response data
	private DatabaseHelper mDbHelper = null;
	public SQLiteDatabase mDb = null;
	private ArrayList<String> requestQuery = null;	// parsing database query (create insert update select delete..)
	private DatabaseThread dbThread = null;
	private DatabaseValue mDbValue = new DatabaseValue();
	/**
	 * Values of msg.what handled by handler below.
	 */
	public static final int MESSAGE_TYPE_SYNC_DATA_INSERT_RESULT = 0;
	public static final int MESSAGE_TYPE_THUMBNAIL_IMAGE_UPDATE_RESULT = 1;

	public final int DRAG_MODE = 0;
	public final int DELETE_MODE = 1;

	/**
	 * Three-state result: -1 means the applet state has not been determined yet.
	 */
	public final int HIPASS_APPLET_UNKNOWN = -1;
	public final int HIPASS_APPLET_NOT_EXIST = 0;
	public final int HIPASS_APPLET_EXIST = 1;

	public final String TSM_PARTNER_CODE_T_MONEY = "A402";
	public final String TSM_PARTNER_CODE_CASHBEE = "A403";
	public final String TSM_PARTNER_CODE_HIPASS = "A404";
	/**
	 * Constructor to be creating a DB access
	 * @param ctx
	 */
	protected DatabaseManager(Context ctx) {
		mCtx = ctx;
	}
	
	/**
	 * Singleton creation function.
	 */
	public static DatabaseManager getSingleton(Context ctx) {
		// Only the first caller's Context is kept; later calls ignore their argument.
		if (instance == null) {
			instance = new DatabaseManager(ctx);
		}
		return instance;
	}
	
	/**
	 * function to transfer the request to the database.
	 * @param requestType		database requests
	 * @param requestData		request data
	 * @return result rows, or null if a query failed
	 */
	public synchronized ArrayList<HashMap<String, String>> requestDataBase(int requestType, Object requestData) {
		// Rows from every generated query are appended to this one list, in query order.
		final ArrayList<HashMap<String, String>> dbData = new ArrayList<HashMap<String,String>>();
		// Declared outside the loop so the SQLException branch can log the query that failed.
		int curr = 0;
		
		DbRequest dbRequest = new DbRequest(requestType, requestData);
		QueryGenerator queryGenerator = new QueryGenerator(mCtx, dbRequest);
		queryGenerator.createQuery();
		requestQuery = queryGenerator.getRequestQuery();

		// With no generated query the database is never opened, and an empty list is returned.
		if(requestQuery.size() > 0){
			try {
				this.open();
				// All queries of one request share a single transaction, so a failure in any of
				// them rolls back the earlier ones too.
				mDb.beginTransaction();
				for(curr=0 ; curr < requestQuery.size() ; curr++){
					Cursor cursor = mDb.rawQuery(requestQuery.get(curr), null);
					
					// Rows are keyed by column name, so when two result columns share a name the
					// later one overwrites the earlier.
					if(cursor != null && cursor.getCount() != 0){
						cursor.moveToFirst();
						do {
							HashMap<String, String> tempItem = new HashMap<String, String>();
							for(int i = 0 ; i < cursor.getColumnCount() ; i++ ){
								String str = cursor.getString(i);
								// Only the five characters "&quot" are replaced, so "&quot;"
								// becomes a double quote followed by ';'.
								if(str != null && str.indexOf("&quot") != -1) {
									str = str.replaceAll("&quot", "\"");
								}
								
								tempItem.put(cursor.getColumnName(i), str);
							}
							dbData.add(tempItem);
						} while (cursor.moveToNext());
					}					
					cursor.close();
				}
				mDb.setTransactionSuccessful();
			} catch (SQLException e) {
				ULog.debug("[CHECKS] SQLException : " + e);
				ULog.debug("[CHECKS] last request Query : " + requestQuery.get(curr));
				// Null marks a failed query; callers tell it apart from an empty result. Other
				// exceptions instead return the rows gathered so far.
				return null;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Without setTransactionSuccessful having run, ending the transaction rolls it
				// back.
				mDb.endTransaction();
				this.close();
			}
		}

		return dbData;
	}

	/**
	 * Open writable database
	 * @return If writable database
	 * @throws SQLException open failed
	 */
	public boolean open() throws SQLException {
		// getWritableDatabase may run onCreate or onUpgrade of the new helper before returning.
		mDbHelper = new DatabaseHelper(mCtx);
		mDb = mDbHelper.getWritableDatabase();
		return (mDb != null); 
	}
	
	/**
	 * Close the database
	 */
	public void close(){
		mDbHelper.close();
	}
	
	public boolean getDatabaseCheck() {
		// readDatabaseVersion returns the ta_database_info row; the version is only logged, and
		// the result comes from preferences.
		ArrayList<HashMap<String, String>> resultDbVersion = requestDataBase(RequestTypeDb.readDatabaseVersion, null);
		if(resultDbVersion != null && !resultDbVersion.isEmpty()){
			HashMap<String, String> dbVersionMap = resultDbVersion.get(0);
			String versionNumber = dbVersionMap.get("DbVersion");
			ULog.debug("DB Version : "+ versionNumber);
		}
		return UPreference.getInstance().getDbUpdateState();
	}

	/**
	 * Logs the stored database version.
	 * @return always false
	 */
	public boolean updateDatabase(){
		ULog.debug("update database");
		String versionNumber="";
		UPreference.getInstance().getDatabaseVersion();
		ArrayList<HashMap<String, String>> resultDbVersion = requestDataBase(RequestTypeDb.readDatabaseVersion, null);
		if(resultDbVersion != null && !resultDbVersion.isEmpty()){
			HashMap<String, String> dbVersionMap = resultDbVersion.get(0);
			versionNumber = dbVersionMap.get("DbVersion");
			ULog.debug("DB Version : "+ versionNumber);
		}
		UPreference.getInstance().getDatabaseVersion();
		return false;
	}

	/**
	 * initialization - delete the table on the database and re-create the function
	 */
	public void remakeTableAll() {
		// Every table dropped here must be one that onCreate recreates; onCreate also re-inserts
		// the version row and resets the preference.
		try{
			this.open();
			mDb.beginTransaction();

			mDb.execSQL("DROP TABLE IF EXISTS ta_my_card_order");
			mDb.execSQL("DROP TABLE IF EXISTS ta_widget_order");
			mDb.execSQL("DROP TABLE IF EXISTS ta_my_membership");
			mDb.execSQL("DROP TABLE IF EXISTS ta_my_coupon");
			mDb.execSQL("DROP TABLE IF EXISTS ta_my_giftu");
			mDb.execSQL("DROP TABLE IF EXISTS ta_my_recomm_contents");
			mDb.execSQL("DROP TABLE IF EXISTS ta_database_info");
			mDb.execSQL("DROP TABLE IF EXISTS ta_my_micro_payment");

			mDbHelper.onCreate(mDb);
			mDb.setTransactionSuccessful();
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			
		}
		finally{
			mDb.endTransaction();
			this.close();
		}
	}
	
	/**
	 * check to delete the database file if necessary.
	 */
	public void deleteDatabaseFile(){
		String filePath;
		
		try {
			File fs;
			// Builds /data/data/<package>/databases; any file whose name contains
			// membership_smart.db is deleted, including companion files such as
			// membership_smart.db-journal.
			filePath = Environment.getDataDirectory().getAbsolutePath() + File.separator + "data" + File.separator + mCtx.getPackageName() + File.separator + "databases";
			fs = new File(filePath);
			if(fs.isDirectory()){
				File[] fileArray = fs.listFiles();
				for(int i=0; i<fileArray.length; i++){
					if(fileArray[i] != null && !fileArray[i].isDirectory()){
						if(fileArray[i].getName().indexOf("membership_smart.db") != -1){
							fileArray[i].delete();
						}
					}
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private static final int CLEAR_DB_DATABASE = 0;
	private static final int CLEAR_DB_SHARED_PREFERENCES = 1;

	/**
	 * 기존과 같이 Database 정보(기존 테이블의 Column Name) 별 key 값으로 주기
	 * @param requestType 	- large request database is divided into small task
	 * 
	 * @param requestData 	- data transferred from the application to the database specified the request requires 
	 */
	public void requestDataBase(int requestType, Object requestData, IDatabaseListener listener) {
		// One listener is shared: queued results are delivered to the listener from the most
		// recent call.
		mListener = listener;				
		DbRequest newRequest = new DbRequest(requestType, requestData);		
		// A new worker starts only when the current one no longer takes requests; otherwise the
		// request joins the running worker's queue.
		if(dbThread == null || !dbThread.offerRequest(newRequest)) {
			dbThread = new DatabaseThread(newRequest, handler);
			dbThread.addRequest(newRequest);
			dbThread.start();
		}
	}

	/**
	 * Handles queued requests in arrival order and ends as soon as the queue is empty; the
	 * constructor does not keep its request argument.
	 */
	private class DatabaseThread extends Thread {
		private DbRequest mDbRequest = null;
		private boolean threadState = false;
		private ArrayList<DbRequest> requestQueue = new ArrayList<DbRequest>();
		private Handler mHandler = null;
		private ResponseDataEntry entry;
		
		public DatabaseThread(DbRequest request, Handler handler) {
			mHandler = handler;
			threadState = true;
		}
		
		public ResponseDataEntry getDataEntry()
		{
			return entry;
		}
		
		public synchronized void addRequest(DbRequest req) {
			requestQueue.add(req);
		}

		private synchronized boolean offerRequest(DbRequest req) {
			if(!threadState) {
				return false;
			}
			requestQueue.add(req);
			return true;
		}

		private synchronized boolean hasRequest() {
			if(requestQueue.size() > 0) {
				return true;
			}
			threadState = false;
			return false;
		}
		
		@Override
		public void run() {
			while(threadState) {
				if(hasRequest()) {
					synchronized(this) {
						mDbRequest = requestQueue.get(0);
						requestQueue.remove(0);
					}
					
					if(mDbRequest != null) {
						ArrayList<HashMap<String, String>> respnoseData;					
						respnoseData = requestDataBase(mDbRequest.getRequestType(), mDbRequest.getRequestData());
						
						entry = new ResponseDataEntry();
						entry.setRequestType(mDbRequest.requestType);
						entry.setResponseData(respnoseData);
						
						// A null response means a query raised SQLException.
						if(respnoseData != null) {
							entry.setResultType(true);
						}
						else {
							entry.setResultType(false);
						}
					}
					// Sent for every dequeued item, including a null request.
					mHandler.obtainMessage(MESSAGE_TYPE_SYNC_DATA_INSERT_RESULT, entry).sendToTarget();
				} else {
					// Ending the loop ends the thread; the next request starts a new one.
					threadState = false;
				}
			}
		}
	}
	
	/**
	 * Bound to the main looper, so listener callbacks run on the UI thread.
	 */
	public Handler handler = new Handler(Looper.getMainLooper()){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case (MESSAGE_TYPE_SYNC_DATA_INSERT_RESULT):
				mListener.dbAccessResult((ResponseDataEntry) msg.obj);
				break;
			case (MESSAGE_TYPE_THUMBNAIL_IMAGE_UPDATE_RESULT):
				// Delivers a null entry to the listener.
				mListener.dbAccessResult(null);
				break;
			}
		}
	};

	/** MY카드 순서 변경 */
	public void updateOrderData(final int updateType, final String itemId, final int startIndex, int lastIndex, final int updateIndexDepth, final int deleteFlag) {
//		updateType : 업데이트 타입
//		itemId : 업데이트 할 Item Id
//		startIndex : update Start Index
//		lastIndex : update End Index 
//		updateIndexDepth : 업데이트 될 Item들의 Order Index 호출값 (회수) 
//		deleteFlag : DELETE_MODE이면 itemId는 Order가 변경 되지 않음
		
		ArrayList<HashMap<String, String>> insertOrderData;

		// OrderIndex is expected to equal each row's list position. Example: startIndex 2,
		// lastIndex 5, updateIndexDepth 1, itemId X at position 4: rows at 2 and 3 become 3 and 4,
		// and X gets 2.
		ArrayList<HashMap<String, String>> orderIndexData = requestDataBase(updateType, null);
		insertOrderData = new ArrayList<HashMap<String, String>>();
		
		// -1 means up to the end of the list.
		if(lastIndex == -1 && orderIndexData != null) {
			lastIndex = orderIndexData.size();
		}
		
		if(orderIndexData != null && orderIndexData.size() > 0) {
			for(int i=startIndex; i<lastIndex; i++) {
				// startIndex and lastIndex index the list directly, so they must lie within its
				// size.
				HashMap<String, String> map = orderIndexData.get(i);
				int originOrderIndex = Integer.parseInt(map.get("OrderIndex"));
				
				if(!(map.get("ItemId").equals(itemId))) {
					if(originOrderIndex >= startIndex && originOrderIndex <= lastIndex) {
						map.put("OrderIndex", Integer.toString(Integer.parseInt(map.get("OrderIndex")) + updateIndexDepth));
						insertOrderData.add(map);
					}
				} 			
			}			
			
			// 드래그 모드이면 이동한 아이템의 Order Index 추가
			if(deleteFlag == DRAG_MODE) {
				HashMap<String, String> map = new HashMap<String, String>();
				String orderIndex = null;
				
				if(updateIndexDepth == 1) { // 아래로 드래그 
					orderIndex = Integer.toString(startIndex);
				} else { // 위로 드래그
					orderIndex = Integer.toString(lastIndex-1);					
				}
				
				map.put("ItemId", itemId);
				map.put("OrderIndex", orderIndex);
				insertOrderData.add(map);			
			}			
			
			// updateMyOrderAllList writes only the rows collected above.
			requestDataBase(RequestTypeDb.updateMyOrderAllList, insertOrderData);
		}		
	}
	
	// 모든 MY카드 순서 및 Show 값 변경
	public boolean sortingMyCouponOrderAllListData() {
		// 1. 현재 My Card List 를 전부 Select
		ArrayList<HashMap<String, String>> myCardList = requestDataBase(RequestTypeDb.readMyWalletCouponTabList, null);
		// Null means the select failed; an empty list is still sorted and written.
		if (myCardList != null) {
			// 2. MY 화면관련 순서
			// M, S -> C -> G, TK -> PN, P, T
			ArrayList<HashMap<String, String>> sortList =  sortingOrderData(myCardList);

			// True when the updateMyCouponOrderAllList write did not fail.
			return requestDataBase(RequestTypeDb.updateMyCouponOrderAllList, sortList) != null;
		}
		return false;
	}
	
	//Only Local Coupon Order All update
	public boolean sortingMyStoreCouponOrderAllListData() {
		//1. MyStoreCoupon List 를 Select
		ArrayList<HashMap<String, String>> myCardList = requestDataBase(RequestTypeDb.readMyWalletStoreTabList, null);
		if (myCardList != null) {
			// 2. MY 화면관련 순서
			// M, S -> C -> G, TK -> PN, P, T
			ArrayList<HashMap<String, String>> sortList =  sortingOrderData(myCardList);

			return requestDataBase(RequestTypeDb.updateMyCouponOrderAllList, sortList) != null;
		}
		return false;
	}
	
	/**
	 * Groups by OrderItemType and numbers each group from 0 on its own, updating the maps in
	 * place. Output order is M then S, C, G then TK, and finally the first PN, P, then T. Other
	 * types are left out, and a null type throws. Example: [C, M, S, PN, P, T] gives M=0, S=1,
	 * C=0, PN=0, P=1, T=2.
	 */
	private ArrayList<HashMap<String, String>>  sortingOrderData(ArrayList<HashMap<String, String>> myCardList) {
		final ArrayList<HashMap<String, String>> sortList = new ArrayList<HashMap<String, String>>();
		ArrayList<HashMap<String, String>> list_m = new ArrayList<HashMap<String, String>>();
		ArrayList<HashMap<String, String>> list_c = new ArrayList<HashMap<String, String>>();
		ArrayList<HashMap<String, String>> list_g = new ArrayList<HashMap<String, String>>();
		ArrayList<HashMap<String, String>> list_s = new ArrayList<HashMap<String, String>>();
		ArrayList<HashMap<String, String>> list_p = new ArrayList<HashMap<String, String>>();
		ArrayList<HashMap<String, String>> list_t = new ArrayList<HashMap<String, String>>();
        ArrayList<HashMap<String, String>> list_pn = new ArrayList<HashMap<String, String>>();
        ArrayList<HashMap<String, String>> list_tk = new ArrayList<HashMap<String, String>>();

		for (int i = 0; i < myCardList.size(); i++) {
			String orderItemType = myCardList.get(i).get("OrderItemType");
            if (orderItemType.equals("PN")) {
                    list_pn.add(myCardList.get(i));
                }else if (orderItemType.equals("M")) {
				list_m.add(myCardList.get(i));
            }else if (orderItemType.equals("C")) {
                list_c.add(myCardList.get(i));
            }else if (orderItemType.equals("G")) {
                list_g.add(myCardList.get(i));
            }else if (orderItemType.equals("S")) {
                list_s.add(myCardList.get(i));
            }else if (orderItemType.equals("P")) {
                list_p.add(myCardList.get(i));
            }else if (orderItemType.equals("T")) {
                list_t.add(myCardList.get(i));
            }else if (orderItemType.equals("TK")) {
                list_tk.add(myCardList.get(i));
            }
		}
		
		//멤버십 && 결합상품 
        if(!list_s.isEmpty()) {
            list_m.addAll(list_s);
        }
        
        //멤버십 && 결합상품 데이터 추가
		for (int i = 0; i < list_m.size(); i++) {
			list_m.get(i).put("OrderIndex", Integer.toString(i));
			sortList.add(list_m.get(i));
		}

		//쿠폰 데이터 오더 업데이트
		for (int i = 0; i < list_c.size(); i++) {
			list_c.get(i).put("OrderIndex", Integer.toString(i));
			sortList.add(list_c.get(i));
		}
        
        //기프트 유 && 티머니 카드 
        if (!list_tk.isEmpty()) {
        	list_g.addAll(list_tk);
        }

		//기프트 유 데이터 오더 업데이트
		for (int i = 0; i < list_g.size(); i++) {
			list_g.get(i).put("OrderIndex", Integer.toString(i));
			sortList.add(list_g.get(i));
		}

        //광고 && 프로모션 && 공사 공지 && 티켓
        if (!list_pn.isEmpty()) {
            // Only the first PN row is kept and placed ahead of the P rows; any further PN rows
            // are left out.
            list_p.add(0, list_pn.get(0));
        }

        if (!list_t.isEmpty()) {
			list_p.addAll(list_t);
        }

		for (int i = 0; i < list_p.size(); i++) {
			list_p.get(i).put("OrderIndex", Integer.toString(i));
			sortList.add(list_p.get(i));
		}

		return sortList;
	}
}
