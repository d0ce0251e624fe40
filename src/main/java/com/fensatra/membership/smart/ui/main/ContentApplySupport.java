/*
 * Runs one coupon or membership apply flow at a time against the server through NetworkController
 * and ends it with a call to onApplySuccess or onApplyFail on the listener. Responses come back
 * through onResponseSuccess and onResponseError, which branch on the tranNo string. The issue
 * flows insert the server's result into the local database and then send an acknowledgement
 * carrying "Y" or "N" for whether that insert returned a value. When the acknowledgement fails,
 * the local row is removed again. A membership issue goes on to a point lookup, then may sync
 * linked content through SyncDataController or chain into issuing a linked coupon. mApplyRequest
 * holds the open request and is cleared when the flow ends, and starting a new request overwrites
 * the previous one's state.
 */
package com.fensatra.membership.smart.ui.main;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.database.DatabaseManager;
import com.fensatra.membership.smart.database.RequestTypeDb;
import com.fensatra.membership.smart.database.data.MyCouponData;
import com.fensatra.membership.smart.database.data.MyMembershipData;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.NetworkUtil;
import com.fensatra.membership.smart.network.RequestParams;
import com.fensatra.membership.smart.network.ResponseListener;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.VCA03Data;
import com.fensatra.membership.smart.network.data.VCA04Data;
import com.fensatra.membership.smart.network.data.VMA05Data;
import com.fensatra.membership.smart.network.data.VMA06Data;
import com.fensatra.membership.smart.network.data.VMQ32Data;
import com.fensatra.membership.smart.ui.common.BaseActivity;
import com.fensatra.membership.smart.ui.data.ApplyRequest;
import com.fensatra.membership.smart.ui.data.CouponDirectRequest;
import com.fensatra.membership.smart.ui.data.CouponIssueRequest;
import com.fensatra.membership.smart.ui.data.MembershipDirectRequest;
import com.fensatra.membership.smart.ui.data.MembershipIssueRequest;
import com.fensatra.membership.smart.ui.dialog.DialogFactory;
import com.fensatra.membership.smart.ui.dialog.OnDialogEventListener;
import com.fensatra.membership.smart.util.ULog;

import java.util.HashMap;
import java.util.List;

/**
 * 컨텐츠 적용 요청 기능 제공
 */
public class ContentApplySupport implements ResponseListener, SyncDataController.ISyncDataListener {

    private static String TAG = "ContentApplySupport";

    // 타입
    public static final int CONTENT_ISSUE_COUPON = 10;
    public static final int CONTENT_UPDATE_COUPON = 11;
    /**
     * For the direct types, applySuccess and applyFail have no matching case, so listeners receive
     * an empty data string.
     */
    public static final int CONTENT_DIRECT_COUPON = 12;
    public static final int CONTENT_DIRECT_COUPON_ALL = 13;
    public static final int CONTENT_ISSUE_MEMBERSHIP = 30;
    public static final int CONTENT_UPDATE_MEMBERSHIP = 31;
    public static final int CONTENT_DIRECT_MEMBERSHIP = 32;

    // 인터페이스 콜백값
    // 성공
    public static final int APPLY_SUCCESS = 0;
    // 실패, 매칭 실패
    public static final int APPLY_FAIL_LOCAL_MATCHING = -10;
    // 실패, 로컬 DB Insert 실패
    public static final int APPLY_FAIL_LOCAL_INSERT_DATABASE = -11;
    // 실패, SyncDataController 싱크 데이터 실패
    public static final int APPLY_FAIL_LINK_CONTENT_SYNC = -30;
    // 실패, 서버 동의 필요
    public static final int APPLY_FAIL_SERVER_REQUIRED_AGREEMENT = -20;
    // 실패, 서버 응답 코드
    public static final int APPLY_FAIL_SERVER_RESPONSE = -21;
    // 실패, 서버 응답 코드 (팝업 표시)
    public static final int APPLY_FAIL_SERVER_RESPONSE_POPUP = -22;
    // 실패, 서버 네트워크 에러
    public static final int APPLY_FAIL_SERVER_NETWORK = -25;

    // 리스너
    private IContentApplySupportListener mListener;
    // 콘텐츠 적용 요청 데이터
    private ApplyRequest mApplyRequest;
    // 연동 데이터 - 쿠폰, 멤버십
    private String mLinkCoupon;
    /**
     * Set only by the linked requestIssueMembership overload. When it is non-empty, a finished
     * membership issue chains into issuing this coupon.
     */
    private String mLinkCouponId;
    // 멤버십 발급 응답
    private VMA05Data mMembershipData;

    private Context mContext;
    /**
     * Built with this object as its listener, so the link syncs started in
     * nextVMA05AckSuccessProcess end in onSyncSuccess or onSyncFail.
     */
    private SyncDataController mSyncDataController;

    /**
     * type is the request's CONTENT_ constant. data is the coupon id or card id for the issue
     * types and empty otherwise. code is one of the APPLY_FAIL_ constants. object carries the id
     * map for the agreement failure and is null in every other case.
     */
    public interface IContentApplySupportListener {
        void onApplySuccess(int type, String data, String message);

        void onApplyFail(int type, String data, int code, String errMessage, Object object);
    }


    public ContentApplySupport(Context context) {
        mContext = context;
        mSyncDataController = new SyncDataController(mContext, this);
    }

    public void setApplyListener(IContentApplySupportListener listener) {
        mListener = listener;
    }

    /**
     * Only drops the per-request state. The listener and the sync controller stay attached.
     */
    public void destory() {
        clearData();
    }

    private void clearData() {
        mApplyRequest = null;
        mLinkCoupon = null;
        mMembershipData = null;
        mLinkCouponId = null;
    }

    /**
     * 요청 여부 체크
     */
    public boolean isRequesting() {
        // True from the moment a request method stores mApplyRequest until applySuccess, applyFail
        // or destory clears it.
        return mApplyRequest != null ? true : false;
    }

    /**
     * The CouponKey stored here may later be replaced by the key that the VCA03 response returns.
     */
    public void requestIssueCoupon(String couponId, String key, String stampId, String eventId,
                                   String eventPath) {
        mApplyRequest = new CouponIssueRequest();
        mApplyRequest.type = CONTENT_ISSUE_COUPON;
        ((CouponIssueRequest) mApplyRequest).CouponId = couponId;
        ((CouponIssueRequest) mApplyRequest).CouponKey = key;
        ((CouponIssueRequest) mApplyRequest).StampId = stampId;
        ((CouponIssueRequest) mApplyRequest).EventId = eventId;
        ((CouponIssueRequest) mApplyRequest).EventPath = eventPath;
        requestVCA03(couponId);
    }

    public void requestIssueCoupon(String couponId, String key, String eventId, String eventPath) {
        // The shorter overloads pass empty strings rather than null for the fields they omit.
        requestIssueCoupon(couponId, key, "", eventId, eventPath);
    }

    public void requestIssueCoupon(String couponId) {
        requestIssueCoupon(couponId, "", "", "", "");
    }

    public void requestDirectCoupon(String couponId, String key, String stampCorpCode,
                                    String promotionId, String parentCouponId, String imageServerId, String imagePathId,
                                    String applyType, String issueCode, String eventId, String eventPath,
                                    String chnnlCd) {
        // The direct coupon flow writes nothing to the local database. It succeeds as soon as
        // VCA04 answers with code 200.
        CouponDirectRequest directRequest = new CouponDirectRequest();
        directRequest.type = CONTENT_DIRECT_COUPON;
        directRequest.setCouponDirect(new CouponDirectRequest.CouponDirect(couponId, key,
                stampCorpCode,
                promotionId, parentCouponId,
                imageServerId, imagePathId,
                applyType, issueCode,
                eventId, eventPath, chnnlCd));

        mApplyRequest = directRequest;
        RequestParams params = directRequest.getRequestParam(mContext);
        // Inside requestVCA04, a VGA33 request with "12" and "20" is sent before the VCA04 request
        // itself.
        requestVCA04(couponId, params);
    }

    public void requestIssueMembership(MembershipIssueRequest request) {
        // The type is written into the caller's own object, which then becomes the tracked
        // request.
        request.type = CONTENT_ISSUE_MEMBERSHIP;
        mApplyRequest = request;
        RequestParams params = mApplyRequest.getRequestParam(mContext);
        NetworkController.getInstance().requestVMA05(this, params, "VMA05");
    }

    public void requestIssueMembership(MembershipIssueRequest request, String couponId, String localCardId) {
        request.type = CONTENT_ISSUE_MEMBERSHIP;
        mApplyRequest = request;
        mLinkCouponId = couponId;
        // The parameters are built with the local card id, unlike the plain overload.
        RequestParams params = mApplyRequest.getRequestParam(mContext, localCardId);
        NetworkController.getInstance().requestVMA05(this, params, "VMA05");
    }

    public void requestDirectMembership(String cardId, String stampCorpCd, String promotionId,
                                        String applyType, String eventId, String linkKind, String eventPath) {
        MembershipDirectRequest directRequest = new MembershipDirectRequest();
        directRequest.type = CONTENT_DIRECT_MEMBERSHIP;
        directRequest.setMembershipDirect(new MembershipDirectRequest.MembershipDirect(cardId, stampCorpCd, promotionId, applyType, eventId, linkKind, eventPath));
        mApplyRequest = directRequest;
        RequestParams params = mApplyRequest.getRequestParam(mContext);
        // The card id and linkKind are also passed on, because linkKind "L" triggers an extra
        // VGA33 request.
        requestVMA06(cardId, params, linkKind);
    }

    private void requestVMA05Ack() {
        RequestParams params = mApplyRequest.getRequestAckParam(mContext);
        // The Ack value set by the VMA05 branch just before this call travels with the request.
        // The VMA05_ACK branch then branches on ackNo being "Y".
        NetworkController.getInstance().requestVMA05Ack(this, params, "VMA05_ACK", mApplyRequest.Ack);
    }

    private void requestVMA06(String cardId, RequestParams params, String linkKind) {
        NetworkController.getInstance().requestVMA06(this, params);

        // Only link kind "L" sends VGA33, here with "11" and "20", whereas requestVCA04 always
        // sends it with "12".
        if ("L".equals(linkKind)) {
            NetworkController.getInstance().requestVGA33(this, "11"
                    , "20", cardId, null, null);
        }
    }

    /**
     * Both success and error of this VMQ32 lookup lead on to nextVMA05AckSuccessProcess, so a
     * failed point lookup never blocks the issue.
     */
    private void requestMembershipPoint(String cardId) {
        NetworkController.getInstance().requestVMQ32(this, cardId);
    }

    /* 쿠폰 API */
    private void requestVCA03(String couponId) {
        NetworkController.getInstance().requestVCA03(this, couponId);
    }

    private void requestVCA03Ack() {
        RequestParams params = mApplyRequest.getRequestAckParam(mContext);
        // As with VMA05, the Ack chosen after the local insert is sent with the acknowledgement
        // and checked as ackNo in the VCA03_ACK branch.
        NetworkController.getInstance().requestVCA03Ack(this, params, "VCA03_ACK", mApplyRequest.Ack);
    }

    private void requestVCA04(String cardId, RequestParams params) {
        NetworkController.getInstance().requestVGA33(this, "12",
                "20", cardId, null, null);
        NetworkController.getInstance().requestVCA04(this, params);
    }

    /**
     * The type and data are read before clearData nulls mApplyRequest. The listener is called only
     * after clearing, so a listener may start a new request from inside the callback without
     * losing it. When no request is open, the method returns without notifying anyone.
     */
    private void applyFail(int errCode, String errMessage, Object obj) {
        if (mApplyRequest == null) return;
        int type = mApplyRequest.type;
        String data = "";
        // Only the two issue types supply an id as data. Every other type reports "".
        switch (type) {
            case CONTENT_ISSUE_COUPON:
                data = ((CouponIssueRequest) mApplyRequest).CouponId;
                break;
            case CONTENT_UPDATE_COUPON:
                break;
            case CONTENT_ISSUE_MEMBERSHIP:
                data = ((MembershipIssueRequest) mApplyRequest).CardId;
                break;
            case CONTENT_UPDATE_MEMBERSHIP:
                break;
        }
        clearData();
        if (mListener != null) {
            mListener.onApplyFail(type, data, errCode, errMessage, obj);
        }
    }

    /**
     * Follows the same order as applyFail: read the type and id, clear the state, then notify.
     */
    private void applySuccess(String message) {
        if (mApplyRequest == null) return;
        int type = mApplyRequest.type;
        String data = "";
        switch (type) {
            case CONTENT_ISSUE_COUPON:
                data = ((CouponIssueRequest) mApplyRequest).CouponId;
                break;
            case CONTENT_UPDATE_COUPON:
                break;
            case CONTENT_ISSUE_MEMBERSHIP:
                data = ((MembershipIssueRequest) mApplyRequest).CardId;
                break;
            case CONTENT_UPDATE_MEMBERSHIP:
                break;
        }
        clearData();
        if (mListener != null) {
            mListener.onApplySuccess(type, data, message);
        }
    }

    private boolean checkLinkedCoupon() {
        if (!TextUtils.isEmpty(mLinkCouponId)) {
            return true;
        }
        return false;
    }

    @Override
    public void onResponseSuccess(String tranNo, Object ackNo, Object nfcSgwDataBase) {
        // The coupon issue response decides among three outcomes: a membership agreement is
        // needed, the coupon is stored locally and acknowledged, or the server error is reported.
        if ("VCA03".equals(tranNo)) {
            VCA03Data vca03Data = (VCA03Data) ((NfcSgwData) nfcSgwDataBase).getData("VCA03");
            if ("200".equals(vca03Data.getCode())) {
                // A 200 answer that arrives while the tracked request is not a coupon issue is
                // reported as a local matching failure.
                if (CONTENT_ISSUE_COUPON != mApplyRequest.type) {
                    ULog.error(TAG, "no matching....");
                    applyFail(APPLY_FAIL_LOCAL_MATCHING, null, null);
                    return;
                }
                // connectYn "Y" stops the flow before any local insert. The caller gets the
                // membership id and coupon id under fixed keys so it can ask for agreement.
                if ("Y".equals(vca03Data.getConnectYn())) {
                    String membershipId = vca03Data.getCardId();
                    String couponId = ((CouponIssueRequest) mApplyRequest).CouponId;
                    HashMap<String, String> map = new HashMap<>();
                    map.put("key_membership_id", membershipId);
                    map.put("key_coupon_id", couponId);
                    applyFail(APPLY_FAIL_SERVER_REQUIRED_AGREEMENT, null, map);
                } else {
                    Object obj = DatabaseManager.getSingleton(mContext).requestDataBase(RequestTypeDb.insertCoupon, new MyCouponData(vca03Data));
                    // The ack is "Y" when the insert returned a non-null object and "N" otherwise.
                    // It is sent in both cases, so the server also learns of a local failure.
                    final String ack = (obj != null ? "Y" : "N");
                    mApplyRequest.Ack = ack;
                    ((CouponIssueRequest) mApplyRequest).CouponKey = vca03Data.getCouponKey();
                    requestVCA03Ack();
                }
            } else {
                applyFail(APPLY_FAIL_SERVER_RESPONSE, vca03Data.getMessage(), null);
            }
        } else if ("VCA03_ACK".equals(tranNo)) {
            // With code 200, ackNo "Y" means the insert and the ack both succeeded. Any other
            // ackNo reports the insert failure.
            if ("200".equals(((NfcSgwData) nfcSgwDataBase).getData("VCA03").getCode())) {
                if ("Y".equals(ackNo)) {
                    applySuccess(mContext.getString(R.string.coupon_issue_success));
                } else {
                    applyFail(APPLY_FAIL_LOCAL_INSERT_DATABASE, mContext.getString(R.string.coupon_apply_fail), null);
                }
            } else {
                // A rejected ack removes the row inserted earlier. The key is "id_key" when both
                // parts are present, so "C1" with "K9" deletes "C1_K9", while an empty key deletes
                // plain "C1".
                String couponId = ((CouponIssueRequest) mApplyRequest).CouponId;
                String key = ((CouponIssueRequest) mApplyRequest).CouponKey;
                if (!TextUtils.isEmpty(couponId) && !TextUtils.isEmpty(key)) {
                    couponId += "_" + key;
                }
                if (!TextUtils.isEmpty(couponId)) {
                    DatabaseManager.getSingleton(mContext).requestDataBase(RequestTypeDb.deleteCoupon, couponId);
                }
                applyFail(APPLY_FAIL_LOCAL_INSERT_DATABASE, mContext.getString(R.string.coupon_apply_fail), null);
            }
        } else if ("VMA05".equals(tranNo)) {
            // Kept in a field because the VMA05_ACK branch and nextVMA05AckSuccessProcess later
            // read its store name, card name and link content kind.
            mMembershipData = (VMA05Data) ((NfcSgwData) nfcSgwDataBase).getData("VMA05");
            if ("200".equals(mMembershipData.getCode())) {
                Object obj = DatabaseManager.getSingleton(mContext).requestDataBase(RequestTypeDb.insertMembership_VMA05, new MyMembershipData(mMembershipData));
                final String ack = (obj != null ? "Y" : "N");
                mApplyRequest.Ack = ack;
                requestVMA05Ack();
            } else {
                // A popup is shown only when popupYn is "Y" and both title and message are
                // non-empty. Its button finishes the hosting activity, but the failure is reported
                // right away without waiting for the click.
                if ("Y".equals(mMembershipData.getPopupYn())) {
                    String popupTitle = mMembershipData.getPopupTitle();
                    String popupMsg = mMembershipData.getMessage();
                    if (!popupTitle.isEmpty() && !popupMsg.isEmpty()) {
                        DialogFactory.newOneButtonDialog(mContext, popupTitle, popupMsg, new
                                OnDialogEventListener() {
                                    @Override
                                    public void onDialogButtonClick(int dialogId, int buttonId, Object
                                            objData) {
                                        ((BaseActivity) mContext).finish();
                                    }
                                }).show();
                        applyFail(APPLY_FAIL_SERVER_RESPONSE_POPUP, mMembershipData.getMessage(), null);
                    } else {
                        applyFail(APPLY_FAIL_SERVER_RESPONSE, mMembershipData.getMessage(), null);
                    }

                } else {
                    applyFail(APPLY_FAIL_SERVER_RESPONSE, mMembershipData.getMessage(), null);
                }
            }
        } else if ("VMA05_ACK".equals(tranNo)) {
            // A 200 answer with ackNo "Y" does not end the flow here. It starts the point lookup,
            // whose response continues in nextVMA05AckSuccessProcess.
            if ("200".equals(((NfcSgwData) nfcSgwDataBase).getData("VMA05").getCode())) {
                if ("Y".equals(ackNo)) {
                    requestMembershipPoint(((MembershipIssueRequest) mApplyRequest).CardId);

                    //구글 애널리틱스
                    UGoogleAnalytics.with(mContext).setCommonParams();
                    HashMap<String, String> params = new HashMap<>();
                    params.put("screen_info", mMembershipData.getStoreName());
                    // The same fixed label is set on the content group and on all five of its
                    // levels.
                    params.put("content_group", "\uba64\ubc84\uc2ed \uce74\ub4dc \ubc1c\uae09");
                    params.put("content_group_level_1", "\uba64\ubc84\uc2ed \uce74\ub4dc \ubc1c\uae09");
                    params.put("content_group_level_2", "\uba64\ubc84\uc2ed \uce74\ub4dc \ubc1c\uae09");
                    params.put("content_group_level_3", "\uba64\ubc84\uc2ed \uce74\ub4dc \ubc1c\uae09");
                    params.put("content_group_level_4", "\uba64\ubc84\uc2ed \uce74\ub4dc \ubc1c\uae09");
                    params.put("content_group_level_5", "\uba64\ubc84\uc2ed \uce74\ub4dc \ubc1c\uae09");
                    UGoogleAnalytics.with(mContext).setCommonParams(params);
                    UGoogleAnalytics.with(mContext).setAffiliateCardAddComp(mMembershipData.getCardName());
				} else {
                    applyFail(APPLY_FAIL_LOCAL_INSERT_DATABASE, mContext.getString(R.string.membership_apply_fail), null);
                }
            } else {
                // A rejected ack deletes the membership row inserted in the VMA05 branch, matching
                // it by the request's card id.
                String cardId = ((MembershipIssueRequest) mApplyRequest).CardId;
                DatabaseManager.getSingleton(mContext).requestDataBase(RequestTypeDb.deleteMembership, cardId);
                applyFail(APPLY_FAIL_LOCAL_INSERT_DATABASE, mContext.getString(R.string.membership_apply_fail), null);
            }
        } else if ("VCA04".equals(tranNo)) {
            VCA04Data data = (VCA04Data) ((NfcSgwData) nfcSgwDataBase).getData("VCA04");
            if ("200".equals(data.getCode())) {
                applySuccess("");
            } else {
                applyFail(APPLY_FAIL_SERVER_RESPONSE, data.getMessage(), null);
            }
        } else if ("VMA06".equals(tranNo)) {
            VMA06Data vma06Data = (VMA06Data) ((NfcSgwData) nfcSgwDataBase).getData("VMA06");
            if ("200".equals(vma06Data.getCode())) {
                applySuccess("");
            } else {
                applyFail(APPLY_FAIL_SERVER_RESPONSE, vma06Data.getMessage(), null);
            }
        } else if ("VMQ32".equals(tranNo)) {
            // Points are written only on code 200, but the flow continues whatever the code is.
            VMQ32Data data = (VMQ32Data) ((NfcSgwData) nfcSgwDataBase).getData("VMQ32");
            if ("200".equals(data.getCode())) {
                updateDBMyMembershipPoint(data.getContents());
            }
            nextVMA05AckSuccessProcess();
        }
    }

    @Override
    public void onResponseError(String tranNo, Object ackNo, VolleyError volleyError) {
        // Network errors on these requests fail with the network code and a message from
        // NetworkUtil.
        if ("VCA03".equals(tranNo) || "VCA03_ACK".equals(tranNo)
                || "VMA05".equals(tranNo) || "VCA04".equals(tranNo)
                || "VMA06".equals(tranNo)) {
            applyFail(APPLY_FAIL_SERVER_NETWORK, NetworkUtil.getErrorMessage(mContext, tranNo, volleyError), null);
        } else if ("VMA05_ACK".equals(tranNo)) {
            // As in the rejected-ack case, the membership row already inserted is deleted before
            // reporting the failure.
            String cardId = ((MembershipIssueRequest) mApplyRequest).CardId;
            DatabaseManager.getSingleton(mContext).requestDataBase(RequestTypeDb.deleteMembership, cardId);
            applyFail(APPLY_FAIL_SERVER_NETWORK, NetworkUtil.getErrorMessage(mContext, tranNo, volleyError), null);
        } else if ("VMQ32".equals(tranNo)) {
            // A failed point lookup still lets the membership issue finish.
            nextVMA05AckSuccessProcess();
        }
    }

    /**
     * Shows the success toast first, then picks the next step. Link kind "10" syncs the membership
     * link and "20" syncs the coupon link, and both finish through the sync callbacks. With no
     * link kind, a linked coupon id chains a coupon issue, and otherwise the flow succeeds at
     * once.
     */
    private void nextVMA05AckSuccessProcess() {
        // 멤버십 연동
        String linkContent = mMembershipData.getLinkContentKind();
        ((BaseActivity) mContext).showToast(mContext.getString(R.string.membership_apply_success));
        if (!TextUtils.isEmpty(linkContent)) {
            if ("10".equals(linkContent)) {
                mSyncDataController.syncMembershipLink();
            } else if ("20".equals(linkContent)) {
                mSyncDataController.syncCouponLink();
            }
        } else if (checkLinkedCoupon()) {
            // requestIssueCoupon replaces mApplyRequest with a coupon issue, so the final callback
            // reports CONTENT_ISSUE_COUPON and the coupon id instead of the membership.
            requestIssueCoupon(mLinkCouponId);
        } else {
            applySuccess("");
        }
    }

    /**
     * Items whose searchResult is not "200" get both point values blanked to "" and are still
     * written, so the stored points are cleared rather than left stale. A null or empty list
     * writes nothing.
     */
    private void updateDBMyMembershipPoint(List<VMQ32Data.Item> items) {
        if (items != null && !items.isEmpty()) {
            for (VMQ32Data.Item item : items) {
                if (!"200".equals(item.getSearchResult())) {
                    item.setAccumulatePoint("");
                    item.setTotalPoint("");
                }
                DatabaseManager.getSingleton(mContext).requestDataBase(RequestTypeDb.updateMembershipPoint, new MyMembershipData(item));
            }
        }
    }

    @Override
    public void onSyncFail(String msg) {
        // The sync message is dropped, and the failure goes out with a null message.
        applyFail(APPLY_FAIL_LINK_CONTENT_SYNC, null, null);
    }

    @Override
    public void onSyncMMSFinish(boolean isDMCProcess) {

    }

    @Override
    public void onSyncSuccess() {
        // If the linked coupon already has a local row, the flow succeeds without a second issue.
        // Otherwise the coupon is requested. Success here passes a null message, not "".
        if (checkLinkedCoupon()) {
            MyCouponData myCouponData = new MyCouponData(mLinkCouponId, "");
            if (DatabaseManager.getSingleton(mContext).requestDataBase(RequestTypeDb.readCoupon, myCouponData).size() > 0) {
                applySuccess(null);
            } else {
                requestIssueCoupon(mLinkCouponId);
            }
        } else {
            applySuccess(null);
        }
    }
}
