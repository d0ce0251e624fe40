/*
 * Shows the installed app version next to the newest version stored in preferences, and lets the
 * user open the app market through an upgrade button. The button is enabled or disabled once,
 * during layout setup. The analytics parameter map built in setDefaultCommonParam is kept in a
 * field and reused for the close-click events sent by both the action-bar back button and the
 * system back key.
 */
package com.fensatra.membership.smart.ui.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.preference.UPreference;
import com.fensatra.membership.smart.ui.common.BaseActivity;
import com.fensatra.membership.smart.ui.custom.ActionBarView;
import com.fensatra.membership.smart.util.Utility;

import java.util.HashMap;

public class UpgradeProgramInfoActivity extends BaseActivity implements View.OnClickListener {
    private Context mContext;

    private TextView mInstallVersion;
    private TextView mNewVersion;
    private Button mUpgrade;

    private TextView mDevInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade_program_info);
        if (mActionbar != null) {
            mActionbar.setTitleMode(ActionBarView.ActionBarMode.BACK_TITLE, R.string.setting_service_information_upgrade_and_program_info);
        }
        initLayout();
        // mContext is assigned before setDefaultCommonParam and the screen-view call, because both
        // pass it to UGoogleAnalytics; initLayout does not use it, so it can run first.
        mContext = this;
        setDefaultCommonParam();
        UGoogleAnalytics.with(mContext).setAppScreenView("업데이트 및 프로그램 정보");
    }

    /**
     * The common parameters are reset first, then overwritten with this screen's content-group
     * hierarchy. Levels 3 to 5 repeat the same path because the hierarchy ends at level 3.
     */
    private void setDefaultCommonParam() {
        UGoogleAnalytics.with(mContext).setCommonParams();
        hashMap.put("screen_info", "업데이트 및 프로그램 정보");
        hashMap.put("content_group", "설정");
        hashMap.put("content_group_level_1", "설정");
        hashMap.put("content_group_level_2", "설정|서비스정보");
        hashMap.put("content_group_level_3", "설정|서비스정보|업데이트및프로그램 정보");
        hashMap.put("content_group_level_4", "설정|서비스정보|업데이트및프로그램 정보");
        hashMap.put("content_group_level_5", "설정|서비스정보|업데이트및프로그램 정보");
        UGoogleAnalytics.with(mContext).setCommonParams(hashMap);
    }

    /**
     * Field initializers run before onCreate, so the map already exists when setDefaultCommonParam
     * fills it.
     */
    private HashMap<String, String> hashMap = new HashMap<>();

    private void initLayout() {
        mInstallVersion = (TextView) findViewById(R.id.tv_install_version);
        mNewVersion = (TextView) findViewById(R.id.tv_new_version);
        mUpgrade = (Button) findViewById(R.id.btn_upgrade);
        mDevInfo = (TextView) findViewById(R.id.tv_dev_info);

        mUpgrade.setOnClickListener(this);

        // The installed version comes from the package, while the newest version comes from
        // UPreference, so it is only as current as the last value saved there.
        String curVersion = Utility.getAppVersionName(getApplicationContext());
        String newVersion = UPreference.getInstance().getNewestAppVersion();
        mInstallVersion.setText(curVersion);
        mNewVersion.setText(newVersion);

        // The button is enabled for any nonzero result of comparing the stored newest version with
        // "0", and disabled only when the comparison returns 0.
        int result = Utility.versionAndUpgradeCheck(newVersion, "0");
        if (result != 0) {
            mUpgrade.setEnabled(true);
        } else {
            mUpgrade.setEnabled(false);
        }
    }

    @Override
    public void onActionBarClick(int type) {
        switch (type) {
            case ActionBarView.ACTION_EVENT_LEFT:
                // Logs the same close event as onBackPressed, so both exit paths report
                // identically.
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 닫기", "");
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 닫기", "");
        super.onBackPressed();
    }

    private void goUpgradeMarket() {
        // The upgrade button is the only click source registered in initLayout, and this is the
        // action it leads to.
        Utility.gotoMarketForUpdate(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_upgrade:
                goUpgradeMarket();
                break;
        }
    }
}
