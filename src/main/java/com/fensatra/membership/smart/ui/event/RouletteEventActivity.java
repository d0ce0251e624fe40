/*
 * Runs a roulette event screen: it loads the event's artwork and data with a VEQ07 request, and a
 * tap on the wheel button sends a VEA02 request. A result code of "10" or "20" spins the wheel to
 * the returned slot, and the dialog shown at the end of the spin may open the telecom screen, or
 * sync coupons and then open the coupon page. Both requests finish in the shared
 * onResponseSuccess/onResponseError callbacks. mData must be loaded before a spin can be
 * requested. The button is disabled while a spin request or animation is in flight.
 */
package com.fensatra.membership.smart.ui.event;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.NetworkUtil;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.VEA02Data;
import com.fensatra.membership.smart.network.data.VEQ07Data;
import com.fensatra.membership.smart.ui.common.BaseActivity;
import com.fensatra.membership.smart.ui.coupon.CouponActivity;
import com.fensatra.membership.smart.ui.dialog.DialogConstant;
import com.fensatra.membership.smart.ui.dialog.DialogFactory;
import com.fensatra.membership.smart.ui.dialog.OnDialogEventListener;
import com.fensatra.membership.smart.ui.main.SyncDataController;
import com.fensatra.membership.smart.ui.telecom.TelecomActivity;
import com.fensatra.membership.smart.util.DisplayUtil;

import java.util.HashMap;

public class RouletteEventActivity extends BaseActivity implements SyncDataController.ISyncDataListener {

    /**
     * Read from the "key_event_id" intent extra in onCreate and sent with the VEQ07 request.
     */
    private String mEventId = "";
    /**
     * Set from the result's coupon id only when the user confirms a winning dialog; nothing shown
     * reads it back.
     */
    private String mWinCouponId = "";

    private ImageView mCancelBtn;
    private FrameLayout mWheelOuterFrame;
    private FrameLayout mWheelFrame;
    private ImageView mWheel;
    private ImageView mArrowImg;
    private ImageView mButton;
    private ImageView mRouletteBg;

    /**
     * Holds the VEQ07 response, including one whose code was not "200"; while it is null, a tap
     * reloads it instead of spinning.
     */
    private VEQ07Data mData;

    /**
     * Start angle for every spin; nothing changes it, so each animation begins from 0 degrees.
     */
    private float init_angle = 0;

    private SyncDataController mSyncDataController;

    private Context mContext;

    /**
     * Analytics parameters filled once in setDefaultCommonParam and passed with every wheel-button
     * click event.
     */
    private HashMap hashMap = new HashMap ();
    private String moduleName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_roulette_event);

        // Views must be bound and sized before the VEQ07 request, because its response loads
        // images into them.
        initUI();

        // Read before requestInfoData, which sends this id.
        mEventId = getIntent().getStringExtra("key_event_id");

        requestInfoData();

        // Assigned before setDefaultCommonParam and before any click, both of which pass mContext
        // to the analytics helper.
        mContext = this;

        setDefaultCommonParam ();
        UGoogleAnalytics.with (mContext).setAppScreenView ("룰렛 이벤트");

    }

    /**
     * Sets the same screen and content-group values twice: once into hashMap for click events and
     * once as common analytics parameters.
     */
    private void setDefaultCommonParam () {
        this.moduleName = "룰렛 이벤트";

        UGoogleAnalytics.with (mContext).setCommonParams ();
        hashMap.put ("screen_info", moduleName);

        hashMap.put ("content_group", "이벤트|상세");
        hashMap.put ("content_group_level_1", "이벤트");
        hashMap.put ("content_group_level_2", "이벤트|상세");
        hashMap.put ("content_group_level_3", "이벤트|상세");
        hashMap.put ("content_group_level_4", "이벤트|상세");
        hashMap.put ("content_group_level_5", "이벤트|상세");

        UGoogleAnalytics.with (mContext).setCommonParams ("screen_info", moduleName);
        UGoogleAnalytics.with (mContext).setCommonParams ("content_group", "이벤트|상세");
        UGoogleAnalytics.with (mContext).setCommonParams ("content_group_level_1", "이벤트");
        UGoogleAnalytics.with (mContext).setCommonParams ("content_group_level_2", "이벤트|상세");
        UGoogleAnalytics.with (mContext).setCommonParams ("content_group_level_3", "이벤트|상세");
        UGoogleAnalytics.with (mContext).setCommonParams ("content_group_level_4", "이벤트|상세");
        UGoogleAnalytics.with (mContext).setCommonParams ("content_group_level_5", "이벤트|상세");
    }

    /**
     * Binds the views and scales the wheel, button, pointer and the two frame top margins by the
     * ratio of screen width in dp to 407.
     */
    private void initUI() {
        float density = getResources().getDisplayMetrics().density;

        // Scale factor relative to a 407dp-wide reference screen
        float result = DisplayUtil.getDeviceDisplaySize(this)[0].intValue() / density / 407;


        mCancelBtn = (ImageView) findViewById(R.id.roulette_cancel);
        // Closing the screen does not cancel an in-flight request or spin.
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mWheelOuterFrame = (FrameLayout) findViewById(R.id.wheel_outer_frame);
        mWheelFrame = (FrameLayout) findViewById(R.id.wheel_frame);
        mWheel = (ImageView) findViewById(R.id.roulette_img);
        mArrowImg = (ImageView) findViewById(R.id.roulette_point_img);
        mButton = (ImageView) findViewById(R.id.roulette_btn);
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UGoogleAnalytics.with (mContext).setAppAllClick (hashMap, "", "컨텐츠 : 룰렛 이벤트", moduleName);
                requestRoulette();
            }
        });

        mRouletteBg = (ImageView)findViewById(R.id.roulette_bg);

        int roundHeight = getResources().getDimensionPixelSize(R.dimen.value_roulette_round_height);
        int roundBtnHeight = getResources().getDimensionPixelSize(R.dimen.value_roulette_btn_height);
        int roundPointWidth = getResources().getDimensionPixelSize(R.dimen.value_roulette_point_width);
        int roundPointHeight = getResources().getDimensionPixelSize(R.dimen.value_roulette_point_height);
        int roulettedOuterFrameMarginTop = getResources().getDimensionPixelSize(R.dimen.value_roulette_outer_frame_top_margin);
        int roulettedFrameMarginTop = getResources().getDimensionPixelOffset(R.dimen.value_roulette_frame_top_margin);

        // The wheel is kept square by using the round height for both sides; the pointer uses
        // separate width and height dimensions.
        mWheel.getLayoutParams().height = (int) (roundHeight * result);
        mWheel.getLayoutParams().width = (int) (roundHeight * result);
        mButton.getLayoutParams().height = (int) (roundBtnHeight * result);
        mButton.getLayoutParams().width = (int) (roundBtnHeight * result);
        mArrowImg.getLayoutParams().height = (int) (roundPointHeight * result);
        mArrowImg.getLayoutParams().width = (int) (roundPointWidth * result);

        // The cast needs the outer frame's parent to be a FrameLayout; otherwise it throws
        // ClassCastException.
        FrameLayout.LayoutParams outterMargin = (FrameLayout.LayoutParams) mWheelOuterFrame.getLayoutParams();
        outterMargin.setMargins(0, (int)(roulettedOuterFrameMarginTop * result), 0, 0);
        mWheelOuterFrame.setLayoutParams(outterMargin);

        FrameLayout.LayoutParams frameMargin = (FrameLayout.LayoutParams) mWheelFrame.getLayoutParams();
        frameMargin.setMargins(0, (int)(roulettedFrameMarginTop * result), 0, 0);
        mWheelFrame.setLayoutParams(frameMargin);

        // The size fields were changed in place, so each view must request layout again for the
        // new values to take effect.
        mWheelOuterFrame.requestLayout();
        mWheelFrame.requestLayout();
        mWheel.requestLayout();
        mButton.requestLayout();
        mArrowImg.requestLayout();
    }

    /**
     * With no event data yet, the tap only refetches it, and the user must tap again to spin.
     * Otherwise the button stays disabled until a response, an error or the end of the animation
     * turns it back on, which blocks duplicate spin requests.
     */
    private void requestRoulette(){
        if (mData == null) {
            requestInfoData();
            return;
        }
        showProgressDialog(false);
        mButton.setEnabled(false);
        // Uses the event id from the loaded VEQ07 data, not mEventId directly.
        NetworkController.getInstance().requestVEA02 ( this, mData.getEventId() );
    }

    private void requestInfoData(){
        showProgressDialog(false);
        NetworkController.getInstance().requestVEQ07(this, mEventId);
    }

    /**
     * Plays a 5-second rotation about the wheel's centre and picks the result dialog when it ends.
     */
    private void startWhellImage(final VEA02Data data){

        // Ten full turns, stopping on the winning slot (60 degrees per slot)
        int drawAngle;
        // Example: slot 3 gives 3*60 - 60 + 3600 = 3720 degrees, which is ten turns plus 120; slot
        // 1 gives exactly 3600. A non-numeric slot order throws NumberFormatException.
        drawAngle = ((Integer.valueOf(data.getSlotOrder())) * 60 )- 60 + 3600;

        RotateAnimation ra = new RotateAnimation(init_angle, drawAngle, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        ra.setDuration(5000);

        ra.setFillEnabled(true);

        // Keeps the wheel at its final angle after the animation instead of snapping back to the
        // start.
        ra.setFillAfter(true);

        ra.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // Without a coupon id, result "20" shows only a message dialog and falls back to
                // the message when the popup text is empty. Any other code shows a dialog whose
                // centre button opens TelecomActivity.
                if (TextUtils.isEmpty(data.getCouponId())) {
                    if (TextUtils.equals(data.getResultCode(), "20")) {
                        DialogFactory.newOneButtonDialog ( RouletteEventActivity.this, null, TextUtils.isEmpty ( data.getPopupMsg () ) ? data.getMessage () : data.getPopupMsg (), null ).show ();
                    } else {
                        DialogFactory.newOneButtonDialog(RouletteEventActivity.this, null, data.getPopupMsg(), new OnDialogEventListener() {
                            @Override
                            public void onDialogButtonClick(int dialogId, int buttonIndex, Object extra) {
                                switch (buttonIndex) {
                                    case DialogConstant.BUTTON_CENTER:
                                        Intent intent = new Intent(RouletteEventActivity.this, TelecomActivity.class);
                                        startActivity(intent);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }).show();
                    }
                } else {
                    // With a coupon id, the centre button starts a coupon sync with this activity
                    // as listener, and the sync callbacks then open the coupon page.
                    DialogFactory.newOneButtonDialog(RouletteEventActivity.this, null, data.getPopupMsg(), new OnDialogEventListener() {
                        @Override
                        public void onDialogButtonClick(int dialogId, int buttonIndex, Object extra) {
                            switch (buttonIndex) {
                                case DialogConstant.BUTTON_CENTER:
                                    mSyncDataController = new SyncDataController ( RouletteEventActivity.this, RouletteEventActivity.this );
                                    mSyncDataController.syncCouponLink ( true );
                                    mWinCouponId = data.getCouponId();
                                    break;
                                default:
                                    break;
                            }
                        }
                    }).show();
                }

                // Runs as soon as the dialog is shown, not when it is dismissed.
                mButton.setEnabled(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        mWheel.startAnimation(ra);
    }

    @Override
    public void onResponseSuccess(String trId, Object request, Object response) {
        super.onResponseSuccess(trId, request, response);

        // One dismissal covers both request types, since each showed the progress dialog.
        dismissProgressDialog();

        if ("VEQ07".equals(trId)) {
            // Stored before the code check, so a failed load still makes later taps request a spin
            // instead of a reload.
            mData = (VEQ07Data) ((NfcSgwData) response).getData("VEQ07");
            if("200".equals(mData.getCode())) {
                updateView(mData);
            }else{
                DialogFactory.newOneButtonDialog(this,mData.getMessage(),null).show();
            }
        } else if ("VEA02".equals(trId)) {
            final VEA02Data data = (VEA02Data) ((NfcSgwData) response).getData("VEA02");
            // Only a "200" response is logged as an event submission. Codes "10" and "20" animate,
            // and all other result codes show a dialog at once and re-enable the button.
            if("200".equals(data.getCode())) {

                UGoogleAnalytics.with (mContext).setEventSubmit (moduleName, moduleName, "", "", mEventId);

                if(data.getResultCode().equals("10") || data.getResultCode().equals("20")){
                    startWhellImage(data);
                }else if(data.getResultCode().equals("30") || data.getResultCode().equals("31")){
                    DialogFactory.newOneButtonDialog(this,TextUtils.isEmpty(data.getPopupMsg()) ? data.getMessage() : data.getPopupMsg(),null).show();
                    mButton.setEnabled(true);
                } else {
                    DialogFactory.newOneButtonDialog ( this, null, TextUtils.isEmpty ( data.getPopupMsg () ) ? data.getMessage () : data.getPopupMsg (), null ).show ();
                    mButton.setEnabled(true);
                }
            }else{
                DialogFactory.newOneButtonDialog(this,data.getMessage(),null).show();
                mButton.setEnabled(true);
            }
        }
    }

    @Override
    public void onResponseError(String trId, Object request, VolleyError error) {
        super.onResponseError(trId, request, error);

        // Shared by both requests; re-enabling the button is harmless after a VEQ07 failure, when
        // it was never disabled.
        showToast(NetworkUtil.getErrorMessage(this,trId,error));
        dismissProgressDialog();
        mButton.setEnabled(true);
    }

    /**
     * Each image is replaced only when its URL is non-empty; otherwise the layout's own drawable
     * stays.
     */
    private void updateView(VEQ07Data data){
        if(!TextUtils.isEmpty(data.getBgImg())) {
            Glide.with(this).load(data.getBgImg()).into(mRouletteBg);
        }
        if(!TextUtils.isEmpty(data.getRouletteImg())) {
            Glide.with(this).load(data.getRouletteImg()).into(mWheel);
        }
        if(!TextUtils.isEmpty(data.getFingerStopImg())) {
            Glide.with(this).load(data.getFingerStopImg()).into(mArrowImg);
        }
        if(!TextUtils.isEmpty(data.getRouletteBtnImg())) {
            Glide.with(this).load(data.getRouletteBtnImg()).into(mButton);
        }
    }

    @Override
    public void onSyncMMSFinish(boolean showPopup) {

    }

    /**
     * A failed sync still opens the coupon page, the same as success.
     */
    @Override
    public void onSyncFail(String message) {
        goCouponPage();
    }

    @Override
    public void onSyncSuccess() {
        goCouponPage();
    }

    private void goCouponPage() {
        Intent intent = new Intent(this, CouponActivity.class);
        // Opens CouponActivity with the "key_page_move" extra set to true.
        intent.putExtra("key_page_move", true);
        startActivity(intent);
    }
}
