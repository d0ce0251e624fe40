/*
 * Runs the sync between the server and the local database. Each public entry point sets a sync
 * type and sends the first request, and onResponseSuccess chains the next request (VGQ02, VGQ03,
 * VGU01, and VGQ40 and VGQ41 for the wallet type) according to that type. Each response whose code
 * is "200" is held in a shared field until the chain ends. startSyncProcess then runs
 * SyncDataTask, which updates changed rows, inserts new ones and builds ACK groups for items
 * waiting for issue; the ACK_CHECK flags track outstanding ACK replies before onSyncSuccess.
 * MMSDataMakeTask separately uploads stored MMS coupons through VCA04 and marks them synced.
 */
package com.fensatra.membership.smart.ui.main;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.android.volley.VolleyError;
import com.fensatra.membership.smart.database.DatabaseManager;
import com.fensatra.membership.smart.database.RequestTypeDb;
import com.fensatra.membership.smart.database.data.MyCouponData;
import com.fensatra.membership.smart.database.data.MyGiftUData;
import com.fensatra.membership.smart.database.data.MyMembershipData;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.NetworkUtil;
import com.fensatra.membership.smart.network.RequestParams;
import com.fensatra.membership.smart.network.ResponseListener;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.ResultData;
import com.fensatra.membership.smart.network.data.VCA04Data;
import com.fensatra.membership.smart.network.data.VGQ02Data;
import com.fensatra.membership.smart.network.data.VGQ03Data;
import com.fensatra.membership.smart.network.data.VGQ40Data;
import com.fensatra.membership.smart.network.data.VGQ41Data;
import com.fensatra.membership.smart.network.data.VGU01Data;
import com.fensatra.membership.smart.ui.data.CouponDirectRequest;
import com.fensatra.membership.smart.util.ULog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * This is for controlling sync process 
 *
 */
public class SyncDataController implements ResponseListener {
    private final String TAG = "SyncDataController";
    
    /**
     * The sync type decides which requests onResponseSuccess chains and whether SyncDataTask runs
     * the update step. PRESET and PRESET_WAIT chain VGQ02, VGQ03 and VGU01. MY_WALLET adds VGQ40
     * and VGQ41. SINGLE stops after the one request it started. GIFTU_COUPON sends only VGU01, and
     * FREE_COUPON sends only VGQ03.
     */
    private final int SYNC_TYPE_PRESET = 1;
    private final int SYNC_TYPE_PRESET_WAIT = 2;
    private final int SYNC_TYPE_MY_WALLET = 3;
    private final int SYNC_TYPE_SINGLE = 4;
    private final int SYNC_TYPE_GIFTU_COUPON = 5;
    private final int SYNC_TYPE_FREE_COUPON = 6;
    
    
    /**
     * Content-type argument passed to the list requests. "00" is used by most entry points, "20"
     * by the link syncs and the PRESET_WAIT chain (see getContentType), and "10" only by
     * requestGiftUCouponSync.
     */
    private final String DATA_SYNC_ALL_TYPE = "00";
    private final String DATA_SYNC_ISSUED_TYPE = "10";
    private final String DATA_SYNC_WAIT_TYPE = "20";
    
    /**
     * These keep the last response whose code was "200" until SyncDataTask has finished with them,
     * so a later task works only on lists from its own requests.
     */
    private VGQ02Data membershipData;
    private VGQ40Data userMembershipData;
    private VGQ03Data couponData;
    private VGU01Data giftData;
    private VGQ41Data userCouponData;
    
    /**
     * Returned by SyncDataTask and passed to syncFail, but syncFail forwards only the message, so
     * the listener never receives these codes.
     */
    private static final int SYNC_ERROR_NETWORK_FAIL = 1;
    private static final int SYNC_ERROR_INSERT_DATABASE = 2;
    private static final int SYNC_ERROR_UPDATE_DATABASE = 3;
    
    /**
     * Cast to Activity in the response callbacks, so it is expected to be an Activity.
     */
    private Context mContext;
    /**
     * Written by every entry point and read while the response chain runs, so starting a new sync
     * before the previous chain ends changes how the remaining responses are routed.
     */
    private int mSyncType;
    /**
     * Kept only so startSyncProcess can cancel a task that is still running before it starts
     * another.
     */
    private SyncDataTask mSyncDataTask;
    private ISyncDataListener mListener;
    
    /**
     * One flag per ACK kind, indexed by the three CHECK_ACK constants; true means an ACK request
     * for that kind has been sent and its reply has not yet come back.
     */
    private boolean[] ACK_CHECK = new boolean[3]; 
    private final int CHECK_ACK_MEMBERSHIP = 0;
    private final int CHECK_ACK_COUPON = 1;
    private final int CHECK_ACK_GIFTU = 2;
    
    /**
     * The listener is called on the main thread from response callbacks and task post-execution,
     * and it must not be null because syncFail and the success paths call it without a check.
     */
    public SyncDataController(Context context, ISyncDataListener listener) {
        mContext = context;
        mListener = listener;
    }

    /**
     * This is for callback every sync process. 
     */
    public interface ISyncDataListener {
        /**
         * Called either when SyncDataTask finishes with no ACK group to send, or when the reply to
         * the last outstanding ACK request clears the final ACK_CHECK flag.
         */
        public void onSyncSuccess();
        /**
         * The message may be null when a database step in SyncDataTask fails; otherwise it is the
         * server message or the network error text.
         */
        public void onSyncFail(String msg);
        /**
         * Reports the result of the MMS upload; it is true also when there was nothing to upload.
         */
        public void onSyncMMSFinish(boolean isSuccess);
    }

    /**
     * Runs the same three-request chain as the PRESET type, using content type "00" for every
     * request.
     */
    public void testSyncAll() {
        mSyncType = SYNC_TYPE_PRESET;
        NetworkController.getInstance().requestVGQ02(SyncDataController.this, DATA_SYNC_ALL_TYPE);
    }
    
    /**
     * This is for sync Membership item after link another 
     */
    public void syncMembershipLink() {
        // SINGLE makes the VGQ02 response start SyncDataTask right away, so only memberships with
        // content type "20" are processed.
        mSyncType = SYNC_TYPE_SINGLE;
        NetworkController.getInstance().requestVGQ02(SyncDataController.this, DATA_SYNC_WAIT_TYPE);
    }
    
    /**
     * This is for sync Coupon item after link another 
     */
    public void syncCouponLink(boolean isSale) {
        // The sale path uses FREE_COUPON, so SyncDataTask runs the update step and drops coupons
        // that are already stored. The other path uses SINGLE, which only inserts and asks for
        // "20" items.
        if(isSale) {
            mSyncType = SYNC_TYPE_FREE_COUPON;
            NetworkController.getInstance().requestVGQ03(SyncDataController.this, DATA_SYNC_ALL_TYPE);
        } else {
            mSyncType = SYNC_TYPE_SINGLE;
            NetworkController.getInstance().requestVGQ03(SyncDataController.this, DATA_SYNC_WAIT_TYPE);
        }
    }
    
    public void syncCouponLink() {
        syncCouponLink(false);
    }
    
    /**
     * This is for sync GiftU item after link another 
     */
    public void syncGiftU(String primary) {
        mSyncType = SYNC_TYPE_SINGLE;
        
        // The primary value is passed as the last VGU01 argument, and the two empty strings fill
        // the other two arguments.
        NetworkController.getInstance().requestVGU01(SyncDataController.this, DATA_SYNC_WAIT_TYPE, "", "", primary);
    }
    
    /**
     * This is for sync all items, including the user's own memberships and coupons.
     */
    public void requestJoinAndSync() {
        // The MY_WALLET type makes the chain continue past VGU01 into VGQ40 and VGQ41, so both the
        // general lists and the user's own lists reach SyncDataTask.
        mSyncType = SYNC_TYPE_MY_WALLET;
        NetworkController.getInstance().requestVGQ02(SyncDataController.this, DATA_SYNC_ALL_TYPE);
    }
    
    /**
     * This is for sync waiting items on intro.
     */
    public void requestIntroSync() {
        // getContentType returns "20" here because mSyncType is set first. The same "20" is then
        // used for the VGQ03 and VGU01 requests that follow in the chain.
        mSyncType = SYNC_TYPE_PRESET_WAIT;
        NetworkController.getInstance().requestVGQ02(SyncDataController.this, getContentType());
    }
    
    /**
     * Content type "10" is used only here. The VGU01 response then starts SyncDataTask with the
     * update step enabled.
     */
    public void requestGiftUCouponSync() {
        mSyncType = SYNC_TYPE_GIFTU_COUPON;
        NetworkController.getInstance().requestVGU01(SyncDataController.this, DATA_SYNC_ISSUED_TYPE, "", "", "");
    }
    
    /**
     * This is for checking whether stored memberships exist for sync
     */
    @Deprecated
    private boolean checkDirectMembershipSync() {
        // True when the direct-membership query returns at least one row; a null result counts as
        // none.
        ArrayList<HashMap<String, String>> mList = DatabaseManager.getSingleton(mContext).requestDataBase(RequestTypeDb.readDirectMembership, null);
        return (mList != null && mList.size() > 0) ? true : false;
    }
    
    /**
     * This is for checking whether stored MMS coupons with barcode and name exist for sync
     */
    public boolean checkCouponSync() {
        // Uses the same row filter as MMSDataMakeTask, so this returns true exactly when that task
        // would have at least one coupon to upload.
        ArrayList<HashMap<String, String>> mList = DatabaseManager.getSingleton(mContext).requestDataBase(RequestTypeDb.readCouponSync, null);
        
        if(mList != null && mList.size() > 0) {
            String[] mCheckCode = { "Barcode", "CouponName" };
            // Walks backwards so that removing row i does not shift rows that have not been
            // checked yet. A row is removed as soon as either Barcode or CouponName is null or
            // empty. For example, 3 rows where one has an empty Barcode leave 2 rows, so the
            // result is true.
            for(int i = mList.size()-1 ; i >= 0 ; i --) {
                for(int z = 0 ; z < mCheckCode.length ; z++) {
                    if(mList.get(i).get(mCheckCode[z]) == null || mList.get(i).get(mCheckCode[z]).isEmpty()) {
                        mList.remove(i);
                        break;
                    }
                }
            }

        }
        
        return (mList != null && mList.size() > 0) ? true : false;
    }
    
    /**
     * This is for sync MMS coupon items
     */
    public void startSyncMMS() {
        (new MMSDataMakeTask()).execute();
    }
    
    /**
     * This is for starting the whole sync chain
     */
    @Deprecated
    private void syncAllAndMigration() {
        NetworkController.getInstance().requestVGQ02(SyncDataController.this, getContentType());
    }
    
    /**
     * Returns true when no ACK reply is pending, which is also the case before any task has set a
     * flag.
     */
    private boolean isFinishAckCheck() {
        for(boolean check : ACK_CHECK) {
            if(check) return false;
        }
        return true;
    }
    
    /**
     * This is for sync fail callback
     */
    private void syncFail(int error, String msg) {
        // The error code is dropped, so failures are told apart only by msg.
        mListener.onSyncFail(msg);
    }
    
    /**
     * Deletes a file, or a directory tree depth first: each child directory is emptied and removed
     * before its parent. Null entries are skipped, and any exception is printed and ends the walk,
     * which can leave part of the tree in place.
     */
    public static void deleteThumbnialCache(File pFile) {
        if (null == pFile) { return; }
        
        try {
            if (pFile.isDirectory()) {

                File[] fileList = pFile.listFiles();

                for (File file : fileList) {
                    if (null == file) { continue; }
                    
                    if (file.isDirectory()) {
                        deleteThumbnialCache(file);
                    }
                    else { file.delete(); }
                }
            }
            // Runs for plain files and for directories; for a directory it only succeeds once the
            // loop above has removed its contents.
            pFile.delete();
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void startSyncProcess() {
        // Cancelling the previous task keeps its onPostExecute from running, so a stale task
        // cannot clear the shared data fields or send ACKs after the new task starts.
        if(mSyncDataTask != null) mSyncDataTask.cancel(true);
        mSyncDataTask = new SyncDataTask();
        // The sync type is passed by value, so a later change to mSyncType does not alter which
        // steps this task runs.
        mSyncDataTask.execute(mSyncType);
    }
    
    @Override
    public void onResponseSuccess(String action, Object params, Object response) { 
        
        // Responses that arrive after the screen starts finishing are dropped, so neither the next
        // request nor the task is started.
        if(mContext != null && ((Activity)mContext).isFinishing() == true) return;
        
        NfcSgwData mNetworkData = (NfcSgwData) response;
        if("VGQ02".equals(action)) {

            VGQ02Data mData = (VGQ02Data) mNetworkData.getData(action);
            
            // isError lets "200" and "400" through. Any other code reports onSyncFail and ends
            // this chain without running SyncDataTask.
            if(isError(mData)) return; 
            
            // A "400" response is not stored, so the field keeps whatever it held before. That is
            // null after a finished task, because the task clears all five fields.
            if("200".equals(mData.getCode())) {
                membershipData = mData;
            } 
            
            // Apart from SINGLE, every type that sends VGQ02 moves on to VGQ03, using the content
            // type from getContentType.
            if(mSyncType == SYNC_TYPE_SINGLE) {
                startSyncProcess();
            } else {
                NetworkController.getInstance().requestVGQ03(SyncDataController.this, getContentType());
            }
            
        } else if("VGQ03".equals(action)) {
            
            VGQ03Data mData = (VGQ03Data) mNetworkData.getData(action);
            
            if(isError(mData)) return;
            
            if("200".equals(mData.getCode())) {
                couponData = mData;
            } 
            // FREE_COUPON also ends here, so its chain is VGQ03 alone.
            if(mSyncType == SYNC_TYPE_SINGLE || mSyncType == SYNC_TYPE_FREE_COUPON) {
                startSyncProcess();
            } else {
                NetworkController.getInstance().requestVGU01(SyncDataController.this, getContentType(), "", "", "");
            }
            
        } else if("VGU01".equals(action)) {
            
            VGU01Data mData = (VGU01Data) mNetworkData.getData(action);
            
            if(isError(mData)) return;
            
            if("200".equals(mData.getCode())) {
                giftData = mData;
            } 
            // SINGLE starts the task here. The else-if chain below skips SINGLE, so the task is
            // started only once. GIFTU_COUPON and the PRESET types start it below, and MY_WALLET
            // moves on to VGQ40.
            if(mSyncType == SYNC_TYPE_SINGLE) {
                startSyncProcess();
            }
            
            if(mSyncType == SYNC_TYPE_GIFTU_COUPON) {
                startSyncProcess();
            } else if(mSyncType == SYNC_TYPE_MY_WALLET) {
                NetworkController.getInstance().requestVGQ40(SyncDataController.this);
            } else if(mSyncType != SYNC_TYPE_SINGLE) {
                startSyncProcess();
            }
            
        } else if("VGQ40".equals(action)) {
            
            VGQ40Data mData = (VGQ40Data) mNetworkData.getData(action);
            
            if(isError(mData)) return;
            
            if("200".equals(mData.getCode())) {
                userMembershipData = mData;
            } 
            
            // VGQ40 is reached only in the MY_WALLET chain, and it always leads to VGQ41.
            NetworkController.getInstance().requestVGQ41(SyncDataController.this);
            
        } else if("VGQ41".equals(action)) {
            
            VGQ41Data mData = (VGQ41Data) mNetworkData.getData(action);
            
            if(isError(mData)) return;
            
            if("200".equals(mData.getCode())) {
                userCouponData = mData;
            } 
            
            // The VGQ41 step is the last step of the MY_WALLET chain.
            startSyncProcess();
        }
          
        
        // ACK replies pass through the branches above without matching any action, and each one
        // clears its own flag. For example, with membership and coupon ACKs pending, the VGQ02_ACK
        // reply leaves the coupon flag set, and only the VGQ03_ACK reply triggers onSyncSuccess.
        if("VGQ02_ACK".equals(action)) {
            ACK_CHECK[CHECK_ACK_MEMBERSHIP] = false;
            if(isFinishAckCheck()) {
                mListener.onSyncSuccess();
            }
        } else if("VGQ03_ACK".equals(action)) {
            ACK_CHECK[CHECK_ACK_COUPON] = false;
            if(isFinishAckCheck()) {
                mListener.onSyncSuccess();
            }
        } else if("VGU01_ACK".equals(action)) {
            ACK_CHECK[CHECK_ACK_GIFTU] = false;
            if(isFinishAckCheck()) {
                mListener.onSyncSuccess();
            }
        }
        
    }

    @Override
    public void onResponseError(String action, Object params, VolleyError error) {
        // Every failed request, including the ACK requests and the requests in the middle of a
        // chain, ends up as a single onSyncFail with the network error text.
        if(((Activity)mContext).isFinishing() == true) return;
        syncFail(-1, NetworkUtil.getErrorMessage(mContext, action, error));
    }    
    
    private boolean isError(ResultData data) {
        // "400" counts as an accepted reply, so a chain with such a step still reaches
        // SyncDataTask; that step's data is simply not stored.
        if("200".equals(data.getCode()) || "400".equals(data.getCode())) {
            return false;
        } else {
            syncFail(SYNC_ERROR_NETWORK_FAIL, data.getMessage());
            return true;
        }
    }
    
    /**
     * Only PRESET_WAIT asks for waiting items ("20"). Every other type that reaches this method
     * asks for all items ("00").
     */
    private String getContentType() {
        return (mSyncType == SYNC_TYPE_PRESET_WAIT) ? DATA_SYNC_WAIT_TYPE : DATA_SYNC_ALL_TYPE;
    }
    /**
     * MMS Data Tasks and Network
     */
    class MMSDataMakeTask extends AsyncTask<Void, Void, RequestParams> {

        @Override
        protected RequestParams doInBackground(Void... param) {
            // Runs on a background thread. The null/empty check comes before the Barcode and
            // CouponName filter, so if the filter removes every row, a request with no coupon
            // entries is still built and sent.
            ArrayList<HashMap<String, String>> mList = DatabaseManager.getSingleton(mContext).requestDataBase(RequestTypeDb.readCouponSync, null);
            if(mList == null || mList.isEmpty()) return null;
            
            String[] mCheckCode = { "Barcode", "CouponName" };
            for(int i = mList.size()-1 ; i >= 0 ; i --) {
                for(int z = 0 ; z < mCheckCode.length ; z++) {
                    if(mList.get(i).get(mCheckCode[z]) == null || mList.get(i).get(mCheckCode[z]).isEmpty()) {
                        mList.remove(i);
                        break;
                    }
                }
            }
            // Each remaining row is added with setCouponDirect, taking its values from the stored
            // columns by name. Missing columns give null fields.
            CouponDirectRequest mRequest = new CouponDirectRequest();
            for(HashMap<String, String> mMap : mList) {
                CouponDirectRequest.CouponDirect mDirect = new CouponDirectRequest.CouponDirect(mMap.get("CouponId"), 
                        mMap.get("CouponKey"), mMap.get("CouponName"), 
                        mMap.get("Barcode"), mMap.get("BarcodeType"), 
                        mMap.get("ContentNo"), mMap.get("EndDate"), 
                        mMap.get("Memo"), mMap.get("Origin"), 
                        mMap.get("StartDate"), mMap.get("UsePlace"), 
                        mMap.get("CouponMenual"));
                mRequest.setCouponDirect(mDirect);
            }
            
            // A null result from this task means no stored rows were found, and onPostExecute
            // treats that as success.
            return mRequest.getRequestParam(mContext);
        }

        @Override
        protected void onPostExecute(RequestParams result) {
            super.onPostExecute(result);
            // The context is checked again here because the database work may outlive the screen;
            // if the Activity is finishing, no request is sent and no callback is made.
            if(mContext == null) return;
            
            if(mContext instanceof Activity) {
               if(((Activity)mContext).isFinishing()) return;
            }
            if(result != null) {
                NetworkController.getInstance().requestVCA04(new ResponseListener() {
                    @Override
                    public void onResponseSuccess(String action, Object params, Object response) {
                        VCA04Data mVCA04Data = (VCA04Data) ((NfcSgwData) response).getData("VCA04");
                        List<VCA04Data.Item> mList = mVCA04Data.getContents();
                        ArrayList<MyCouponData> mListData = new ArrayList<MyCouponData>();
                        
                        // Each item the server returns is converted to MyCouponData. A non-empty
                        // list is written with updateCouponSyncStatus so the stored rows are
                        // marked as synced.
                        for(VCA04Data.Item data : mList) {
                            MyCouponData data1 = new MyCouponData(data);
                            mListData.add(data1);
                        }
                        if(mListData.isEmpty() == false) {
                            DatabaseManager.getSingleton(mContext).requestDataBase(RequestTypeDb.updateCouponSyncStatus, mListData);
                        }
                        // Reported as success whatever the update call returns.
                        mListener.onSyncMMSFinish(true);
                    }

                    @Override
                    public void onResponseError(String action, Object params, VolleyError error) {
                        mListener.onSyncMMSFinish(false);
                    }
                }, result);
            } else {
                mListener.onSyncMMSFinish(true);
            }
        }
    } 
    
    
    /**
     * This is for processing task to update an sqlite insert
     */
    class SyncDataTask extends AsyncTask<Integer, Void, Integer> {
        /**
         * The groups are built by processSyncDataAllInsert and sent by onPostExecute. Entries are
         * joined with "|" and kept in step across the id, key and ack groups, so the nth entry of
         * each group describes the same item.
         */
        StringBuffer cardIdGroup = new StringBuffer();
        StringBuffer cardAckGroup = new StringBuffer();
        StringBuffer couponIdGroup = new StringBuffer();
        StringBuffer couponKeyGroup = new StringBuffer();
        StringBuffer couponAckGroup = new StringBuffer();
        /**
         * Gets only the "|" separators below, so for n coupons it holds n−1 of them.
         */
        StringBuffer RecordNumGroup = new StringBuffer();
        
        StringBuffer giftUCouponIdGroup = new StringBuffer();
        StringBuffer giftUCouponKeyGroup = new StringBuffer();
        StringBuffer giftUCouponAckGroup = new StringBuffer();

        @Override
        protected Integer doInBackground(Integer... params) {
            // Shadows the outer mSyncType with the value captured when the task started.
            int mSyncType = params[0];
            int error = 0;
            // These three types run the update step before the insert step, so items already in
            // the database are updated or dropped instead of inserted again. The other types
            // insert whatever the responses held.
            if(mSyncType == SYNC_TYPE_MY_WALLET || mSyncType == SYNC_TYPE_GIFTU_COUPON
                    || mSyncType == SYNC_TYPE_FREE_COUPON) {
                error = processSyncDataUpdate();
                if(error != 0) return SYNC_ERROR_UPDATE_DATABASE;
                
                error = processSyncDataAllInsert();
                if(error != 0) return SYNC_ERROR_INSERT_DATABASE;
            } else {
                error = processSyncDataAllInsert();
                if(error != 0) return SYNC_ERROR_INSERT_DATABASE;
            }

            return 0;
        }

        @Override
        protected void onPostExecute(Integer error) {
            super.onPostExecute(error);
            // The data fields are cleared on success and on failure, so a later chain starts with
            // no leftovers from this one. This runs on the main thread after the background work.
            membershipData = null;
            userMembershipData = null;
            couponData = null;
            giftData = null;
            userCouponData = null;
            
            if(isCancelled() == false) {
                if(error == 0) {
                    // No pending flag means either that no item was waiting for issue or that the
                    // task did not get as far as the ACK step; in both cases the sync is reported
                    // as finished right away.
                    if(isFinishAckCheck()) {
                        mListener.onSyncSuccess();
                    } else {
                        // Each non-empty group sends one ACK request. Its reply clears the
                        // matching flag in onResponseSuccess, and the last reply triggers
                        // onSyncSuccess.
                        if(cardIdGroup.length() != 0) {
                            ULog.debug(TAG, "requestVGQ02Ack");
                            NetworkController.getInstance().requestVGQ02Ack(SyncDataController.this, cardIdGroup.toString(), cardAckGroup.toString());
                        }
                        if(couponIdGroup.length() != 0) {
                            ULog.debug(TAG, "requestVGQ03Ack");
                            NetworkController.getInstance().requestVGQ03Ack(SyncDataController.this, couponIdGroup.toString(), couponKeyGroup.toString(), couponAckGroup.toString(), RecordNumGroup.toString());
                        }
                        if(giftUCouponIdGroup.length() != 0) {
                            ULog.debug(TAG, "requestVGU01Ack");
                            NetworkController.getInstance().requestVGU01Ack(SyncDataController.this, giftUCouponIdGroup.toString(), giftUCouponKeyGroup.toString(), giftUCouponAckGroup.toString());
                        }
                    }
                }  else {
                    // Only the error code is known here, and syncFail drops it, so the listener
                    // gets a null message.
                    syncFail(error, null);
                }
            }
        }
        
        /**
         * Updates stored items that changed on the server and drops
         * already stored items from the received lists.
         */
        public int processSyncDataUpdate() {
            // For each general list, received items that match a stored row are removed from the
            // list that getContents returns, and they are added to updateList only if a compared
            // field differs. The insert step then reads getContents again. Ids and keys from the
            // response are compared with equals, so they must not be null.
            ArrayList<Object> updateList = new ArrayList<Object>();
            DatabaseManager mDev = DatabaseManager.getSingleton(mContext);
            
            if(membershipData != null) {
                List<VGQ02Data.Item> mList = membershipData.getContents();
                if(mList == null || mList.size() == 0) {
                    
                } else {
                    // The stored-membership query runs only when the response has items; an empty
                    // or null query result skips the matching step.
                    ArrayList<HashMap<String, String>> mSavedList = mDev.requestDataBase(RequestTypeDb.readMembership, null);
                    if(mSavedList == null || mSavedList.isEmpty()) {
                        
                    } else {
                        // Walks backwards so that removing item i does not shift items that have
                        // not been checked yet. Matching is by CardId. For example, if the stored
                        // ThumbnailUrl differs, the item is queued for update; either way it is
                        // removed so it is not inserted again.
                        for(int i = mList.size()-1 ; i >= 0 ; i--) {
                            String mTempId = mList.get(i).getCardId();
                            for(int z = 0 ; z < mSavedList.size() ; z++) {
                                if(mTempId.equals(mSavedList.get(z).get("CardId"))) {
                                    if(mList.get(i).getThumbnailUrl().equals(mSavedList.get(z).get("ThumbnailUrl")) == false 
                                            || mList.get(i).getNfcType().equals(mSavedList.get(z).get("NfcType")) == false 
                                            || mList.get(i).getViewType().equals(mSavedList.get(z).get("ViewType")) == false) {
                                        updateList.add(new MyMembershipData(mList.get(i)));
                                    } 
                                    mList.remove(i);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            
            if(couponData != null) {
                List<VGQ03Data.Item> mList = couponData.getContents();
                if(mList == null || mList.size() == 0) {
                    
                } else {
                    ArrayList<HashMap<String, String>> mSavedList = mDev.requestDataBase(RequestTypeDb.readCoupon, null);
                    if(mSavedList == null || mSavedList.isEmpty()) {
                            
                    } else {
                        for(int i = mList.size()-1;  i >= 0 ; i--) {
                            String mTempId = mList.get(i).getCouponId();
                            String mTempKey = mList.get(i).getCouponKey();
                            
                            for(int z = 0 ; z < mSavedList.size() ; z++) {
                                String mSoruceId = mSavedList.get(z).get("CouponId");
                                String mSoruceKey = mSavedList.get(z).get("CouponKey");
                                if(mTempId.equals(mSoruceId) && mTempKey.equals(mSoruceKey)) {
                                    // Coupons match on both CouponId and CouponKey; UseYn and
                                    // StoreName are the only fields compared for an update.
                                    if(mList.get(i).getUseYn().equals(mSavedList.get(z).get("UseYn")) == false 
                                            || mList.get(i).getStoreName().equals(mSavedList.get(z).get("StoreName")) == false) {
                                        updateList.add(new MyCouponData(mList.get(i)));
                                    }
                                    mList.remove(i);
                                    break;
                                }
                            }
                        }
                    }
                }
                
            }
            
            if(giftData != null) {
                List<VGU01Data.Item> mList = giftData.getContents();
                if(mList == null || mList.size() == 0) {
                    
                } else {
                    ArrayList<HashMap<String, String>> mSavedList = mDev.requestDataBase(RequestTypeDb.readGiftU, null);
                    if(mSavedList == null || mSavedList.isEmpty()) {
                            
                    } else {
                        for(int i = mList.size()-1;  i >= 0 ; i--) {
                            String mTempId = mList.get(i).getGiftUCouponId();
                            String mTempKey = mList.get(i).getGiftUCouponKey();
                            
                            for(int z = 0 ; z < mSavedList.size() ; z++) {
                                String mSoruceId = mSavedList.get(z).get("GiftUCouponId");
                                String mSoruceKey = mSavedList.get(z).get("GiftUCouponKey");
                                if(mTempId.equals(mSoruceId) && mTempKey.equals(mSoruceKey)) {
                                    // Gift items match on id and key, and they are queued for
                                    // update when the status, end date, price or discount price
                                    // differs from the stored row.
                                    String tempStatus = mList.get(i).getContentStatus();
                                    String tempDate = mList.get(i).getEndDate();
                                    String tempPrice = mList.get(i).getPrice();
                                    String tempDiscount = mList.get(i).getDiscountPrice();
                                    
                                    String dbStatus = mSavedList.get(z).get("ContentStatus");
                                    String dbDate = mSavedList.get(z).get("EndDate");
                                    String dbPrice = mSavedList.get(z).get("Price");
                                    String dbDiscount = mSavedList.get(z).get("DiscountPrice");
                                    
                                    if(tempStatus.equals(dbStatus) == false 
                                            || tempDate.equals(dbDate) == false 
                                            || tempPrice.equals(dbPrice) == false
                                            || tempDiscount.equals(dbDiscount) == false) {
                                        updateList.add(new MyGiftUData(mList.get(i)));
                                    }
                                    mList.remove(i);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            
            // The user's own memberships and coupons are never queued for update; a match only
            // removes them so that the insert step skips them.
            if(userMembershipData != null) {
                List<VGQ40Data.Item> mList = userMembershipData.getContents();
                if(mList == null || mList.size() == 0) {
                    
                } else {
                    ArrayList<HashMap<String, String>> mSavedList = mDev.requestDataBase(RequestTypeDb.readMembership, null);
                    if(mSavedList == null || mSavedList.isEmpty()) {
                        
                    } else {
                        for(int i = mList.size()-1 ; i >= 0 ; i--) {
                            String mTempId = mList.get(i).getCardId();
                            for(int z = 0 ; z < mSavedList.size() ; z++) {
                                if(mTempId.equals(mSavedList.get(z).get("CardId"))) {
                                    mList.remove(i);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            
            if(userCouponData != null) {
                List<VGQ41Data.Item> mList = userCouponData.getContents();
                if(mList == null || mList.size() == 0) {
                    
                } else {
                    ArrayList<HashMap<String, String>> mSavedList = mDev.requestDataBase(RequestTypeDb.readCoupon, null);
                    if(mSavedList == null || mSavedList.isEmpty()) {
                            
                    } else {
                        for(int i = mList.size()-1;  i >= 0 ; i--) {
                            String mTempId = mList.get(i).getCouponId();
                            String mTempKey = mList.get(i).getCouponKey();
                            
                            for(int z = 0 ; z < mSavedList.size() ; z++) {
                                String mSoruceId = mSavedList.get(z).get("CouponId");
                                String mSoruceKey = mSavedList.get(z).get("CouponKey");
                                if(mTempId.equals(mSoruceId) && mTempKey.equals(mSoruceKey)) {
                                    mList.remove(i);
                                    break;
                                }
                            }
                        }
                    }
                }
                
            }
            
            
            // All changed items of the three kinds go to the database in one updateSyncData call.
            // A null result makes the method return -1, and the caller then returns
            // SYNC_ERROR_UPDATE_DATABASE.
            if(updateList.isEmpty() == false) {
                ULog.debug(TAG, "processSyncDataUpdate");
                
                ArrayList<HashMap<String, String>> mResult = mDev.requestDataBase(RequestTypeDb.updateSyncData, updateList);
                // A non-null but empty result is still treated as success.
                if(mResult == null) return -1;
            }

            return 0;
        }
        
        /**
         * Inserts the received items and builds the ACK groups
         * for items that are waiting for issue.
         */
        public int processSyncDataAllInsert() {
            // insertList collects the rows written in one batch. ackList collects the items
            // written one by one, so each can be acknowledged as "Y" or "N".
            ArrayList<Object> insertList = new ArrayList<Object>();
            ArrayList ackList = new ArrayList();
            DatabaseManager mDev = DatabaseManager.getSingleton(mContext);
            
            if(membershipData != null) {
                List<VGQ02Data.Item> mData = membershipData.getContents();
                for(VGQ02Data.Item data : mData) {
                    // Items with content status "20" are inserted on their own below and
                    // acknowledged; items with any other status go into the batch insert without
                    // an ACK.
                    if("20".equals(data.getContentStatus())) {
                        ackList.add(data);
                    } else {
                        insertList.add(new MyMembershipData(data));
                    }
                }
            }
            
            // The user's own lists have no status check and are always batch inserted.
            if(userMembershipData != null) {
                List<VGQ40Data.Item> mData = userMembershipData.getContents();
                for(VGQ40Data.Item data : mData) {
                    insertList.add(new MyMembershipData(data));
                }
            }
            
            if(couponData != null) {
                List<VGQ03Data.Item> mData = couponData.getContents();
                for(VGQ03Data.Item data : mData) {
                    if("20".equals(data.getContentStatus())) {
                        ackList.add(data);
                    } else {
                        insertList.add(new MyCouponData(data));
                    }
                }
            }
            
            if(userCouponData != null) {
                List<VGQ41Data.Item> mData = userCouponData.getContents();
                for(VGQ41Data.Item data : mData) {
                    insertList.add(new MyCouponData(data));
                }
            }
            
            // Every gift item goes to the ACK path, whatever its status.
            if(giftData != null) {
                ackList.addAll(giftData.getContents());
            }
            
            // A failed batch insert returns -1 before the ACK step. The flags are not touched
            // then, and the caller reports SYNC_ERROR_INSERT_DATABASE.
            if(insertList.isEmpty() == false) {
                ULog.debug(TAG, "processSyncDataAllInsert");
                
                ArrayList<HashMap<String, String>> mResult = mDev.requestDataBase(RequestTypeDb.insertSyncData, insertList);
                if(mResult == null) return -1;
            }
            
            // Clears flags left over from an earlier task.
            for(int i = 0 ; i < ACK_CHECK.length ; i ++) {
                ACK_CHECK[i] = false;
            }
            if(ackList.isEmpty() == false) {
                for(Object result : ackList) {
                    if(result instanceof VGQ02Data.Item) {
                        VGQ02Data.Item data = (VGQ02Data.Item) result;
                        MyMembershipData mDate = new MyMembershipData(data);
                        ArrayList<HashMap<String, String>> mResults = mDev.requestDataBase(RequestTypeDb.insertMembership_VGQ02, mDate);
                        
                        // The ack value records whether this item's own insert returned a result.
                        // For example, two waiting memberships "A" and "B", where only the first
                        // insert succeeds, give cardIdGroup "A|B" and cardAckGroup "Y|N".
                        String mAck = (mResults == null) ? "N" : "Y";
                        String cardId = data.getCardId();
                        
                        // A separator is added only before the second and later entries, so the
                        // groups never start or end with "|".
                        if(cardIdGroup.length() != 0) {
                            cardIdGroup.append("|");
                            cardAckGroup.append("|");
                        }
                        cardIdGroup.append(cardId);
                        cardAckGroup.append(mAck);
                    } 
                    if(result instanceof VGQ03Data.Item) {
                        VGQ03Data.Item data = (VGQ03Data.Item) result;
                        MyCouponData mDate = new MyCouponData(data);
                        ArrayList<HashMap<String, String>> mResults = mDev.requestDataBase(RequestTypeDb.insertCoupon, mDate);
                        
                        String mAck = (mResults == null) ? "N" : "Y";
                        String couponId = data.getCouponId();
                        String couponKey = data.getCouponKey();
                        
                        if(couponIdGroup.length() != 0) {
                            couponIdGroup.append("|");
                            couponKeyGroup.append("|");
                            couponAckGroup.append("|");
                            RecordNumGroup.append("|");
                        }
                        couponIdGroup.append(couponId);
                        couponKeyGroup.append(couponKey);
                        couponAckGroup.append(mAck);
                        
                    } 
                    // The three instanceof checks are independent ifs, and each item matches
                    // exactly one of them.
                    if(result instanceof VGU01Data.Item) {
                        VGU01Data.Item data = (VGU01Data.Item) result;
                        MyGiftUData mDate = new MyGiftUData(data);
                        ArrayList<HashMap<String, String>> mResults = mDev.requestDataBase(RequestTypeDb.insertGiftU, mDate);
                        
                        String mAck = (mResults == null) ? "N" : "Y";
                        String giftUCouponId = data.getGiftUCouponId();
                        String giftUCouponKey = data.getGiftUCouponKey();
                        
                        if(giftUCouponIdGroup.length() != 0) {
                            giftUCouponIdGroup.append("|");
                            giftUCouponKeyGroup.append("|");
                            giftUCouponAckGroup.append("|");
                        }
                        giftUCouponIdGroup.append(giftUCouponId);
                        giftUCouponKeyGroup.append(giftUCouponKey);
                        giftUCouponAckGroup.append(mAck);
                    } 
                    // The flags are recomputed from the cumulative groups after every item, so
                    // once the loop ends each flag is true exactly when its group holds at least
                    // one id. They are cleared before the loop, so they stay false when ackList is empty.
                    for(int i = 0 ; i < ACK_CHECK.length ; i ++) {
                        ACK_CHECK[i] = false;
                    }
                    if(cardIdGroup.length() != 0) {
                        ACK_CHECK[CHECK_ACK_MEMBERSHIP] = true;
                    }
                    if(couponIdGroup.length() != 0) {
                        ACK_CHECK[CHECK_ACK_COUPON] = true;
                    }
                    if(giftUCouponIdGroup.length() != 0) {
                        ACK_CHECK[CHECK_ACK_GIFTU] = true;
                    }
                }
            } 
            
            // The result is 0 even when some single inserts failed; those failures appear only as
            // "N" entries in the ACK groups.
            return 0;
        }
    }
}
