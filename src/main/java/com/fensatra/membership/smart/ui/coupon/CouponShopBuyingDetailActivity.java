/*
 * Shows the details of one purchased coupon and lets the user cancel the purchase. onCreate reads
 * the coupon id, key and name from the intent, binds the views, requests the detail with VCS10 and
 * sets up analytics. onResponseSuccess fills the screen and decides whether the cancel button
 * appears. Cancelling asks for confirmation and sends VCU01, and a success result runs a gift
 * coupon sync through SyncDataController. Either sync callback then shows a dialog whose button
 * reloads the detail and broadcasts a local refresh request. A progress dialog is shown for each
 * request and dismissed on errors, on non-success result codes and in the sync callbacks.
 */
package com.fensatra.membership.smart.ui.coupon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.NetworkUtil;
import com.fensatra.membership.smart.network.ResponseListener;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.ResultData;
import com.fensatra.membership.smart.network.data.VCS10Data;
import com.fensatra.membership.smart.network.data.VCU01Data;
import com.fensatra.membership.smart.ui.common.BaseActivity;
import com.fensatra.membership.smart.ui.custom.ActionBarView;
import com.fensatra.membership.smart.ui.dialog.DialogConstant;
import com.fensatra.membership.smart.ui.dialog.DialogFactory;
import com.fensatra.membership.smart.ui.dialog.OnDialogEventListener;
import com.fensatra.membership.smart.ui.main.SyncDataController;
import com.fensatra.membership.smart.util.DisplayUtil;
import com.fensatra.membership.smart.util.TimeUtility;
import com.fensatra.membership.smart.util.Utility;

import java.util.HashMap;

public class CouponShopBuyingDetailActivity extends BaseActivity implements ResponseListener, View.OnClickListener, SyncDataController.ISyncDataListener {

    /**
     * Refers to this activity. It is set in onCreate and passed to every analytics call.
     */
    private Context mContext;

    private String mActionBarTitle = "";
    /**
     * Sent with both the detail (VCS10) and the cancel (VCU01) requests, together with the coupon
     * key.
     */
    private String mCouponId = "";
    private String mCouponKey = "";
    private String mCouponName = "";
    /**
     * True while the cancel description section is expanded; each tap on its header flips it.
     */
    private boolean mPurchaseCanelDescShowYn = false;
    /**
     * Set from the bundle flag of the detail response to pick the bundle wording of the cancel
     * confirmation. Nothing in this class sets it back to false.
     */
    private boolean isBundleCoupon = false;

    private ImageView mThumeNail;
    private RelativeLayout mImpossible;
    private TextView mImpossibleText;
    private TextView mProductName;
    private TextView mOrderTime;
    private TextView mOrderNumber;
    private TextView mCouponNumber;
    private TextView mPeriodTerm;
    private TextView mOrderMoney;
    private TextView mReceivedNumber;
    private TextView mMessage;

    private Button mPurchaseCancel;
    private LinearLayout mPurchaseCancelDesc;
    private LinearLayout mPurchaseCancelDescDown;
    private ImageView DescDownUp;
    private ScrollView mScrollView;

    /**
     * Created only after a successful cancel response; its results arrive in onSyncSuccess or
     * onSyncFail.
     */
    private SyncDataController mSyncDataController;

    /**
     * Analytics parameters filled in setDefaultCommonParam and sent with the cancel-confirm click
     * event.
     */
    private HashMap hashMap = new HashMap();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_coupon_shop_buying_detail);

        // An exception here is only printed, and the screen goes on loading with whatever values
        // were read.
        try {
            Intent intent = getIntent();
            mCouponId = intent.getStringExtra("key_coupon_id");
            mCouponKey = intent.getStringExtra("key_coupon_key");
            mCouponName = intent.getStringExtra("key_coupon_name");
        } catch (Exception ee) {
            ee.printStackTrace();
        }

        mActionbar.setTitleMode(ActionBarView.ActionBarMode.BACK_TITLE, mCouponName);
        mActionbar.setTitleEllipsize();

        mThumeNail = (ImageView)findViewById(R.id.iv_thumbnail);
        mImpossible = (RelativeLayout)findViewById(R.id.rl_impossible);
        mImpossibleText = (TextView)findViewById(R.id.tv_impossible);
        mProductName = (TextView)findViewById(R.id.tv_coupon_product_name);
        mOrderTime = (TextView)findViewById(R.id.tv_coupon_order_time);
        mOrderNumber = (TextView)findViewById(R.id.tv_coupon_order_number);
        mCouponNumber = (TextView)findViewById(R.id.tv_coupon_number);
        mPeriodTerm = (TextView)findViewById(R.id.tv_coupon_period_term);
        mOrderMoney = (TextView)findViewById(R.id.tv_coupon_order_money);
        mReceivedNumber = (TextView)findViewById(R.id.tv_coupon_receive_number);
        mMessage = (TextView)findViewById(R.id.tv_coupon_message);

        mPurchaseCancel = (Button)findViewById(R.id.bt_purchase_cancel);
        // This activity handles clicks on both the cancel button and the description header, and
        // onClick tells them apart by view id.
        mPurchaseCancel.setOnClickListener(this);
        mPurchaseCancelDesc = (LinearLayout) findViewById(R.id.ll_purchase_cancel_desc);
        mPurchaseCancelDescDown = (LinearLayout)findViewById(R.id.ll_purchase_cancel_desc_down);
        mPurchaseCancelDesc.setOnClickListener(this);
        mScrollView = (ScrollView)findViewById(R.id.sv_main);

        DescDownUp = (ImageView)findViewById(R.id.iv_purchase_cancel_desc);

        requestData();

        // Must be set before setDefaultCommonParam and the screen-view call, because both pass
        // mContext to the analytics helper.
        mContext = CouponShopBuyingDetailActivity.this;
        setDefaultCommonParam();

        UGoogleAnalytics.with(mContext).setAppScreenView(mCouponName);
    }

    /**
     * Stores the screen and content-group values in two places: hashMap for later click events,
     * and the helper's common parameters. The two sets match except for content_group, which holds
     * the full path in hashMap and only the top level in the common parameters.
     */
    private void setDefaultCommonParam() {
        UGoogleAnalytics.with(mContext).setCommonParams();

        hashMap.put("screen_info", mCouponName);
        hashMap.put("content_group", "쿠폰|쿠폰상점|구매내역");
        hashMap.put("content_group_level_1", "쿠폰");
        hashMap.put("content_group_level_2", "쿠폰|쿠폰상점");
        hashMap.put("content_group_level_3", "쿠폰|쿠폰상점|구매내역");
        hashMap.put("content_group_level_4", "쿠폰|쿠폰상점|구매내역");
        hashMap.put("content_group_level_5", "쿠폰|쿠폰상점|구매내역");

        UGoogleAnalytics.with(mContext).setCommonParams("screen_info", mCouponName);
        UGoogleAnalytics.with(mContext).setCommonParams("content_group", "쿠폰");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_1", "쿠폰");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_2", "쿠폰|쿠폰상점");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_3", "쿠폰|쿠폰상점|구매내역");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_4", "쿠폰|쿠폰상점|구매내역");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_5", "쿠폰|쿠폰상점|구매내역");
    }

    private String convertDate(String start, String end) {
        return TimeUtility.convertToDateYYYYMMDD(start) + " ~ " + TimeUtility.convertToDateYYYYMMDD(end);
    }

    private void setActionBarText(String title) {
        mActionbar.setTitle(title);
    }

    /**
     * Shows the progress dialog and asks for the coupon detail. The reply arrives through
     * onResponseSuccess or onResponseError with action VCS10.
     */
    private void requestData() {
        showProgressDialog(true);

        NetworkController.getInstance().requestVCS10(this, mCouponId, mCouponKey);
    }

    /**
     * Shows or hides the recipient number, the message and their two captions together. They are
     * shown only for order type "02".
     */
    private void visiblePresent(boolean bVisible) {
        findViewById(R.id.tv_received).setVisibility(bVisible ? View.VISIBLE:View.GONE);
        findViewById(R.id.tv_message).setVisibility(bVisible ? View.VISIBLE:View.GONE);

        mReceivedNumber.setVisibility(bVisible ? View.VISIBLE:View.GONE);
        mMessage.setVisibility(bVisible ? View.VISIBLE:View.GONE);
    }

    /**
     * Handles both requests of this screen by service action, after the base class has seen the
     * response.
     */
    @Override
    public void onResponseSuccess(String serviceAction, Object request, Object response) {
        super.onResponseSuccess(serviceAction, request, response);

        if ("VCS10".equals(serviceAction)) {
            NfcSgwData nfcSgwData = (NfcSgwData) response;
            ResultData data = nfcSgwData.getData("VCS10");

            // Only code "200" is cast to VCS10Data and bound. "400" shows nothing, any other code
            // shows the server message, and the progress dialog is dismissed in all three cases.
            if("200".equals(data.getCode())) {
                VCS10Data item = (VCS10Data) data;

                setActionBarText(item.getCouponName());

                if (TextUtils.equals(item.getOrderType(), "02")) {
                    visiblePresent(true);
                } else {
                    visiblePresent(false);
                }

                Glide.with(this)
                        .load(item.getThumbnailUrl()).error(R.drawable.brand_detail_default)
                        .into(mThumeNail);


                // The status must be non-null. "10" hides the overlay, while "40", "70" and "50"
                // show it with the matching label. Any other value leaves the overlay as it was.
                String status = item.getContentStatus();
                if (status.equals("10")) {
                    mImpossible.setVisibility(View.GONE);
                } else if (status.equals("40")) {
                    mImpossible.setVisibility(View.VISIBLE);
                    mImpossibleText.setText(getString(R.string.use_complete));
                } else if (status.equals("70")) {
                    mImpossible.setVisibility(View.VISIBLE);
                    mImpossibleText.setText(getString(R.string.time_over));
                } else if (status.equals("50")) {
                    mImpossible.setVisibility(View.VISIBLE);
                    mImpossibleText.setText(getString(R.string.refund_done));
                }

                mProductName.setText(item.getCouponName());
                mOrderTime.setText(TimeUtility.formatDateYyyyMmDdHhMm(item.getOrderDate()));
                mOrderNumber.setText(item.getOrderNo());

                String barcode = item.getBarcode();
                // Masks the second group of four characters and splits the code into groups of
                // four joined by " - ". For example, "123456789012" becomes "1234****9012", then
                // "1234 - **** - 9012 - ", which trims to "1234 - **** - 9012 -"; cutting the last
                // character gives "1234 - **** - 9012 ". A ten-character code ends in a short
                // group with no dash, so nothing is cut. The barcode needs at least four
                // characters, or replace throws.
                if (!TextUtils.isEmpty(barcode)) {
                        StringBuilder barcodeBuilder = new StringBuilder();
                    barcodeBuilder.append(barcode);
                    barcodeBuilder.replace(4, 8, "****");
                    String maskedBarcode = barcodeBuilder.toString().replaceAll(".{4}", "$0 - ").trim();
                    if(maskedBarcode.substring(maskedBarcode.length()-1).equals("-")) {
                        maskedBarcode = maskedBarcode.substring(0, maskedBarcode.length()-1);
                        }
                    mCouponNumber.setText(maskedBarcode);
                    }
                mPeriodTerm.setText(convertDate(item.getStartDate(), item.getEndDate()));
                // Formats the discount price with thousands separators and appends the won unit
                // text.
                mOrderMoney.setText(Utility.stringToComma(item.getDiscountPrice()) + getString(R.string.won_text));
                mReceivedNumber.setText(Utility.getCtnFormatRecv(item.getReceiveCTN()));
                mMessage.setText(item.getMessageTitle() + item.getMessageBody());

                //상태가 10이면서 취소 가능 플래그가 Y일때만 결제 취소 버튼이 보여지도록 한다.
                if ("10".equals(status) && "Y".equals(item.getCalcelable_yn())) {
                    mPurchaseCancel.setEnabled(true);
                    mPurchaseCancel.setVisibility(View.VISIBLE);
                } else {
                    mPurchaseCancel.setEnabled(false);
                    mPurchaseCancel.setVisibility(View.GONE);
                }

                if ("Y".equals(item.getBundleYn())) {
                    isBundleCoupon = true;
                }
            } else if ("400".equals(data.getCode())) {
            } else {
                showToast(data.getMessage());
            }
            dismissProgressDialog();
        } else if ("VCU01".equals(serviceAction)) {
            NfcSgwData nfcSgwData = (NfcSgwData) response;
            ResultData data = nfcSgwData.getData("VCU01");

            // On "200" the progress dialog stays up while the gift coupon sync runs, and the sync
            // callbacks dismiss it.
            if ("200".equals(data.getCode())) {
                mSyncDataController = new SyncDataController(this, this);
                mSyncDataController.requestGiftUCouponSync();
            } else if ("999".equals(data.getCode())) {
                // Code "999" carries its own result message in VCU01Data, which is shown instead
                // of the generic message.
                VCU01Data item = (VCU01Data) data;
                showToast(item.getResultMsg());
                dismissProgressDialog();
            } else {
                showToast(data.getMessage());
                dismissProgressDialog();
            }
        }
    }

    /**
     * Any failed request, whether detail or cancel, ends with the error text as a toast and the
     * progress dialog closed.
     */
    @Override
    public void onResponseError(String serviceAction, Object request, VolleyError error) {
        super.onResponseError(serviceAction, request, error);

        showToast(NetworkUtil.getErrorMessage(this, serviceAction, error));
        dismissProgressDialog();
    }

    /**
     * The cancel button opens a confirmation, and the description header expands or collapses the
     * cancel notes.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_purchase_cancel:
                // Uses the bundle wording when the loaded coupon is a bundle. Only the right
                // button sends VCU01 and logs the click with hashMap.
                DialogFactory.newTwoButtonDialog(this, null, isBundleCoupon ? getString(R.string.coupon_purchase_cancel_confirm_bundle_noti) : getString(R.string.coupon_purchase_cancel_confirm_noti), R.string.cancel, R.string.confirm, new OnDialogEventListener() {
                    @Override
                    public void onDialogButtonClick(int requestCode, int buttonId, Object data) {
                        if (buttonId == DialogConstant.BUTTON_RIGHT) {
                            showProgressDialog(false);

                            NetworkController.getInstance().requestVCU01(CouponShopBuyingDetailActivity.this, mCouponId, mCouponKey);

                            UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 구매취소", "");
                        }
                    }
                }).show();
                break;
            case R.id.ll_purchase_cancel_desc:
                // Animates the arrow, shows or hides the section and updates the flag, so the next
                // tap does the opposite.
                if (mPurchaseCanelDescShowYn) {
                    DisplayUtil.animateCollapseDef(R.drawable.sel_btn_list_content_down, DescDownUp);
                    mPurchaseCancelDescDown.setVisibility(View.GONE);
                    mPurchaseCanelDescShowYn = false;
                } else {
                    DisplayUtil.animateExpandDef(R.drawable.sel_btn_list_content_down, DescDownUp);
                    mPurchaseCancelDescDown.setVisibility(View.VISIBLE);
                    mPurchaseCanelDescShowYn = true;

                    // Posting defers the scroll until the newly visible section has been laid out,
                    // so the ScrollView can reach its new bottom.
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

    /**
     * Tells in-process receivers of the refresh action that coupon content changed, so other
     * screens can reload.
     */
    private void sendStoreCouponBroadcast() {
        Intent localBroadcastIntent = new Intent("com.fensatra.membership.smart.action.local_broadcast_need_refresh");
        localBroadcastIntent.putExtra("key_need_refresh_type", VALUE_NEED_REFRESH_TYPE_CONTENT_UPDATE_COUPON);

        LocalBroadcastManager.getInstance(this).sendBroadcast(localBroadcastIntent);
    }

    /**
     * The reload and broadcast happen only when the user presses the dialog's button, not when the
     * dialog first appears.
     */
    @Override
    public void onSyncSuccess() {
        dismissProgressDialog();

        DialogFactory.newOneButtonDialog(CouponShopBuyingDetailActivity.this, null, getString(R.string.coupon_purchase_cancel_success), new OnDialogEventListener() {
            @Override
            public void onDialogButtonClick(int requestCode, int buttonId, Object data) {
                requestData();
                sendStoreCouponBroadcast();
            }
        },false).show();
    }

    /**
     * Runs the same steps as onSyncSuccess: it closes the progress dialog, shows the same dialog
     * text, and on the button reloads the detail and broadcasts. errorCode is not used.
     */
    @Override
    public void onSyncFail(String errorCode){
        dismissProgressDialog();

        DialogFactory.newOneButtonDialog(CouponShopBuyingDetailActivity.this, null, getString(R.string.coupon_purchase_cancel_success), new OnDialogEventListener() {
            @Override
            public void onDialogButtonClick(int requestCode, int buttonId, Object data) {
                requestData();
                sendStoreCouponBroadcast();
            }
        },false).show();
    }

    /**
     * MMS sync results need no handling on this screen.
     */
    @Override
    public void onSyncMMSFinish(boolean resultSuccess) {

    }
}
