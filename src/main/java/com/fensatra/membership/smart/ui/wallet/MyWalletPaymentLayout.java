/*
 * Runs the wallet screen's payment panel, which shows one of four views: a guide, a payment
 * barcode with amount and discount checkbox, a notice, or a retry view. Stored payment data comes
 * from DatabaseManager through getPaymentData, which refreshes mMembershipData each time. The
 * barcode itself comes from PayBarcodeManager through result and timer callbacks. Toggling the
 * membership checkbox sends requestVGA36 and writes the resulting pay type back to the database.
 * showBarcodePanel is the single place that switches views and records mBarcodePanelState, which
 * the timer callback reads to decide whether to reload data.
 */
package com.fensatra.membership.smart.ui.wallet;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.barcode.BarcodeManager;
import com.fensatra.membership.smart.database.DatabaseManager;
import com.fensatra.membership.smart.database.RequestTypeDb;
import com.fensatra.membership.smart.database.data.MyMicroPayment;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.data.ResultData;
import com.fensatra.membership.smart.network.data.VPQ10Data;
import com.fensatra.membership.smart.ui.custom.BarcodeTextView;
import com.fensatra.membership.smart.ui.data.MembershipData;
import com.fensatra.membership.smart.ui.dialog.DialogConstant;
import com.fensatra.membership.smart.ui.dialog.DialogFactory;
import com.fensatra.membership.smart.ui.dialog.OnDialogEventListener;
import com.fensatra.membership.smart.ui.main.HomeTabActivity;
import com.fensatra.membership.smart.ui.payment.PaymentActivity;
import com.fensatra.membership.smart.usim.PayBarcodeManager;
import com.fensatra.membership.smart.util.DisplayUtil;

import java.util.HashMap;
import java.util.List;

public class MyWalletPaymentLayout implements BarcodeManager.OnBarcodeListener {

    /**
     * Label used as the value of every screen and content-group analytics key set in
     * setDefaultCommonParam.
     */
    private static final String VALUE_PAYMENT_GROUP = "내지갑";

    private ViewGroup mParentView;
    private View mRootView;
    private MyWalletFragment mFragment;
    private Context mContext;
    private DatabaseManager dbManager;
    /**
     * Row last read by getPaymentData, or null when no payment row is stored; barcode taps are
     * ignored while it is null.
     */
    private MembershipData mMembershipData = null;
    private View mPaymentView, mGuideView, mNoticeView, mRefreshView;
    private ImageView mIvBarcode;
    private BarcodeTextView mBarcodeText;
    private TextView mTvTimer;
    private LinearLayout mLayoutCheckBox;
    private ImageView mCheckBoxWithMembership;
    /**
     * Analytics parameters filled by setDefaultCommonParam and sent only with the show-more click
     * event.
     */
    private HashMap<String, String> hashMap = new HashMap<>();

    /**
     * Panels are mutually exclusive: showBarcodePanel makes exactly one of the four views visible.
     */
    enum BarcodePanel {
        GUIDE, SHOW, FAIL, NOTICE
    }

    /**
     * Last panel passed to showBarcodePanel; onPayBarcodeTimer reads it to choose between
     * reloading payment data and re-showing the barcode.
     */
    private BarcodePanel mBarcodePanelState = BarcodePanel.GUIDE;

    /**
     * The layout is inflated with attachToRoot false, so the root view enters mParentView only
     * when showGuide or showNotice calls addParent.
     */
    public MyWalletPaymentLayout(MyWalletFragment fragment, ViewGroup parent) {
        mFragment = fragment;
        mParentView = parent;
        dbManager = DatabaseManager.getSingleton(fragment.getActivity().getApplicationContext());
        mContext = fragment.getContext();

        mRootView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.layout_mywallet_micropayment, mParentView, false);

        mPaymentView = mRootView.findViewById(R.id.cl_payment);
        mGuideView = mRootView.findViewById(R.id.ll_guide);
        mNoticeView = mRootView.findViewById(R.id.cl_notice);
        mRefreshView = mRootView.findViewById(R.id.ll_refresh);
        mTvTimer = (TextView) mRootView.findViewById(R.id.tv_valid_time);
        mBarcodeText = (BarcodeTextView) mRootView.findViewById(R.id.tv_barcode);
        mIvBarcode = (ImageView) mRootView.findViewById(R.id.iv_barcode);
        mCheckBoxWithMembership = mRootView.findViewById(R.id.checkbox);
        mLayoutCheckBox = mRootView.findViewById(R.id.ll_checkbox);

        mRootView.findViewById(R.id.btn_show_more).setOnClickListener(v -> {
            UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 휴대폰 소액결제 : 더보기", "");
            Intent intent = new Intent(fragment.getContext(), PaymentActivity.class);
            fragment.getActivity().startActivity(intent);
        });

        // A tap hands the barcode, pay type, displayed amount text and checkbox state to the
        // hosting activity and then closes the wallet page. The cast requires the fragment to sit
        // in a HomeTabActivity. Taps do nothing while the barcode is invalid or no payment row is
        // loaded.
        mIvBarcode.setOnClickListener(v -> {
            if (PayBarcodeManager.getInstance().isValidOneTimeBarcode() && mMembershipData != null) {
                String barcodeStr = PayBarcodeManager.getInstance().getOneTimeBarcode();
                HomeTabActivity activity = (HomeTabActivity) mFragment.getActivity();
                activity.showPaymentBarcodeTabPopup(barcodeStr, mMembershipData.getPayType(),
                        ((TextView) mPaymentView.findViewById(R.id.tv_amount)).getText().toString(), mCheckBoxWithMembership.isSelected());
                activity.closeMyWalletPage();
            }
        });

        // A barcode that is already valid is drawn at once rather than waiting for the next
        // onPayBarcodeResult.
        if (PayBarcodeManager.getInstance().isValidOneTimeBarcode()) {
            setBarcode(PayBarcodeManager.getInstance().getOneTimeBarcode());
        }
        setDefaultCommonParam();

    }

    /**
     * The same label is written twice: into the local map for the click event, and into the global
     * common parameters for all seven keys.
     */
    private void setDefaultCommonParam() {
        UGoogleAnalytics.with(mContext).setCommonParams();
        hashMap.put("screen_info", VALUE_PAYMENT_GROUP);
        hashMap.put("content_group", VALUE_PAYMENT_GROUP);
        hashMap.put("content_group_level_1", VALUE_PAYMENT_GROUP);
        hashMap.put("content_group_level_2", VALUE_PAYMENT_GROUP);
        hashMap.put("content_group_level_3", VALUE_PAYMENT_GROUP);
        hashMap.put("content_group_level_4", VALUE_PAYMENT_GROUP);
        hashMap.put("content_group_level_5", VALUE_PAYMENT_GROUP);
        UGoogleAnalytics.with(mContext).setCommonParams("screen_info", VALUE_PAYMENT_GROUP);
        UGoogleAnalytics.with(mContext).setCommonParams("content_group", VALUE_PAYMENT_GROUP);
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_1", VALUE_PAYMENT_GROUP);
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_2", VALUE_PAYMENT_GROUP);
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_3", VALUE_PAYMENT_GROUP);
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_4", VALUE_PAYMENT_GROUP);
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_5", VALUE_PAYMENT_GROUP);
    }

    /**
     * Android rejects adding a view that already has a parent, so only one addParent call may
     * happen per instance.
     */
    private void addParent() {
        mParentView.addView(mRootView);
    }


    /**
     * Attaches the root view, so it must not be followed by showNotice on the same instance; the
     * listener is supplied by the caller.
     */
    public void showGuide(String guideStr, String buttonText, View.OnClickListener onClickListener) {
        showBarcodePanel(BarcodePanel.GUIDE);

        ((TextView) mGuideView.findViewById(R.id.tv_guide)).setText(guideStr);
        TextView textView = mGuideView.findViewById(R.id.btn_payment);
        textView.setText(buttonText);
        textView.setOnClickListener(onClickListener);

        addParent();
    }

    /**
     * Also attaches the root view. The show-more button hidden here is not made visible again
     * anywhere in this class.
     */
    public void showNotice(String noticeStr) {
        showBarcodePanel(BarcodePanel.NOTICE);
        mRootView.findViewById(R.id.btn_show_more).setVisibility(View.GONE);
        ((TextView) mNoticeView.findViewById(R.id.tv_notice)).setText(noticeStr);
        addParent();
    }

    /**
     * Does not attach the root view, so the retry panel is seen only after showGuide or showNotice
     * has run. The retry tap delegates to the fragment's progressPayment.
     */
    public void showRefresh() {
        showBarcodePanel(BarcodePanel.FAIL);
        mRefreshView.findViewById(R.id.iv_refresh).setOnClickListener(v -> {
            mFragment.progressPayment();
        });
    }

    public void setVisibility(int visible) {
        mRootView.setVisibility(visible);
    }

    /**
     * Null data switches to the retry panel. A denied row ("Y") or an invalid barcode leaves the
     * current panel unchanged. Only an allowed row with a valid barcode shows the payment panel,
     * formatting the point value through addCommaNumberStr and the won_num string.
     */
    private void setPayment(MembershipData membershipData) {
        if (membershipData != null) {
            if (!"Y".equals(membershipData.getDenyYn())) {

                if (PayBarcodeManager.getInstance().isValidOneTimeBarcode()) {
                    showBarcodePanel(BarcodePanel.SHOW);

                    String point = membershipData.getPoint();
                    String amount = DisplayUtil.addCommaNumberStr(point);
                    ((TextView) mPaymentView.findViewById(R.id.tv_amount)).setText(String.format(mFragment.getContext().getString(R.string.won_num), amount));
                    // Pay type "10" pays with the membership discount, "20" without it
                    mCheckBoxWithMembership.setSelected("10".equals(membershipData.getPayType()));
                    // Turning the discount on flips the checkbox before sending "10", so
                    // setCheckBoxWithMembership treats the current state as the requested one.
                    // Turning it off goes through a confirmation popup first.
                    mLayoutCheckBox.setOnClickListener(v -> {
                        if (mCheckBoxWithMembership.isSelected()) {
                            showDiscountPopup();
                        } else {
                            mFragment.showProgress(true);
                            mCheckBoxWithMembership.setSelected(true);
                            NetworkController.getInstance().requestVGA36(mFragment, "10");
                        }
                    });
                }
            }
        } else {
            showRefresh();
        }
    }

    /**
     * Only the right button turns the discount off, again selecting the checkbox state before the
     * "20" request; cancel leaves everything unchanged.
     */
    private void showDiscountPopup() {
        DialogFactory.newTwoButtonDialog(mFragment.getContext(), "",
                mFragment.getContext().getString(R.string.membership_discount_off_desc),
                R.string.cancel, R.string.confirm, new OnDialogEventListener() {
                    @Override
                    public void onDialogButtonClick(int tagId, int resultType, Object value) {
                        // 3: confirm button
                        if (resultType == DialogConstant.BUTTON_RIGHT) {
                            mFragment.showProgress(true);
                            mCheckBoxWithMembership.setSelected(false);
                            NetworkController.getInstance().requestVGA36(mFragment, "20");
                        }
                    }
                }).show();
    }

    /**
     * A null string is ignored. Passing this as the listener routes the generated bitmap to
     * onGenerateBarcode.
     */
    private void setBarcode(String barcodeStr) {
        if (barcodeStr != null) {
            mFragment.setBarcodeView(mIvBarcode, "20", barcodeStr, this, R.dimen.dimen_barcode_case_6_h);
            mBarcodeText.setBarcode(barcodeStr);
        }
    }

    /**
     * Stores the new server data first and then re-reads it, so the panel always reflects the
     * stored row rather than the raw response.
     */
    public void refreshPaymentInfo(VPQ10Data vpq10Data) {
        MyMicroPayment myMicroPayment = new MyMicroPayment(vpq10Data);
        dbManager.requestDataBase(RequestTypeDb.insertMicroPayment, myMicroPayment);
        setPayment(getPaymentData());
    }

    public void refreshPaymentInfo() {
        setPayment(getPaymentData());
    }

    /**
     * On code "200" the toast matches the current checkbox state and that state is persisted. On
     * any other code the checkbox is reverted before saving. Example: the checkbox was off and the
     * user tapped it, so it became selected and "10" was sent. The request failed, so the checkbox
     * is deselected again, the server message is toasted and "20" is stored.
     */
    public void setCheckBoxWithMembership(ResultData resultData) {
        if ("200".equals(resultData.getCode())) {
            boolean isOn = mCheckBoxWithMembership.isSelected();
            mFragment.showToast(isOn ? mFragment.getContext().getString(R.string.membership_discount_on_toast) : mFragment.getContext().getString(R.string.membership_discount_off_toast));
            String payType = "10";
            if (!isOn) payType = "20";
            dbManager.requestDataBase(RequestTypeDb.updatePaymentPayType, payType);


        } else {
            // Request failed: revert the checkbox
            mCheckBoxWithMembership.setSelected(!mCheckBoxWithMembership.isSelected());
            mFragment.showToast(resultData.getMessage());
            String payType = "10";
            if (!mCheckBoxWithMembership.isSelected()) payType = "20";
            dbManager.requestDataBase(RequestTypeDb.updatePaymentPayType, payType);

        }
    }

    public void toggleCheckBoxWithMembership() {
        mCheckBoxWithMembership.setSelected(!mCheckBoxWithMembership.isSelected());
    }

    /**
     * Success runs setPayment before setBarcode so the payment panel is visible when the image
     * arrives. Result codes other than the two handled here change nothing.
     */
    public void onPayBarcodeResult(int resultCode, String extraMsg, String barcodeStr) {
        if (resultCode == PayBarcodeManager.RESULT_SUCCESS) {
            setPayment(getPaymentData());
            setBarcode(barcodeStr);
        } else if (resultCode == PayBarcodeManager.RESULT_PAYMENT_INFO_GET_ERROR) {
            showRefresh();
        }
    }

    /**
     * validTime is treated as seconds remaining; zero falls back to the guide panel. While the
     * payment view is hidden, a state other than SHOW reloads data and redraws the barcode, and
     * SHOW just re-shows it. Example: 125 gives 2 minutes and 5 seconds, displayed as "2:05". Any
     * exception is logged and switches to the retry panel.
     */
    public void onPayBarcodeTimer(int validTime) {

        try {
            if (validTime == 0) {
                showBarcodePanel(BarcodePanel.GUIDE);
                mBarcodePanelState = BarcodePanel.GUIDE;
            } else {
                if (mPaymentView.getVisibility() != View.VISIBLE) {
                    if (mBarcodePanelState != MyWalletPaymentLayout.BarcodePanel.SHOW) {
                        refreshPaymentInfo();
                        if (PayBarcodeManager.getInstance().isValidOneTimeBarcode()) {
                            setBarcode(PayBarcodeManager.getInstance().getOneTimeBarcode());
                        }
                    } else {
                        showBarcodePanel(MyWalletPaymentLayout.BarcodePanel.SHOW);
                    }
                }
                int min = validTime == 0 ? 0 : validTime / 60;
                int sec = validTime == 0 ? 0 : validTime % 60;
                String timerString = String.format("%d:%02d", min, sec);
                mTvTimer.setText(timerString);
            }
        } catch (Exception e) {
            Log.e("MyWalletPaymentLayout", "payment barcode timer update failed", e);
            showRefresh();
        }
    }

    /**
     * With no stored row this returns false, so only an explicit "Y" deny flag blocks payment.
     */
    public boolean isPaymentBlocked() {
        MembershipData paymentData = getPaymentData();
        if (paymentData != null) {
            return "Y".equals(paymentData.getDenyYn());
        }
        return false;
    }

    /**
     * Re-syncs the checkbox from the stored pay type and writes the normalized value back. Any
     * value other than "10", including null, is stored as "20".
     */
    public void refreshCheckboxWithMembership() {
        MembershipData membershipData = getPaymentData();
        if (membershipData != null) {
            boolean isWithMembership = "10".equals(membershipData.getPayType());
            mCheckBoxWithMembership.setSelected(isWithMembership);

            String payType = "10";
            if (!isWithMembership) payType = "20";
            DatabaseManager.getSingleton(mFragment.getActivity().getApplicationContext())
                    .requestDataBase(RequestTypeDb.updatePaymentPayType, payType);
        }
    }

    /**
     * The cache is cleared before the read, so an empty or null result leaves mMembershipData
     * null. Only the first row is used.
     */
    private MembershipData getPaymentData() {
        List membershipDataList;
        mMembershipData = null;
        membershipDataList = dbManager.requestDataBase(RequestTypeDb.readMicroPayment, null);
        if (membershipDataList != null && !membershipDataList.isEmpty()) {
            mMembershipData = new MembershipData(((HashMap) membershipDataList.get(0)), 562);
        }
        return mMembershipData;
    }

    /**
     * Bitmaps arriving after the activity starts finishing, or null bitmaps, are dropped.
     */
    @Override
    public void onGenerateBarcode(Object obj, Bitmap bitmap) {
        if (!mFragment.getActivity().isFinishing()) {
            if (mIvBarcode == null || bitmap == null)
                return;
            mIvBarcode.setImageBitmap(bitmap);
        }
    }

    /**
     * If any panel view is missing from the layout, no visibility changes, but the requested state
     * is still recorded below.
     */
    private void showBarcodePanel(BarcodePanel barcodePanel) {
        if (mPaymentView != null && mGuideView != null && mNoticeView != null && mRefreshView != null) {
            switch (barcodePanel) {
                case GUIDE:
                    mPaymentView.setVisibility(View.GONE);
                    mGuideView.setVisibility(View.VISIBLE);
                    mNoticeView.setVisibility(View.GONE);
                    mRefreshView.setVisibility(View.GONE);
                    break;
                case SHOW:
                    mPaymentView.setVisibility(View.VISIBLE);
                    mGuideView.setVisibility(View.GONE);
                    mNoticeView.setVisibility(View.GONE);
                    mRefreshView.setVisibility(View.GONE);
                    break;
                case FAIL:
                    mPaymentView.setVisibility(View.GONE);
                    mGuideView.setVisibility(View.GONE);
                    mNoticeView.setVisibility(View.GONE);
                    mRefreshView.setVisibility(View.VISIBLE);
                    break;
                case NOTICE:
                    mPaymentView.setVisibility(View.GONE);
                    mGuideView.setVisibility(View.GONE);
                    mNoticeView.setVisibility(View.VISIBLE);
                    mRefreshView.setVisibility(View.GONE);
                    break;
            }
        }

        mBarcodePanelState = barcodePanel;

    }

    /**
     * Only the right button continues, handing off to the fragment's password popup; cancelling
     * does nothing.
     */
    public void showPopupAgreeToUse() {
        DialogFactory.newTwoButtonDialog(mFragment.getContext(),
                null,
                mFragment.getContext().getString(R.string.payment_popup_use_agree),
                R.string.payment_popup_use_agree_cancel,
                R.string.payment_popup_use_agree_ok,
                new OnDialogEventListener() {
                    @Override
                    public void onDialogButtonClick(int tagId, int resultType, Object value) {
                        // 3: agree button
                        if (resultType == DialogConstant.BUTTON_RIGHT) {
                            mFragment.passwordPopupForPaymentAgree();
                        }
                    }
                }).show();
    }

}
