/*
 * Lists the user's purchased coupon-shop coupons in pages, filtered by an order type, and lets the
 * user open or delete a coupon. Each page is loaded with a VCS09 request that carries the order
 * type and a continuation key; the response stores the next key and whether more pages follow. The
 * list is then replaced when the request started a new listing or extended otherwise. Deleting a
 * coupon asks for confirmation, sends VGU03, and on success removes the local database entry,
 * broadcasts a coupon-refresh signal and reloads. An expandable cancellation note at the bottom is
 * toggled by tapping its header.
 */
package com.fensatra.membership.smart.ui.coupon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.database.DatabaseManager;
import com.fensatra.membership.smart.database.RequestTypeDb;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.NetworkUtil;
import com.fensatra.membership.smart.network.ResponseListener;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.ResultData;
import com.fensatra.membership.smart.network.data.VCS09Data;
import com.fensatra.membership.smart.ui.common.BasePagingActivity;
import com.fensatra.membership.smart.ui.custom.ActionBarView;
import com.fensatra.membership.smart.ui.dialog.DialogConstant;
import com.fensatra.membership.smart.ui.dialog.DialogFactory;
import com.fensatra.membership.smart.ui.dialog.OnDialogEventListener;
import com.fensatra.membership.smart.ui.listener.OnActionItemListener;
import com.fensatra.membership.smart.util.DisplayUtil;

import java.util.HashMap;
import java.util.List;

public class CouponShopBuyListActivity extends BasePagingActivity implements OnActionItemListener, ResponseListener, View.OnClickListener {
    private RecyclerView mListView;
    private CouponShopBuyListAdapter mCouponShopBuyListAdapter;

    /**
     * Server order-type code; onItemClick maps tab positions 0, 1 and 2 to "00", "01" and "02".
     */
    private String mOrderType = "00";

    private ScrollView mScrollView;
    private LinearLayout mPurchaseCancelLayer;
    private LinearLayout mPurchaseCancelDesc;
    private LinearLayout mPurchaseCancelDescDown;
    private ImageView DescDownUp;

    /**
     * Kept between the delete confirmation and the VGU03 response so couponStoreDeleteDb can build
     * the local database key.
     */
    private String mCouponId = "";
    private String mCouponKey = "";

    /**
     * Tracks whether the cancellation note is expanded, so each tap on its header flips between
     * expand and collapse.
     */
    private boolean mPurchaseCanelDescShowYn = false;

    private Context mContext;

    /**
     * Screen-level analytics parameters passed with every click event sent from onItemClick.
     */
    private HashMap hashMap = new HashMap<String, String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_shop_buy_list);

        mActionbar.setTitleMode(ActionBarView.ActionBarMode.BACK_TITLE, getString(R.string.coupon_shop_buy_list));
        initLayout();

        // The empty continuation key asks for the first page of the default order type.
        requestData(mOrderType, "");

        registerRefreshReceiver();

        mContext = this;
        setDefaultCommonParam();

        UGoogleAnalytics.with(mContext).setAppScreenView("쿠폰상점 구매내역");
    }

    private void setDefaultCommonParam() {
        UGoogleAnalytics.with(mContext).setCommonParams();
        hashMap.put("screen_info", "쿠폰상점 구매내역");
        hashMap.put("content_group", "쿠폰|쿠폰상점|구매내역");
        hashMap.put("content_group_level_1", "쿠폰");
        hashMap.put("content_group_level_2", "쿠폰|쿠폰상점");
        hashMap.put("content_group_level_3", "쿠폰|쿠폰상점|구매내역");
        hashMap.put("content_group_level_4", "쿠폰|쿠폰상점|구매내역");
        hashMap.put("content_group_level_5", "쿠폰|쿠폰상점|구매내역");


        // The same values stored in hashMap are also registered as common analytics parameters.
        UGoogleAnalytics.with(mContext).setCommonParams("screen_info", "쿠폰상점 구매내역");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group", "쿠폰|쿠폰상점|구매내역");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_1", "쿠폰");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_2", "쿠폰|쿠폰상점");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_3", "쿠폰|쿠폰상점|구매내역");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_4", "쿠폰|쿠폰상점|구매내역");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_5", "쿠폰|쿠폰상점|구매내역");
    }

    private void initLayout() {
        mScrollView = (ScrollView)findViewById(R.id.scrollview);
        mListView = findViewById(R.id.rcv_buy_list);
        // Hooks the list into the paging base class, which calls requestPaging with the next
        // continuation key.
        setupPaging(mListView);

        mCouponShopBuyListAdapter = new CouponShopBuyListAdapter(this, mListView, this);
        mListView.setAdapter(mCouponShopBuyListAdapter);

        mPurchaseCancelLayer = (LinearLayout)findViewById(R.id.ll_purchase_cancel);
        mPurchaseCancelDesc = (LinearLayout)findViewById(R.id.ll_purchase_cancel_desc);
        mPurchaseCancelDescDown = (LinearLayout)findViewById(R.id.ll_purchase_cancel_desc_down);
        DescDownUp = (ImageView)findViewById(R.id.iv_purchase_cancel_desc);

        mPurchaseCancelDesc.setOnClickListener(this);

        DescDownUp.setBackgroundResource(R.drawable.sel_btn_list_content_down);
    }

    private void requestData(String orderType, String contKey) {
        NetworkController.getInstance().requestVCS09(this, orderType, contKey);
    }

    @Override
    public void requestPaging(String contKey) {
        requestData(mOrderType, contKey);
    }

    @Override
    public void onItemClick(int type, Object... obj) {
        // Ignores taps while isButtonClickable reports false, so rapid repeated taps do nothing.
        if(!isButtonClickable())
            return;
        switch (type) {
            case OnActionItemListener.ACTION_GO_DETAIL:         //구매내역 클릭시
                VCS09Data.Item item = (VCS09Data.Item)obj[0];
                    Intent intent = new Intent(CouponShopBuyListActivity.this, CouponShopBuyingDetailActivity.class);
                    intent.putExtra("key_coupon_id", item.getCouponId());
                    intent.putExtra("key_coupon_key", item.getCouponKey());
                    intent.putExtra("key_coupon_name", item.getCouponName());
                    startActivity(intent);

                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "",  "컨텐츠 : 구매내역", "");
                break;
            case OnActionItemListener.ACTION_DELETE:         //쿠폰삭제
                VCS09Data.Item mItem = (VCS09Data.Item)obj[0];

                // Status "10" only changes the confirmation wording; both paths open the same
                // dialog and delete request.
                if(mItem.getContentStatus().equals("10")) //쿠폰삭제 가능한 상태
                    checkConfirmPopup(mItem, getString(R.string.coupon_delete_possible_confirm));
                else
                    checkConfirmPopup(mItem, getString(R.string.coupon_delete_confirm));

                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "",  "컨텐츠 : 쿠폰삭제", "");
                break;
            case OnActionItemListener.ACTION_ORDER_CHANGE:         //조회타입 분류

                // Any value other than 0, 1 or 2 keeps the previous mOrderType, but the list is
                // still reset and reloaded.
                int orderType = (int)obj[0];

                switch (orderType) {
                    case 0:
                        mOrderType = "00";
                        break;
                    case 1:
                        mOrderType = "01";
                        break;
                    case 2:
                        mOrderType = "02";
                        break;
                }

                // Resetting first marks the coming response as a fresh listing, so it replaces the
                // rows instead of appending.
                resetPaging();
                requestData(mOrderType, getContKey());
                break;
        }
    }

    private void checkConfirmPopup(VCS09Data.Item item, String _msg) {
        DialogFactory.newTwoButtonDialog(this, null, _msg, R.string.cancel, R.string.confirm, new OnDialogEventListener() {
            @Override
            public void onDialogButtonClick(int popId, int buttonId, Object object) {
                // Only the right (confirm) button sends the delete; cancel just closes the dialog.
                if(buttonId == DialogConstant.BUTTON_RIGHT) {
                    showProgressDialog(true);

                    // Each confirmation overwrites these fields, so they always describe the most
                    // recently confirmed coupon.
                    mCouponId = item.getCouponId();
                    mCouponKey = item.getCouponKey();
                    NetworkController.getInstance().requestVGU03(CouponShopBuyListActivity.this, mCouponId, mCouponKey);
                }
            }
        }, true).show();
    }

    @Override
    public void onResponseSuccess(String requestId, Object requestData, Object responseData) {
        super.onResponseSuccess(requestId, requestData, responseData);

        if("VCS09".equals(requestId)) {
            VCS09Data data = (VCS09Data)((NfcSgwData)responseData).getData(requestId);
            if("200".equals(data.getCode())) {
                VCS09Data.Attribute attr = data.getAttribute();
                // The next-page key and flag are saved before the list is updated, so a further
                // paging request uses this response's key.
                setContKey(attr.getContKey());
                setHasNextPaging("Y".equalsIgnoreCase(attr.getContYn()));

                // A fresh listing replaces the rows and shows either the list with the
                // cancellation note or the empty state; a paging response only appends.
                if(isReset()) {
                    if (data != null && !data.getContents().isEmpty()) {
                        showNoItemUI(false);
                        mCouponShopBuyListAdapter.setList(data.getContents());

                        mPurchaseCancelLayer.setVisibility(View.VISIBLE);
                    } else {
                        mPurchaseCancelLayer.setVisibility(View.GONE);

                        showNoItemUI(true, R.string.empty_buy_list, R.drawable.img_noimg_buy);
                    }
                } else {
                    mCouponShopBuyListAdapter.addList(data.getContents());
                }
            }else if("400".equals(data.getCode())) {   //데이터 없는 경우
                if(isReset()) {
                    if (mCouponShopBuyListAdapter != null) {
                        mCouponShopBuyListAdapter.setList(null);

                        showNoItemUI(true, R.string.empty_buy_list, R.drawable.img_noimg_buy);
                        resetPaging();
                    }
                }
            } else {
                // Any other code shows the server message as a toast and leaves the current rows
                // unchanged.
                showToast(data.getMessage());
            }

            // Runs for every VCS09 outcome, so the paging base class can ask for more pages again.
            setWaitNext(false);
            dismissProgressDialog();
        } else if("VGU03".equals(requestId)) {
            ResultData data = ((NfcSgwData)responseData).getData(requestId);

            if("200".equals(data.getCode())) {
                couponStoreDeleteDb();
                // The progress dialog shown at confirmation is dismissed on both success and
                // failure.
                dismissProgressDialog();
            }else {
                showToast(data.getMessage());
                dismissProgressDialog();
            }
        }
    }

    @Override
    public void onResponseError(String requestId, Object requestData, VolleyError error) {
        super.onResponseError(requestId, requestData, error);

        // Error toasts appear only when a fresh listing fails; a failed later page is silent apart
        // from clearing the wait flag.
        if(isReset())
            showToast(NetworkUtil.getErrorMessage(this, requestId, error));
        setWaitNext(false);
        dismissProgressDialog();
    }

    private void couponStoreDeleteDb() {
        String key = null;

        // With id "A1" and key "K9" the database key is "A1_K9"; with an empty coupon key it is
        // just "A1".
        if (!TextUtils.isEmpty(mCouponId) && !TextUtils.isEmpty(mCouponKey)) {
            key = mCouponId + "_" + mCouponKey;
        } else {
            key = mCouponId;
        }

        if (!TextUtils.isEmpty(key)) {
            // The refresh broadcast and reload happen only when the database call returns a
            // non-null result.
            if (DatabaseManager.getSingleton(this).requestDataBase(RequestTypeDb.deleteGiftU, key) != null) {

                Intent intent = new Intent("com.fensatra.membership.smart.action.local_broadcast_need_refresh");
                intent.putExtra("key_need_refresh_type", VALUE_NEED_REFRESH_TYPE_CONTENT_UPDATE_COUPON);
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

                resetPaging();
                requestData(mOrderType, getContKey());
            }
        }
    }

    @Override
    public void onNeedRefresh(List<Integer> needRefreshType) {
        checkRefresh(needRefreshType);
    }

    private void checkRefresh(List<Integer> needRefreshType) {
        // Only coupon-update signals trigger a reload, which requests the first page with order
        // code "00" and an empty key.
        if (needRefreshType.contains(VALUE_NEED_REFRESH_TYPE_CONTENT_UPDATE_COUPON)) {
            resetPaging();
            requestData("00", "");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_purchase_cancel_desc:
                // The arrow animation and the note's visibility are switched together, and the
                // flag keeps them in step.
                if (mPurchaseCanelDescShowYn) {
                    DisplayUtil.animateCollapseDef(R.drawable.sel_btn_list_content_down, DescDownUp);
                    mPurchaseCancelDescDown.setVisibility(View.GONE);
                    mPurchaseCanelDescShowYn = false;
                } else {
                    DisplayUtil.animateExpandDef(R.drawable.sel_btn_list_content_down, DescDownUp);
                    mPurchaseCancelDescDown.setVisibility(View.VISIBLE);
                    mPurchaseCanelDescShowYn = true;
                    // Posted so the scroll runs after layout has measured the newly visible note,
                    // bringing it into view.
                    mScrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            mScrollView.scrollTo(0, mScrollView.getBottom());
                        }
                    });
                }
                break;
        }
    }
}
