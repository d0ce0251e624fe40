/*
 * Builds the "my coupons" list screen: on first display, on refresh and on each filter change it
 * reads the user's coupons and recommendations from the local database, groups them into sections,
 * filters them by an order type from 0 to 4, and hands the flattened section-and-row list to a
 * CouponListAdapter. Row actions from the adapter come back through onItemClick, which opens
 * detail screens, issues recommended coupons through the host callback, changes the filter, or
 * starts a delete. A delete is confirmed in a dialog and sent to the server as VCA10, VCA09 or
 * VGU03; only after a "200" reply is the local row removed and the list rebuilt with the current
 * filter. The six section lists and mDeleteItem are fields shared across these steps, so each
 * rebuild clears and refills them in one pass.
 */
package com.fensatra.membership.smart.ui.coupon;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.database.DatabaseManager;
import com.fensatra.membership.smart.database.RequestTypeDb;
import com.fensatra.membership.smart.database.data.MyCouponData;
import com.fensatra.membership.smart.database.data.MyCouponGiftUAndTicketData;
import com.fensatra.membership.smart.database.data.MyEventCouponData;
import com.fensatra.membership.smart.database.data.MyRecommContentsData;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.ResponseListener;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.preference.UPreference;
import com.fensatra.membership.smart.ui.dialog.DialogConstant;
import com.fensatra.membership.smart.ui.dialog.DialogFactory;
import com.fensatra.membership.smart.ui.dialog.OnDialogEventListener;
import com.fensatra.membership.smart.ui.listener.OnActionItemListener;
import com.fensatra.membership.smart.util.TimeUtility;
import com.fensatra.membership.smart.util.ULog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts both as the adapter's item listener, passed as the third CouponListAdapter argument, and as
 * the network listener for the delete requests; replies to any other command only reach the super
 * call and the progress dialog dismissal.
 */
public class CouponMyFragment extends CouponBaseFragment implements OnActionItemListener, ResponseListener {

    public static final String TAG = "CouponMyFragment";

    /**
     * Upper bound on recommendation rows per recommended section; e.g. eight entries left after
     * filtering give five rows plus the section header, and a header subcount of 5.
     */
    private static final int MAX_RECOMMEND_COUNT = 5;

    private View mRootView;
    private ArrayList<HashMap<String, String>> mMyWalletSelectData = new ArrayList<HashMap<String, String>>();

    private RecyclerView mRecyclerView;
    private View mEmptyView;
    private ImageView ivEmpty;
    private TextView tvEmpty;
    private CouponListAdapter mCouponListAdapter;
    
    /**
     * Flattened list handed to the adapter, rebuilt by makeTotalList from the section lists below,
     * each of which holds its section header at index 0 whenever it is non-empty.
     */
    private List<CouponListSectionOrRow> dataList = new ArrayList<>();
    /**
     * Holds only coupon tab rows whose Origin is "M", wrapped as MyEventCouponData rows of section
     * type 4.
     */
    private List<CouponListSectionOrRow> eventCouponList = new ArrayList<>();   //이벤트&무료쿠폰
    /**
     * Section type 0; in the All view it is shown only when freeCouponList is empty.
     */
    private List<CouponListSectionOrRow> recommendFreeCouponList = new ArrayList<>(); //이벤트&무료쿠폰 추천
    /**
     * Coupon tab rows whose Origin is not "M", section type 1; never filled when the order type is
     * 4.
     */
    private List<CouponListSectionOrRow> freeCouponList = new ArrayList<>();
    /**
     * Section type 2; in the All view it is shown only when purchaseCouponList is empty.
     */
    private List<CouponListSectionOrRow> recommendPurchaseList = new ArrayList<>(); //구매쿠폰 추천
    /**
     * Store tab rows wrapped as MyCouponGiftUAndTicketData, section type 3.
     */
    private List<CouponListSectionOrRow> purchaseCouponList = new ArrayList<>();    //구매 쿠폰
    
    /**
     * Used only as a factory: every section header and row in this class is made through its
     * createSection and createRow; the instance itself is never added to a list.
     */
    private CouponListSectionOrRow mCouponListSectionOrRow = new CouponListSectionOrRow();

    // 0: 전체, 1: 미사용, 2: 사용, 3: 만료, 4: 구매 환불
    private int mOrderType = 0;
    
    /**
     * Row chosen for deletion; set when the delete action arrives and read again when the server
     * reply is handled, so a second delete action before the reply replaces it and the reply then
     * acts on the newer row.
     */
    private CouponListSectionOrRow mDeleteItem = new CouponListSectionOrRow();
    private int mdeleteItemPosition = -1;

    /**
     * Base analytics parameters filled once in setDefaultCommonParam and passed with every click
     * event this fragment reports.
     */
    private HashMap<String, String> hashMap = new HashMap<>();

    /**
     * Stores the bundle as-is via setArguments; this class itself reads no argument from it.
     */
    public static Fragment newInstance(Bundle arg) {
        CouponMyFragment fragment = new CouponMyFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    /**
     * Loads the list once, the first time the base class reports the fragment visible; later
     * reloads come from needRefresh, filter changes or successful delete replies.
     */
    @Override
    public void onFragmentFirstVisible(View rootView) {
        initCouponData();
    }
    
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_coupon_my, container, false);
        mRecyclerView = mRootView.findViewById(R.id.rcv_my_coupon);

        mEmptyView = mRootView.findViewById(R.id.panel_empty_list);
        ivEmpty = mEmptyView.findViewById(R.id.ic_empty);
        tvEmpty = mEmptyView.findViewById(R.id.tv_empty);

        // The empty panel's image and text are fixed here; makeTotalList only toggles its
        // visibility.
        ivEmpty.setBackgroundResource(R.drawable.img_noimg_buy);
        tvEmpty.setText(R.string.coupon_empty);

        // The adapter must exist before any load runs, because makeTotalList calls
        // mCouponListAdapter.addList directly.
        mCouponListAdapter = new CouponListAdapter(getActivity(), mRecyclerView, this);
        mRecyclerView.setAdapter(mCouponListAdapter);
        setDefaultCommonParam();
        // The inflated root goes to the base class only after the adapter and analytics parameters
        // are ready.
        super.onCreateViewInit(mRootView);
        return mRootView;
    }

    /**
     * Puts fixed screen and content-group values into the shared map; put overwrites, so a second
     * call leaves the same six keys with the same values.
     */
    private void setDefaultCommonParam(){
        //google analytics
        UGoogleAnalytics.with(getContext()).setCommonParams();

        hashMap.put("screen_info", "쿠폰");
        hashMap.put("content_group", "쿠폰|내쿠폰");
        hashMap.put("content_group_level_1", "쿠폰");
        hashMap.put("content_group_level_2", "쿠폰|내쿠폰");
        hashMap.put("content_group_level_3", "쿠폰|내쿠폰");
        hashMap.put("content_group_level_4", "쿠폰|내쿠폰");
    }

    /**
     * Reloads with the filter last picked by the user (mOrderType), unlike initCouponData, which
     * always loads 0 without touching mOrderType.
     */
    @Override
    public void needRefresh() {
        ULog.debug("needRefresh");
        refreshCouponData();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // After 300 ms on the main thread the same adapter is set again, which makes RecyclerView
        // drop its current item views and bind fresh ones for the new configuration; nothing
        // happens if no adapter was created yet.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if(mCouponListAdapter != null){
                    mRecyclerView.setAdapter(mCouponListAdapter);
                }
            }
        }, 300);

    }

    /**
     * 쿠폰함 초기화
     */
    private void initCouponData() {
        // Starts with the All view (0) but leaves mOrderType as it is, so a later needRefresh can
        // show a different filter than this first load.
        setMyWalletCouponTypeData(0);
    }
    
    /**
     * 쿠폰함 정리시 리프레시
     */
    private void refreshCouponData() {
        setMyWalletCouponTypeData(mOrderType);
    }

    /**
     * 쿠폰탭 데이터 조회
     */
    private ArrayList<HashMap<String, String>> getCouponTabData() {
        // One query feeds both getFreeCoupon and getEventCoupon, which split it by Origin; callers
        // treat a null or empty result as no section.
        return DatabaseManager.getSingleton(getActivity()).requestDataBase(RequestTypeDb.readMyWalletCouponTabList_Desc, null);
    }

    /**
     * 통신사샵탭 데이터 조회
     */
    private ArrayList<HashMap<String, String>> getStoreTabData() {
        // Source for the purchased section; getPurchaseCoupon treats a null or empty result as no
        // section.
        return DatabaseManager.getSingleton(getActivity()).requestDataBase(RequestTypeDb.readMyWalletStoreTabList_Desc, null);
    }

    /**
     * 환불건인지 확인
     */
    private boolean checkRefundData(HashMap<String, String> data) {
        // True only for OrderItemType "G" with ContentStatus "50"; every other type, including
        // "C", gives false, and only getPurchaseCoupon applies this test for filter 4.
        boolean checkDate = false;
        String orderItemType = data.get("OrderItemType");
        try {
            if (TextUtils.equals(orderItemType, "G")) {
                String content = data.get("ContentStatus");
                if (TextUtils.equals(content, "50")) {
                    checkDate = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return checkDate;
    }

    /**
     * 만료건인지 확인
     */

    private boolean checkExpiryData(HashMap<String, String> data) {
        // For "C" items or Origin "M", expired means UseYn "N" and the first eight characters of
        // EndDate, read as an integer, below TimeUtility.getCurrentDate() read the same way; a
        // missing or shorter EndDate, or a used coupon, is never expired. For "G" items only
        // ContentStatus "70" counts. A non-numeric date throws NumberFormatException, which the
        // catch turns into false.
        boolean checkDate = false;
        String deadLine = data.get("EndDate");
        String orderItemType = data.get("OrderItemType");
        String useYn = data.get("UseYn");
        String origin = data.get("Origin");
        try {
            // The "C"/"M" test is checked first, so a row with Origin "M" is judged by UseYn and
            // EndDate even when its OrderItemType is "G".
            if (TextUtils.equals(orderItemType, "C") || TextUtils.equals(origin, "M")) {
                if (TextUtils.equals(useYn, "N") && deadLine != null && deadLine.length() >= 8) {
                    String deadLineSub = deadLine.substring(0,8);
                    // An EndDate equal to today is not below today, so a coupon ending today is
                    // not expired; checkNotUseData takes it instead, and since both tests need
                    // UseYn "N" with opposite date comparisons, no row satisfies both.
                    if (Integer.parseInt(deadLineSub) < Integer.parseInt(TimeUtility.getCurrentDate())) {
                        checkDate = true;
                    }
                }
            } else if (TextUtils.equals(orderItemType, "G")) {
                String content = data.get("ContentStatus");
                if (TextUtils.equals(content, "70")) {
                    checkDate = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return checkDate;
    }

    /**
     * 사용건인지 확인
     */
    private boolean checkUseData(HashMap<String, String> data) {
        // For "C" or Origin "M" only UseYn "Y" matters, whatever the end date, so a used coupon
        // past its end date appears under used, not expired; for "G" only ContentStatus "40"
        // counts.
        boolean checkDate = false;
        String deadLine = data.get("EndDate");
        String orderItemType = data.get("OrderItemType");
        String origin = data.get("Origin");
        try {
            if (TextUtils.equals(orderItemType, "C") || TextUtils.equals(origin, "M")) {
                String useYn = data.get("UseYn");
                if (TextUtils.equals(useYn, "Y")) {
                    checkDate = true;
                }
            } else if (TextUtils.equals(orderItemType, "G")) {
                String content = data.get("ContentStatus");
                if (TextUtils.equals(content, "40")) {
                    checkDate = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return checkDate;
    }

    /**
     * 미사용건인지 확인
     */
    private boolean checkNotUseData(HashMap<String, String> data) {
        // Same shape as checkExpiryData with the opposite date test, and for "G" rows it takes
        // ContentStatus "10"; the codes 10, 40, 70 and 50 used by these checks are the same ones
        // getPurchaseCoupon sorts by.
        boolean checkDate = false;
        String deadLine = data.get("EndDate");
        String orderItemType = data.get("OrderItemType");
        String useYn = data.get("UseYn");
        String origin = data.get("Origin");
        try {
            if (TextUtils.equals(orderItemType, "C") || TextUtils.equals(origin, "M")) {
                if (TextUtils.equals(useYn, "N") && deadLine != null && deadLine.length() >= 8) {
                    String deadLineSub = deadLine.substring(0,8);
                    // Today or later counts as unused, so an unused coupon ending today is
                    // reported here.
                    if (Integer.parseInt(deadLineSub) >= Integer.parseInt(TimeUtility.getCurrentDate())) {
                        checkDate = true;
                    }
                }
            } else if (TextUtils.equals(orderItemType, "G")) {
                String content = data.get("ContentStatus");
                if (TextUtils.equals(content, "10")) {
                    checkDate = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return checkDate;
    }

    
    /**
     * 데이터 조회
     * @param order_type
     */
    private void setMyWalletCouponTypeData(int order_type) {
        // Every section list is emptied here and refilled below, so repeated calls rebuild from
        // the database instead of appending to the previous result.
        if (dataList != null) {
            dataList.clear();
            eventCouponList.clear();
            recommendFreeCouponList.clear();
            recommendPurchaseList.clear();
            freeCouponList.clear();
            purchaseCouponList.clear();
        }

        // The builders run in the order of this array resource; getFreeRecommendCoupon reads
        // freeCouponList, so it only sees held free coupons when the free entry comes earlier in
        // the array.
        String[] couponListKind = getActivity().getResources().getStringArray(R.array.array_coupon_kind_list);
        ArrayList<String> mCouponListKind = new ArrayList<>();

        for (String couponKind : couponListKind) mCouponListKind.add(couponKind);

        // Entries matching none of the five strings are skipped; a string listed twice would run
        // its builder twice and append its section twice, since the lists are cleared only once
        // above.
        for (int i = 0; i < mCouponListKind.size(); i++){
            if (TextUtils.equals(mCouponListKind.get(i), getString(R.string.coupon_free))) {// 무료
                // The refund filter (4) skips the free section entirely; the event builder still
                // runs but has no case for 4, so its list ends with only a header and is cleared.
                if(order_type != 4) {
                    // 404 is passed through as selectType, which the free, purchase and event
                    // builders hand to requestDataBase together with each row that passes a filter
                    // other than All.
                    getFreeCoupon(404, order_type);
                }
            } else if (TextUtils.equals(mCouponListKind.get(i), getString(R.string.coupon_purchase))) { //구매
                getPurchaseCoupon(404, order_type);
            } else if (TextUtils.equals(mCouponListKind.get(i), getString(R.string.coupon_free_recommend))) { //무료쿠폰 추천
                getFreeRecommendCoupon();
            } else if (TextUtils.equals(mCouponListKind.get(i), getString(R.string.coupon_recommend_purchase))) { //구매쿠폰 추천
                getRecommendStoreCoupon();
            } else if (TextUtils.equals(mCouponListKind.get(i), getString(R.string.coupon_event))) {   //이벤트
                getEventCoupon(404, order_type);
            }
        }
        // Runs after every builder so the merge sees each section list in its final state.
        makeTotalList(order_type);
    }

    /**
     * Concatenates sections in a fixed order: event, then free, then purchase. In the All view a
     * recommendation section takes the place of its owned counterpart only when that list is
     * empty; e.g. with no held free coupons and three free recommendations, the free slot shows
     * the recommendation header and three rows. Filters 1 to 4 never show recommendations.
     */
    private void makeTotalList(int order_type) {
        switch (order_type) {
            case 0 : //전체
                dataList.addAll(eventCouponList);   //이벤트 & 무료쿠폰

                if (freeCouponList.isEmpty()) {
                    dataList.addAll(recommendFreeCouponList);   //무료쿠폰 추천
                } else {
                    dataList.addAll(freeCouponList);    //무료쿠폰
                }

                if(purchaseCouponList.isEmpty()) {
                    dataList.addAll(recommendPurchaseList); //구매쿠폰 추천
                } else {
                    dataList.addAll(purchaseCouponList);    //구매쿠폰

                }
                break;

            case 1 :  // 미사용
            case 2 : // 사용
            case 3 : // 만료
            case 4 :  //구매 환불
                dataList.addAll(eventCouponList);   //이벤트 & 무료쿠폰
                dataList.addAll(freeCouponList);    //무료쿠폰
                dataList.addAll(purchaseCouponList);    //구매쿠폰
                break;
        }
        // The adapter receives the whole rebuilt list each time; the empty panel is visible
        // exactly when no section survived, e.g. filter 4 with no refunded purchases.
        mCouponListAdapter.addList(dataList);
        if (dataList.isEmpty()) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(int type, Object... params) {
        // Every action is dropped while the base class reports buttons as not clickable.
        if (!isButtonClickable()) return;
        switch (type) {
            case OnActionItemListener.ACTION_GO_DETAIL: // 쿠폰 클릭
                // params[0] is the clicked section-or-row; navigation happens first, then the
                // click is reported with the label from getCouponName.
                CouponListSectionOrRow data = (CouponListSectionOrRow)params[0];
                goCouponDetail(data);
                String couponName = getCouponName(data);
                UGoogleAnalytics.with(getContext()).setAppAllClick(hashMap, "", "컨텐츠 : "+couponName, "");
                break;

            case OnActionItemListener.ACTION_DELETE: // 쿠폰 삭제
                // params[0] is the row and params[1] its boxed int position; they are kept in
                // fields because the delete completes later in onResponseSuccess.
                mDeleteItem = (CouponListSectionOrRow)params[0];
                mdeleteItemPosition = (int)params[1];
                String deleteCouponName = getCouponName(mDeleteItem);
                UGoogleAnalytics.with(getContext()).setAppAllClick(hashMap, "", "컨텐츠 : "+deleteCouponName+" 쿠폰삭제 버튼", "");
                checkConfirmPopup(mdeleteItemPosition);
                break;

            case OnActionItemListener.ACTION_ORDER_CHANGE: // 쿠폰함 정렬
                // Values outside 0 to 4 match no case and leave both mOrderType and the list
                // unchanged; for valid values mOrderType is stored so later refreshes and delete
                // replies rebuild with the same filter.
                int selectType = (int)params[0];
                switch (selectType) {
                    case 0:
                        mOrderType = 0;
                        setMyWalletCouponTypeData(0);
                        break;

                    case 1:
                        mOrderType = 1;
                        setMyWalletCouponTypeData(1);
                        break;

                    case 2:
                        mOrderType = 2;
                        setMyWalletCouponTypeData(2);
                        break;

                    case 3:
                        mOrderType = 3;
                        setMyWalletCouponTypeData(3);
                        break;

                    case 4:
                        mOrderType = 4;
                        setMyWalletCouponTypeData(4);
                        break;
                }
                break;

            case OnActionItemListener.ACTION_ISSUE_CARD: // 쿠폰 다운로드 및 구매
                CouponListSectionOrRow downloadRow = (CouponListSectionOrRow)params[0];
                int position = (int)params[1];

                if(downloadRow.getMyCouponDataRow() != null && downloadRow.getMyCouponDataRow() instanceof MyCouponData) {
                    String didNum = "";
                    if (!TextUtils.isEmpty(didNum)) {
                        mCallback.requestIssueCoupon(didNum, -1);
                    }

                }else if(downloadRow.getMyCouponGiftUAndTicketDataRow() != null && downloadRow.getMyCouponGiftUAndTicketDataRow() instanceof MyCouponGiftUAndTicketData) {
                    downloadRow.getMyCouponGiftUAndTicketDataRow().getItemId();
                }else if(downloadRow.getMyRecommContentsDataRow() != null && downloadRow.getMyRecommContentsDataRow() instanceof MyRecommContentsData) {
                    String itemid = downloadRow.getMyRecommContentsDataRow().getItemId();
                    // Section type 0 rows come from getFreeRecommendCoupon: an empty member status
                    // from UPreference shows the join popup instead of issuing, and an empty item
                    // id issues nothing.
                    if(downloadRow.getSectionType() == 0) { //무료쿠폰 추천
                        //미가입 시 회원가입 팝업
                        if(TextUtils.isEmpty(UPreference.getInstance().getMemberStatus())) {
                            showJoinPopup();
                        } else {
                            if(!TextUtils.isEmpty(itemid)) {
                                UGoogleAnalytics.with(getContext()).setAppAllClick(hashMap, "", "컨텐츠 : "+downloadRow.getMyRecommContentsDataRow().getRecommName()+" 쿠폰다운로드 버튼", "");
                                // Issuing goes to the host through mCallback with -1 as the second
                                // argument; this method itself does not rebuild the list.
                                mCallback.requestIssueCoupon(itemid, -1);
                            }
                        }
                    }else if(downloadRow.getSectionType() == 2) { //구매쿠폰 추천
                        // Section type 2 rows come from getRecommendStoreCoupon and open the store
                        // detail screen with the recommended item id instead of issuing directly.
                        UGoogleAnalytics.with(getContext()).setAppAllClick(hashMap, downloadRow.getMyRecommContentsDataRow().getRecommName(), "컨텐츠 : "+downloadRow.getMyRecommContentsDataRow().getRecommName()+" 쿠폰다운로드 버튼", "");
                        Intent intent = new Intent(getActivity(), CouponShopDetailActivity.class);
                        intent.putExtra("key_coupon_id", downloadRow.getMyRecommContentsDataRow().getItemId());
                        startActivity(intent);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 쿠폰삭제 확인 팝업
     * @param position
     */
    private void checkConfirmPopup(int position) {
        // Only the right-hand button starts the delete; cancelling leaves mDeleteItem set but
        // sends nothing to the server.
        DialogFactory.newTwoButtonDialog(getActivity(), null,
                getActivity().getString(R.string.coupon_delete_confirm),
                R.string.cancel, R.string.confirm,
                new OnDialogEventListener() {

                    @Override
                    public void onDialogButtonClick(int requestCode, int buttonType, Object item) {
                        // 3: 확인 버튼
                        if (buttonType == DialogConstant.BUTTON_RIGHT) {
                            deleteCoupon();
                        }
                    }
                }, true).show();
    }

    /**
     * 쿠폰삭제 처리
     */
    private void deleteCoupon() {
        // The row kind picks the command: a plain coupon with RegisterYn "Y" and any event coupon
        // go as VCA10 with two empty leading arguments, other plain coupons as VCA09, and
        // purchased coupons as VGU03, each with the row's id and key. The progress dialog opens
        // just before each request and closes in onResponseSuccess or onResponseError; a row of
        // none of these kinds, such as a recommendation, sends nothing and shows no dialog.
        if(mDeleteItem.getMyCouponDataRow() != null) {
            if(TextUtils.equals(mDeleteItem.getMyCouponDataRow().getRegisterYn(), "Y")){
                showProgressDialog(true);
                NetworkController.getInstance().requestVCA10(CouponMyFragment.this, "", "" ,mDeleteItem.getMyCouponDataRow().getCouponId(), mDeleteItem.getMyCouponDataRow().getCouponKey());
            } else {
                showProgressDialog(true);
                NetworkController.getInstance().requestVCA09(CouponMyFragment.this, mDeleteItem.getMyCouponDataRow().getCouponId(), mDeleteItem.getMyCouponDataRow().getCouponKey() );
            }
        } else if(mDeleteItem.getMyCouponGiftUAndTicketDataRow() != null ) {

            showProgressDialog(true);
            NetworkController.getInstance().requestVGU03(CouponMyFragment.this, mDeleteItem.getMyCouponGiftUAndTicketDataRow().getGiftUCouponId(), mDeleteItem.getMyCouponGiftUAndTicketDataRow().getGiftUCouponKey());
        } else if(mDeleteItem.getMyEventCouponDataRow() != null) {
            showProgressDialog(true);
            NetworkController.getInstance().requestVCA10(CouponMyFragment.this, "", "", mDeleteItem.getMyEventCouponDataRow().getCouponId() , mDeleteItem.getMyEventCouponDataRow().getCouponKey());
        }
    }

    /**
     * 상세 화면으로 전환
     * @param data
     */
    private void goCouponDetail(CouponListSectionOrRow data) {
        // Kinds are tested in a fixed order and only the first match opens a screen;
        // key_coupon_type_value tells CouponDetailActivity the kind: 2 for event, 0 for plain, 1
        // for purchased.
        if(data.getMyEventCouponDataRow() != null && data.getMyEventCouponDataRow() instanceof MyEventCouponData) {
            Intent intent = new Intent(getActivity(), CouponDetailActivity.class);
            intent.putExtra("key_coupon_id", data.getMyEventCouponDataRow().getCouponId());
            intent.putExtra("key_coupon_name", data.getMyEventCouponDataRow().getCouponName());
            intent.putExtra("key_coupon_type_value", 2);
            intent.putExtra("key_nfc_type", data.getMyEventCouponDataRow().getNfcType());
            intent.putExtra("key_register_Yn", data.getMyEventCouponDataRow().getRegisterYn());
            intent.putExtra("key_owner", "10");
            startActivity(intent);
        }else if(data.getMyCouponDataRow() != null && data.getMyCouponDataRow() instanceof MyCouponData) {
            Intent intent = new Intent(getActivity(), CouponDetailActivity.class);
            intent.putExtra("key_coupon_id", data.getMyCouponDataRow().getCouponId());
            intent.putExtra("key_coupon_key", data.getMyCouponDataRow().getCouponKey());
            intent.putExtra("key_coupon_name", data.getMyCouponDataRow().getCouponName());
            intent.putExtra("key_nfc_type", data.getMyCouponDataRow().getNfcType());
            intent.putExtra("key_register_Yn", data.getMyCouponDataRow().getRegisterYn());
            intent.putExtra("key_coupon_type_value", 0);
            intent.putExtra("key_owner", "10");
            startActivity(intent);
        }else if(data.getMyCouponGiftUAndTicketDataRow() != null && data.getMyCouponGiftUAndTicketDataRow() instanceof MyCouponGiftUAndTicketData) {
            // Purchased rows pass no name, NFC type or register flag, only the gift coupon id and
            // key.
            Intent intent = new Intent(getActivity(), CouponDetailActivity.class);
            intent.putExtra("key_coupon_id", data.getMyCouponGiftUAndTicketDataRow().getGiftUCouponId());
            intent.putExtra("key_coupon_key", data.getMyCouponGiftUAndTicketDataRow().getGiftUCouponKey());
            intent.putExtra("key_coupon_type_value", 1);
            intent.putExtra("key_owner", "10");
            startActivity(intent);
        }else if(data.getMyRecommContentsDataRow() != null && data.getMyRecommContentsDataRow() instanceof MyRecommContentsData) {
            // Only free recommendations open the detail screen, with just the item id; purchase
            // recommendations do nothing on a plain click and reach the store screen through the
            // download action.
            if (data.getSectionType() == 0) { //무료쿠폰 추천
                Intent intent = new Intent(getActivity(), CouponDetailActivity.class);
                intent.putExtra("key_coupon_id", data.getMyRecommContentsDataRow().getItemId());
                startActivity(intent);
            }
        }
    }

    /**
     * 추천무료쿠폰 리스트
     */
    private void getFreeRecommendCoupon(){

        // Builds the free recommendation section: recommended contents of kind "C" lose those the
        // user already holds as free coupons and, when any recommendation matches an unusable held
        // coupon, those matches too; at most MAX_RECOMMEND_COUNT remain under a section-type-0
        // header.
        ArrayList<HashMap<String, String>> listviewDataMyCoupon = new ArrayList<HashMap<String, String>>();

        ArrayList<HashMap<String, String>> listViewGetFreeRecommend = new ArrayList<HashMap<String, String>>();

        //DB에서 데이터 가져옴
        listviewDataMyCoupon = DatabaseManager.getSingleton(getActivity()).requestDataBase(RequestTypeDb.readRecommendConents, "C");

        if(listviewDataMyCoupon != null && !listviewDataMyCoupon.isEmpty()) {

            ArrayList<HashMap<String, String>> listviewMyCoupon = new ArrayList<HashMap<String, String>>();
            // Unusable coupons held by the user; a recommendation whose RecommId equals one of
            // their CouponId values is collected into listViewGetFreeRecommend, at most once per
            // held coupon because of the break.
            ArrayList<HashMap<String, String>> getMyCouponList = DatabaseManager.getSingleton(getActivity()).requestDataBase(RequestTypeDb.readMyWalletCouponUnUsableList, null);
            if(getMyCouponList != null && !getMyCouponList.isEmpty()) {
                listviewMyCoupon.addAll(getMyCouponList);
            }

            if(!listviewMyCoupon.isEmpty()) {
                for(int k = 0; k < listviewMyCoupon.size(); k++) {
                    HashMap<String, String> myCoupon = listviewMyCoupon.get(k);
                    for(int idx = 0; idx < listviewDataMyCoupon.size(); idx++) {
                        HashMap<String, String> recommCoupon = listviewDataMyCoupon.get(idx);
                        if(TextUtils.equals(myCoupon.get("CouponId"), recommCoupon.get("RecommId"))) {
                            listViewGetFreeRecommend.add(recommCoupon);
                            break;
                        }
                    }
                }
            }

            //추천쿠폰중 내가 발급받은 쿠폰영역은 제외
            for(int idx = listviewDataMyCoupon.size() - 1; idx >= 0; idx--) {
                boolean isDuplicated = false;

                // k starts at 1 because index 0 of freeCouponList is its section header, and the
                // list is only as full as the free builder has left it in this pass.
                for(int k = 1; k < freeCouponList.size(); k++){
                    if(freeCouponList.get(k).getMyCouponDataRow().getCouponId().equals(listviewDataMyCoupon.get(idx).get("RecommId"))){
                        isDuplicated = true;
                        break;
                    }
                }

                if(isDuplicated){
                    // Because the outer loop walks from the end, removing index idx does not shift
                    // any entry still to be visited.
                    listviewDataMyCoupon.remove(idx);
                }
            }

            // The header goes in before any rows, so a size of 1 below means no row was kept.
            CouponListSectionOrRow couponListSectionOrRow = mCouponListSectionOrRow.createSection(getString(R.string.coupon_free_recommend), 0, 0);

            recommendFreeCouponList.add(couponListSectionOrRow);

            // With no unusable matches the first up to five entries are taken in database order;
            // e.g. eight remaining entries give rows for indices 0 to 4.
            if(listViewGetFreeRecommend.isEmpty()) {
                for(int idx = 0; idx < (listviewDataMyCoupon.size() > MAX_RECOMMEND_COUNT ? MAX_RECOMMEND_COUNT : listviewDataMyCoupon.size()); idx++) {
                    MyRecommContentsData data = new MyRecommContentsData(listviewDataMyCoupon.get(idx));

                    CouponListSectionOrRow couponDataRow = mCouponListSectionOrRow.createRow(data, 0);

                    recommendFreeCouponList.add(couponDataRow);
                }
            }else {
                // Otherwise entries matching an unusable coupon are removed first, walking
                // backward for the same reason as above, and the first up to five of what is left
                // are taken; e.g. seven entries with two matches leave five, all shown.
                for(int idx = listviewDataMyCoupon.size() - 1; idx >= 0; idx--) {
                    HashMap<String, String> his = listviewDataMyCoupon.get(idx);
                    for(int k = 0; k < listViewGetFreeRecommend.size(); k++) {
                        HashMap<String, String> rs = listViewGetFreeRecommend.get(k);
                        if(TextUtils.equals(his.get("RecommId"), rs.get("RecommId"))) {
                            listviewDataMyCoupon.remove(idx);
                            break;
                        }
                    }
                }
                for(int idx = 0; idx < (listviewDataMyCoupon.size() > MAX_RECOMMEND_COUNT ? MAX_RECOMMEND_COUNT : listviewDataMyCoupon.size()); idx++) {
                    MyRecommContentsData data = new MyRecommContentsData(listviewDataMyCoupon.get(idx));

                    CouponListSectionOrRow couponDataRow = mCouponListSectionOrRow.createRow(data, 0);

                    recommendFreeCouponList.add(couponDataRow);
                }
            }

            // A list holding only the header is cleared so no empty section is shown, e.g. when
            // every recommendation was removed above; otherwise the header's subcount is the row
            // count without the header.
            if(recommendFreeCouponList != null && recommendFreeCouponList.size() == 1) {
                recommendFreeCouponList.clear();
            } else {
                couponListSectionOrRow.setSubcount(recommendFreeCouponList.size()-1);
            }
        }
    }

    /**
     * 추천쿠폰 리스트
     */
    private void getRecommendStoreCoupon(){
        // Recommended contents of kind "G" feed the purchase recommendation section; unlike the
        // free version it does not read the user's held coupons.
        ArrayList<HashMap<String, String>> listviewDataMyStore = new ArrayList<HashMap<String, String>>();

        //추천쿠폰 복제
        ArrayList<HashMap<String, String>> listViewGetStoreRecommend = new ArrayList<HashMap<String, String>>();
        //DB에서 데이터 가져옴
        listviewDataMyStore = DatabaseManager.getSingleton(getActivity()).requestDataBase(RequestTypeDb.readRecommendConents, "G");

        if(listviewDataMyStore != null && !listviewDataMyStore.isEmpty()) {

            if(listviewDataMyStore != null) {
                // Section type 2 header; the rows are the first up to MAX_RECOMMEND_COUNT entries,
                // so e.g. three entries give three rows and a subcount of 3.
                CouponListSectionOrRow couponListSectionOrRow = mCouponListSectionOrRow.createSection(getString(R.string.coupon_recommend_purchase), 2, 0);

                recommendPurchaseList.add(couponListSectionOrRow);

                if(listViewGetStoreRecommend.isEmpty()) {
                    for(int idx = 0; idx < (listviewDataMyStore.size() > MAX_RECOMMEND_COUNT ? MAX_RECOMMEND_COUNT : listviewDataMyStore.size()); idx++) {
                        MyRecommContentsData data = new MyRecommContentsData(listviewDataMyStore.get(idx));

                        CouponListSectionOrRow couponDataRow = mCouponListSectionOrRow.createRow(data, 2);

                        recommendPurchaseList.add(couponDataRow);
                    }
                }else {
                    for(int idx = listviewDataMyStore.size() - 1; idx >= 0; idx--) {
                        HashMap<String, String> his = listviewDataMyStore.get(idx);
                        for(int k = 0; k < listViewGetStoreRecommend.size(); k++) {
                            HashMap<String, String> rs = listViewGetStoreRecommend.get(k);
                            if(TextUtils.equals(his.get("RecommId"), rs.get("RecommId"))) {
                                listviewDataMyStore.remove(idx);
                                break;
                            }
                        }
                    }
                    for(int idx = 0; idx < (listviewDataMyStore.size() > MAX_RECOMMEND_COUNT ? MAX_RECOMMEND_COUNT : listviewDataMyStore.size()); idx++) {
                        MyRecommContentsData data = new MyRecommContentsData(listviewDataMyStore.get(idx));

                        CouponListSectionOrRow couponDataRow = mCouponListSectionOrRow.createRow(data, 2);

                        recommendPurchaseList.add(couponDataRow);
                    }
                }

                // A header-only list is cleared; otherwise the subcount excludes the header.
                if(recommendPurchaseList != null && recommendPurchaseList.size() == 1) {
                    recommendPurchaseList.clear();
                } else {
                    couponListSectionOrRow.setSubcount(recommendPurchaseList.size()-1);
                }
            }
        }
    }

    /**
     * 무료쿠폰 리스트
     * @param selectType
     * @param orderType
     */
    private void getFreeCoupon(int selectType, int orderType) {
        // Each coupon tab row whose Origin is not "M" becomes a section-type-1 row if it passes
        // the test for orderType; getEventCoupon reads the same query and takes only the "M" rows,
        // so the two sections split one result.
        ArrayList<HashMap<String, String>> dataList = getCouponTabData();
        if(dataList != null && !dataList.isEmpty()) {
            // The header is added even if no row passes, so a list left at size 1 is the sign of
            // an empty section.
            CouponListSectionOrRow couponListSectionOrRow = mCouponListSectionOrRow.createSection(getString(R.string.coupon_free), 1, 0);

            freeCouponList.add(couponListSectionOrRow);

            for (int idx = 0; idx < dataList.size(); idx++) {
                HashMap<String, String> data = dataList.get(idx);
                switch (orderType) {
                    case 0 : // 전체
                        // The All case takes every non-"M" row without a status test; its order is
                        // set afterwards by the three-pass sort.
                        MyCouponData dataAll = new MyCouponData(data);
                        if (!TextUtils.equals(dataAll.getOrigin(), "M")) {
                            CouponListSectionOrRow couponDataRow = mCouponListSectionOrRow.createRow(dataAll, 1);
                            freeCouponList.add(couponDataRow);
                        }

                        break;

                    case 1 : // 미사용
                        if (checkNotUseData(data)) {
                            // For filters 1 to 3 the raw row goes to requestDataBase with
                            // selectType before the Origin test, so "M" rows that pass the status
                            // check are handed over too even though they are not added here.
                            DatabaseManager.getSingleton(getActivity()).requestDataBase(selectType, data);
                            MyCouponData unusedData = new MyCouponData(data);
                            if (!TextUtils.equals(unusedData.getOrigin(), "M")) {
                                CouponListSectionOrRow couponDataRow = mCouponListSectionOrRow.createRow(unusedData, 1);
                                freeCouponList.add(couponDataRow);
                            }
                        }
                        break;

                    case 2 : // 사용
                        if (checkUseData(data)) {
                            DatabaseManager.getSingleton(getActivity()).requestDataBase(selectType, data);
                            MyCouponData usedData = new MyCouponData(data);
                            if (!TextUtils.equals(usedData.getOrigin(), "M")) {
                                CouponListSectionOrRow couponDataRow = mCouponListSectionOrRow.createRow(usedData, 1);
                                freeCouponList.add(couponDataRow);
                            }
                        }
                        break;

                    case 3: // 만료
                        if (checkExpiryData(data)) {
                            DatabaseManager.getSingleton(getActivity()).requestDataBase(selectType, data);
                            MyCouponData expiredData = new MyCouponData(data);
                            if (!TextUtils.equals(expiredData.getOrigin(), "M")) {
                                CouponListSectionOrRow couponDataRow = mCouponListSectionOrRow.createRow(expiredData, 1);
                                freeCouponList.add(couponDataRow);
                            }

                        }
                        break;

                    default:
                        break;
                }
            }

            // Only the header was added, e.g. a query holding only "M" rows or no row passing the
            // filter, so the section is dropped.
            if(freeCouponList != null && (!freeCouponList.isEmpty() && freeCouponList.size() == 1)) {
                freeCouponList.clear();
            } else {
                List<CouponListSectionOrRow> couponFreeList = new ArrayList<>();
                List<CouponListSectionOrRow> unsortedFreeList = new ArrayList<>();
                unsortedFreeList.addAll(freeCouponList);
                CouponListSectionOrRow data = null;

                // Only the All view is re-sorted; filtered views keep database order. The header
                // moves to the new list first, then the rows are appended in three passes: unused
                // and not yet ended, then used, then unused and already ended.
                if (orderType == 0) {
                    couponFreeList.add(0, unsortedFreeList.get(0));
                    unsortedFreeList.remove(0);
                    for (int i = 0; i < unsortedFreeList.size(); i++) {
                        data = unsortedFreeList.get(i);
                        if (data.getMyCouponDataRow() != null) {
                            if (data.getMyCouponDataRow().getUseYn().equals("N")) {
                                // The date test matches checkNotUseData: the first eight
                                // characters of EndDate against TimeUtility.getCurrentDate() as
                                // integers, with a coupon ending today counting as not ended.
                                if (!TextUtils.isEmpty(data.getMyCouponDataRow().getEndDate()) &&
                                        data.getMyCouponDataRow().getEndDate().length() >= 8) {
                                    int today = Integer.parseInt(TimeUtility.getCurrentDate());
                                    int endDate = Integer.parseInt(data.getMyCouponDataRow().getEndDate().substring(0,8));
                                    if (endDate >= today) {
                                        couponFreeList.add(data);
                                    }
                                }
                            }
                        }
                    }
                    // Used rows go second regardless of their end date.
                    for (int i = 0; i < unsortedFreeList.size(); i++) {
                        data = unsortedFreeList.get(i);
                            if (data.getMyCouponDataRow().getUseYn().equals("Y")) {
                                couponFreeList.add(data);
                            }
                    }
                    // Unused rows whose end date is before today go last, after the used ones.
                    for (int i = 0; i < unsortedFreeList.size(); i++) {
                        data = unsortedFreeList.get(i);
                        if (data.getMyCouponDataRow().getEndDate() != null) {
                            if (data.getMyCouponDataRow().getEndDate().length() >= 8) {
                                int today = Integer.parseInt(TimeUtility.getCurrentDate());
                                int endDate = Integer.parseInt(data.getMyCouponDataRow().getEndDate().substring(0,8));
                                if (endDate < today) {
                                    if (data.getMyCouponDataRow().getUseYn().equals("N")) {
                                        couponFreeList.add(data);
                                    }
                                }
                            }
                        }
                    }

                    // The sorted rows replace the contents in place, so the same list object keeps
                    // serving makeTotalList.
                    freeCouponList.clear();
                    freeCouponList.addAll(couponFreeList);
                }

                if(couponListSectionOrRow != null) {
                    // Subcount counts rows only: e.g. a header plus four rows gives 4.
                    couponListSectionOrRow.setSubcount(freeCouponList.size()-1);
                }
            }
        }
    }

    /**
     * 구매쿠폰 리스트
     * @param selectType
     * @param orderType
     */
    private void getPurchaseCoupon(int selectType, int orderType) {
        // Every store tab row that passes the filter becomes a section-type-3 row with no Origin
        // test; unlike the free and event builders this one handles the refund filter (4).
        ArrayList<HashMap<String, String>> dataList = getStoreTabData();
        if(dataList != null && !dataList.isEmpty()) {
            CouponListSectionOrRow couponListSectionOrRow = mCouponListSectionOrRow.createSection(getString(R.string.coupon_purchase), 3, 0);

            purchaseCouponList.add(couponListSectionOrRow);

            for (int idx = 0; idx < dataList.size(); idx++) {
                HashMap<String, String> data = dataList.get(idx);
                switch (orderType) {
                    case 0 : // 전체
                        MyCouponGiftUAndTicketData dataAll = new MyCouponGiftUAndTicketData(data);
                        CouponListSectionOrRow couponDataRow = mCouponListSectionOrRow.createRow(dataAll, 3);
                        purchaseCouponList.add(couponDataRow);
                        break;

                    case 1 : // 미사용
                        if (checkNotUseData(data)) {
                            // As in the free builder, each matching raw row goes to
                            // requestDataBase with selectType before it is wrapped.
                            DatabaseManager.getSingleton(getActivity()).requestDataBase(selectType, data);
                            MyCouponGiftUAndTicketData unusedData = new MyCouponGiftUAndTicketData(data);
                            CouponListSectionOrRow unusedRow = mCouponListSectionOrRow.createRow(unusedData, 3);
                            purchaseCouponList.add(unusedRow);
                        }
                        break;

                    case 2 : // 사용
                        if (checkUseData(data)) {
                            DatabaseManager.getSingleton(getActivity()).requestDataBase(selectType, data);
                            MyCouponGiftUAndTicketData usedData = new MyCouponGiftUAndTicketData(data);
                            CouponListSectionOrRow usedRow = mCouponListSectionOrRow.createRow(usedData, 3);
                            purchaseCouponList.add(usedRow);
                        }
                        break;

                    case 4 : // 구매 환불
                        if (checkRefundData(data)) {
                            DatabaseManager.getSingleton(getActivity()).requestDataBase(selectType, data);
                            MyCouponGiftUAndTicketData refundData = new MyCouponGiftUAndTicketData(data);
                            CouponListSectionOrRow refundRow = mCouponListSectionOrRow.createRow(refundData, 3);
                            purchaseCouponList.add(refundRow);
                        }
                        break;

                    case 3 : // 만료
                        if (checkExpiryData(data)) {
                            DatabaseManager.getSingleton(getActivity()).requestDataBase(selectType, data);
                            MyCouponGiftUAndTicketData expiredData = new MyCouponGiftUAndTicketData(data);
                            CouponListSectionOrRow expiredRow = mCouponListSectionOrRow.createRow(expiredData, 3);
                            purchaseCouponList.add(expiredRow);
                        }
                        break;

                    default:
                        break;
                }
            }

            if(purchaseCouponList != null && (!purchaseCouponList.isEmpty() && purchaseCouponList.size() == 1)) {
                purchaseCouponList.clear();
            } else {
                List<CouponListSectionOrRow> couponPurchaseList = new ArrayList<>();
                CouponListSectionOrRow data_Purchase = null;
                // In the All view, when row 1 holds a purchased-coupon object, the list is rebuilt
                // header first and then in ContentStatus order 10, 40, 70, 50; each pass scans
                // from index 1 to skip the header, and the rebuilt list holds only rows with one
                // of these four statuses.
                if (orderType == 0) {
                    if (purchaseCouponList.get(1).getMyCouponGiftUAndTicketDataRow() != null &&
                            purchaseCouponList.get(1).getMyCouponGiftUAndTicketDataRow() instanceof MyCouponGiftUAndTicketData) {
                        couponPurchaseList.add(0, purchaseCouponList.get(0));
                        // 미사용(10) -> 사용(40) -> 기간만료(70) -> 취소(50) 순으로 정렬
                        for (int i = 1; i < purchaseCouponList.size(); i++) {
                            data_Purchase = purchaseCouponList.get(i);
                            if (data_Purchase.getMyCouponGiftUAndTicketDataRow().getContentStatus().equals("10")) {
                                couponPurchaseList.add(data_Purchase);
                            }
                        }
                        for (int i = 1; i < purchaseCouponList.size(); i++) {
                            data_Purchase = purchaseCouponList.get(i);
                            if (data_Purchase.getMyCouponGiftUAndTicketDataRow().getContentStatus().equals("40")) {
                                couponPurchaseList.add(data_Purchase);
                            }
                        }
                        for (int i = 1; i < purchaseCouponList.size(); i++) {
                            data_Purchase = purchaseCouponList.get(i);
                            if (data_Purchase.getMyCouponGiftUAndTicketDataRow().getContentStatus().equals("70")) {
                                couponPurchaseList.add(data_Purchase);
                            }
                        }
                        for (int i = 1; i < purchaseCouponList.size(); i++) {
                            data_Purchase = purchaseCouponList.get(i);
                            if (data_Purchase.getMyCouponGiftUAndTicketDataRow().getContentStatus().equals("50")) {
                                couponPurchaseList.add(data_Purchase);
                            }
                        }
                    }
                    purchaseCouponList.clear();
                    purchaseCouponList.addAll(couponPurchaseList);
                }
                // Subcount excludes the header: e.g. a header and six rows give 6.
                if(couponListSectionOrRow != null) {
                    couponListSectionOrRow.setSubcount(purchaseCouponList.size()-1);
                }
            }
        }
    }

    /**
     * 이벤트쿠폰 리스트
     * @param selectType
     * @param orderType
     */
    private void getEventCoupon(int selectType, int orderType) {
        // Takes only coupon tab rows with Origin "M" as MyEventCouponData rows of section type 4;
        // with no case for the refund filter (4), that filter leaves only the header, which is
        // then cleared.
        ArrayList<HashMap<String, String>> dataList = getCouponTabData();
        if(dataList != null && !dataList.isEmpty()) {
            CouponListSectionOrRow couponListSectionOrRow = mCouponListSectionOrRow.createSection(getString(R.string.coupon_event), 4, 0);
            eventCouponList.add(couponListSectionOrRow);

            for (int idx = 0; idx < dataList.size(); idx++) {
                HashMap<String, String> data = dataList.get(idx);
                switch (orderType) {
                    case 0 : // 전체
                        String origine = data.get("Origin");
                        if (TextUtils.equals(origine, "M")) {
                            MyEventCouponData dataAll = new MyEventCouponData(data);
                            CouponListSectionOrRow couponDataRow = mCouponListSectionOrRow.createRow(dataAll, 4);
                            eventCouponList.add(couponDataRow);
                        }
                        break;

                    case 1 : // 미사용
                        if (checkNotUseData(data)) {
                            // Same requestDataBase hand-off as in the free builder, made before
                            // the Origin test.
                            DatabaseManager.getSingleton(getActivity()).requestDataBase(selectType, data);
                            String unusedOrigin = data.get("Origin");
                            if (TextUtils.equals(unusedOrigin, "M")) {
                                MyEventCouponData unusedData = new MyEventCouponData(data);
                                CouponListSectionOrRow couponDataRow = mCouponListSectionOrRow.createRow(unusedData, 4);
                                eventCouponList.add(couponDataRow);
                            }
                        }
                        break;

                    case 2 : // 사용
                        if (checkUseData(data)) {
                            DatabaseManager.getSingleton(getActivity()).requestDataBase(selectType, data);
                            String usedOrigin = data.get("Origin");
                            if (TextUtils.equals(usedOrigin, "M")) {
                                MyEventCouponData usedData = new MyEventCouponData(data);
                                CouponListSectionOrRow couponDataRow = mCouponListSectionOrRow.createRow(usedData, 4);
                                eventCouponList.add(couponDataRow);
                            }
                        }
                        break;

                    case 3 : // 만료
                        if (checkExpiryData(data)) {

                            DatabaseManager.getSingleton(getActivity()).requestDataBase(selectType, data);
                            String expiredOrigin = data.get("Origin");
                            if (TextUtils.equals(expiredOrigin, "M")) {
                                MyEventCouponData expiredData = new MyEventCouponData(data);
                                CouponListSectionOrRow couponDataRow = mCouponListSectionOrRow.createRow(expiredData, 4);
                                eventCouponList.add(couponDataRow);
                            }
                        }
                        break;

                    default:
                        break;
                }
            }

            if(eventCouponList != null && (!eventCouponList.isEmpty() && eventCouponList.size() == 1)) {
                eventCouponList.clear();
            } else {
                List<CouponListSectionOrRow> couponEventList = new ArrayList<>();
                List<CouponListSectionOrRow> unsortedEventList = new ArrayList<>();
                unsortedEventList.addAll(eventCouponList);
                CouponListSectionOrRow data = null;

                // The All view is re-sorted with the same three passes as the free section: unused
                // and ending today or later, then used, then unused and already ended.
                if (orderType == 0) {
                    couponEventList.add(0, unsortedEventList.get(0));
                    unsortedEventList.remove(0);
                    for (int i = 0; i < unsortedEventList.size(); i++) {
                        data = unsortedEventList.get(i);
                        if (data.getMyEventCouponDataRow().getUseYn().equals("N")) {
                            if (data.getMyEventCouponDataRow().getEndDate() != null) {
                                if (data.getMyEventCouponDataRow().getEndDate().length() >= 8) {
                                    int today = Integer.parseInt(TimeUtility.getCurrentDate());
                                    int endDate = Integer.parseInt(data.getMyEventCouponDataRow().getEndDate().substring(0,8));
                                    if (endDate >= today) {
                                        couponEventList.add(data);
                                    }
                                }
                            }
                        }
                    }
                    for (int i = 0; i < unsortedEventList.size(); i++) {
                        data = unsortedEventList.get(i);
                        if (data.getMyEventCouponDataRow().getUseYn().equals("Y")) {
                            couponEventList.add(data);
                        }
                    }
                    for (int i = 0; i < unsortedEventList.size(); i++) {
                        data = unsortedEventList.get(i);
                        if (data.getMyEventCouponDataRow().getEndDate() != null) {
                            if (data.getMyEventCouponDataRow().getEndDate().length() >= 8) {
                                int today = Integer.parseInt(TimeUtility.getCurrentDate());
                                int endDate =
                                        Integer.parseInt(data.getMyEventCouponDataRow().getEndDate().substring(0,8));
                                if (endDate < today) {
                                    if (data.getMyEventCouponDataRow().getUseYn().equals("N")) {
                                        couponEventList.add(data);
                                    }
                                }
                            }
                        }
                    }

                    eventCouponList.clear();
                    eventCouponList.addAll(couponEventList);
                }
                // Subcount excludes the header row at index 0.
                if(couponListSectionOrRow != null) {
                    couponListSectionOrRow.setSubcount(eventCouponList.size()-1);
                }
            }
        }
    }

    /**
     * 쿠폰삭제 DB처리
     * - Origin이 'C' 또는 'M'인 데이터 삭제
     */
    private void couponDeleteDirectDb() {
        // Runs after a successful VCA10 reply. Event rows (section type 4) supply item id and
        // Origin from the event data, all others from the plain coupon data; only Origin "C" or
        // "M" selects request type 604, otherwise -1 is passed.
        if(mDeleteItem != null) {
            int deleteType = -1;
            String itemId = "";
            String origin = "";
            if(mDeleteItem.getSectionType() == 4) {
                itemId = mDeleteItem.getMyEventCouponDataRow().getItemId();
                origin = mDeleteItem.getMyEventCouponDataRow().getOrigin();
            }else {
                itemId = mDeleteItem.getMyCouponDataRow().getItemId();
                origin = mDeleteItem.getMyCouponDataRow().getOrigin();
            }

            if(origin.equals("C") || origin.equals("M")){
                deleteType = 604;
            }

            // A non-null result is taken as success: only then is the thumbnail file removed
            // (plain coupons only, since event rows skip it), the stored order re-sorted and the
            // list rebuilt with mOrderType.
            ArrayList<HashMap<String, String>> getCouponList = DatabaseManager.getSingleton(getActivity()).requestDataBase(deleteType, itemId);

            if(getCouponList != null) {
                if(!(mDeleteItem.getSectionType() == 4)){
                    String filePath = mDeleteItem.getMyCouponDataRow().getThumbnailUrl();
                    //썸네일이 있을 경우
                    if(!TextUtils.isEmpty(filePath)) {
                        File file = new File(filePath);
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                }

                // Re-sorting comes before the rebuild so setMyWalletCouponTypeData reads the new
                // order.
                DatabaseManager.getSingleton(getActivity()).sortingMyCouponOrderAllListData();
                setMyWalletCouponTypeData(mOrderType);
            }
        }
    }

    /**
     * 쿠폰 삭제 DB처리
     */
    private void couponDeleteDb() {
        // Runs after a successful VCA09 reply, which deleteCoupon only sends for plain coupon
        // rows, so getMyCouponDataRow is set here; unlike couponDeleteDirectDb it leaves any
        // thumbnail file in place.
        if (mDeleteItem != null) {
            String itemid = mDeleteItem.getMyCouponDataRow().getItemId();
            ArrayList<HashMap<String, String>> getCouponList = DatabaseManager.getSingleton(getActivity()).requestDataBase(RequestTypeDb.deleteCoupon, itemid);

            if (getCouponList != null) {
                DatabaseManager.getSingleton(getActivity()).sortingMyCouponOrderAllListData();
                setMyWalletCouponTypeData(mOrderType);
            }
        }
    }

    /**
     * 통신사샵 쿠폰 삭제 DB처리
     */
    private void couponStoreDeleteDb() {
        // Runs after a successful VGU03 reply, sent only for purchased rows; it re-sorts the store
        // coupon order, not the coupon order, before rebuilding.
        if(mDeleteItem != null) {
            String itemId = mDeleteItem.getMyCouponGiftUAndTicketDataRow().getItemId();
            ArrayList<HashMap<String, String>> getStoreCouponList = DatabaseManager.getSingleton(getActivity()).requestDataBase(RequestTypeDb.deleteGiftU, itemId);
            if(getStoreCouponList != null) {
                DatabaseManager.getSingleton(getActivity()).sortingMyStoreCouponOrderAllListData();
                setMyWalletCouponTypeData(mOrderType);
            }
        }
    }

    @Override
    public void onResponseSuccess(String command, Object transactionObject, Object result) {
        // The base class handles every reply first; then each delete command checks its own
        // entry's code, and only "200" removes the row locally. Any other code keeps the row, and
        // the progress dialog is dismissed on every path.
        super.onResponseSuccess(command, transactionObject, result);
        if("VCA10".equals(command)){ //이벤트쿠폰, 등록 쿠폰 삭제
            // result must be an NfcSgwData for this cast to succeed; getData is keyed by the same
            // command name that was matched.
            NfcSgwData data = (NfcSgwData)result;
            if ("200".equals(data.getData("VCA10").getCode())) {//성공
                couponDeleteDirectDb();
            }
        } else if("VCA09".equals(command)){  //일반쿠폰 삭제
            NfcSgwData data = (NfcSgwData)result;
            if ("200".equals(data.getData("VCA09").getCode())) {//성공
                couponDeleteDb();
            }
        } else if("VGU03".equals(command)){  //통신사샵쿠폰 삭제
            NfcSgwData data = (NfcSgwData)result;
            if ("200".equals(data.getData("VGU03").getCode())) {//성공
                couponStoreDeleteDb();
            }
        }
        dismissProgressDialog();
    }

    @Override
    public void onResponseError(String command, Object transactionObject, VolleyError error) {
        super.onResponseError(command, transactionObject, error);
        // A failed request leaves the list and mDeleteItem unchanged; only the progress dialog is
        // closed.
        dismissProgressDialog();
    }

    /**
     * Checks the row kinds in the same order as goCouponDetail and returns the first name found;
     * recommendation rows yield their brand name rather than a coupon name, and a row of no known
     * kind yields an empty string.
     */
    private String getCouponName(CouponListSectionOrRow item) {
        String couponName = "";
        if (item.getMyEventCouponDataRow() != null && item.getMyEventCouponDataRow() instanceof MyEventCouponData) {
            couponName = item.getMyEventCouponDataRow().getCouponName();
        } else if (item.getMyCouponDataRow() != null && item.getMyCouponDataRow() instanceof MyCouponData) {
            couponName = item.getMyCouponDataRow().getCouponName();
        } else if (item.getMyCouponGiftUAndTicketDataRow() != null && item.getMyCouponGiftUAndTicketDataRow()
                        instanceof MyCouponGiftUAndTicketData) {
                    couponName = item.getMyCouponGiftUAndTicketDataRow().getCouponName();
        } else if (item.getMyRecommContentsDataRow() != null && item.getMyRecommContentsDataRow()
                instanceof MyRecommContentsData) {
            couponName = item.getMyRecommContentsDataRow().getBrandName();
        }
        return couponName;
    }
}
