/*
 * Shows a full-screen barcode dialog in one of four layouts, chosen by an int type passed through
 * the fragment arguments: membership, payment, partner or coupon. newInstance packs all display
 * values into a Bundle. onCreateView reads them back in getBundleData, and checkUiType then
 * toggles panels, fills text and logos, and draws the barcode image through BarcodeManager.
 * onViewCreated sets window flags, full brightness and entry animations, while closeAnimation
 * restores the brightness and dismisses only after the slide-out ends. For the payment type,
 * public methods let a caller drive a countdown and swap in new codes, and the membership-discount
 * checkbox round-trips through requestVGA36 with this fragment as the listener.
 */
package com.fensatra.membership.smart.ui.common;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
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

/**
 * Implements ResponseListener so that requestVGA36 can be handed the fragment itself; the VGA33
 * calls use their own empty listeners instead.
 */
public class BarcodePopup extends DialogFragment implements ResponseListener {
    public static final String TAG = "BarcodePopup";

    /**
     * Bundle keys written by newInstance and read by getBundleData. Renaming one side without the
     * other silently loses that value, because Bundle getters return null, false or 0 for a
     * missing key.
     */
    public static final String EXTRA_DATA_TYPE = "extra_data_type";
    public static final String EXTRA_DATA_TITLE = "extra_data_title";
    public static final String EXTRA_DATA_DETAIL = "extra_data_detail";
    public static final String EXTRA_DATA_BARCODE = "extra_data_barcode";
    public static final String EXTRA_DATA_BARCODE_TYPE= "extra_data_barcode_type";
    public static final String EXTRA_DATA_LOGO_IMAGE= "extra_data_logo_image";
    public static final String EXTRA_DATA_COLOR = "extra_data_color";
    public static final String EXTRA_DATA_EXTRA= "extra_data_extra";
    public static final String EXTRA_DATA_LOCKMODE = "extra_data_lockmode";
    public static final String EXTRA_DATA_VIEWTYPE = "extra_data_viewtype";
    public static final String EXTRA_DATA_LEVEL = "extra_data_level";
    public static final String EXTRA_DATA_BENEFIT = "extra_data_benefit";
    public static final String EXTRA_DATA_MONEY_OR_POINT = "extra_data_money_or_point";
    public static final String EXTRA_DATA_CHECK_BOX = "extra_data_check_box";


    /**
     * Values for EXTRA_DATA_TYPE and barcodeType. checkUiType switches on them, and any other
     * value matches no case, so every view keeps its layout default.
     */
    public static final int TYPE_BARCODE_MEMBERSHIP = 0;
    public static final int TYPE_BARCODE_PAYMENT = 1;
    public static final int TYPE_BARCODE_PARTNER = 2;
    public static final int TYPE_BARCODE_COUPON = 3;

    private static final int UI_TYPE_TITLE = 1;
    private static final int UI_TYPE_IMAGE = 2;
    
    private View mRootView = null;

    private String mTitle = null;
    private String mDetail = null;
    private String mBarcode = null;
    private String mBarcodeType = null;
    private String mLogoImg = null;
    private String mColor = null;
    private String mExtra = null;
    private String mViewType = null;
    private String mLevel = null;
    private String mBenefit = null;
    private String mMoneyOrPoint = null;

    /**
     * Defaults to membership when there are no arguments, because getBundleData only overwrites
     * fields when the Bundle is non-null; getInt also yields 0, which is membership, when the key
     * is missing.
     */
    private int barcodeType = TYPE_BARCODE_MEMBERSHIP;
    private int uiType = UI_TYPE_TITLE;

    /**
     * Read only by setScreenFeature, which adds the show-when-locked and keep-screen-on window
     * flags when this is true.
     */
    private boolean mIsLockMode = false;

    private ImageView mIvMembershipIcon;
    private ImageView mIvBarcode;
    private ImageView mCheckboxWithMembership;
    private BarcodeTextView mTvBarcode;
    private TextView mTvTag;
    private TextView mTvTitle;
    private TextView mTvTimer;
    private TextView mTvCouponTitle;
    private LinearLayout adPanel;

    private View mPanelAffiliate;
    private View mPanelMembership;
    private View mPanelPayment;
    private View mPanelBarcodeException;
    private View mPanelBarcode;
    private View mPanelTimeout;
    private View mPanelOnline;
    private View mCheckBoxLayout;
    private View mCouponMarginLayout;

    /**
     * Set when the exit animation starts and cleared when it ends. The close button and the back
     * key both call closeAnimation, and this flag keeps repeated calls from restarting the exit.
     */
    private boolean isAnimation = false;
    /**
     * Brightness override the window had before setScreenFeature forced it to full; closeAnimation
     * writes it back.
     */
    private float screenBright;
    
    AdManagerAdView mGoogleBarCodeBanner;

    /**
     * Pay-type codes sent to requestVGA36 and stored in the database. "10" is sent when the
     * checkbox becomes selected, and "20" when the user confirms turning it off.
     */
    private static final String PAYTYPE_PAYMENT_DISCOUNT = "10";
    private static final String PAYTYPE_ONLY_PAYMENT = "20";

    /**
     * Self reference set in onCreateView. The anonymous OnDialogEventListener in showDiscountPopup
     * needs it to pass the fragment as the ResponseListener, since a plain this there would be the
     * listener object.
     */
    private BarcodePopup mBarcodePopup;
    /**
     * Initial selected state of the payment checkbox, read from EXTRA_DATA_CHECK_BOX.
     */
    private boolean mIsChecked;

    /**
     * Same as the full overload, with lock mode always false; the other parameters keep their
     * order.
     */
    public static BarcodePopup newInstance(int barcodeType,String title, String detail, String barcode, String barcodeType1, String color, String logo_image, String extra, String viewtype,String level, String benefit, String moneyOrPoint, boolean checkBox) {
        return newInstance(barcodeType, title, detail, barcode, barcodeType1, color, logo_image, extra, viewtype, false,  level,  benefit,  moneyOrPoint, checkBox);
    }

    /**
     * Stores every value in the argument Bundle rather than in fields, so the FragmentManager can
     * restore them when it recreates the fragment. Null strings are stored as given and read back
     * as null.
     */
    public static BarcodePopup newInstance(int type, String title, String detail, String barcode, String barcodeType, String color, String logo_image, String extra, String viewtype, boolean isLockMode,String level, String benefit, String moneyOrPoint, boolean checkBox) {

        BarcodePopup popup = new BarcodePopup();

        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_DATA_TYPE, type);
        bundle.putString(EXTRA_DATA_TITLE, title);
        bundle.putString(EXTRA_DATA_DETAIL, detail);
        bundle.putString(EXTRA_DATA_BARCODE, barcode);
        bundle.putString(EXTRA_DATA_BARCODE_TYPE, barcodeType);
        bundle.putString(EXTRA_DATA_LOGO_IMAGE, logo_image);
        bundle.putString(EXTRA_DATA_COLOR, color);
        bundle.putString(EXTRA_DATA_EXTRA, extra);
        bundle.putBoolean(EXTRA_DATA_LOCKMODE, isLockMode);
		bundle.putString(EXTRA_DATA_VIEWTYPE, viewtype);
        bundle.putString(EXTRA_DATA_LEVEL, level);
        bundle.putString(EXTRA_DATA_BENEFIT, benefit);
        bundle.putString(EXTRA_DATA_MONEY_OR_POINT, moneyOrPoint);
        bundle.putBoolean(EXTRA_DATA_CHECK_BOX, checkBox);

        popup.setArguments(bundle);

        return popup;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The style must be in place before the dialog is built in onCreateDialog, which comes
        // after onCreate. STYLE_NO_FRAME drops the default frame, so only the layout's own views
        // and animations show.
        setStyle(STYLE_NO_FRAME, R.style.BarcodePopupTheme);
        super.onCreate(savedInstanceState);
    }

    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assigned before any click listener that reads it can fire.
        mBarcodePopup = this;
		mRootView = inflater.inflate(R.layout.dialog_barcode, container, false);



		mPanelMembership = mRootView.findViewById(R.id.panel_membership);
		mPanelPayment = mRootView.findViewById(R.id.panel_payment);
		mPanelAffiliate = mRootView.findViewById(R.id.panel_affiliate);

        mPanelBarcode = mRootView.findViewById(R.id.panel_barcode);
        // Looked up inside the barcode panel. It becomes visible when no barcode value was
        // supplied, and tapping it asks the activity to authorize again.
        mPanelBarcodeException = mPanelBarcode.findViewById(R.id.panel_barcode_exception);
        mPanelTimeout = mRootView.findViewById(R.id.panel_timeout);
		mPanelOnline = mRootView.findViewById(R.id.panel_online);
        mCouponMarginLayout = mRootView.findViewById(R.id.gap_coupon);

        mCheckBoxLayout = mRootView.findViewById(R.id.ll_checkbox);


        mTvCouponTitle = mRootView.findViewById(R.id.tv_coupon_title);

        mTvTag = (TextView) mRootView.findViewById(R.id.tv_tag);
        mTvTitle = (TextView) mRootView.findViewById(R.id.tv_title);

        mIvBarcode = (ImageView) mRootView.findViewById(R.id.iv_barcode);
        mTvBarcode = (BarcodeTextView) mRootView.findViewById(R.id.tv_barcode);
        mTvTimer = (TextView) mRootView.findViewById(R.id.tv_timer);

		mCheckboxWithMembership = mRootView.findViewById(R.id.checkbox);

        adPanel = mRootView.findViewById(R.id.ll_google_ad);
        mGoogleBarCodeBanner = (AdManagerAdView) mRootView.findViewById(R.id.barcode_google_ad_view);
        
        // Order matters: getBundleData must fill the fields before checkUiType reads them, and
        // both rely on the views found above.
        getBundleData();
        checkUiType();
        // The activity is cast to BaseActivity here without an instanceof check, so the host is
        // expected to be one.
        mPanelBarcodeException.setOnClickListener(view -> ((BaseActivity)getActivity()).authForBarcorde());
		// Closes through closeAnimation rather than dismiss, so brightness is restored and the
		// exit animation plays before the dialog goes away.
		mRootView.findViewById(R.id.btn_close).setOnClickListener(v -> {
			closeAnimation();
		});
        return mRootView;
    }
	@Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs here because it needs getDialog().getWindow(), which exists once the dialog has
        // been created, and mRootView for the animations.
        setScreenFeature();
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // onKey fires for both key down and key up, so closeAnimation runs twice per
                // press; its isAnimation guard lets only the first start the exit animation.
                // The back key is consumed so the dialog waits for the exit animation; other keys
                // are left unconsumed.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    closeAnimation();
                    return true;
                }
                return false;
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards the fragment lifecycle to the ad view, as the Mobile Ads SDK expects: resume
        // after super.onResume, pause before super.onPause, destroy before super.onDestroy.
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
     * Copies the arguments into fields. With a null Bundle, every field keeps its default: null
     * strings, membership type and false flags.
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
     * Each case sets the visibility of every panel and header view, so the shared layout does not
     * depend on its XML defaults. In every case but online-only partners, a non-null mBarcode is
     * drawn into mIvBarcode in the format named by mBarcodeType. A null mBarcode shows the
     * exception panel instead.
     */
    private void checkUiType(){
        BarcodeManager manager = new BarcodeManager();
    	switch (barcodeType) {
			case TYPE_BARCODE_MEMBERSHIP: {

				mPanelMembership.setVisibility(View.VISIBLE);
				mPanelPayment.setVisibility(View.GONE);
				mPanelAffiliate.setVisibility(View.GONE);

				mPanelBarcode.setVisibility(View.VISIBLE);
				mPanelBarcode.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.dimen_8dp));
				mPanelBarcodeException.setVisibility(View.GONE);
				mPanelTimeout.setVisibility(View.GONE);
				mPanelOnline.setVisibility(View.GONE);

				mCouponMarginLayout.setVisibility(View.GONE);

				mCheckBoxLayout.setVisibility(View.GONE);

				mTvTag.setVisibility(View.VISIBLE);
				mTvTitle.setVisibility(View.VISIBLE);
				mTvCouponTitle.setVisibility(View.GONE);
				mTvTimer.setVisibility(View.GONE);

				mTvTag.setText(getString(R.string.barcode_popup_tag_discount));
				mTvTitle.setText(getString(R.string.uplus_membership));

				ImageView membershipLogo = (ImageView) mPanelMembership.findViewById(R.id.iv_membership_icon);
				Glide.with(getContext())
						.load(mLogoImg)
						.error(R.drawable.img_card_m_default)
						.into(membershipLogo);
				ImageView levelIcon = (ImageView) mPanelMembership.findViewById(R.id.iv_membership_level);
				setMemberGradeIcon(levelIcon, mLevel);
				TextView tvBenefit = (TextView) mPanelMembership.findViewById(R.id.tv_membership_benefit);
				tvBenefit.setText(mBenefit);

				// A zero balance, in either of the two spellings checked, shows the point-use
				// description instead of the raw value.
				if ((mMoneyOrPoint.equals("0원")) || (mMoneyOrPoint.equals("0"))) {
					TextView tvMonePoint = (TextView) mPanelMembership.findViewById(R.id.tv_membership_money);
					tvMonePoint.setText(getString(R.string.uplus_membership_point_use_description));
				} else {
					TextView tvMonePoint = (TextView) mPanelMembership.findViewById(R.id.tv_membership_money);
					tvMonePoint.setText(mMoneyOrPoint);
				}
				if (mBarcode != null) {
					manager.generateBarcode(mBarcodeType, mBarcode, mIvBarcode);
					mTvBarcode.setBarcode(mBarcode);
				} else {
					mPanelBarcodeException.setVisibility(View.VISIBLE);
				}

                // Skips the VGA33 request when the extra equals "key_is_WIDGET_CALL". Both
                // callbacks are empty, so the fragment does nothing with the result either way.
                if(!TextUtils.equals(mExtra,"key_is_WIDGET_CALL")) {
                    NetworkController.getInstance().requestVGA33(new ResponseListener() {
                        @Override
                        public void onResponseSuccess(String tag, Object reqData, Object result) {

                        }

                        @Override
                        public void onResponseError(String tag, Object reqData, VolleyError error) {

                        }
                    }, "18", "10", null, null, null);
                }
                break;
            }
			case TYPE_BARCODE_PAYMENT: {

				mPanelMembership.setVisibility(View.GONE);
				mPanelPayment.setVisibility(View.VISIBLE);
				mPanelAffiliate.setVisibility(View.GONE);

				mPanelBarcode.setVisibility(View.VISIBLE);
				// Payment is the only type with no bottom padding under the barcode panel; the
				// other three use the 8dp dimension.
				mPanelBarcode.setPadding(0, 0, 0, 0);
				mPanelBarcodeException.setVisibility(View.GONE);
				mPanelTimeout.setVisibility(View.GONE);
				mPanelOnline.setVisibility(View.GONE);

				mCouponMarginLayout.setVisibility(View.GONE);

				// Payment is the only type that shows the checkbox row and the timer text.
				mCheckBoxLayout.setVisibility(View.VISIBLE);

				mTvTag.setVisibility(View.VISIBLE);
				mTvTitle.setVisibility(View.VISIBLE);
				mTvCouponTitle.setVisibility(View.GONE);
				mTvTimer.setVisibility(View.VISIBLE);

				mTvTag.setText(getString(R.string.barcode_popup_tag_payment_and_discount));
				mTvTitle.setText(getString(R.string.mobile_payment));

				TextView tvPaymentMoney = (TextView) mPanelPayment.findViewById(R.id.tv_payment_money);
				tvPaymentMoney.setText(mMoneyOrPoint);

				// isSelected on this image view serves as the checkbox value everywhere below.
				mCheckboxWithMembership.setSelected(mIsChecked);

				// When the box is selected, a confirmation popup decides whether to turn the
				// discount off. Otherwise the box is selected at once, before any reply, and VGA36
				// is sent with "10". The response callbacks then keep or revert it. Inside the
				// lambda, this is the fragment, so the fragment receives the reply.
				mRootView.findViewById(R.id.ll_checkbox).setOnClickListener(view -> {
					if (mCheckboxWithMembership.isSelected()) {
						showDiscountPopup();
					} else {
						showProgressDialog(true);
						mCheckboxWithMembership.setSelected(true);
						NetworkController.getInstance().requestVGA36(this, PAYTYPE_PAYMENT_DISCOUNT);
					}
				});

				if (mBarcode != null) {
					manager.generateBarcode(mBarcodeType, mBarcode, mIvBarcode);
					mTvBarcode.setBarcode(mBarcode);
				} else {
					mPanelBarcodeException.setVisibility(View.VISIBLE);
				}

				// The retry button in the timeout panel asks the activity to authorize again. Only
				// refreshBarcode switches the timeout panel back to the barcode.
				mPanelTimeout.findViewById(R.id.btn_timeout).setOnClickListener(view -> ((BaseActivity) getActivity()).authForBarcorde());


				// Sent for every payment popup, with no widget check and a different first code
				// than the membership request; the result is ignored.
				NetworkController.getInstance().requestVGA33(new ResponseListener() {
					@Override
					public void onResponseSuccess(String tag, Object reqData, Object result) {

					}

					@Override
					public void onResponseError(String tag, Object reqData, VolleyError error) {

					}
				}, "17", "10", null, null, null);

                break;
            }
			case TYPE_BARCODE_PARTNER: {

				mPanelMembership.setVisibility(View.GONE);
				mPanelPayment.setVisibility(View.GONE);
				mPanelAffiliate.setVisibility(View.VISIBLE);

				mPanelBarcode.setVisibility(View.VISIBLE);
				mPanelBarcode.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.dimen_8dp));
                mPanelBarcodeException.setVisibility(View.GONE);
                mPanelTimeout.setVisibility(View.GONE);
				mPanelOnline.setVisibility(View.GONE);

				mCouponMarginLayout.setVisibility(View.GONE);

				mCheckBoxLayout.setVisibility(View.GONE);

				mTvTag.setVisibility(View.VISIBLE);
				mTvTitle.setVisibility(View.VISIBLE);
				mTvCouponTitle.setVisibility(View.GONE);
				mTvTimer.setVisibility(View.GONE);

				mTvTitle.setText(mTitle);

				ImageView affiliateLogo = (ImageView) mPanelAffiliate.findViewById(R.id.iv_affiliate_icon);
				Glide.with(getContext())
						.load(mLogoImg)
						.error(R.drawable.img_card_m_default)
						.into(affiliateLogo);

				// Hides both the guide and the point text when the value is null, empty, or one of
				// the literal strings "null" or "nullp".
				if (mMoneyOrPoint == null || (mMoneyOrPoint.equals("")) || (mMoneyOrPoint.equals("null")) || (mMoneyOrPoint.equals("nullp"))) {
					TextView tvGuide = (TextView) mPanelAffiliate.findViewById(R.id.tv_affiliate_guide);
					tvGuide.setVisibility(View.GONE);
					TextView tvPoint = (TextView) mPanelAffiliate.findViewById(R.id.tv_affiliate_point);
					tvPoint.setVisibility(View.GONE);
				} else {
					TextView tvPoint = (TextView) mPanelAffiliate.findViewById(R.id.tv_affiliate_point);
					tvPoint.setText(mMoneyOrPoint);
				}

				// View type "99" replaces the affiliate and barcode panels with the online-only
				// panel and draws no barcode. View type "81" keeps the barcode but hides the guide
				// and point text.
				if (TextUtils.equals("99", mViewType)) {
					mPanelAffiliate.setVisibility(View.GONE);
					mPanelBarcode.setVisibility(View.GONE);
					mPanelOnline.setVisibility(View.VISIBLE);
					mTvTag.setText(getString(R.string.barcode_popup_tag_only_online));


				} else {
					if (TextUtils.equals("81", mViewType)) {
						TextView tvGuide = (TextView) mPanelAffiliate.findViewById(R.id.tv_affiliate_guide);
						tvGuide.setVisibility(View.GONE);
						TextView tvPoint = (TextView) mPanelAffiliate.findViewById(R.id.tv_affiliate_point);
						tvPoint.setVisibility(View.GONE);
					}
					mTvTag.setText(getString(R.string.barcode_popup_tag_accumulate));

					if (mBarcode != null) {
						manager.generateBarcode(mBarcodeType, mBarcode, mIvBarcode);
						mTvBarcode.setBarcode(mBarcode);
					} else {
						mPanelBarcodeException.setVisibility(View.VISIBLE);
					}
				}
			}
                // This break sits after the case block's closing brace, yet it still ends the
                // partner case.
                break;
			case TYPE_BARCODE_COUPON: {

				mPanelMembership.setVisibility(View.GONE);
				mPanelPayment.setVisibility(View.GONE);
				mPanelAffiliate.setVisibility(View.GONE);

				mPanelBarcode.setVisibility(View.VISIBLE);
				mPanelBarcode.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.dimen_8dp));
                mPanelBarcodeException.setVisibility(View.GONE);
                mPanelTimeout.setVisibility(View.GONE);
				mPanelOnline.setVisibility(View.GONE);

				// INVISIBLE keeps the view's space while hiding it, unlike GONE; the title is
				// hidden the same way while the coupon title shows.
				mCouponMarginLayout.setVisibility(View.INVISIBLE);

				mCheckBoxLayout.setVisibility(View.GONE);

				mTvTag.setVisibility(View.GONE);
				mTvTitle.setVisibility(View.INVISIBLE);
				mTvCouponTitle.setVisibility(View.VISIBLE);
				mTvTimer.setVisibility(View.GONE);

				mTvCouponTitle.setText(mTitle);

				if (mBarcode != null) {
					manager.generateBarcode(mBarcodeType, mBarcode, mIvBarcode);
					mTvBarcode.setBarcode(mBarcode);
				} else {
					mPanelBarcodeException.setVisibility(View.VISIBLE);
				}

                break;
            }
        }
    }
    
    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }
    
    /**
     * Dismisses even after the activity has saved its state, then tells a BaseActivity host to
     * clear its reference to this popup. The null check covers a fragment that is already
     * detached. Every finished exit animation ends here.
     */
    @Override
    public void dismissAllowingStateLoss() {
    	super.dismissAllowingStateLoss();
    	
    	if(getActivity() == null) {
    		return;
    	}
    	
    	if(getActivity() instanceof BaseActivity) {
    		((BaseActivity)getActivity()).clearBarcodePopup();
    	}
    }
    
    /**
     * With isTimeout true, the timer is hidden but keeps its space, the timeout panel shows and
     * the barcode panel is removed; false reverses all three.
     */
    private void refreshOneTimeBarcodeScreen(boolean isTimeout) {
    	mTvTimer.setVisibility(isTimeout ? View.INVISIBLE : View.VISIBLE);
    	mPanelTimeout.setVisibility(isTimeout ? View.VISIBLE : View.GONE);
    	mPanelBarcode.setVisibility(isTimeout ? View.GONE : View.VISIBLE);
    }
    
    /**
     * Ignored for any type but payment. Writes the remaining seconds as m:ss, and at zero switches
     * to the timeout screen. The mTvTimer null check lets it be called before onCreateView, though
     * the switch at zero still needs the panels.
     */
    public void setOneTimeBarcodeTimer(int sec) {
    	
    	if (barcodeType != TYPE_BARCODE_PAYMENT) {
    		return;
    	}
    	
    	if (mTvTimer != null) {
    		int minute = sec == 0 ? 0 : sec / 60;
    		int second = sec == 0 ? 0 : sec % 60;
    		
    		// Example: 125 seconds gives 125 / 60 = 2 and 125 % 60 = 5, and %02d pads the 5, so
    		// the text is "2:05"; 0 gives "0:00".
    		String txtTimer= String.format("%d:%02d", minute,second);
    		mTvTimer.setText(txtTimer);
    	}
    	
    	if (sec == 0) {
    		refreshOneTimeBarcodeScreen(true);
    	}
    }
    
    /**
     * Redraws the new value in the stored mBarcodeType format and brings back the barcode panel
     * and timer from the timeout state. The views must already exist, because nothing here checks
     * them for null.
     */
    public void refreshBarcode(String barcode) {
    	mBarcode = barcode;
    	
    	BarcodeManager manager = new BarcodeManager();
    	manager.generateBarcode(mBarcodeType, mBarcode, mIvBarcode);
		mTvBarcode.setBarcode(mBarcode);
		
		refreshOneTimeBarcodeScreen(false);
    }

	public int getBarcodeType() {
		return barcodeType;
	}
    
    /**
     * In lock mode the dialog shows above the lock screen and keeps the display on. The window
     * background becomes transparent, and windowAnimations is set to 0 so only the view animations
     * below run. The current brightness is saved before being forced to 1.0, the top of the 0 to 1
     * override range.
     */
    private void setScreenFeature() {
    	Window window = getDialog().getWindow();
    	
		if(mIsLockMode) {
		    window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
    	
    	// 백그라운드 투명으로..
    	int color = Color.TRANSPARENT;
    	Drawable drawable = new ColorDrawable(color);
    	window.setBackgroundDrawable(drawable);
    	
    	//애니메이션
		window.getAttributes().windowAnimations = 0;
		screenBright = window.getAttributes().screenBrightness;
		window.getAttributes().screenBrightness = 1.0f;
		// Changes made to the object from getAttributes take effect only once they are passed back
		// through setAttributes.
		window.setAttributes(window.getAttributes());

    	// The barcode block slides up from the bottom while the whole dialog layout fades in;
    	// closeAnimation plays the reverse pair.
    	mRootView.findViewById(R.id.v_barcode_layout).startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_slide_in_bottom));
    	mRootView.findViewById(R.id.dialog_layout).startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_fade_in));
    }

	/**
	 * Only the first call while no exit is running does anything. It restores the saved
	 * brightness, fades the dialog layout and slides the barcode block down. Dismissal waits for
	 * the slide's onAnimationEnd, and the fade runs alongside it without a listener.
	 */
	public void closeAnimation() {

		if(!isAnimation) {
			isAnimation = true;
			if (getDialog() == null) {
				return;
			}
			Window window = getDialog().getWindow();
			if(window != null) {
				window.getAttributes().screenBrightness = screenBright;
				window.setAttributes(getDialog().getWindow().getAttributes());
			}

			Animation downAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_slide_out_bottom);
			Animation fadeAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_fade_out);
			mRootView.findViewById(R.id.dialog_layout).startAnimation(fadeAnimation);
			// The listener is attached before startAnimation, so the end callback is in place
			// before the slide begins.
			downAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation arg0) {
				}

				@Override
				public void onAnimationEnd(Animation arg0) {
					// The flag is cleared before dismissing, so closeAnimation can run again if
					// this instance is shown again.
					isAnimation = false;
					dismissAllowingStateLoss();
				}

				@Override
				public void onAnimationRepeat(Animation arg0) {

				}
			});
			mRootView.findViewById(R.id.v_barcode_layout).startAnimation(downAnimation);
		}
	}
    
    private void loadGoogleBanner() {
        adPanel.setVisibility(View.VISIBLE);
        mGoogleBarCodeBanner.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                super.onAdLoaded();
                ULog.debug("GOOGLE AD : onAdLoaded()");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError errorCode) {
                // Code to be executed when an ad request fails.
                super.onAdFailedToLoad(errorCode);
            }

        });

        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
        mGoogleBarCodeBanner.loadAd(adRequest);
    }

    /**
     * Both progress helpers hand off to a BaseActivity host and do nothing when the fragment is
     * detached or the host is another type.
     */
    protected void showProgressDialog(boolean isCancelable) {
        if(getActivity() == null) {
            return;
        }

        if(getActivity() instanceof BaseActivity) {
            ((BaseActivity)getActivity()).showProgressDialog(isCancelable);
        }
    }

    protected void dismissProgressDialog() {

        if(getActivity() == null) {
            return;
        }

        if(getActivity() instanceof BaseActivity) {
            ((BaseActivity)getActivity()).dismissProgressDialog();
        }
    }

    /**
     * The progress dialog is dismissed for any tag, but only VGA36 is handled: the result is cast
     * to NfcSgwData, and its VGA36 entry carries the code and message.
     */
    @Override
    public void onResponseSuccess(String tag, Object reqData, Object result) {
        dismissProgressDialog();
        if ("VGA36".equals(tag)) {
            setCheckBoxWithMembership(((NfcSgwData) result).getData("VGA36"));
        }
    }

    /**
     * Shows NetworkUtil's error text for any tag. For VGA36 it also flips the checkbox back,
     * because the box was changed before the request went out.
     */
    @Override
    public void onResponseError(String tag, Object reqData, VolleyError error) {
        dismissProgressDialog();
        Toast.makeText(getContext(), NetworkUtil.getErrorMessage(getContext(), tag, error), Toast.LENGTH_SHORT).show();
        if ("VGA36".equals(tag)) {
            toggleCheckBoxWithMembership();
        }
    }

    /**
     * Forwards the dismissal to the activity when it implements OnDismissListener, so the host is
     * told on every dismissal path, including back and outside touches.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        FragmentActivity mActivity = getActivity();
        if (mActivity instanceof android.content.DialogInterface.OnDismissListener) {
            ((android.content.DialogInterface.OnDismissListener)mActivity).onDismiss(dialog);
        }
    }

    /**
     * On code "200", the state set before the request stands. It shows the on or off toast and
     * stores "10" or "20" through DatabaseManager. Any other code undoes that change and shows the
     * server message. Example: tapping an unselected box selects it and sends "10". A "200" reply
     * stores "10", and any other reply unselects the box again.
     */
    public void setCheckBoxWithMembership(ResultData result) {
        if ("200".equals(result.getCode())) {
            boolean selected = mCheckboxWithMembership.isSelected();
            String text = selected ? getString(R.string.membership_discount_on_toast) : getString(R.string.membership_discount_off_toast);
            Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();

            String discountFlag = selected ? PAYTYPE_PAYMENT_DISCOUNT : PAYTYPE_ONLY_PAYMENT;
            DatabaseManager databaseManager=DatabaseManager.getSingleton( getContext().getApplicationContext());
            // stores the chosen pay type
            databaseManager.requestDataBase(RequestTypeDb.updatePaymentPayType, discountFlag);
        } else {
            mCheckboxWithMembership.setSelected(!mCheckboxWithMembership.isSelected());
            Toast.makeText(getContext(), result.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Flips the state once, which undoes the single flip made before the request.
     */
    public void toggleCheckBoxWithMembership() {
        mCheckboxWithMembership.setSelected(!mCheckboxWithMembership.isSelected());
    }

    /**
     * Asks before turning the discount off. Only the right button deselects the box and sends "20"
     * through the self reference; cancel leaves it selected.
     */
    private void showDiscountPopup() {
        DialogFactory.newTwoButtonDialog(getContext(),
                "",
                getString(R.string.membership_discount_off_desc),
                R.string.cancel,
                R.string.confirm,
                new OnDialogEventListener() {
                    @Override
                    public void onDialogButtonClick(int requestCode, int buttonId, Object requestData) {
                        // 3: confirm button
                        if (buttonId == DialogConstant.BUTTON_RIGHT) {
                            showProgressDialog(true);
                            mCheckboxWithMembership.setSelected(false);
                            NetworkController.getInstance().requestVGA36(mBarcodePopup, PAYTYPE_ONLY_PAYMENT);
                        }
                    }
                }).show();
    }
    
    /**
     * Matches the level string exactly and case-sensitively. DIAMOND, VIP and VVIP get their own
     * tag icons, and any other value gets the normal icon.
     */
    private void setMemberGradeIcon(ImageView targetIcon , String membersLevel) {
		switch (membersLevel) {
			case "DIAMOND":
				targetIcon.setImageResource(R.drawable.tag_16_dia);
				break;
			case "VIP":
				targetIcon.setImageResource(R.drawable.tag_16_vip);
				break;
			case "VVIP":
				targetIcon.setImageResource(R.drawable.tag_16_vvip);
				break;
			default:
				targetIcon.setImageResource(R.drawable.tag_16_nor);
				break;
		}
	}
}
