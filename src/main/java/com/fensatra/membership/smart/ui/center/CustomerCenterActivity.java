/*
 * Shows the customer center menu as a list and sends each tap to a screen, a logout dialog or the
 * withdrawal flow. onCreate picks the menu entries from membership state into mMenuList, which the
 * inner adapter reads for both the item count and binding, so the list must be filled before the
 * adapter is set. Each tap sends an analytics click event built from the shared hashMap, then
 * restores the map's default values through setDefaultCommonParam. Logout wipes local data but
 * carries selected preferences across the wipe, and a finished withdrawal closes this screen
 * through the result launcher.
 */
package com.fensatra.membership.smart.ui.center;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.UPayApplication;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.zenvitec.ZenvitecManager;
import com.fensatra.membership.smart.database.DatabaseManager;
import com.fensatra.membership.smart.database.RequestTypeDb;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.preference.UPreference;
import com.fensatra.membership.smart.ui.common.BaseActivity;
import com.fensatra.membership.smart.ui.custom.ActionBarView;
import com.fensatra.membership.smart.ui.dialog.DialogConstant;
import com.fensatra.membership.smart.ui.dialog.DialogFactory;
import com.fensatra.membership.smart.ui.dialog.OnDialogEventListener;
import com.fensatra.membership.smart.ui.main.SyncDataController;
import com.fensatra.membership.smart.util.DisplayUtil;
import com.fensatra.membership.smart.util.Utility;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class CustomerCenterActivity extends BaseActivity {

    private Context mContext;

    /**
     * Pairs each menu row's title string resource with the activity class to open; the trailing
     * numbers are each constant's ordinal. SERVICE_LOGOUT points at this activity itself, and the
     * click handler treats that class as a marker that shows the logout dialog instead of starting
     * an activity.
     */
    enum CENTER_MENU {
        SERVICE_GUIDE(R.string.service_guide, ServiceInfoActivity.class),//0
        INQUIRE(R.string.inquire, InquiryActivity.class),//1
        PROVISION_AGREEMENT(R.string.provision_agreement, AgreementSettingActivity.class),//2
        PRIVACY_STATEMENT(R.string.privacy_statement, PrivacyStatementActivity.class),//3
        SERVICE_LOGOUT(R.string.service_logout, CustomerCenterActivity.class),//4
        WITHDRAWAL(R.string.withdrawal, WithdrawalActivity.class);//5

        private int titleRes;
        private Class cls;

        CENTER_MENU(int titleRes, Class cls) {
            this.titleRes = titleRes;
            this.cls = cls;
        }

        public int getTitleRes() {
            return titleRes;
        }

        public Class getCls() {
            return cls;
        }
    }

    /**
     * Rows in display order, filled once in onCreate; adapter position n maps to mMenuList.get(n).
     */
    private ArrayList<CENTER_MENU> mMenuList = new ArrayList<>();

    //HashMap for GA
    private HashMap hashMap = new HashMap();
    /**
     * Analytics module label, set in setDefaultCommonParam and used as the prefix of click event
     * values; it stays empty until onCreate calls that method.
     */
    private String moduleName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_customer_center);
        mActionbar.setTitleMode(ActionBarView.ActionBarMode.BACK_TITLE, R.string.customer_center);

        RecyclerView list = findViewById(R.id.list);
        // Members get all six entries in enum order; anyone else gets only the service guide, so
        // the list then has a single row and cannot reach logout or withdrawal.
        if (DisplayUtil.isMember()) {
            mMenuList.add(CENTER_MENU.SERVICE_GUIDE);
            mMenuList.add(CENTER_MENU.INQUIRE);
            mMenuList.add(CENTER_MENU.PROVISION_AGREEMENT);
            mMenuList.add(CENTER_MENU.PRIVACY_STATEMENT);
            mMenuList.add(CENTER_MENU.SERVICE_LOGOUT);
            mMenuList.add(CENTER_MENU.WITHDRAWAL);
        } else {
            mMenuList.add(CENTER_MENU.SERVICE_GUIDE);
        }

        // The adapter reads mMenuList each time it counts or binds rows, so the list must be
        // complete before this line or rows would be missing.
        list.setAdapter(new SimpleRecyclerAdapter(this));

        // The same membership check as above gates this request, which is sent with fixed
        // arguments and null for the rest.
        if (DisplayUtil.isMember()) {
            NetworkController.getInstance().requestVGA33(CustomerCenterActivity.this,
                    "36", "10", null, null, null);
        }

        //GGA 화면설정
        mContext = this;
        // Must run after mContext is set, since every analytics call in it uses mContext.
        setDefaultCommonParam();
        UGoogleAnalytics.with(mContext).setAppScreenView("고객센터");
    }

    /**
     * Resets the analytics defaults for this screen, so the screen info and every content group
     * level hold the module name alone. It writes the same keys into the local hashMap, which
     * later click events send, and into the library's common parameters one key at a time. The
     * click handler calls it again after each event to undo the per-row values.
     */
    private void setDefaultCommonParam() {
        moduleName = "고객센터";

        //HashMap Setting - common
        UGoogleAnalytics.with(mContext).setCommonParams();

        //GGA - Screen
        String screenStr = moduleName;
        hashMap.put("screen_info", screenStr);

        //GGA ContentGroup
        String content1Str = moduleName;
        hashMap.put("content_group", content1Str);

        //HashMap Setting - contentGroup
        String contentGroup1 = content1Str;
        String contentGroup2 = content1Str;
        String contentGroup3 = content1Str;
        String contentGroup4 = content1Str;
        String contentGroup5 = content1Str;
        // With the module name 고객센터, all five levels hold 고객센터, the same as the top-level content
        // group.
        hashMap.put("content_group_level_1", contentGroup1);
        hashMap.put("content_group_level_2", contentGroup2);
        hashMap.put("content_group_level_3", contentGroup3);
        hashMap.put("content_group_level_4", contentGroup4);
        hashMap.put("content_group_level_5", contentGroup5);

        //HashMap Setting
        UGoogleAnalytics.with(mContext).setCommonParams("screen_info", screenStr);
        UGoogleAnalytics.with(mContext).setCommonParams("content_group", content1Str);
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_1", contentGroup1);
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_2", contentGroup2);
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_3", contentGroup3);
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_4", contentGroup4);
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_5", contentGroup5);
    }

    public class SimpleRecyclerAdapter extends RecyclerView.Adapter<SimpleRecyclerAdapter.ItemViewHolder> {

        private LayoutInflater inflater;

        public SimpleRecyclerAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            View view = inflater.inflate(R.layout.row_simple_next_arrow, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            // The menu entry is captured as final so the listener, which runs later, acts on the
            // entry bound here; each rebind replaces the listener with one for the new position.
            final CENTER_MENU menu = mMenuList.get(position);
            holder.tv_title.setText(menu.getTitleRes());
            holder.panel_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    {
                        //GA 이벤트 보내기
                        String str = mContext.getString(menu.getTitleRes());
                        // Levels 2 to 5 become the module name and the tapped title joined by |;
                        // for a row titled X each becomes 고객센터|X, while level 1 and the screen
                        // info keep their defaults.
                        hashMap.put("content_group_level_2", moduleName + "|" + str);
                        hashMap.put("content_group_level_3", moduleName + "|" + str);
                        hashMap.put("content_group_level_4", moduleName + "|" + str);
                        hashMap.put("content_group_level_5", moduleName + "|" + str);
                        UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : " + str, moduleName);
                        // Restores the default level values so the next event does not carry this
                        // row's title.
                        setDefaultCommonParam();
                    }

                    // Compares the class by identity to choose the action: the self reference
                    // means logout, the withdrawal screen goes through the result launcher so its
                    // outcome can close this screen, and any other class is simply started.
                    if (menu.getCls() == CustomerCenterActivity.class) {
                        DialogFactory.newLogOutDialog(mContext, new OnDialogEventListener() {
                            @Override
                            public void onDialogButtonClick(int type, int button, Object obj) {
                                // 3: logout confirmed
                                if (button == DialogConstant.BUTTON_RIGHT) {
                                    // Only the right button confirms; any other button closes the
                                    // dialog with nothing wiped. Local data is cleared first, then
                                    // the user info flag is set to false, and then the app is
                                    // closed through appFinish.
                                    clearDatabaseAndPreference();
                                    ZenvitecManager.getInstance().setUserInfo(false);
                                    appFinish();
                                }
                            }
                        }).show();
                    } else if (menu.getCls() == WithdrawalActivity.class) {
                        startActivityForResult(menu.getCls(), REQUEST_CD_WITHDRAWAL);
                    } else {
                        startActivity(menu.getCls());
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mMenuList.size();
        }

        class ItemViewHolder extends RecyclerView.ViewHolder {
            private View panel_main;
            private TextView tv_title;
            private ImageView iv_arrow;

            public ItemViewHolder(View itemView) {
                super(itemView);
                panel_main = itemView.findViewById(R.id.panel_main);
                tv_title = itemView.findViewById(R.id.tv_title);
                iv_arrow = itemView.findViewById(R.id.iv_arrow);
                // Sets the arrow's background selector once, when the holder is created, so
                // binding a row does not have to set it.
                iv_arrow.setBackgroundResource(R.drawable.sel_btn_list_content_next);
            }
        }
    }

    /**
     * Overloads startActivity with a class argument and builds an explicit intent with no extras.
     */
    private void startActivity(Class cls) {
        Intent intent = new Intent(this, cls);
        startActivity(intent);
    }

    //launcher 생성(WITHDRAWAL):registerForActivityResult, 탈퇴 완료 시 종료
    ActivityResultLauncher<Intent> startActivityResult_WITHDRAWAL = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                // The launcher is a field initializer, so it is registered while the activity is
                // constructed, before it starts, as the activity result API requires.
                @Override
                public void onActivityResult(ActivityResult result) {
                    // Only RESULT_OK from the withdrawal screen closes this activity; a cancel or
                    // any other code leaves the customer center open.
                    if (result.getResultCode() == RESULT_OK) {
                        finish();
                    }
                }
            });

    //parameter 전달:intent
    //launcher 실행:launcher.launch(intent)
    private void startActivityForResult(Class cls, int reqCode) {
        // Launches through the withdrawal launcher, so the result reaches the callback above and
        // not onActivityResult.
        Intent intent = new Intent(this, cls);
        startActivityResult_WITHDRAWAL.launch(intent);
    }


    /**
     * Does the local part of logout. It reads a fixed set of preference values, wipes every
     * database table and all preferences, then writes those values back, so server types,
     * permission flags, first-run state and the device and carrier values survive while everything
     * else is reset. The reads must come before clearAllPref, or they would return cleared values.
     */
    private void clearDatabaseAndPreference() {
        UPreference pref = UPreference.getInstance();

        boolean isMigrated = pref.getConvertFlag();
        String compareValue = pref.getCompareValue();
        String baseUuid = pref.getBaseValueUuid();
        String msp = pref.getMsp();
        String newestAppVersion = pref.getNewestAppVersion();
        String carrier = pref.getCarrier();
        boolean isFirstCheckPermission = pref.isFirstCheckPermission();
        boolean lowVersionPermissionCheck = pref.getLowVersionPermissionCheck();
        boolean isFirstRun = pref.isFirstRun();
        int membersServerType = UPreference.getInstance().getMembersServerType();
        int tsmServerType = UPreference.getInstance().getTsmServerType();
        int giftUServerType = UPreference.getInstance().getGiftUServerType();
        int membersShopServerType = UPreference.getInstance().getMembersShopServerType();
        boolean isAppletStatus = pref.isAppletStatus();
        String customIsTsmServiceYn = pref.getTsmServiceYn();
        boolean isPaymentNotSupported = pref.isPaymentNotSupported();
        String uiccId = pref.getUiccId();

        // Tables are wiped first, then all preferences; from here until the restore below, the
        // locals read above are the only copies of the kept values.
        DatabaseManager.getSingleton(this).requestDataBase(RequestTypeDb.initTableAll, null);
        pref.clearAllPref();
        UPayApplication.setOtherValue(null);

        pref.setConvertFlag(isMigrated);
        pref.setCompareValue(compareValue);
        pref.setBaseValueUuid(baseUuid);
        pref.setMsp(msp, false);
        pref.setNewestAppVersion(newestAppVersion);
        pref.setCarrier(carrier);
        pref.setFirstCheckPermission(isFirstCheckPermission);
        pref.setLowVersionPermissionCheck(lowVersionPermissionCheck);
        pref.setFirstRun(isFirstRun);
        pref.setMembersServerType(membersServerType);
        pref.setTsmServerType(tsmServerType);
        pref.setGiftUServerType(giftUServerType);
        pref.setMembersShopServerType(membersShopServerType);
        pref.setAppletStatus(isAppletStatus);
        pref.setTsmServiceYn(customIsTsmServiceYn);
        pref.setPaymentNotSupported(isPaymentNotSupported);
        pref.setUiccId(uiccId);

        // Sent only after the preferences are restored, and asks local receivers for a full sync
        // refresh.
        Intent intent = new Intent("com.fensatra.membership.smart.action.local_broadcast_need_refresh");
        intent.putExtra("key_need_refresh_type", VALUE_NEED_REFRESH_TYPE_SYNC_ALL);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        File thumbnailPath = new File(Utility.setIneffaceableThumbNailDirPath(this));
        // The thumbnail cache is deleted only when its directory exists, so a missing directory is
        // skipped without error.
        if (thumbnailPath.exists()) {
            SyncDataController.deleteThumbnialCache(thumbnailPath);
        }
    }
}
