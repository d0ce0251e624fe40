/*
 * Shows a full-screen dialog with a scannable barcode, laid out in one of four ways (membership,
 * payment, partner, coupon) chosen by an int in the fragment arguments. newInstance packs every
 * value into a Bundle. onCreateView finds the views, reads the bundle back into fields and then
 * has checkUiType show the right panels and draw the barcode. onViewCreated forces the host window
 * to full brightness and starts the entry animations, and closeAnimation restores the brightness
 * and dismisses once the slide-out ends. For the payment type the host drives
 * setOneTimeBarcodeTimer and refreshBarcode, and the membership-discount checkbox sends a VGA36
 * request whose reply, arriving through this class's ResponseListener methods, keeps or reverts
 * the checkbox.
 */
package com.fensatra.membership.smart.ui.common;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.barcode.BarcodeManager;
import com.fensatra.membership.smart.database.DatabaseManager;
import com.fensatra.membership.smart.database.RequestTypeDb;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.NetworkUtil;
import com.fensatra.membership.smart.network.ResponseListener;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.ResultData;
import com.fensatra.membership.smart.ui.custom.BarcodeTextView;
import com.fensatra.membership.smart.ui.dialog.DialogConstant;
import com.fensatra.membership.smart.ui.dialog.DialogFactory;
import com.fensatra.membership.smart.ui.dialog.OnDialogEventListener;
import com.fensatra.membership.smart.util.ULog;

import java.util.HashMap;

public class BarcodeTabPopup extends DialogFragment implements ResponseListener {
    /**
     * Argument keys written by newInstance and read back by getBundleData; renaming one on only
     * one side makes that value come back as null, false or 0.
     */
    public static final String EXTRA_DATA_TYPE = "extra_data_type";
    public static final String EXTRA_DATA_TITLE = "extra_data_title";
    public static final String EXTRA_DATA_DETAIL = "extra_data_detail";
    public static final String EXTRA_DATA_BARCODE = "extra_data_barcode";
    public static final String EXTRA_DATA_BARCODE_TYPE = "extra_data_barcode_type";
    public static final String EXTRA_DATA_LOGO_IMAGE = "extra_data_logo_image";
    public static final String EXTRA_DATA_COLOR = "extra_data_color";
    public static final String EXTRA_DATA_EXTRA = "extra_data_extra";
    public static final String EXTRA_DATA_LOCKMODE = "extra_data_lockmode";
    public static final String EXTRA_DATA_VIEWTYPE = "extra_data_viewtype";

    public static final String EXTRA_DATA_LEVEL = "extra_data_level";
    public static final String EXTRA_DATA_BENEFIT = "extra_data_benefit";
    public static final String EXTRA_DATA_MONEY_OR_POINT = "extra_data_money_or_point";
    public static final String EXTRA_DATA_CHECK_BOX = "extra_data_check_box";
    /**
     * Pay-type codes sent with VGA36 and saved locally by setCheckBoxWithMembership: "10" when the
     * checkbox ends selected, "20" when it ends cleared.
     */
    private static final String PAYTYPE_PAYMENT_DISCOUNT = "10";
    private static final String PAYTYPE_ONLY_PAYMENT = "20";
    public static final String TAG = "BarcodeTabPopup";

    /**
     * Values of barcodeType that pick a branch in checkUiType; a value outside 0..3 matches no
     * case, so every panel keeps the visibility set in the layout.
     */
    public static final int TYPE_BARCODE_MEMBERSHIP = 0;
    public static final int TYPE_BARCODE_PAYMENT = 1;
    public static final int TYPE_BARCODE_PARTNER = 2;
    public static final int TYPE_BARCODE_COUPON = 3;

    private static final int UI_TYPE_TITLE = 1;
    private static final int UI_TYPE_IMAGE = 2;

    // 멤버십 소액결제, 제휴사, 쿠폰 바코드 타입
    private int barcodeType = TYPE_BARCODE_MEMBERSHIP;
    private int uiType = UI_TYPE_TITLE;
    /**
     * Set to this in onCreateView so the anonymous dialog listener in showDiscountPopup can pass
     * the fragment as the VGA36 ResponseListener; inside that listener, this would refer to the
     * listener itself.
     */
    private BarcodeTabPopup mBarcodePopup;
    /**
     * Banner whose resume, pause and destroy follow the fragment's own lifecycle callbacks below.
     */
    AdManagerAdView mGoogleBarCodeBanner;

    private View mRootView;
    private String mTitle;
    private String mColor;
    private String mDetail;
    private String mBarcode;
    private String mBarcodeType;
    private String mLogoImg;
    private boolean mIsLockMode;
    private String mViewType;
    private LinearLayout adPanel;
    private String mLevel;
    private String mBenefit;
    private String mMoneyOrPoint;
    private boolean mIsChecked;
    private String mExtra;

    private View mPanelMembership;
    private View mPanelPayment;
    private View mPanelAffiliate;
    private View mPanelBarcode;
    private View mPanelBarcodeException;
    private View mPanelTimeout;
    private View mPanelOnline;
    private View mCouponMarginLayout;
    private View mCheckBoxLayout;


    private TextView mTvCouponTitle;
    private TextView mTvTag;
    private TextView mTvTitle;
    private ImageView mIvBarcode;
    private BarcodeTextView mTvBarcode;
    private TextView mTvTimer;

    private ImageView mCheckboxWithMembership;
    private ImageView mIvMembershipIcon;

    /**
     * True while the close animation runs, so repeated close taps do not start a second slide-out;
     * cleared in onAnimationEnd.
     */
    private boolean isAnimation;
    /**
     * Window brightness saved before setScreenFeature forces it to 1.0, written back in
     * closeAnimation.
     */
    private float screenBright;
    private Context mContext;
    /**
     * Analytics parameters filled once in setDefaultCommonParam and passed with every click event
     * this dialog logs.
     */
    private HashMap hashMap = new HashMap();

    /**
     * Convenience overload that always passes isLockMode as false.
     */
    public static BarcodeTabPopup newInstance(int type,
                                              String title,
                                              String detail,
                                              String barcode,
                                              String barcodeType,
                                              String color,
                                              String logoImg,
                                              String extra,
                                              String viewType,
                                              String level,
                                              String benefit,
                                              String moneyOrPoint,
                                              boolean isChecked) {
        return newInstance(type, title, detail, barcode, barcodeType, color, logoImg, extra, viewType, false, level, benefit, moneyOrPoint, isChecked);
    }

    /**
     * Stores every value in the arguments Bundle rather than in fields, so the values survive when
     * the FragmentManager re-creates the fragment through its no-argument constructor.
     */
    public static BarcodeTabPopup newInstance(int type,
                                              String title,
                                              String detail,
                                              String barcode,
                                              String barcodeType,
                                              String color,
                                              String logoImg,
                                              String extra,
                                              String viewType,
                                              boolean isLockMode,
                                              String level,
                                              String benefit,
                                              String moneyOrPoint,
                                              boolean isChecked) {
        BarcodeTabPopup popup = new BarcodeTabPopup();
        Bundle args = new Bundle();
        args.putInt(EXTRA_DATA_TYPE, type);
        args.putString(EXTRA_DATA_TITLE, title);
        args.putString(EXTRA_DATA_DETAIL, detail);
        args.putString(EXTRA_DATA_BARCODE, barcode);
        args.putString(EXTRA_DATA_BARCODE_TYPE, barcodeType);
        args.putString(EXTRA_DATA_LOGO_IMAGE, logoImg);
        args.putString(EXTRA_DATA_COLOR, color);
        args.putString(EXTRA_DATA_EXTRA, extra);
        args.putBoolean(EXTRA_DATA_LOCKMODE, isLockMode);
        args.putString(EXTRA_DATA_VIEWTYPE, viewType);
        args.putString(EXTRA_DATA_LEVEL, level);
        args.putString(EXTRA_DATA_BENEFIT, benefit);
        args.putString(EXTRA_DATA_MONEY_OR_POINT, moneyOrPoint);
        args.putBoolean(EXTRA_DATA_CHECK_BOX, isChecked);
        popup.setArguments(args);
        return popup;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The style is set in onCreate, before the dialog is built, so the frameless style and the
        // popup theme apply to it.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.BarcodePopupTheme);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept for showDiscountPopup, where an anonymous listener needs this fragment as its
        // response target.
        mBarcodePopup = this;
        mRootView = inflater.inflate(R.layout.dialog_barcode_tab, container, false);

        // Panel
        mPanelMembership = mRootView.findViewById(R.id.panel_membership);
        mPanelPayment = mRootView.findViewById(R.id.panel_payment);
        mPanelAffiliate = mRootView.findViewById(R.id.panel_affiliate);
        mPanelBarcode = mRootView.findViewById(R.id.panel_barcode);
        // Looked up inside the barcode panel, so hiding mPanelBarcode hides this error panel as
        // well.
        mPanelBarcodeException = mPanelBarcode.findViewById(R.id.panel_barcode_exception);
        mPanelTimeout = mRootView.findViewById(R.id.panel_timeout);
        mPanelOnline = mRootView.findViewById(R.id.panel_online);
        mCouponMarginLayout = mRootView.findViewById(R.id.gap_coupon);
        mCheckBoxLayout = mRootView.findViewById(R.id.ll_checkbox);

        // 공통
        mTvCouponTitle = mRootView.findViewById(R.id.tv_coupon_title);
        mTvTag = mRootView.findViewById(R.id.tv_tag);
        mTvTitle = mRootView.findViewById(R.id.tv_title);
        mIvBarcode = mRootView.findViewById(R.id.iv_barcode);
        mTvBarcode = mRootView.findViewById(R.id.tv_barcode);
        mTvTimer = mRootView.findViewById(R.id.tv_timer);

        mCheckboxWithMembership = mRootView.findViewById(R.id.checkbox);
        adPanel = mRootView.findViewById(R.id.ll_google_ad);
        mGoogleBarCodeBanner = mRootView.findViewById(R.id.barcode_google_ad_view);

        // Order matters: checkUiType reads barcodeType and the string fields, so the bundle must
        // be read first, and it touches every view, so all lookups above must finish before it.
        getBundleData();
        checkUiType();

        // Shown only when no barcode value was passed; a tap hands off to the host's
        // authForBarcorde, and the host must be a BaseActivity.
        mPanelBarcodeException.setOnClickListener(v -> ((BaseActivity)getActivity()).authForBarcorde());

        mRootView.findViewById(R.id.btn_close).setOnClickListener(v -> closeAnimation());
        // Assigned after checkUiType, which therefore calls getContext() directly;
        // setDefaultCommonParam below relies on this field already being set.
        mContext = getContext();
        setDefaultCommonParam();
        return mRootView;
    }

    /**
     * Writes the same seven keys, all with one screen label, both into the local map used for
     * click events and into the analytics wrapper's common parameters.
     */
    private void setDefaultCommonParam() {
        UGoogleAnalytics.with(mContext).setCommonParams();
        hashMap.put("screen_info", "내지갑");
        hashMap.put("content_group", "내지갑");
        hashMap.put("content_group_level_1", "내지갑");
        hashMap.put("content_group_level_2", "내지갑");
        hashMap.put("content_group_level_3", "내지갑");
        hashMap.put("content_group_level_4", "내지갑");
        hashMap.put("content_group_level_5", "내지갑");
        UGoogleAnalytics.with(mContext).setCommonParams("screen_info", "내지갑");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group", "내지갑");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_1", "내지갑");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_2", "내지갑");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_3", "내지갑");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_4", "내지갑");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_5", "내지갑");
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // Runs here rather than in onCreateView because it starts animations on views that must
        // already be attached to the view tree.
        setScreenFeature();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner follows the fragment: it resumes after super.onResume here, pauses in onPause
        // and is destroyed in onDestroy.
        mGoogleBarCodeBanner.resume();
    }

    @Override
    public void onPause() {
        mGoogleBarCodeBanner.pause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        mGoogleBarCodeBanner.destroy();
        super.onDestroy();
    }

    /**
     * With no arguments every field keeps its default: barcodeType stays membership (0), the
     * strings stay null and lock mode and the checkbox stay false.
     */
    private void getBundleData(){
        Bundle bundle = getArguments();
        if(bundle != null){
            barcodeType = bundle.getInt(EXTRA_DATA_TYPE);
            mTitle = bundle.getString(EXTRA_DATA_TITLE);
            mDetail = bundle.getString(EXTRA_DATA_DETAIL);
            mBarcode = bundle.getString(EXTRA_DATA_BARCODE);
            mBarcodeType = bundle.getString(EXTRA_DATA_BARCODE_TYPE);
            mLogoImg = bundle.getString(EXTRA_DATA_LOGO_IMAGE);
            mColor = bundle.getString(EXTRA_DATA_COLOR);
            mExtra = bundle.getString(EXTRA_DATA_EXTRA);
            mIsLockMode = bundle.getBoolean(EXTRA_DATA_LOCKMODE);
            mViewType = bundle.getString(EXTRA_DATA_VIEWTYPE);
            mLevel = bundle.getString(EXTRA_DATA_LEVEL);
            mBenefit = bundle.getString(EXTRA_DATA_BENEFIT);
            mMoneyOrPoint = bundle.getString(EXTRA_DATA_MONEY_OR_POINT);
            mIsChecked = bundle.getBoolean(EXTRA_DATA_CHECK_BOX);
        }
    }

    /**
     * Each case sets the visibility of every panel explicitly, so the result does not depend on
     * the visibility given in the layout XML.
     */
    private void checkUiType() {
        final BarcodeManager barcodeImg = new BarcodeManager();
        switch (barcodeType) {
            case TYPE_BARCODE_PAYMENT:

                mPanelMembership.setVisibility(View.GONE);
                mPanelPayment.setVisibility(View.VISIBLE);
                mPanelAffiliate.setVisibility(View.GONE);
                mPanelBarcode.setVisibility(View.VISIBLE);
                // Payment gets zero bottom padding under the barcode; the other three types use
                // 8dp.
                mPanelBarcode.setPadding(0, 0, 0, 0);
                mPanelBarcodeException.setVisibility(View.GONE);
                mPanelTimeout.setVisibility(View.GONE);
                mPanelOnline.setVisibility(View.GONE);

                mCouponMarginLayout.setVisibility(View.GONE);;
                mCheckBoxLayout.setVisibility(View.VISIBLE);

                mTvTag.setVisibility(View.VISIBLE);
                mTvTitle.setVisibility(View.VISIBLE);
                mTvCouponTitle.setVisibility(View.GONE);
                mTvTimer.setVisibility(View.VISIBLE);

                mTvTag.setText(getString(R.string.barcode_popup_tag_payment_and_discount));
                mTvTitle.setText(getString(R.string.mobile_payment));
                ((TextView) mPanelPayment.findViewById(R.id.tv_payment_money)).setText(mMoneyOrPoint);

                // Restores the checkbox state passed in the arguments; the click handler below
                // changes it before the server answers.
                mCheckboxWithMembership.setSelected(mIsChecked);
                // Selected: asks for confirmation first (showDiscountPopup). Cleared: selects at
                // once, blocks with a progress dialog and sends VGA36 with "10"; onResponseSuccess
                // or onResponseError then confirms the change or reverts it.
                mRootView.findViewById(R.id.ll_checkbox).setOnClickListener(v -> {
                    if (mCheckboxWithMembership.isSelected()) {
                        showDiscountPopup();
                    } else {
                        showProgressDialog(true);
                        mCheckboxWithMembership.setSelected(true);
                        NetworkController.getInstance().requestVGA36(this, PAYTYPE_PAYMENT_DISCOUNT);
                    }
                });

                // A null barcode shows the error panel instead of drawing; an empty string is not
                // null and still goes to generateBarcode.
                if(mBarcode != null){
                    barcodeImg.generateBarcode(mBarcodeType,mBarcode,mIvBarcode);
                    mTvBarcode.setBarcode(mBarcode);
                } else {
                    mPanelBarcodeException.setVisibility(View.VISIBLE);
                }

                // The timeout panel appears only after setOneTimeBarcodeTimer reaches zero; its
                // button logs the click and asks the host for a new barcode through
                // authForBarcorde.
                mPanelTimeout.findViewById(R.id.btn_timeout).setOnClickListener(v -> {
                    UGoogleAnalytics.with(getContext()).setAppAllClick(hashMap, "", "컨텐츠 : 휴대폰 소액결제 결제하기", "");
                    ((BaseActivity) getActivity()).authForBarcorde();
                });

                // Both callbacks are empty, so neither the result nor an error of this VGA33
                // request changes the screen.
                NetworkController.getInstance().requestVGA33(new ResponseListener() {
                                                                 @Override
                                                                 public void onResponseSuccess(String reqCode, Object tag, Object response) {
                                                                 }

                                                                 @Override
                                                                 public void onResponseError(String reqCode, Object tag, VolleyError error) {
                                                                 }
                                                             },
                        "17",
                        "10",
                        null,
                        null,
                        null);
                break;
            case TYPE_BARCODE_COUPON:

                mPanelMembership.setVisibility(View.GONE);
                mPanelPayment.setVisibility(View.GONE);
                mPanelAffiliate.setVisibility(View.GONE);
                mPanelBarcode.setVisibility(View.VISIBLE);

                // The coupon margin and the regular title are INVISIBLE rather than GONE, so they
                // keep their space while the coupon title is shown instead.
                mPanelBarcode.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.dimen_8dp));
                mPanelBarcodeException.setVisibility(View.GONE);
                mPanelTimeout.setVisibility(View.GONE);
                mPanelOnline.setVisibility(View.GONE);

                mCouponMarginLayout.setVisibility(View.INVISIBLE);;
                mCheckBoxLayout.setVisibility(View.GONE);

                mTvTag.setVisibility(View.GONE);
                mTvTitle.setVisibility(View.INVISIBLE);
                mTvCouponTitle.setVisibility(View.VISIBLE);
                mTvTimer.setVisibility(View.GONE);

                mTvCouponTitle.setText(mTitle);

                if(mBarcode != null){
                    barcodeImg.generateBarcode(mBarcodeType,mBarcode,mIvBarcode);
                    mTvBarcode.setBarcode(mBarcode);
                } else {
                    mPanelBarcodeException.setVisibility(View.VISIBLE);
                }

                break;
            case TYPE_BARCODE_PARTNER:

                mPanelMembership.setVisibility(View.GONE);
                mPanelPayment.setVisibility(View.GONE);
                mPanelAffiliate.setVisibility(View.VISIBLE);
                mPanelBarcode.setVisibility(View.VISIBLE);

                mPanelBarcode.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.dimen_8dp));
                mPanelBarcodeException.setVisibility(View.GONE);
                mPanelTimeout.setVisibility(View.GONE);
                mPanelOnline.setVisibility(View.GONE);

                mCouponMarginLayout.setVisibility(View.GONE);;
                mCheckBoxLayout.setVisibility(View.GONE);

                mTvTag.setVisibility(View.VISIBLE);
                mTvTitle.setVisibility(View.VISIBLE);
                mTvCouponTitle.setVisibility(View.GONE);
                mTvTimer.setVisibility(View.GONE);

                mTvTitle.setText(mTitle);

                ImageView ivAffiliateIcon = mPanelAffiliate.findViewById(R.id.iv_affiliate_icon);
                // Glide loads the partner logo from mLogoImg and falls back to the default card
                // image if loading fails.
                Glide.with(getContext()).load(mLogoImg).error(R.drawable.img_card_m_default).into(ivAffiliateIcon);

                // Treats null, empty and the literal strings "null" and "nullp" as no point value
                // and hides both the guide and the point rows.
                if(mMoneyOrPoint == null || mMoneyOrPoint.equals("") || mMoneyOrPoint.equals("null") || mMoneyOrPoint.equals("nullp")) {
                    mPanelAffiliate.findViewById(R.id.tv_affiliate_guide).setVisibility(View.GONE);
                    mPanelAffiliate.findViewById(R.id.tv_affiliate_point).setVisibility(View.GONE);
                } else {
                    TextView tvAffiliatePoint = mPanelAffiliate.findViewById(R.id.tv_affiliate_point);
                    tvAffiliatePoint.setText(mMoneyOrPoint);
                }

                // View type "99" hides the barcode and affiliate panels and shows the online
                // panel, so no barcode image is drawn for this case.
                if(TextUtils.equals("99", mViewType)){
                    mPanelAffiliate.setVisibility(View.GONE);
                    mPanelBarcode.setVisibility(View.GONE);
                    mPanelOnline.setVisibility(View.VISIBLE);

                    mTvTag.setText(getString(R.string.barcode_popup_tag_only_online));

                }
                else {
                    // View type "81" still draws the barcode but hides the point rows even when a
                    // point value was given.
                    if(TextUtils.equals("81", mViewType)){
                        mPanelAffiliate.findViewById(R.id.tv_affiliate_guide).setVisibility(View.GONE);
                        mPanelAffiliate.findViewById(R.id.tv_affiliate_point).setVisibility(View.GONE);
                    }

                    mTvTag.setText(getString(R.string.barcode_popup_tag_accumulate));
                    if(mBarcode != null){
                        barcodeImg.generateBarcode(mBarcodeType,mBarcode,mIvBarcode);
                        mTvBarcode.setBarcode(mBarcode);
                    } else {
                        mPanelBarcodeException.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case TYPE_BARCODE_MEMBERSHIP:
                mPanelMembership.setVisibility(View.VISIBLE);
                mPanelPayment.setVisibility(View.GONE);
                mPanelAffiliate.setVisibility(View.GONE);
                mPanelBarcode.setVisibility(View.VISIBLE);

                mPanelBarcode.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.dimen_8dp));
                mPanelBarcodeException.setVisibility(View.GONE);
                mPanelTimeout.setVisibility(View.GONE);
                mPanelOnline.setVisibility(View.GONE);

                mCouponMarginLayout.setVisibility(View.GONE);;
                mCheckBoxLayout.setVisibility(View.GONE);

                mTvTag.setVisibility(View.VISIBLE);
                mTvTitle.setVisibility(View.VISIBLE);
                mTvCouponTitle.setVisibility(View.GONE);
                mTvTimer.setVisibility(View.GONE);

                mTvTag.setText(getString(R.string.barcode_popup_tag_discount));
                mTvTitle.setText(getString(R.string.uplus_membership));

                ImageView ivMembershipIcon = mPanelMembership.findViewById(R.id.iv_membership_icon);
                Glide.with(getContext()).load(mLogoImg).error(R.drawable.img_card_m_default).into(ivMembershipIcon);

                ImageView ivMemberLevel = mPanelMembership.findViewById(R.id.iv_membership_level);
                // The grade icon depends on mLevel as passed in; see setMemberGradeIcon for the
                // mapping.
                setMemberGradeIcon(ivMemberLevel,mLevel);

                TextView tvMembershipMoney = mPanelMembership.findViewById(R.id.tv_membership_benefit);
                tvMembershipMoney.setText(mBenefit);

                // When the value is "0원" or "0", a usage description string is shown in place of
                // the amount; any other value, such as "1,200원", is shown as given.
                if(!mMoneyOrPoint.equals("0원") && !mMoneyOrPoint.equals("0")) {
                    TextView tvMembershipPoint = mPanelMembership.findViewById(R.id.tv_membership_money);
                    tvMembershipPoint.setText(mMoneyOrPoint);
                } else {
                    TextView tvMembershipPoint = mPanelMembership.findViewById(R.id.tv_membership_money);
                    tvMembershipPoint.setText(getString(R.string.uplus_membership_point_use_description));
                }

                if(mBarcode != null){
                    barcodeImg.generateBarcode(mBarcodeType,mBarcode,mIvBarcode);
                    mTvBarcode.setBarcode(mBarcode);
                } else {
                    mPanelBarcodeException.setVisibility(View.VISIBLE);
                }

                // The VGA33 request is skipped when the extra argument equals
                // "key_is_WIDGET_CALL"; like the payment request, its callbacks are empty.
                if(!TextUtils.equals(mExtra, "key_is_WIDGET_CALL")) {
                    NetworkController.getInstance().requestVGA33(new ResponseListener() {
                                                                     @Override
                                                                     public void onResponseSuccess(String reqCode, Object tag, Object response) {
                                                                     }

                                                                     @Override
                                                                     public void onResponseError(String reqCode, Object tag, VolleyError error) {
                                                                     }
                                                                 },
                                     "18",
                                     "10",
                                     null,
                                     null,
                                     null);
                }
                break;
        }
    }

    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        super.show(manager, tag);
    }


    /**
     * Runs after the dismissal so a BaseActivity host can drop its reference to this popup;
     * closeAnimation ends here as well.
     */
    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();

        if(getActivity() != null && getActivity() instanceof BaseActivity){
            ((BaseActivity) getActivity()).clearBarcodePopup();
        }
    }

    /**
     * When isTimeout is true, the timer becomes INVISIBLE (keeping its space), the timeout panel
     * appears and the barcode panel hides; false restores the barcode and the timer.
     */
    private void refreshOneTimeBarcodeScreen(boolean isTimeout) {
            mTvTimer.setVisibility(isTimeout ? View.INVISIBLE : View.VISIBLE);
            mPanelTimeout.setVisibility(isTimeout ? View.VISIBLE : View.GONE);
            mPanelBarcode.setVisibility(isTimeout ? View.GONE : View.VISIBLE);
    }

    /**
     * leftTime is in seconds and only the payment type reacts. For example 125 gives minute 2 and
     * second 5, shown as "2:05"; 0 shows "0:00" and switches to the timeout screen.
     */
    public void setOneTimeBarcodeTimer(int leftTime) {
        if (barcodeType == TYPE_BARCODE_PAYMENT) {
            if (mTvTimer != null) {
                int minute = leftTime == 0 ? 0 : leftTime / 60;
                int second = leftTime == 0 ? 0 : leftTime % 60;

                String timerStr = String.format("%d:%02d", minute, second);
                mTvTimer.setText(timerStr);
            }

            if (leftTime == 0) {
                refreshOneTimeBarcodeScreen(true);
            }
        }
    }

    /**
     * Replaces the barcode value and redraws it using the barcode format from the arguments, then
     * leaves the timeout screen. It does not check barcodeType.
     */
    public void refreshBarcode(String barcodeData) {
        mBarcode = barcodeData;

        BarcodeManager barcodeImg = new BarcodeManager();
        barcodeImg.generateBarcode(mBarcodeType,mBarcode,mIvBarcode);
        mTvBarcode.setBarcode(mBarcode);

        refreshOneTimeBarcodeScreen(false);
    }

    public int getBarcodeType() {
        return barcodeType;
    }

    /**
     * Changes the host activity's window, not the dialog's, so the flags and brightness also
     * affect the activity beneath.
     */
    private void setScreenFeature() {
        Window window = getActivity().getWindow();
        if (mIsLockMode) {
            // Only in lock mode: keeps the screen on and lets the window show over the lock
            // screen.
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.getAttributes().windowAnimations = 0;
        // 바코드 인식을 위해 화면 밝기를 최대로 올리고, 닫을 때 원래 값으로 되돌린다
        screenBright = window.getAttributes().screenBrightness;
        window.getAttributes().screenBrightness = 1.0F;
        window.setAttributes(window.getAttributes());
        mRootView.findViewById(R.id.v_barcode_layout).startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_slide_in_bottom));
        mRootView.findViewById(R.id.dialog_layout).startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_fade_in));
    }

    /**
     * If the activity is gone, it returns with isAnimation still true, so later calls do nothing.
     * Otherwise it restores the saved brightness, fades the dialog layout, slides the barcode
     * layout out and dismisses only when the slide ends.
     */
    public void closeAnimation() {
        if (!isAnimation) {
            isAnimation = true;

            if(getActivity() == null) return;

            Window window = getActivity().getWindow();
            if(window != null){
                window.getAttributes().screenBrightness = screenBright;
                window.setAttributes(getActivity().getWindow().getAttributes());
            }

            Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_slide_out_bottom);
            mRootView.findViewById(R.id.dialog_layout).startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_fade_out));

            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    isAnimation = false;
                    // Calls onDismiss directly with a null dialog so a host implementing
                    // OnDismissListener is told before the fragment is removed.
                    onDismiss(null);
                    dismissAllowingStateLoss();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mRootView.findViewById(R.id.v_barcode_layout).startAnimation(anim);
        }
    }

    /**
     * Shows the ad panel, attaches a listener that only logs a successful load and requests an ad
     * with default settings.
     */
    private void loadGoogleBanner() {
        adPanel.setVisibility(View.VISIBLE);
        mGoogleBarCodeBanner.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                ULog.debug("GOOGLE AD : onAdLoaded()");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
            }
        });
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
        mGoogleBarCodeBanner.loadAd(adRequest);
    }

    /**
     * Does nothing unless the host is a BaseActivity; dismissProgressDialog below follows the same
     * rule.
     */
    protected void showProgressDialog(boolean isBlocking) {
        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            ((BaseActivity)getActivity()).showProgressDialog(isBlocking);
        }
    }

    protected void dismissProgressDialog() {
        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            ((BaseActivity)getActivity()).dismissProgressDialog();
        }
    }

    /**
     * Every reply closes the progress dialog; only VGA36 is handled further, with data cast to
     * NfcSgwData and its "VGA36" result passed on.
     */
    @Override
    public void onResponseSuccess(String reqCode, Object reqTag, Object data) {
        dismissProgressDialog();

        if("VGA36".equals(reqCode)) {
            setCheckBoxWithMembership(((NfcSgwData)data).getData("VGA36"));
        }
    }

    /**
     * Shows the error text from NetworkUtil as a toast; a failed VGA36 flips the checkbox back,
     * undoing the change made before the request was sent.
     */
    @Override
    public void onResponseError(String reqCode, Object reqTag, VolleyError error) {
        dismissProgressDialog();

        String errorMsg = NetworkUtil.getErrorMessage(getContext(), reqCode, error);
        Toast.makeText(getContext(), errorMsg, Toast.LENGTH_SHORT).show();

        if("VGA36".equals(reqCode)) {
            toggleCheckBoxWithMembership();
        }
    }

    /**
     * Forwards the dismiss event to the host activity when it implements OnDismissListener,
     * passing along whatever dialog reference it got, including null.
     */
    @Override
    public void onDismiss(DialogInterface dialog){
        super.onDismiss(dialog);
        FragmentActivity activity = getActivity();
        if(activity instanceof DialogInterface.OnDismissListener){
            ((DialogInterface.OnDismissListener) activity).onDismiss(dialog);
        }

    }

    /**
     * With code "200", the checkbox keeps its new state, a toast reports on or off and pay type
     * "10" or "20" is saved to the local database. Any other code flips the checkbox back and
     * shows the server's message.
     */
    public void setCheckBoxWithMembership(ResultData data) {
        if("200".equals(data.getCode())) {
            boolean isSelect = mCheckboxWithMembership.isSelected();
            String comment = isSelect ? getString(R.string.membership_discount_on_toast) : getString(R.string.membership_discount_off_toast);
            Toast.makeText(getContext(), comment, Toast.LENGTH_SHORT).show();
            String discountType = isSelect ? PAYTYPE_PAYMENT_DISCOUNT : PAYTYPE_ONLY_PAYMENT;
            DatabaseManager.getSingleton(getContext().getApplicationContext()).requestDataBase(RequestTypeDb.updatePaymentPayType, discountType);
        } else {
            mCheckboxWithMembership.setSelected(!mCheckboxWithMembership.isSelected());
            Toast.makeText(getContext(), data.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Used to undo the change made to the checkbox before the request, when the request fails.
     */
    public void toggleCheckBoxWithMembership() {
        mCheckboxWithMembership.setSelected(!mCheckboxWithMembership.isSelected());
    }

    /**
     * On the right (confirm) button it shows progress, clears the checkbox and sends VGA36 with
     * "20" through mBarcodePopup. On cancel it only logs the click, and the checkbox stays
     * selected.
     */
    private void showDiscountPopup() {
        DialogFactory.newTwoButtonDialog(getContext(), "", getString(R.string.membership_discount_off_desc),
                R.string.cancel, R.string.confirm, new OnDialogEventListener() {
                    @Override
                    public void onDialogButtonClick(int dialogId, int buttonId, Object extraData) {
                        if (buttonId == DialogConstant.BUTTON_RIGHT) {
                            showProgressDialog(true);
                            mCheckboxWithMembership.setSelected(false);
                            NetworkController.getInstance().requestVGA36(mBarcodePopup, PAYTYPE_ONLY_PAYMENT);
                            UGoogleAnalytics.with(getContext()).setAppAllClick(hashMap, "", "컨텐츠 : U+멤버십 할인 함께 받기 끄기", "");
                        } else {
                            UGoogleAnalytics.with(getContext()).setAppAllClick(hashMap, "", "컨텐츠 : U+멤버십 할인 함께 받기 끄기 취소", "");
                        }
                    }
                }).show();
    }

    /**
     * Maps "DIAMOND", "VIP" and "VVIP" to their icons; "NORMAL" and any other name get the normal
     * icon.
     */
    private void setMemberGradeIcon(ImageView resView, String name) {

        switch(name) {
            case "DIAMOND" :
                resView.setImageResource(R.drawable.tag_16_dia);
                break;

            case "VIP" :
                resView.setImageResource(R.drawable.tag_16_vip);
                break;

            case "VVIP" :
                resView.setImageResource(R.drawable.tag_16_vvip);
                break;

            case "NORMAL" :
            default:
                resView.setImageResource(R.drawable.tag_16_nor);
                break;
        }
    }
}
