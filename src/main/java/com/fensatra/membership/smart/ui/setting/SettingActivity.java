/*
 * Builds a settings screen of seven collapsible menu panels and keeps their switches and checkbox
 * rows in step with local preferences and server responses. For a logged-in user, onCreate
 * requests VIQ22 to learn the ads-terms flag. requestInitData then fetches VGQ28 (ad and receipt
 * alarms) and VGQ55 (approval alarms), and dismissLoadingCheck waits for both before closing the
 * progress dialog. Most row clicks send VGA31, VGA35 or the ads-terms request, and
 * onResponseSuccess applies the change or onResponseError reverts it. Password, app-lock and
 * fingerprint switches flip only after a checking activity returns RESULT_OK through the launchers
 * declared as fields.
 */
package com.fensatra.membership.smart.ui.setting;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;

import com.android.volley.VolleyError;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.NetworkUtil;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.ResultData;
import com.fensatra.membership.smart.network.data.VGQ28Data;
import com.fensatra.membership.smart.network.data.VGQ55Data;
import com.fensatra.membership.smart.network.data.VIQ11Data;
import com.fensatra.membership.smart.network.data.VIQ22Data;
import com.fensatra.membership.smart.network.data.VMQ29Data;
import com.fensatra.membership.smart.preference.UPreference;
import com.fensatra.membership.smart.ui.brand.BrandFavoriteActivity;
import com.fensatra.membership.smart.ui.common.BaseActivity;
import com.fensatra.membership.smart.ui.custom.ActionBarView;
import com.fensatra.membership.smart.ui.custom.ButtonDropDown;
import com.fensatra.membership.smart.ui.custom.ExpandLinearLayout;
import com.fensatra.membership.smart.ui.dialog.DialogConstant;
import com.fensatra.membership.smart.ui.dialog.DialogFactory;
import com.fensatra.membership.smart.ui.dialog.ListRadioDialog;
import com.fensatra.membership.smart.ui.dialog.OnDialogEventListener;
import com.fensatra.membership.smart.ui.partner.PartnerFavoriteActivity;
import com.fensatra.membership.smart.ui.payment.PaymentReceiptUnregisterActivity;
import com.fensatra.membership.smart.ui.payment.PaymentSettingActivity;
import com.fensatra.membership.smart.util.DisplayUtil;
import com.fensatra.membership.smart.util.GAUtil;
import com.fensatra.membership.smart.util.ULog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements View.OnClickListener so that initLayout can register this activity on every row and
 * all taps reach one onClick switch.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * Indexes into mMenuPanel. createView uses the same index for the panel title from
     * array_setting_list and for its layout from getSubSettingLayoutResource, so these values must
     * follow that array's order; SETTING_MAX_CNT sizes the array.
     */
    private final int SETTING_MAX_CNT = 7;
    private final int SETTING_MICRO_PAYMENT = 0;
    private final int SETTING_PAYMENT_RECEIPT = 1;
    private final int SETTING_PASSWORD = 2;
    private final int SETTING_FAVORITE = 3;
    private final int SETTING_ALARM = 4;
    private final int SETTING_USER_PRIVACY = 5;
    private final int SETTING_SERVICE_INFORMATION = 6;

    /**
     * Indexes into mSubMenuPanel, whose length is SUB_PANEL_MAX_CNT. initLayout fills every slot
     * from 0 to 21, and SetNonMemberLayout relies on the last two slots being the
     * service-information rows.
     */
    private final int SUB_PANEL_MAX_CNT = 22;
    private final int SUB_PANEL_0_PAYMENT_LIMIT = 0;
    private final int SUB_PANEL_1_RECEIPT_UNREGISTER = 1;
    private final int SUB_PANEL_1_RECEIPT_ALARM = 2;
    private final int SUB_PANEL_3_SET_PASSWORD = 3;
    private final int SUB_PANEL_3_PAYMENT_YN = 4;
    private final int SUB_PANEL_3_APPLOCK_YN = 5;
    private final int SUB_PANEL_3_FINGERPRINT_YN = 6;
    private final int SUB_PANEL_3_SCREENLOCK_YN = 22;// 구현하지 않음
    private final int SUB_PANEL_4_FAVORITE_MEMBERSHIP = 7;
    private final int SUB_PANEL_4_FAVORITE_BRAND = 8;
    private final int SUB_PANEL_5_ALARM_AD_BENEFIT = 9;
    private final int SUB_PANEL_5_ALARM_AD_BENEFIT_PUSH = 10;
    private final int SUB_PANEL_5_ALARM_AD_BENEFIT_SMS = 11;
    private final int SUB_PANEL_5_ALARM_AD_BENEFIT_EMAIL = 12;
    private final int SUB_PANEL_5_ALARM_AD_BENEFIT_PHONE = 13;
    private final int SUB_PANEL_5_ALARM_VALID = 14;
    private final int SUB_PANEL_5_ALARM_DISCOUNT = 15;
    private final int SUB_PANEL_5_ALARM_DISCOUNT_PUSH = 16;
    private final int SUB_PANEL_5_ALARM_DISCOUNT_SMS = 17;
    private final int SUB_PANEL_6_PRIVACY_MODIFY = 18;
    private final int SUB_PANEL_6_PRIVACY_REG_RECOMM = 19;
    private final int SUB_PANEL_7_SERVICE_UPGRADE = 20;
    private final int SUB_PANEL_7_SERVICE_LICENSE = 21;

    /**
     * Values sent in VGA31 and compared against the VGQ28 fields for an agreed or refused alarm.
     */
    private static final String ALARM_AGREE = "10";
    private static final String ALARM_DISAGREE = "20";

    public static final int EXTRA_MEMBERSHIP_DISCOUNT_ENABLE = 0;
    public static final int EXTRA_MEMBERSHIP_DISCOUNT_DISABLE = 1;
    /**
     * Each extra is handed to a request and comes back in onResponseSuccess or onResponseError,
     * where it picks the branch. Several share a number: EXTRA_AD and EXTRA_AD_AGREE are both 1.
     * They don't clash because VGA30 results are tested only against the agree/disagree pair, and
     * VGA31 and VGA35 results only against the others.
     */
    private static final int EXTRA_AD = 1;
    private static final int EXTRA_LOCATION = 2;
    private static final int EXTRA_DISCOUNT = 3;
    private static final int EXTRA_DISCOUNT_PUSH = 4;
    private static final int EXTRA_DISCOUNT_SMS = 5;
    private static final int EXTRA_RECEIPE = 6;
    /**
     * Used only as extras of requestAdsTermsAgree and tested only in the VGA30 branch of
     * onResponseSuccess.
     */
    private static final int EXTRA_AD_AGREE = 1;
    private static final int EXTRA_AD_DISAGREE = 0;
    private static final int EXTRA_AD_PUSH = 8;
    private static final int EXTRA_AD_SMS = 9;
    private static final int EXTRA_AD_EMAIL = 10;
    private static final int EXTRA_AD_PHONE = 11;

    /**
     * Container that createView fills with the menu panels in index order.
     */
    private LinearLayout main_panel;

    /**
     * Each switch mirrors a setting but is changed only by code. A row click reads the switch's
     * current state, and a handler sets the opposite after a confirmation, a launcher result or a
     * 200 server response.
     */
    private Switch mAlarmSwitchReceipe;
    private Switch mPasswordSwitchPaymentUse;
    private Switch mPasswordSwitchAppLockUse;
    private Switch mPasswordSwitchFingerprintUse;
    private Switch mAlarmSwitchAdAndBenefit;
    private Switch mAlarmSwitchValidity;
    private Switch mAlarmSwitchDiscountApproval;
    /**
     * One expandable panel per SETTING_* index. checkVisibleMenu and SetNonMemberLayout
     * dereference every slot.
     */
    private ExpandLinearLayout[] mMenuPanel;
    private ButtonDropDown mAlarmExpireDate;
    private UPreference mUpreference;
    /**
     * Clickable rows indexed by SUB_PANEL_*. checkVisibleMenu and SetNonMemberLayout show or hide
     * them, and the panel toggle helpers enable or disable them.
     */
    private View[] mSubMenuPanel;
    private TextView mPasswordGuide;
    /**
     * Channel checkboxes for ad and benefit alarms. Their selected state is the per-channel choice
     * sent in VGA31, and checkAutoAdBenefit tests whether all four are cleared.
     */
    private ImageView mAdBenefitAlarmPush;
    private ImageView mAdBenefitAlarmSms;
    private ImageView mAdBenefitAlarmEmail;
    private ImageView mAdBenefitAlarmPhone;
    /**
     * Channel checkboxes for approval alarms. Their selected state becomes the push and SMS
     * "Y"/"N" values sent in VGA35.
     */
    private ImageView mMembershipAlarmPush;
    private ImageView mMembershipAlarmSms;
    /**
     * Return codes of checkUseFingerprint. The fingerprint branch of onClick picks the toggle path
     * or one of two dialogs by them.
     */
    private final int ENABLE_FINGERPRINT = 0;
    private final int DISABLE_FINGERPRINT_VERSION = 1;
    private final int DISABLE_FINGERPRINT_HARDWAREDETECTED = 2;
    private final int DISABLE_FINGERPRINT_PERMISSION = 3;
    private final int DISABLE_FINGERPRINT_ENROLLEDFINGERPRINT = 4;
    /**
     * Set when the VGQ28 or VGQ55 result arrives, whatever its code. loadingVGQ55 is also set at
     * once when that request is skipped. dismissLoadingCheck needs both true.
     */
    private boolean loadingVGQ28 = false;
    private boolean loadingVGQ55 = false;
    /**
     * Set in onCreate from the intent extra, and cleared right after dismissLoadingCheck has
     * expanded the password panel, so the expansion happens once.
     */
    private boolean showPasswordMenu = false;
    /**
     * Common analytics parameters filled by setDefaultCommonParam. Every click event in this class
     * passes this same map.
     */
    private HashMap hashMap = new HashMap();
    /**
     * Label and Y/N value used by the ad-terms dialogs. Only the ads-terms "N" branch of onClick
     * changes them; the VGA30 agree handler also reads yn.
     */
    private String isChecked= "OFF";
    private String yn = "N";
    /**
     * Assigned in onCreate before setDefaultCommonParam. That method, like every click handler,
     * passes it to UGoogleAnalytics.with.
     */
    private Context mContext;

    /**
     * The launchers are registered as field initializers, so registration happens while the
     * activity is constructed and before it starts, as the Activity Result API requires. This one
     * reaches switchUseAppLock only on RESULT_OK. Passing the switch's current state makes the
     * helper store the opposite, so a cancelled check leaves app lock unchanged.
     */
    ActivityResultLauncher<Intent> startActivityResult_CD_switch_use_app_lock = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>()
    {
        @Override
        public void onActivityResult(ActivityResult result)
        {
            if (result.getResultCode() == Activity.RESULT_OK)
            {
                switchUseAppLock(mPasswordSwitchAppLockUse.isChecked());
            }
        }
    });

    /**
     * Same pattern for the payment-password switch. startActivityPasswordCheck picks this launcher
     * when its requestCode is REQUEST_CD_SWITCH_USE_PAYMENT_PWD.
     */
    ActivityResultLauncher<Intent> startActivityResult_CD_switch_use_payment_pwd = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>()
    {
        @Override
        public void onActivityResult(ActivityResult result)
        {
            if (result.getResultCode() == Activity.RESULT_OK)
            {
                switchUsePaymentPwd(mPasswordSwitchPaymentUse.isChecked());
            }
        }
    });

    /**
     * Shared by both paths of startActivityFingerCheck: the password-setting screen when no app
     * password is set, otherwise the fingerprint check. Either way RESULT_OK flips the fingerprint
     * switch.
     */
    ActivityResultLauncher<Intent> startActivityResult_CD_check_finger_print = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>()
    {
        @Override
        public void onActivityResult(ActivityResult result)
        {
            if (result.getResultCode() == Activity.RESULT_OK)
            {
                switchUseFingerPrint(mPasswordSwitchFingerprintUse.isChecked());
            }
        }
    });

    /**
     * Launched from the VMQ29 branch. When the receipt-unregister screen reports RESULT_OK, this
     * activity finishes as well.
     */
    ActivityResultLauncher<Intent> startActivityResult_CD_payment_receipt_unregister = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>()
    {
        @Override
        public void onActivityResult(ActivityResult result)
        {
            if (result.getResultCode() == Activity.RESULT_OK)
            {
                finish();
            }
        }
    });

    /**
     * The user-info screen opens only after the password check started from the modify-info row
     * returns RESULT_OK; a cancelled check opens nothing.
     */
    ActivityResultLauncher<Intent> startActivityResult_CD_password_for_my_info = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>()
    {
        @Override
        public void onActivityResult(ActivityResult result)
        {
            if (result.getResultCode() == Activity.RESULT_OK)
            {
                Intent intent = new Intent(SettingActivity.this, SettingUserInfoActivity.class);
                startActivity(intent);
            }
        }
    });


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Views are built in a fixed order. createView adds the panels, initLayout looks the rows
        // up by id in the resulting hierarchy, and checkVisibleMenu walks both arrays, so it must
        // come last.
        setContentView(R.layout.activity_setting);

        mActionbar.setTitleMode(ActionBarView.ActionBarMode.BACK_TITLE, R.string.setting);
        mUpreference = UPreference.getInstance();
        String menuTag = getIntent().getStringExtra("key_setting_page_open_menu");
        // Only the exact extra "password_menu" asks for the password panel to be expanded once
        // loading finishes; any other value or no extra leaves it closed.
        if("password_menu".equals(menuTag)) showPasswordMenu = true;

        // Paired with unRegisterRefreshReceiver in onDestroy.
        registerRefreshReceiver();

        createView();
        initLayout();
        checkVisibleMenu();

        //로그인 전
        if(!isLogin())
        {
            // A user with no stored member status sees only the service-information panel. No
            // VIQ22, VGQ28 or VGQ55 request is made, so the loading flags stay false and no
            // progress dialog is shown.
            SetNonMemberLayout();
        }
        else
        {
            // Local preferences fill the switches first; the server results that follow may
            // overwrite them.
            initDefaultSetValue();
            showProgressDialog(true);
            // The VIQ22 handler closes the progress dialog shown here and calls requestInitData,
            // on success and on error alike.
            NetworkController.getInstance().requestVIQ22(this);
        }

        if(DisplayUtil.isMember())
        {
            // This class has no success branch for VGA33, and onResponseError skips the toast and
            // dialog dismissal for that code, so a failure of this request shows nothing.
            NetworkController.getInstance().requestVGA33(this, "37", "10", null, null, null);
        }

        mContext = this;
        // Must follow the mContext assignment above, since setDefaultCommonParam passes mContext
        // to UGoogleAnalytics.with.
        setDefaultCommonParam();
        //Screen
        UGoogleAnalytics.with(mContext).setAppScreenView("설정");

    }

    /**
     * Calls setCommonParams once without arguments. It then fills hashMap with the screen info and
     * every content-group level set to the same screen name, and registers the map. The same map
     * object is reused by each later click event.
     */
    private void setDefaultCommonParam(){
        //Common Param
        UGoogleAnalytics.with(mContext).setCommonParams();
        hashMap.put("screen_info", "설정");                 //현재화면명
        hashMap.put("content_group", "설정");               //컨텐츠 구성
        hashMap.put("content_group_level_1", "설정");       //컨텐츠 레벨1
        hashMap.put("content_group_level_2", "설정");       //컨텐츠 레벨2
        hashMap.put("content_group_level_3", "설정");       //컨텐츠 레벨3
        hashMap.put("content_group_level_4", "설정");       //컨텐츠 레벨4
        hashMap.put("content_group_level_5", "설정");       //컨텐츠 레벨5
        UGoogleAnalytics.with(mContext).setCommonParams(hashMap);
    }

    /**
     * Called after each VGQ28 or VGQ55 result and right after both are requested. Only when both
     * flags are true does it close the progress dialog and, if the intent asked for it, expand the
     * password panel. Example: for a user who is not a U-membership user, requestVGQ55 sets
     * loadingVGQ55 at once, so the VGQ28 response alone closes the dialog.
     */
    private void dismissLoadingCheck()
    {
        if(loadingVGQ28 && loadingVGQ55)
        {
            dismissProgressDialog();
            if(showPasswordMenu == true)
            {
                mMenuPanel[SETTING_PASSWORD].toggle();
                showPasswordMenu = false;
            }
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Matches registerRefreshReceiver in onCreate.
        unRegisterRefreshReceiver();
    }

    /**
     * Re-enables every panel and row, then hides what the user's status rules out. Both arrays
     * must be fully populated, because every slot is dereferenced.
     */
    private void checkVisibleMenu()
    {
        for(ExpandLinearLayout layout : mMenuPanel)
        {
            layout.enable(true);
        }

        for(View view : mSubMenuPanel)
        {
            view.setEnabled(true);
        }

        // The payment-password row is hidden for every user here, whatever the status checks below
        // find.
        mSubMenuPanel[SUB_PANEL_3_PAYMENT_YN].setVisibility(View.GONE);

        // Users without payment status lose the micro-payment panel.
        if(!DisplayUtil.isPaymentUserStatus())
        {
            mMenuPanel[SETTING_MICRO_PAYMENT].setVisibility(View.GONE);
            mSubMenuPanel[SUB_PANEL_3_PAYMENT_YN].setVisibility(View.GONE);
        }

        // The three approval-alarm rows stay visible only for U-membership users.
        if(!DisplayUtil.isUMembershipUser())
        {
            mSubMenuPanel[SUB_PANEL_5_ALARM_DISCOUNT].setVisibility(View.GONE);
            mSubMenuPanel[SUB_PANEL_5_ALARM_DISCOUNT_PUSH].setVisibility(View.GONE);
            mSubMenuPanel[SUB_PANEL_5_ALARM_DISCOUNT_SMS].setVisibility(View.GONE);
        }

        // Other-telecom users also lose the receipt panel. The rules overlap, and a row hidden by
        // an earlier check stays hidden because nothing here shows it again.
        if(DisplayUtil.isOtherTelecomUser())
        {
            mMenuPanel[SETTING_MICRO_PAYMENT].setVisibility(View.GONE);
            mMenuPanel[SETTING_PAYMENT_RECEIPT].setVisibility(View.GONE);
            mSubMenuPanel[SUB_PANEL_3_PAYMENT_YN].setVisibility(View.GONE);
            mSubMenuPanel[SUB_PANEL_5_ALARM_DISCOUNT].setVisibility(View.GONE);
            mSubMenuPanel[SUB_PANEL_5_ALARM_DISCOUNT_PUSH].setVisibility(View.GONE);
            mSubMenuPanel[SUB_PANEL_5_ALARM_DISCOUNT_SMS].setVisibility(View.GONE);
        }
    }

    /**
     * Hides every panel except the last and every row except the last two. With 7 panels and 22
     * rows, that leaves panel 6 (SETTING_SERVICE_INFORMATION) and rows 20 and 21, the upgrade-info
     * and open-license rows.
     */
    private void SetNonMemberLayout()
    {
        for(int i = 0; i < mMenuPanel.length -1; i++)
        {
            mMenuPanel[i].setVisibility(View.GONE);
        }

        for(int i = 0; i < mSubMenuPanel.length -2; i++)
        {
            mSubMenuPanel[i].setVisibility(View.GONE);
        }
    }

    private boolean checkCorporation()
    {
        String memberStatus = mUpreference.getMemberStatus();
        if ("45".equals(memberStatus) || "47".equals(memberStatus) || "49".equals(memberStatus)) return true;
        return false;
    }


    /**
     * Starts the two lookups that fill the alarm panels. The trailing dismissLoadingCheck closes
     * the dialog here only if both flags are already set when it runs, for example when VGQ55 was
     * skipped and VGQ28 has already answered.
     */
    private void requestInitData()
    {
        showProgressDialog(true);
        requestVGQ28();
        requestVGQ55();
        dismissLoadingCheck();
    }

    /**
     * Builds one ExpandLinearLayout per title in array_setting_list, using position i for both the
     * title and the layout from getSubSettingLayoutResource. The array is expected to hold seven
     * titles, because later loops dereference every slot of mMenuPanel.
     */
    private void createView()
    {
        main_panel = findViewById(R.id.main_panel);

        String[] categoryNameArray = getResources().getStringArray(R.array.array_setting_list);
        mMenuPanel = new ExpandLinearLayout[SETTING_MAX_CNT];

        for (int i = 0; i < categoryNameArray.length; i++)
        {
            mMenuPanel[i] = new ExpandLinearLayout(this, getSubSettingLayoutResource(i));
            mMenuPanel[i].setTitle(categoryNameArray[i]);
            main_panel.addView(mMenuPanel[i]);
        }
    }

    private  void initLayout()
    {
        // Fills every slot of mSubMenuPanel and registers this activity as the click listener of
        // each row. The lookups search the whole activity, so they must run after createView has
        // added the panels.
        mSubMenuPanel = new View[SUB_PANEL_MAX_CNT];

        mSubMenuPanel[SUB_PANEL_0_PAYMENT_LIMIT] = findViewById(R.id.li_micro_payment_detail);
        mSubMenuPanel[SUB_PANEL_0_PAYMENT_LIMIT].setOnClickListener(this);

        mSubMenuPanel[SUB_PANEL_1_RECEIPT_UNREGISTER] = findViewById(R.id.li_payment_receipt_detail);
        mSubMenuPanel[SUB_PANEL_1_RECEIPT_UNREGISTER].setOnClickListener(this);

        mSubMenuPanel[SUB_PANEL_1_RECEIPT_ALARM] = findViewById(R.id.li_payment_receipt_alarm);
        mSubMenuPanel[SUB_PANEL_1_RECEIPT_ALARM].setOnClickListener(this);

        mAlarmSwitchReceipe = findViewById(R.id.switch_payment_receipt_alarm);

        mSubMenuPanel[SUB_PANEL_3_SET_PASSWORD] = findViewById(R.id.li_password_change);
        mSubMenuPanel[SUB_PANEL_3_SET_PASSWORD].setOnClickListener(this);
        // Looked up inside the password-change row rather than the whole activity.
        mPasswordGuide = mSubMenuPanel[SUB_PANEL_3_SET_PASSWORD].findViewById(R.id.tv_password_guide_text);

        // The guide text follows payment status, matching the secure password type that the
        // password rows request for payment users.
        mPasswordGuide.setText(DisplayUtil.isPaymentUserStatus() ? R.string.setting_password_change_sub : R.string.setting_password_change_sub_app);

        mSubMenuPanel[SUB_PANEL_3_PAYMENT_YN] = findViewById(R.id.password_payment_use_li);
        mSubMenuPanel[SUB_PANEL_3_PAYMENT_YN].setOnClickListener(this);
        mPasswordSwitchPaymentUse = findViewById(R.id.switch_password_payment_use);

        mSubMenuPanel[SUB_PANEL_3_APPLOCK_YN] = findViewById(R.id.password_app_lock_use_li);
        mSubMenuPanel[SUB_PANEL_3_APPLOCK_YN].setOnClickListener(this);
        mPasswordSwitchAppLockUse = findViewById(R.id.switch_password_app_lock_use);

        mSubMenuPanel[SUB_PANEL_3_FINGERPRINT_YN] = findViewById(R.id.password_fingerprint_use_li);
        mSubMenuPanel[SUB_PANEL_3_FINGERPRINT_YN].setOnClickListener(this);
        mPasswordSwitchFingerprintUse = findViewById(R.id.switch_password_fingerprint_use);

        mSubMenuPanel[SUB_PANEL_4_FAVORITE_MEMBERSHIP] = findViewById(R.id.li_favorite_membership_setting);
        mSubMenuPanel[SUB_PANEL_4_FAVORITE_MEMBERSHIP].setOnClickListener(this);

        mSubMenuPanel[SUB_PANEL_4_FAVORITE_BRAND] = findViewById(R.id.li_favorite_brand_setting);
        mSubMenuPanel[SUB_PANEL_4_FAVORITE_BRAND].setOnClickListener(this);

        mSubMenuPanel[SUB_PANEL_5_ALARM_AD_BENEFIT] = findViewById(R.id.alarm_ad_and_benefit_li);
        mSubMenuPanel[SUB_PANEL_5_ALARM_AD_BENEFIT].setOnClickListener(this);
        mAlarmSwitchAdAndBenefit = findViewById(R.id.switch_alarm_ad_and_benefit);

        mSubMenuPanel[SUB_PANEL_5_ALARM_AD_BENEFIT_PUSH] = findViewById(R.id.li_ad_and_benefit_push_alarm);
        mSubMenuPanel[SUB_PANEL_5_ALARM_AD_BENEFIT_PUSH].setOnClickListener(this);

        mSubMenuPanel[SUB_PANEL_5_ALARM_AD_BENEFIT_SMS] = findViewById(R.id.li_ad_and_benefit_sms_alarm);
        mSubMenuPanel[SUB_PANEL_5_ALARM_AD_BENEFIT_SMS].setOnClickListener(this);

        mSubMenuPanel[SUB_PANEL_5_ALARM_AD_BENEFIT_EMAIL] = findViewById(R.id.li_ad_and_benefit_email_alarm);
        mSubMenuPanel[SUB_PANEL_5_ALARM_AD_BENEFIT_EMAIL].setOnClickListener(this);

        mSubMenuPanel[SUB_PANEL_5_ALARM_AD_BENEFIT_PHONE] = findViewById(R.id.li_ad_and_benefit_phone_alarm);
        mSubMenuPanel[SUB_PANEL_5_ALARM_AD_BENEFIT_PHONE].setOnClickListener(this);

        mAdBenefitAlarmPush = findViewById(R.id.iv_ad_and_benefit_push_checkbox);
        mAdBenefitAlarmSms = findViewById(R.id.iv_ad_and_benefit_sms_checkbox);
        mAdBenefitAlarmEmail = findViewById(R.id.iv_ad_and_benefit_email_checkbox);
        mAdBenefitAlarmPhone = findViewById(R.id.iv_ad_and_benefit_phone_checkbox);

        mSubMenuPanel[SUB_PANEL_5_ALARM_VALID] = findViewById(R.id.alarm_validity_li);
        mSubMenuPanel[SUB_PANEL_5_ALARM_VALID].setOnClickListener(this);
        mAlarmSwitchValidity = findViewById(R.id.switch_alarm_validity);

        // The dropdown opens setAlarmCoupon through onClick. It is enabled only while the
        // coupon-validity switch is on.
        mAlarmExpireDate = (ButtonDropDown) findViewById(R.id.drop_expire_date);
        mAlarmExpireDate.setOnClickListener(this);

        mAlarmSwitchDiscountApproval = findViewById(R.id.switch_alarm_discount_approval);
        mSubMenuPanel[SUB_PANEL_5_ALARM_DISCOUNT] = findViewById(R.id.alarm_discount_approval_li);
        mSubMenuPanel[SUB_PANEL_5_ALARM_DISCOUNT].setOnClickListener(this);

        mSubMenuPanel[SUB_PANEL_5_ALARM_DISCOUNT_PUSH] = findViewById(R.id.li_membership_push_alarm);
        mSubMenuPanel[SUB_PANEL_5_ALARM_DISCOUNT_PUSH].setOnClickListener(this);

        mSubMenuPanel[SUB_PANEL_5_ALARM_DISCOUNT_SMS] = findViewById(R.id.li_membership_sms_alarm);
        mSubMenuPanel[SUB_PANEL_5_ALARM_DISCOUNT_SMS].setOnClickListener(this);

        mMembershipAlarmPush = findViewById(R.id.iv_membership_push_checkbox);
        mMembershipAlarmSms = findViewById(R.id.iv_membership_sms_checkbox);

        mSubMenuPanel[SUB_PANEL_6_PRIVACY_MODIFY] = findViewById(R.id.li_privacy_detail_modify);
        mSubMenuPanel[SUB_PANEL_6_PRIVACY_MODIFY].setOnClickListener(this);

        mSubMenuPanel[SUB_PANEL_6_PRIVACY_REG_RECOMM] = findViewById(R.id.li_privacy_detail_service_recommender_add);
        mSubMenuPanel[SUB_PANEL_6_PRIVACY_REG_RECOMM].setOnClickListener(this);

        mSubMenuPanel[SUB_PANEL_7_SERVICE_UPGRADE] = findViewById(R.id.li_service_information_detail_upgrade_and_program_info);
        mSubMenuPanel[SUB_PANEL_7_SERVICE_UPGRADE].setOnClickListener(this);

        mSubMenuPanel[SUB_PANEL_7_SERVICE_LICENSE] = findViewById(R.id.li_service_information_detail_open_license);
        mSubMenuPanel[SUB_PANEL_7_SERVICE_LICENSE].setOnClickListener(this);
    }

    /**
     * A logged-in user is taken to be anyone with a non-empty stored member status, whatever its
     * value.
     */
    private boolean isLogin()
    {
        String memberStatus = mUpreference.getMemberStatus();
        return !TextUtils.isEmpty(memberStatus);
    }

    /**
     * Applies locally stored values before any server data arrives. The ad switch is forced off
     * here only when the stored ads flag is "N"; VGQ28 later decides its final state.
     */
    private void initDefaultSetValue()
    {
        mPasswordSwitchPaymentUse.setChecked(mUpreference.getSettingPayPasswordUse());
        mPasswordSwitchAppLockUse.setChecked(mUpreference.getSettingAppLockUse());
        mPasswordSwitchFingerprintUse.setChecked(mUpreference.getSettingFingerprintUse());

        if(TextUtils.equals(mUpreference.getAdsAgreeYackYN(), "N")) {
            mAlarmSwitchAdAndBenefit.setChecked(false);
        }

        mAlarmSwitchValidity.setChecked(mUpreference.getLocalPushSettingCheck());
        // The date dropdown follows the validity switch, so it can be used only while
        // coupon-validity alarms are on.
        mAlarmExpireDate.setEnabled(mAlarmSwitchValidity.isChecked());
        mAlarmExpireDate.setText(String.format(getString(R.string.setting_alarm_validity_set_date), mUpreference.getLocalPushSettingDate()));
        // The receipt-alarm row starts disabled. VGQ28 enables it only when it returns one of the
        // two known receipt values.
        mSubMenuPanel[SUB_PANEL_1_RECEIPT_ALARM].setEnabled(false);
    }

    /**
     * Offers 30 entries labelled with the day counts 1 to 30 and preselects position storedValue -
     * 1, so the stored value must parse as an integer from 1 to 30. The chosen data is treated as
     * a zero-based position and stored plus one. Example: choosing the seventh entry (position 6)
     * stores "7", which is read back for the dropdown label and the analytics event.
     */
    private void setAlarmCoupon()
    {
        ArrayList<ListRadioDialog.Item> valList = new ArrayList<>();
        for(int i = 0; i < 30; i++)
        {
            valList.add(new ListRadioDialog.Item(String.format( getString(R.string.setting_alarm_validity_set_date), String.valueOf(i+1)) ));
        }

        DialogFactory.newRadioListTwoButtonDialog(this, getString(R.string.setting_alarm_validity_select), valList, Integer.parseInt(mUpreference.getLocalPushSettingDate())-1, new OnDialogEventListener() {
            @Override
            public void onDialogButtonClick(int requestCode, int buttonType, Object data)
            {
                if(buttonType == DialogConstant.BUTTON_RIGHT)
                {
                    mUpreference.setLocalPushSettingDate(String.valueOf(Integer.parseInt(data.toString()) + 1));
                    String dataReslult = mUpreference.getLocalPushSettingDate();
                    mAlarmExpireDate.setText(String.format( getString(R.string.setting_alarm_validity_set_date), dataReslult));
                    //Click
                    UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 유효기간 " + dataReslult, "");
                }
            }
        }).show();
    }

    @Override
    public void onActionBarClick(int index) {
        // The left action-bar button goes through onBackPressed, so the close event is logged just
        // as for a hardware back press.
        if(index == ActionBarView.ACTION_EVENT_LEFT) onBackPressed();
    }

    @Override
    public void onBackPressed() {
        //Click
        UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 닫기", "");
        super.onBackPressed();

    }

    /**
     * Routes every row and dropdown tap by view id. Most toggles read the current switch or
     * checkbox state before anything changes and act toward the opposite. getReversal turns that
     * prior state into the ON/OFF label logged to analytics.
     */
    @Override
    public void onClick(View view)
    {
        if(isButtonClickable() == false)
        { // 버튼 연타 제한 안드로이드 이벤트
            return;
        }

        switch (view.getId())
        {
            case R.id.li_micro_payment_detail: // 휴대폰 결제 및 차단 설정
                //Click
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 휴대폰 소액 결제 및 차단 설정", "");
                startActivity(new Intent(SettingActivity.this, PaymentSettingActivity.class));
                break;

            case R.id.li_payment_receipt_detail: // 전자영수증
                //Click
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 전자영수증", "");
                // Nothing opens yet. The server is queried first, and the VMQ29 branch decides
                // between a dialog and the unregister screen.
                requestVMQ29();
                break;

            case R.id.li_payment_receipt_alarm: // 전자영수증 도착 알림
                // The switch is not flipped here. VGA31 is sent with only t4 set, and the switch
                // turns over in the EXTRA_RECEIPE branch after a 200 answer; cancelling either
                // dialog sends nothing.
                boolean checkedStatus = mAlarmSwitchReceipe.isChecked();
                //Click
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 전자영수증 도착 알림 "+getReversal(checkedStatus), "");
                if (checkedStatus)
                {
                    DialogFactory.newTwoButtonDialog(this, null,
                            getString(R.string.setting_alarm_receipe_off),
                            R.string.cancel, R.string.change_right, new OnDialogEventListener()
                    {
                        @Override
                        public void onDialogButtonClick(int requestCode, int buttonType, Object data)
                        {
                            if (buttonType == DialogConstant.BUTTON_RIGHT)
                            {
                                requestVGA31("", "", "", ALARM_DISAGREE, "", "", "", EXTRA_RECEIPE);
                            }
                        }
                    }).show();
                }
                else
                {
                    DialogFactory.newTwoButtonDialog(this, null,
                            getString(R.string.setting_alarm_receipe_on),
                            R.string.cancel, R.string.change_right, new OnDialogEventListener()
                    {
                        @Override
                        public void onDialogButtonClick(int requestCode, int buttonType, Object data)
                        {
                            if (buttonType == DialogConstant.BUTTON_RIGHT)
                            {
                                requestVGA31("", "", "", ALARM_AGREE, "", "", "", EXTRA_RECEIPE);
                            }
                        }
                    }).show();
                }
                break;
            case R.id.li_password_change: // 비밀번호 변경
                //Click
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 비밀번호 변경", "");
                Intent passwordInet = new Intent(this,PasswordSettingActivity.class);
                // When the stored app password equals "0", PasswordSettingActivity opens in
                // setting mode behind a confirmation dialog. Otherwise it opens at once with
                // whatever extras apply.
                boolean isSetting = ("0".equals(UPreference.getInstance().getAppPassword()));
                if(isSetting)
                {
                    passwordInet.putExtra("key_verification_type", VERIFICATION_TYPE_PASSWORD_SETTING);
                }

                if(DisplayUtil.isPaymentUserStatus())
                {
                    passwordInet.putExtra("key_password_type", VALUE_PASSWORD_TYPE_SECURE);
                }

                if(isSetting)
                {
                    DialogFactory.newTwoButtonDialog(this, null,
                            getString(R.string.app_password_setting_popup_description),
                            R.string.cancel, R.string.app_password_seeting_confirm, new OnDialogEventListener() {
                                @Override
                                public void onDialogButtonClick(int requestCode, int buttonType, Object data)
                                {
                                    if (buttonType == DialogConstant.BUTTON_RIGHT)
                                    {
                                        //Confirm
                                        UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 비밀번호 등록", "");
                                        startActivity(passwordInet);
                                    }
                                }
                            }).show();
                    // Returns so that the direct startActivity below is skipped; the dialog's
                    // right button starts the screen instead.
                    return;
                }
                startActivity(passwordInet);
                break;

            case R.id.password_payment_use_li: // 결제 비밀번호 사용여부
                // Turning payment password off always goes through PasswordCheckActivity. Turning
                // it on does too when the stored app password is "0", and
                // startActivityPasswordCheck then shows the setup dialog; otherwise it flips at
                // once. After a check, the flip happens in the payment launcher callback.
                checkedStatus = mPasswordSwitchPaymentUse.isChecked();
                if (checkedStatus)
                {
                    startActivityPasswordCheck(REQUEST_CD_SWITCH_USE_PAYMENT_PWD);
                }
                else
                {
                    if(TextUtils.equals(mUpreference.getAppPassword(), "0"))
                    {
                        startActivityPasswordCheck(REQUEST_CD_SWITCH_USE_PAYMENT_PWD);
                    }
                    else
                    {
                        switchUsePaymentPwd(checkedStatus);
                    }
                }
                break;

            case R.id.password_app_lock_use_li: // 앱 잠금설정
                // The reverse of the payment row: turning app lock off flips at once, while
                // turning it on needs the password check to return RESULT_OK.
                checkedStatus = mPasswordSwitchAppLockUse.isChecked();
                if (checkedStatus)
                {
                    //Click
                    UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 앱 잠금설정 OFF", "");
                    switchUseAppLock(checkedStatus);
                }
                else
                {
                    //Click
                    UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 앱 잠금설정 ON", "");
                    startActivityPasswordCheck(REQUEST_CD_SWITCH_USE_APP_LOCK);
                }
                break;

            case R.id.password_fingerprint_use_li: // 지문인증 설정
                // The device is checked first, so the switch can change only when
                // checkUseFingerprint returns ENABLE_FINGERPRINT. Turning it off is immediate;
                // turning it on goes through startActivityFingerCheck.
                int useFingerprint =   checkUseFingerprint();
                if(useFingerprint == ENABLE_FINGERPRINT)
                {
                    checkedStatus = mPasswordSwitchFingerprintUse.isChecked();
                    if (checkedStatus)
                    {
                        //Click
                        UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 지문 인증 설정 OFF", "");
                        switchUseFingerPrint(checkedStatus);
                    }
                    else
                    {
                        //Click
                        UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 지문 인증 설정 ON", "");
                        startActivityFingerCheck();
                    }
                }
                else if(useFingerprint == DISABLE_FINGERPRINT_VERSION
                        || useFingerprint == DISABLE_FINGERPRINT_HARDWAREDETECTED
                        || useFingerprint == DISABLE_FINGERPRINT_PERMISSION)
                {
                    //Click
                    UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 지문 인증 실패", "");
                    DialogFactory.newOneButtonDialog(SettingActivity.this, null, getString(R.string.setting_disable_fingerprint_version), null).show();
                }
                else if(useFingerprint == DISABLE_FINGERPRINT_ENROLLEDFINGERPRINT)
                {
                    //Click
                    UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 지문 인증 설정", "");
                    // The hardware is usable but no fingerprint is enrolled, so the dialog offers
                    // to open the system security settings. skipCheckPassword is called before
                    // leaving for that screen.
                    DialogFactory.newTwoButtonDialog(this, null,
                            getString(R.string.setting_disable_enrolled_fingerprint),
                            R.string.cancel, R.string.move, new OnDialogEventListener()
                            {
                                @Override
                                public void onDialogButtonClick(int requestCode, int buttonType, Object data)
                                {
                                    if (buttonType == DialogConstant.BUTTON_RIGHT)
                                    {
                                        skipCheckPassword();
                                        Intent sec = new Intent(Settings.ACTION_SECURITY_SETTINGS);
                                        startActivity(sec);
                                    }
                                }
                            }).show();
                }
                break;

            case R.id.li_favorite_membership_setting: // 즐겨찾기 멤버십 설정
                //Click
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 즐겨찾기 멤버십 설정", "");
                Intent intent = new Intent(this, PartnerFavoriteActivity.class);
                startActivity(intent);
                break;

            case R.id.li_favorite_brand_setting: // 즐겨찾는 매장 설정
                //Click
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 즐겨찾는 매장 설정", "");
                Intent intent1 = new Intent(this, BrandFavoriteActivity.class);
                startActivity(intent1);
                break;

            case R.id.alarm_ad_and_benefit_li: // 광고 및 혜택 안내 알림 업데이트
                // With the stored ads flag at "N", this row asks for ads-terms agreement instead
                // of changing alarms. isChecked and yn are set to the ON and Y values that the
                // analytics label and the VGA30 branch later read. The right button sends
                // requestAdsTermsAgree with EXTRA_AD_AGREE; the VGA30 branch then stores "Y" and
                // sends VGA31 with all four channels agreed.
                if (TextUtils.equals(mUpreference.getAdsAgreeYackYN(), "N")) {
                    isChecked = "ON";
                    yn = "Y";
                }

                if(TextUtils.equals(mUpreference.getAdsAgreeYackYN(), "N")){
                    DialogFactory.newTwoButtonDialog(this, null, getString(R.string.setting_adsagreeyackyn)
                            , R.string.disagree, R.string.agree, new OnDialogEventListener()
                    {
                        @Override
                        public void onDialogButtonClick(int requestCode, int buttonType, Object data)
                        {
                            if (buttonType == DialogConstant.BUTTON_RIGHT)
                            {
                                requestAdsTermsAgree(true, EXTRA_AD_AGREE);
                                //Confirm
                                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 광고 및 혜택 안내 알림 " + isChecked, "");
                            }
                        }
                    }).show();
                }else {
                    // With agreement already given, a checked switch means the user is turning
                    // alarms off, which goes through showAutoAdBenefitPopup. An unchecked switch
                    // sends VGA31 with every channel agreed, and the EXTRA_AD success branch
                    // switches the panel on.
                    if (mAlarmSwitchAdAndBenefit.isChecked()) {
                        showAutoAdBenefitPopup(EXTRA_AD);
                    } else {
                        requestVGA31(ALARM_AGREE, "", "", "", ALARM_AGREE, ALARM_AGREE, ALARM_AGREE, EXTRA_AD);
                    }
                }
                break;

            case R.id.li_ad_and_benefit_push_alarm: // 광고 및 혜택 안내 알림(푸시)
                // The checkbox is flipped first, and the new value is stored locally and reported
                // as a user property. If any of the four channels is still selected, VGA31 carries
                // all four current states. If this click cleared the last one, the popup asks
                // whether to turn ad alarms off entirely. A failed request flips the box back
                // through revertPushSmsSettingForAdBenefitAlarm.
                checkedStatus = mAdBenefitAlarmPush.isSelected();
                mAdBenefitAlarmPush.setSelected(!checkedStatus);
                UPreference.getInstance().setADAppPush(!checkedStatus);
                UGoogleAnalytics.with(this).setUserProperty("ad_agreement_app", GAUtil.getAppPushAgreement());
                //Click
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 앱으로 알림 받기 "+getReversal(checkedStatus), "");
                if(!checkAutoAdBenefit())
                {
                    requestVGA31(mAdBenefitAlarmPush.isSelected() ? ALARM_AGREE : ALARM_DISAGREE, "", "", "",
                            mAdBenefitAlarmSms.isSelected() ? ALARM_AGREE : ALARM_DISAGREE,
                            mAdBenefitAlarmEmail.isSelected() ? ALARM_AGREE : ALARM_DISAGREE,
                            mAdBenefitAlarmPhone.isSelected() ? ALARM_AGREE : ALARM_DISAGREE, EXTRA_AD_PUSH);
                }
                else
                {
                    showAutoAdBenefitPopup(EXTRA_AD_PUSH);
                }
                UGoogleAnalytics.with(mContext).setUserProperty();
                break;

            case R.id.li_ad_and_benefit_sms_alarm: // 광고 및 혜택 안내 알림(문자)
                // Same flow as the push row, with the SMS preference stored locally and
                // EXTRA_AD_SMS as the extra.
                checkedStatus = mAdBenefitAlarmSms.isSelected();
                mAdBenefitAlarmSms.setSelected(!checkedStatus);
                UPreference.getInstance().setADSMSAlarm(!checkedStatus);
                UGoogleAnalytics.with(this).setUserProperty("ad_agreement_sms", GAUtil.getSMSAgreement());
                //Click
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : SMS 알림 받기 "+getReversal(checkedStatus), "");
                if(!checkAutoAdBenefit())
                {
                    requestVGA31(mAdBenefitAlarmPush.isSelected() ? ALARM_AGREE : ALARM_DISAGREE, "", "", "",
                            mAdBenefitAlarmSms.isSelected() ? ALARM_AGREE : ALARM_DISAGREE,
                            mAdBenefitAlarmEmail.isSelected() ? ALARM_AGREE : ALARM_DISAGREE,
                            mAdBenefitAlarmPhone.isSelected() ? ALARM_AGREE : ALARM_DISAGREE, EXTRA_AD_SMS);
                }
                else
                {
                    showAutoAdBenefitPopup(EXTRA_AD_SMS);
                }
                UGoogleAnalytics.with(mContext).setUserProperty();
                break;

            case R.id.li_ad_and_benefit_email_alarm: // 광고 및 혜택 안내 알림(이메일)
                // Same flow again, but the email choice is not written to preferences; only the
                // request carries it.
                checkedStatus = mAdBenefitAlarmEmail.isSelected();
                //Click
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 이메일 알림 받기 "+getReversal(checkedStatus), "");
                mAdBenefitAlarmEmail.setSelected(!checkedStatus);
                if(!checkAutoAdBenefit())
                {
                    requestVGA31(mAdBenefitAlarmPush.isSelected() ? ALARM_AGREE : ALARM_DISAGREE, "", "", "",
                            mAdBenefitAlarmSms.isSelected() ? ALARM_AGREE : ALARM_DISAGREE,
                            mAdBenefitAlarmEmail.isSelected() ? ALARM_AGREE : ALARM_DISAGREE,
                            mAdBenefitAlarmPhone.isSelected() ? ALARM_AGREE : ALARM_DISAGREE, EXTRA_AD_EMAIL);
                }
                else
                {
                    showAutoAdBenefitPopup(EXTRA_AD_EMAIL);
                }
                break;

            case R.id.li_ad_and_benefit_phone_alarm: // 광고 및 혜택 안내 알림(전화)
                // Same flow for the phone channel, which is likewise sent only in the request and
                // not stored locally.
                checkedStatus = mAdBenefitAlarmPhone.isSelected();
                mAdBenefitAlarmPhone.setSelected(!checkedStatus);
                //Click
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 전화로 혜택 알림 받기 "+getReversal(checkedStatus), "");
                if(!checkAutoAdBenefit())
                {
                    requestVGA31(mAdBenefitAlarmPush.isSelected() ? ALARM_AGREE : ALARM_DISAGREE, "", "", "",
                            mAdBenefitAlarmSms.isSelected() ? ALARM_AGREE : ALARM_DISAGREE,
                            mAdBenefitAlarmEmail.isSelected() ? ALARM_AGREE : ALARM_DISAGREE,
                            mAdBenefitAlarmPhone.isSelected() ? ALARM_AGREE : ALARM_DISAGREE, EXTRA_AD_PHONE);
                }
                else
                {
                    showAutoAdBenefitPopup(EXTRA_AD_PHONE);
                }
                break;

            case R.id.alarm_discount_approval_li: // 멤버스 승인 알림(전체 ON / OFF)
                // A checked switch leads to a confirmation that sends VGA35 with every value "N";
                // an unchecked switch sends all "Y". In both cases the EXTRA_DISCOUNT success
                // branch flips the whole panel from the switch state it finds, so the switch
                // changes only on a 200 result.
                checkedStatus = mAlarmSwitchDiscountApproval.isChecked();
                if(checkedStatus)
                {
                    showAutoDiscountPopup(EXTRA_DISCOUNT);
                }
                else
                {
                    requestVGA35("Y", "Y", "Y", EXTRA_DISCOUNT);
                }
                //Click
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 멤버스 승인 알림 "+getReversal(checkedStatus), "");
                break;

            case R.id.li_membership_push_alarm:// 멤버스 승인 알림(푸시)
                // Flips the box first. While either channel remains selected, VGA35 keeps approval
                // "Y" and sends the current push and SMS states. Clearing the last one opens
                // showAutoDiscountPopup instead, which turns all approval alarms off or, on
                // cancel, reselects this box.
                checkedStatus = mMembershipAlarmPush.isSelected();
                mMembershipAlarmPush.setSelected(!checkedStatus);
                //Click
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 멤버스 승인 앱 알림 "+getReversal(checkedStatus), "");
                if(!checkAutoDiscount())
                {
                    requestVGA35("Y", mMembershipAlarmPush.isSelected() ? "Y" : "N", mMembershipAlarmSms.isSelected() ? "Y" : "N", EXTRA_DISCOUNT_PUSH);
                }
                else
                {
                    showAutoDiscountPopup(EXTRA_DISCOUNT_PUSH);
                }
                break;


            case R.id.li_membership_sms_alarm: // 멤버스 승인 알림(문자)
                // Same flow as the push row, with EXTRA_DISCOUNT_SMS as the extra so the success
                // branch shows the SMS confirmation.
                checkedStatus = mMembershipAlarmSms.isSelected();
                mMembershipAlarmSms.setSelected(!checkedStatus);
                //Click
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 멤버스 승인 SMS 알림 "+getReversal(checkedStatus), "");
                if(!checkAutoDiscount())
                {
                    requestVGA35("Y", mMembershipAlarmPush.isSelected() ? "Y" : "N", mMembershipAlarmSms.isSelected() ? "Y" : "N", EXTRA_DISCOUNT_SMS);
                }
                else
                {
                    showAutoDiscountPopup(EXTRA_DISCOUNT_SMS);
                }
                break;

            case R.id.alarm_validity_li: // 쿠폰 유효기간 알림 전체 on / off
                // Coupon-validity alarms are local only, and no request is sent. Turning them off
                // needs confirmation, turning them on applies at once, and the date dropdown is
                // enabled or disabled with the switch.
                boolean isOn = mAlarmSwitchValidity.isChecked();
                if (isOn)
                {
                        DialogFactory.newTwoButtonDialog(this, null,
                                getString(R.string.setting_alarm_validity_confirm),
                                R.string.cancel, R.string.change_right, new OnDialogEventListener()
                                {
                                    @Override
                                    public void onDialogButtonClick(int requestCode, int buttonType, Object data)
                                    {
                                        if (buttonType == DialogConstant.BUTTON_RIGHT)
                                        {
                                            mAlarmSwitchValidity.setChecked(false);
                                            mUpreference.setLocalPushSettingCheck(false);
                                            mAlarmExpireDate.setEnabled(false);
                                            //Click
                                            UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 쿠폰 유효기간 알림", "");
                                        }
                                    }
                                }).show();
                } else {
                    mAlarmSwitchValidity.setChecked(true);
                    mAlarmExpireDate.setEnabled(true);
                    mUpreference.setLocalPushSettingCheck(true);
                }
                break;

            case R.id.drop_expire_date: // 쿠폰 유효기간 알림 설정일자 셋팅할 수 있는 팝업
                setAlarmCoupon();
                break;

            case R.id.li_privacy_detail_service_recommender_add: // 추천인 등록하기
                //Click
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 추천인 등록하기", "");
                Intent recommend = new Intent(this, RecommenderActivity.class);
                startActivity(recommend);
                break;

            case R.id.li_privacy_detail_modify:             // 나의 정보 수정하기
                //Click
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 나의정보 수정하기", "");
                // Launched through the my-info launcher, so the user-info screen opens only after
                // RESULT_OK. Payment users get the secure password type, everyone else the normal
                // one. When the stored app password is "0", the same launch waits for the dialog's
                // right button.
                Intent modify = new Intent(this, PasswordCheckActivity.class);
                if(DisplayUtil.isPaymentUserStatus()) modify.putExtra("key_password_type", VALUE_PASSWORD_TYPE_SECURE);
                else modify.putExtra("key_password_type", VALUE_PASSWORD_TYPE_NORMAL);

                boolean isSettingModify = ("0".equals(UPreference.getInstance().getAppPassword()));
                if(isSettingModify)
                {
                    DialogFactory.newTwoButtonDialog(this, null,
                            getString(R.string.app_password_setting_popup_description),
                            R.string.cancel, R.string.app_password_seeting_confirm, new OnDialogEventListener() {
                                @Override
                                public void onDialogButtonClick(int requestCode, int buttonType, Object data)
                                {
                                    if (buttonType == DialogConstant.BUTTON_RIGHT)
                                    {
                                        startActivityResult_CD_password_for_my_info.launch(modify);
                                    }
                                }
                            }).show();
                    return;
                }
                startActivityResult_CD_password_for_my_info.launch(modify);
                break;

            case R.id.li_service_information_detail_upgrade_and_program_info: // 업데이트 및 프로그램 정보
                //Click
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 업데이트 및 프로그램 정보", "");
                Intent upgrade = new Intent(this, UpgradeProgramInfoActivity.class);
                startActivity(upgrade);
                break;

            case R.id.li_service_information_detail_open_license:           // 오픈소스 라이선스
                //Click
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 오픈소스 라이선스", "");
                Intent license = new Intent(this, LicenseActivity.class);
                startActivity(license);
                break;
        }
    }

    /**
     * Takes the state before the change and stores its opposite in both the switch and
     * preferences. The two helpers below follow the same rule, so callers pass the current
     * isChecked().
     */
    private void switchUsePaymentPwd(boolean checkedStatus)
    {
        mPasswordSwitchPaymentUse.setChecked(!checkedStatus);
        mUpreference.setSettingPayPasswordUse(!checkedStatus);
    }

    private void switchUseAppLock(boolean checkedStatus)
    {
        mPasswordSwitchAppLockUse.setChecked(!checkedStatus);
        mUpreference.setSettingAppLockUse(!checkedStatus);
    }

    private void switchUseFingerPrint(boolean checkedStatus)
    {
        mPasswordSwitchFingerprintUse.setChecked(!checkedStatus);
        mUpreference.setSettingFingerprintUse(!checkedStatus);
    }

    /**
     * Launches PasswordCheckActivity through the launcher that matches requestCode; any other code
     * launches nothing. When the stored app password is "0", the launch waits for the confirmation
     * dialog. The callback names its first parameter dialogCode so it does not shadow this
     * method's requestCode, which it still needs to choose the launcher.
     */
    private void startActivityPasswordCheck(int requestCode)
    {
        final Intent intent = new Intent(this,PasswordCheckActivity.class);
        if(DisplayUtil.isPaymentUserStatus()) intent.putExtra("key_password_type", VALUE_PASSWORD_TYPE_SECURE);

        boolean isSetting = TextUtils.equals(mUpreference.getAppPassword(), "0");
        if(isSetting)
        {
            DialogFactory.newTwoButtonDialog(this, null,
                    getString(R.string.app_password_setting_popup_description),
                    R.string.cancel, R.string.app_password_seeting_confirm, new OnDialogEventListener() {
                        @Override
                        public void onDialogButtonClick(int dialogCode, int buttonType, Object data)
                        {
                            if (buttonType == DialogConstant.BUTTON_RIGHT)
                            {
                                if(requestCode == REQUEST_CD_SWITCH_USE_PAYMENT_PWD) {
                                    startActivityResult_CD_switch_use_payment_pwd.launch(intent);
                                }else if(requestCode == REQUEST_CD_SWITCH_USE_APP_LOCK) {
                                    startActivityResult_CD_switch_use_app_lock.launch(intent);
                                }
                            }
                        }
                    }).show();
            return;
        }
        if(requestCode == REQUEST_CD_SWITCH_USE_PAYMENT_PWD) {
            startActivityResult_CD_switch_use_payment_pwd.launch(intent);
        }else if(requestCode == REQUEST_CD_SWITCH_USE_APP_LOCK) {
            startActivityResult_CD_switch_use_app_lock.launch(intent);
        }
    }

    /**
     * Without an app password (stored "0"), the user is sent to PasswordSettingActivity in setting
     * mode after confirming; otherwise straight to FingerprintCheckActivity. Both use the
     * fingerprint launcher, so RESULT_OK from either flips the switch, which is off whenever
     * onClick calls this.
     */
    private void startActivityFingerCheck()
    {
        boolean isSetting = TextUtils.equals(mUpreference.getAppPassword(), "0");
        if(isSetting)
        {
            final Intent intent = new Intent(SettingActivity.this,PasswordSettingActivity.class);
            intent.putExtra("key_verification_type", VERIFICATION_TYPE_PASSWORD_SETTING);
            if(DisplayUtil.isPaymentUserStatus()) intent.putExtra("key_password_type", VALUE_PASSWORD_TYPE_SECURE);

            DialogFactory.newTwoButtonDialog(SettingActivity.this, null,
                    getString(R.string.app_password_setting_popup_description),
                    R.string.cancel, R.string.app_password_seeting_confirm, new OnDialogEventListener() {
                        @Override
                        public void onDialogButtonClick(int requestCode, int buttonType, Object data)
                        {
                            if (buttonType == DialogConstant.BUTTON_RIGHT)
                            {
                                startActivityResult_CD_check_finger_print.launch(intent);
                            }
                        }
                    }).show();
        }
        else
        {
            final Intent intent = new Intent(SettingActivity.this, FingerprintCheckActivity.class);
            startActivityResult_CD_check_finger_print.launch(intent);
        }
    }

    /**
     * Tests in a fixed order and returns the first failure: API level below 23, no
     * FingerprintManager, hardware not detected, USE_FINGERPRINT not granted, no enrolled
     * fingerprint. The version test comes first because FingerprintManager exists only from API
     * 23. Example: an API 23 device with a working sensor and the permission granted, but no
     * enrolled finger, returns DISABLE_FINGERPRINT_ENROLLEDFINGERPRINT, which onClick answers with
     * the security-settings dialog.
     */
    private int  checkUseFingerprint()
    {
        if (Build.VERSION.SDK_INT >= 23)
        {
            FingerprintManager fingerprintManager = (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);
            // A missing system service is reported the same way as undetected hardware.
            if (fingerprintManager == null)
            {
                return DISABLE_FINGERPRINT_HARDWAREDETECTED;
            }

            if (!fingerprintManager.isHardwareDetected())
            {
                ULog.error("Determine if fingerprint hardware is present and functional.");
                return DISABLE_FINGERPRINT_HARDWAREDETECTED;
            }

            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.USE_FINGERPRINT)
                    != PackageManager.PERMISSION_GRANTED)
            {
                ULog.error("Check whether the user has granted your app the USE_FINGERPRINT permission");
                return DISABLE_FINGERPRINT_PERMISSION;
            }

            if (!fingerprintManager.hasEnrolledFingerprints())
            {
                ULog.error("Determine if there is at least one fingerprint enrolled.");
                return  DISABLE_FINGERPRINT_ENROLLEDFINGERPRINT;
            }
            return ENABLE_FINGERPRINT;
        }
        else
        {
            return DISABLE_FINGERPRINT_VERSION;
        }
    }

    private void requestVGQ28()
    {
        // The answer arrives in the VGQ28 branch, which sets loadingVGQ28 whatever the result
        // code.
        NetworkController.getInstance().requestVGQ28(this);
    }

    /**
     * Shows progress and sends VGA31 with an extra that returns in the response. In the calls
     * here, t1, t5, t6 and t7 carry the push, SMS, email and phone ad choices, and t4 the receipt
     * alarm. t2 and t3 are always empty. The VGA31 branch and onResponseError both close the
     * progress dialog.
     */
    private void requestVGA31(String t1, String t2, String t3, String t4, String t5, String t6, String t7, Object extra)
    {
        showProgressDialog(true);
        NetworkController.getInstance().requestVGA31(this, t1, t2, t3, t4, t5, t6, t7, extra);
    }

    /**
     * The extra is EXTRA_AD_AGREE or EXTRA_AD_DISAGREE, which only the VGA30 branch tests. On
     * agreement or refusal, that branch leaves the dialog up until the follow-up VGA31 completes.
     */
    private void requestAdsTermsAgree(boolean isAgree, Object extra) {
        showProgressDialog(true);
        NetworkController.getInstance().requestAdsTermsAgree(this, isAgree, extra);
    }

    private void requestVGQ55()
    {
        // For users who are not U-membership users, no request is sent and the flag is set at
        // once; checkVisibleMenu hides their approval-alarm rows anyway.
        if(!DisplayUtil.isUMembershipUser())
        {
            loadingVGQ55 = true;
        }
        else
        {
            NetworkController.getInstance().requestVGQ55(this);
        }
    }

    /**
     * approval, push and sms are "Y"/"N" values. The extra selects the VGA35 branch, and on
     * failure it tells revertPushSmsSettingForDiscountAlarm which checkbox to flip back.
     */
    private void requestVGA35(String approval, String push, String sms, Object extra)
    {
        showProgressDialog(true);
        NetworkController.getInstance().requestVGA35(this, approval, push, sms, extra);
    }

    private void requestVMQ29()
    {
        // The answer is handled in the VMQ29 branch, which closes this progress dialog.
        showProgressDialog(true);
        NetworkController.getInstance().requestVMQ29(this, "RP");
    }

    /**
     * Asks whether to turn ad and benefit alarms off entirely. Confirming sends the ads-terms
     * refusal and clears the local ads flag and the push and SMS preferences at once, before the
     * server answers; the VGA30 branch then sends VGA31 with every channel refused. Cancelling
     * reselects the checkbox whose click opened the popup. With EXTRA_AD none of the four matches,
     * so nothing changes.
     */
    private void showAutoAdBenefitPopup(final int extra)
    {
        DialogFactory.newTwoButtonDialog(this, null, String.format( getString(R.string.setting_alarm_ad_and_benefit_confirm)), R.string.cancel, R.string.confirm, new OnDialogEventListener() {
            @Override
            public void onDialogButtonClick(int requestCode, int buttonType, Object data)
            {
                if (buttonType == DialogConstant.BUTTON_RIGHT)
                {
                    requestAdsTermsAgree(false, EXTRA_AD_DISAGREE);
                    //confirm
                    UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 광고 및 혜택 안내 알림 OFF", "");
                    UPreference.getInstance().setAdsAgreeYackYN("N");
                    UGoogleAnalytics.with(mContext).setUserProperty("marketing_agreement", "N");
                    UPreference.getInstance().setADAppPush(false);
                    UPreference.getInstance().setADSMSAlarm(false);
                    UGoogleAnalytics.with(mContext).setUserProperty("ad_agreement_app", GAUtil.getAppPushAgreement());
                    UGoogleAnalytics.with(mContext).setUserProperty("ad_agreement_sms", GAUtil.getSMSAgreement());
                    UGoogleAnalytics.with(mContext).setUserProperty();
                }
                else
                {
                    if(extra == EXTRA_AD_SMS) mAdBenefitAlarmSms.setSelected(true);
                    else if(extra == EXTRA_AD_PUSH) mAdBenefitAlarmPush.setSelected(true);
                    else if(extra == EXTRA_AD_EMAIL) mAdBenefitAlarmEmail.setSelected(true);
                    else if(extra == EXTRA_AD_PHONE) mAdBenefitAlarmPhone.setSelected(true);
                }
            }
        }).show();
    }

    /**
     * Confirming sends VGA35 with approval, push and SMS all "N" under the caller's extra. For a
     * channel extra, both boxes are then cleared, so the success branch switches the panel off.
     * Cancelling reselects the SMS or push box that the click had cleared.
     */
    private void showAutoDiscountPopup(final int extra)
    {
        DialogFactory.newTwoButtonDialog(this, null, String.format( getString(R.string.setting_alarm_discount_approval_confirm)),  new OnDialogEventListener() {
            @Override
            public void onDialogButtonClick(int requestCode, int buttonType, Object data)
            {
                if (buttonType == DialogConstant.BUTTON_RIGHT)
                {
                    requestVGA35("N", "N", "N", extra);
                }
                else
                {
                    if(extra == EXTRA_DISCOUNT_SMS) mMembershipAlarmSms.setSelected(true);
                    else if(extra == EXTRA_DISCOUNT_PUSH) mMembershipAlarmPush.setSelected(true);
                }
            }
        }).show();
    }

    private boolean checkAutoDiscount()
    {
        // True when both approval channels are cleared. onClick then asks to turn the whole
        // approval alarm off instead of sending a single-channel change.
        return !mMembershipAlarmPush.isSelected() && !mMembershipAlarmSms.isSelected();
    }

    private boolean checkAutoAdBenefit()
    {
        // True only when all four ad channels are cleared, which is the case where onClick asks to
        // withdraw ad consent altogether.
        return (!mAdBenefitAlarmPush.isSelected() && !mAdBenefitAlarmSms.isSelected() && !mAdBenefitAlarmEmail.isSelected()  && !mAdBenefitAlarmPhone.isSelected());
    }

    /**
     * Sets the ad switch and drives all four checkboxes and their rows from one value. On enables
     * and selects every channel; off disables and clears them. This is how a VGA31 EXTRA_AD
     * success turns the panel on with all channels agreed.
     */
    private void setAdBenefitAlarmPannelToggle(boolean isChecked) {

        mAlarmSwitchAdAndBenefit.setChecked(isChecked);

        mAdBenefitAlarmPush.setEnabled(isChecked);
        mAdBenefitAlarmSms.setEnabled(isChecked);
        mAdBenefitAlarmEmail.setEnabled(isChecked);
        mAdBenefitAlarmPhone.setEnabled(isChecked);

        mSubMenuPanel[SUB_PANEL_5_ALARM_AD_BENEFIT_PUSH].setEnabled(isChecked);
        mSubMenuPanel[SUB_PANEL_5_ALARM_AD_BENEFIT_SMS].setEnabled(isChecked);
        mSubMenuPanel[SUB_PANEL_5_ALARM_AD_BENEFIT_EMAIL].setEnabled(isChecked);
        mSubMenuPanel[SUB_PANEL_5_ALARM_AD_BENEFIT_PHONE].setEnabled(isChecked);

        mAdBenefitAlarmPush.setSelected(isChecked);
        mAdBenefitAlarmSms.setSelected(isChecked);
        mAdBenefitAlarmEmail.setSelected(isChecked);
        mAdBenefitAlarmPhone.setSelected(isChecked);
    }

    /**
     * Same idea for the approval alarm: the switch, both checkboxes and both rows all follow one
     * value.
     */
    private void setMembershipAlarmPannelToggle(boolean isChecked)
    {
        mAlarmSwitchDiscountApproval.setChecked(isChecked);
        mMembershipAlarmPush.setSelected(isChecked);
        mMembershipAlarmSms.setSelected(isChecked);
        mMembershipAlarmPush.setEnabled(isChecked);
        mMembershipAlarmSms.setEnabled(isChecked);

        mSubMenuPanel[SUB_PANEL_5_ALARM_DISCOUNT_PUSH].setEnabled(isChecked);
        mSubMenuPanel[SUB_PANEL_5_ALARM_DISCOUNT_SMS].setEnabled(isChecked);

    }

    /**
     * Undoes the optimistic flip that onClick made for the channel named by extra. EXTRA_AD and
     * EXTRA_RECEIPE match no case and are left alone, since those switches change only after a 200
     * result.
     */
    private void revertPushSmsSettingForAdBenefitAlarm(int extra)
    {
        boolean selected;

        switch (extra)
        {
            case EXTRA_AD_PUSH:
                selected = mAdBenefitAlarmPush.isSelected();
                mAdBenefitAlarmPush.setSelected(!selected);
                break;
            case EXTRA_AD_SMS:
                selected = mAdBenefitAlarmSms.isSelected();
                mAdBenefitAlarmSms.setSelected(!selected);
                break;
            case EXTRA_AD_EMAIL:
                selected = mAdBenefitAlarmEmail.isSelected();
                mAdBenefitAlarmEmail.setSelected(!selected);
                break;
            case EXTRA_AD_PHONE:
                selected = mAdBenefitAlarmPhone.isSelected();
                mAdBenefitAlarmPhone.setSelected(!selected);
                break;
        }
    }

    /**
     * Counterpart for the approval channels. EXTRA_DISCOUNT matches no case, because the approval
     * switch itself changes only on success.
     */
    private void revertPushSmsSettingForDiscountAlarm(int extra)
    {
        boolean selected;

        switch (extra)
        {
            case EXTRA_DISCOUNT_PUSH:
                selected = mMembershipAlarmPush.isSelected();
                mMembershipAlarmPush.setSelected(!selected);
                break;
            case EXTRA_DISCOUNT_SMS:
                selected = mMembershipAlarmSms.isSelected();
                mMembershipAlarmSms.setSelected(!selected);
                break;
        }
    }

    @Override
    public void onResponseSuccess(String dataCode, Object extra, Object response)
    {
        // Dispatches on dataCode, with extra being the value passed to the matching request.
        // VIQ22, VGQ28 and VGQ55 load the initial state, while VGA30, VGA31, VGA35 and VMQ29
        // answer user actions.
        super.onResponseSuccess(dataCode, extra, response);

        if("VIQ22".equals(dataCode))
        {
            dismissProgressDialog();
            NfcSgwData nfcSgwData = (NfcSgwData) response;
            VIQ22Data viq22Data = (VIQ22Data) nfcSgwData.getData("VIQ22");

            // From a 200 result, the ads flag comes from the first contents entry of service terms
            // type "30", inside any item of terms type "20" whose count is non-empty and not "0".
            // The break leaves only the inner loop, so a later matching item overwrites an earlier
            // one.
            if ("200".equals(viq22Data.getCode())) {
                List<VIQ11Data.Item> items = new ArrayList<>();
                items = viq22Data.getList();

                for (int i = 0; i < items.size(); i++) {
                    VIQ11Data.Item item = items.get(i);
                    String termsType = item.getAttribute().getTermsType();
                    String iaemCount = item.getAttribute().getCount();

                    if (!TextUtils.isEmpty(iaemCount) && !"0".equals(iaemCount)) {
                        if ("20".equals(termsType)) {
                            for (VIQ11Data.Item.ContentsItem inner_item : item.getContents()) {
                                if ("30".equals(inner_item.getServiceTermsType())) {
                                    mUpreference.setAdsAgreeYackYN(inner_item.getUserTermsYn());
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            // Runs whatever the result code, and only after the ads flag has been stored, because
            // the VGQ28 branch reads that flag to decide whether the ad panel may show server
            // values.
            requestInitData();

        }
        else if("VGQ28".equals(dataCode))
        {
            ResultData resultData = ((NfcSgwData)response).getData("VGQ28");
            // The flag is set before the result code is checked, so a non-200 answer still counts
            // as loaded for dismissLoadingCheck.
            loadingVGQ28 = true;
            if("200".equals(resultData.getCode()))
            {
                VGQ28Data data =  (VGQ28Data) resultData;

                // The ad panel shows server values only when the stored ads flag is "Y" and at
                // least one channel is "10"; otherwise the whole panel is switched off. Example:
                // push "20", SMS "10", email "20", phone "20" turns the switch on with only the
                // SMS box selected.
                if(TextUtils.equals(mUpreference.getAdsAgreeYackYN(), "Y")) {
                    if ((ALARM_AGREE.equals(data.getAdAlram()) || ALARM_AGREE.equals(data.getSmsAlram()) || ALARM_AGREE.equals(data.getEmailAlram()) || ALARM_AGREE.equals(data.getTelAlram()))) {
                        mAlarmSwitchAdAndBenefit.setChecked(true);
                        mAdBenefitAlarmPush.setSelected(ALARM_AGREE.equals(data.getAdAlram()));
                        mAdBenefitAlarmSms.setSelected(ALARM_AGREE.equals(data.getSmsAlram()));
                        mAdBenefitAlarmEmail.setSelected(ALARM_AGREE.equals(data.getEmailAlram()));
                        mAdBenefitAlarmPhone.setSelected(ALARM_AGREE.equals(data.getTelAlram()));

                    } else {
                        setAdBenefitAlarmPannelToggle(false);
                    }
                }else{
                    setAdBenefitAlarmPannelToggle(false);
                }

                // "10" enables the receipt row with the switch on and "20" enables it with the
                // switch off. Any other value leaves the row disabled, so it does not respond to
                // taps.
                String ReceiptAlramYN = data.getReceiptAlram();

                if (TextUtils.equals(ReceiptAlramYN, ALARM_AGREE))
                {
                    mSubMenuPanel[SUB_PANEL_1_RECEIPT_ALARM].setEnabled(true);
                    mAlarmSwitchReceipe.setChecked(true);
                }
                else
                {
                    if (TextUtils.equals(ReceiptAlramYN, ALARM_DISAGREE)) {
                        mSubMenuPanel[SUB_PANEL_1_RECEIPT_ALARM].setEnabled(true);
                        mAlarmSwitchReceipe.setChecked(false);
                    } else {
                        mSubMenuPanel[SUB_PANEL_1_RECEIPT_ALARM].setEnabled(false);
                    }

                }
            }
            else
            {
                showToast(resultData.getMessage());
            }
            dismissLoadingCheck();
        }

        else if("VGA30".equals(dataCode))
        {
            ResultData resultData = ((NfcSgwData)response).getData("VGA30");
            if("200".equals(resultData.getCode()))
            {
                int extraVal = (Integer) extra;
                // Agreement stores "Y", reports yn as the marketing property, and sets the push
                // and SMS preferences from it. It then sends VGA31 with every channel agreed, so
                // that the EXTRA_AD branch turns the panel on.
                if(extraVal == EXTRA_AD_AGREE)
                {
                    mUpreference.setAdsAgreeYackYN("Y");
                    UGoogleAnalytics.with(mContext).setUserProperty("marketing_agreement", yn);
                    if(yn.equals("Y")) {
                        UPreference.getInstance().setADAppPush(true);
                        UPreference.getInstance().setADSMSAlarm(true);
                    }else{
                        UPreference.getInstance().setADAppPush(false);
                        UPreference.getInstance().setADSMSAlarm(false);
                    }
                    UGoogleAnalytics.with(mContext).setUserProperty("ad_agreement_app", GAUtil.getAppPushAgreement());
                    UGoogleAnalytics.with(mContext).setUserProperty("ad_agreement_sms", GAUtil.getSMSAgreement());
                    UGoogleAnalytics.with(mContext).setUserProperty();
                    requestVGA31(ALARM_AGREE, "", "", "", ALARM_AGREE, ALARM_AGREE, ALARM_AGREE, EXTRA_AD);
                }
                else if(extraVal == EXTRA_AD_DISAGREE)
                {
                    // Refusal stores "N" and sends VGA31 with every channel refused, so the
                    // EXTRA_AD branch can switch the panel off.
                    mUpreference.setAdsAgreeYackYN("N");
                    requestVGA31(ALARM_DISAGREE, "", "", "", ALARM_DISAGREE, ALARM_DISAGREE, ALARM_DISAGREE, EXTRA_AD);
                }
            }
            else
            {
                showToast(resultData.getMessage());
                // On failure no follow-up request is sent, so the progress dialog is closed here.
                dismissProgressDialog();
            }
        }

        else if("VGA31".equals(dataCode))
        {
            ResultData resultData = ((NfcSgwData)response).getData ("VGA31") ;
            int extraVal = (int) extra;

            if("200".equals(resultData.getCode()))
            {
                // The new panel state is the opposite of the switch, because the switch has not
                // been touched since the request. An unchecked switch before an agree request
                // becomes on; a checked one before a refusal becomes off.
                if (extraVal == EXTRA_AD)
                {
                    boolean isAgree = !mAlarmSwitchAdAndBenefit.isChecked();
                    setAdBenefitAlarmPannelToggle(isAgree);
                }
                else if (extraVal == EXTRA_AD_PUSH || extraVal == EXTRA_AD_SMS || extraVal == EXTRA_AD_EMAIL || extraVal == EXTRA_AD_PHONE)
                {
                    // If no channel is left selected the panel is switched off; otherwise the
                    // flips already made in onClick stand.
                    if(!mAdBenefitAlarmPush.isSelected() && !mAdBenefitAlarmSms.isSelected() && !mAdBenefitAlarmEmail.isSelected() && !mAdBenefitAlarmPhone.isSelected())
                    {
                        setAdBenefitAlarmPannelToggle(false);
                    }
                }
                else if(extraVal == EXTRA_RECEIPE)
                {
                    // The receipt switch flips only here, after the server has accepted the
                    // change.
                    boolean isChecked = mAlarmSwitchReceipe.isChecked();
                    mAlarmSwitchReceipe.setChecked(!isChecked);
                }
            }
            else
            {
                // A non-200 answer undoes a channel flip. For EXTRA_AD and EXTRA_RECEIPE nothing
                // had changed, so those switches stay as they were.
                revertPushSmsSettingForAdBenefitAlarm(extraVal);
                showToast(resultData.getMessage());
            }
            dismissProgressDialog();
        }

        else if("VGQ55".equals(dataCode))
        {
            ResultData resultData = ((NfcSgwData)response).getData("VGQ55");
            // As with VGQ28, the flag is set regardless of the result code.
            loadingVGQ55 = true;
            if("200".equals(resultData.getCode()))
            {
                VGQ55Data data = (VGQ55Data) resultData;
                // An alarm flag of "Y" turns the switch on and selects each channel whose own flag
                // is "Y". Any other value clears and disables the panel.
                if (TextUtils.equals(data.getAlramYn(), "Y"))
                {
                    mAlarmSwitchDiscountApproval.setChecked(true);
                    mMembershipAlarmPush.setSelected(TextUtils.equals(data.getPushYn(), "Y") ? true : false);
                    mMembershipAlarmSms.setSelected(TextUtils.equals(data.getSMSYn(), "Y") ? true : false);
                }
                else
                {
                    setMembershipAlarmPannelToggle(false);
                }
            }
            else
            {
                showToast(resultData.getMessage());
            }
            dismissLoadingCheck();
        }

        else if("VGA35".equals(dataCode))
        {
            ResultData resultData = ((NfcSgwData)response).getData("VGA35");
            // Read before any change, so the EXTRA_DISCOUNT branch turns a checked panel off and
            // an unchecked one on.
            boolean isChecked = mAlarmSwitchDiscountApproval.isChecked();
            int extraVal = (int) extra;

            if("200".equals(resultData.getCode()))
            {
                if (extraVal == EXTRA_DISCOUNT)
                {
                    setMembershipAlarmPannelToggle(!isChecked);
                }
                else if(extraVal == EXTRA_DISCOUNT_PUSH)
                {
                    // wasSelected holds the push box's state after the click's flip. If both
                    // channels are now cleared, the panel is switched off. Otherwise a dialog
                    // confirms the push change only when push ended selected.
                    boolean wasSelected = mMembershipAlarmPush.isSelected();
                    boolean smsSelected = mMembershipAlarmSms.isSelected();

                    if (!wasSelected && !smsSelected) setMembershipAlarmPannelToggle(false);

                    else if(wasSelected)
                    {
                        DialogFactory.newOneButtonDialog(this, null, getString(R.string.setting_alarm_discount_approval_confirm_push), null).show();
                    }
                }
                else if(extraVal == EXTRA_DISCOUNT_SMS)
                {
                    // Mirror of the push case: the SMS confirmation shows only when SMS ended
                    // selected.
                    boolean wasSelected = mMembershipAlarmPush.isSelected();
                    boolean smsSelected = mMembershipAlarmSms.isSelected();

                    if (!wasSelected && !smsSelected) setMembershipAlarmPannelToggle(false);

                    else if(smsSelected)
                    {
                        DialogFactory.newOneButtonDialog(this, null, getString(R.string.setting_alarm_discount_approval_confirm_sms), null).show();
                    }
                }
            }
            else
            {
                // Flips back the channel box that onClick changed; EXTRA_DISCOUNT is left alone.
                revertPushSmsSettingForDiscountAlarm(extraVal);
                showToast(resultData.getMessage());
            }
            dismissProgressDialog();
        }

        else if("VMQ29".equals(dataCode))
        {
            VMQ29Data data = (VMQ29Data) ((NfcSgwData)response).getData("VMQ29");
            // With a 200 result, extCardAble "00" shows an information dialog and "10" opens the
            // unregister screen through its launcher, whose RESULT_OK finishes this activity. Any
            // other value only closes the progress dialog.
            if("200".equals(data.getCode()))
            {
                String extCardAble = data.getExtCardAble();
                if(TextUtils.equals(extCardAble, "00"))
                {
                    DialogFactory.newOneButtonDialog(this, null, getString(R.string.popup_payment_receipt_not_joined), null).show();
                }
                else if(TextUtils.equals(extCardAble, "10"))
                {
                    Intent intent = new Intent(this, PaymentReceiptUnregisterActivity.class);
                    startActivityResult_CD_payment_receipt_unregister.launch(intent);
                }
            }
            else
            {
                showToast(data.getMessage());
            }
            dismissProgressDialog();
        }
    }

    @Override
    public void onResponseError(String dataCode, Object extra, VolleyError error)
    {
        // A VIQ22 failure still loads the alarm panels and returns before the generic toast. VGA31
        // and VGA35 failures undo the optimistic checkbox flip first. Every code except VGA33 then
        // shows the network error message and closes the progress dialog. A VGQ28 or VGQ55 failure
        // leaves its loading flag unset, so the password panel is not auto-expanded.
        super.onResponseError(dataCode, extra, error);

        if("VIQ22".equals(dataCode)){
            dismissProgressDialog();
            requestInitData();
            return;
        }
        else if("VGA31".equals(dataCode))
        {
            int extraVal = (int) extra;
            revertPushSmsSettingForAdBenefitAlarm(extraVal);
        }
        else if("VGA35".equals(dataCode))
        {
            int extraVal = (int) extra;
            revertPushSmsSettingForDiscountAlarm(extraVal);
        }

        if(!"VGA33".equals(dataCode))
        {
            showToast(NetworkUtil.getErrorMessage(this, dataCode, error));
            dismissProgressDialog();
        }
    }

    @Override
    public void onNeedRefresh(List<Integer> extraList){}

    /**
     * Returns the label for the state a tap moves toward: a checked (true) prior state logs "OFF",
     * an unchecked one logs "ON".
     */
    private String getReversal(boolean checkStatus)
    {
        if(checkStatus) return "OFF";
        else return "ON";
    }

    /**
     * Maps a SETTING_* index to the sub-layout placed in that panel; any index outside 0 to 6
     * yields -1.
     */
    private int getSubSettingLayoutResource (int index) {
        switch (index) {
            case SETTING_MICRO_PAYMENT: return R.layout.view_setting_micro_payment;
            case SETTING_PAYMENT_RECEIPT: return R.layout.view_setting_payment_receipt;
            case SETTING_PASSWORD: return R.layout.view_setting_password;
            case SETTING_FAVORITE: return R.layout.view_setting_favorite;
            case SETTING_ALARM: return R.layout.view_setting_alarm;
            case SETTING_USER_PRIVACY: return R.layout.view_setting_user_privacy;
            case SETTING_SERVICE_INFORMATION: return R.layout.view_setting_service_information;
            default: return -1;
        }
    }
}
