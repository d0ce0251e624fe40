/*
 * Hosts a two-tab coupon box, with "my coupons" on the first page and "received coupons" on the
 * second, and sends coupon issue requests through ContentApplySupport. Fragments call
 * requestIssueCoupon through ICouponActivityCallback, and the result comes back to onApplySuccess
 * or onApplyFail. Either callback, and a matching refresh broadcast, ends in refreshAll, which
 * asks every page fragment to reload. The "key_move" extra picks the opening tab, both at creation
 * and when a new intent arrives. The shared hashMap of analytics parameters and mTabType decide
 * how a successful download is reported.
 */
package com.fensatra.membership.smart.ui.coupon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.database.DatabaseManager;
import com.fensatra.membership.smart.database.RequestTypeDb;
import com.fensatra.membership.smart.database.data.MyCouponData;
import com.fensatra.membership.smart.ui.common.BaseActivity;
import com.fensatra.membership.smart.ui.custom.ActionBarView;
import com.fensatra.membership.smart.ui.custom.TabPagerAdapter;
import com.fensatra.membership.smart.ui.dialog.DialogConstant;
import com.fensatra.membership.smart.ui.dialog.DialogFactory;
import com.fensatra.membership.smart.ui.dialog.OnDialogEventListener;
import com.fensatra.membership.smart.ui.main.ContentApplySupport;
import com.fensatra.membership.smart.ui.membership.MembershipAgreementActivity;
import com.fensatra.membership.smart.ui.search.TotalSearchActivity;
import com.fensatra.membership.smart.util.ULog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 쿠폰함(신규쿠폰함)
 */
public class CouponFourteenActivity extends BaseActivity implements ContentApplySupport.IContentApplySupportListener, ICouponActivityCallback {

    /**
     * Tab requested through the "key_move" extra: 1 selects page 0 and 2 selects page 1. Any other
     * value, including the default 0, leaves the current page unchanged.
     */
    private int move = 0;

    private int VIEW_MYCOUPON = 1;
    private int VIEW_RECEIVED = 2;

    private TabPagerAdapter mCouponFourteenAdapter;

    private Intent intent;

    private ContentApplySupport mContentApplySupport;
    private ViewPager mViewpager;

    /**
     * Analytics parameters shared by the screen setup, the back click and the coupon download
     * report. onApplySuccess rewrites its content group keys in place, so a later back click
     * reports the group last written.
     */
    private HashMap hashMap = new HashMap();
    private Context mContext;

    private String moduleName     = "";
    /**
     * Tab type of the most recent accepted issue request. It stays -1 until requestIssueCoupon
     * runs.
     */
    private int    mTabType       = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_coupon_fourteen);

        try {
            intent = getIntent();
            move = intent.getIntExtra("key_move", 0);

        } catch (Exception e) {
            e.printStackTrace();
        }

        mActionbar.setTitleMode(ActionBarView.ActionBarMode.BACK_TITLE, R.string.coupon_box);

        TabLayout tabLayout = findViewById(R.id.tl_coupon);
        mViewpager = findViewById(R.id.vp_coupon);
        // The pager has only two pages, so a limit of 2 keeps both fragments alive whichever page
        // is showing.
        mViewpager.setOffscreenPageLimit(2);
        setupCouponViewPager(mViewpager);
        tabLayout.setupWithViewPager(mViewpager);

        mContentApplySupport = new ContentApplySupport(this);
        mContentApplySupport.setApplyListener(this);

        // This must come after setupCouponViewPager, because setCurrentItem needs the adapter's
        // pages.
        moveTab();

        // Paired with unRegisterRefreshReceiver in onDestroy. Broadcasts received in between reach
        // onNeedRefresh.
        registerRefreshReceiver();

        // mContext is assigned here, before setDefaultCommonParam and the screen-view call that
        // both pass it to UGoogleAnalytics. Moving those calls above this line would pass null.
        mContext = this;

        setDefaultCommonParam();
        UGoogleAnalytics.with(mContext).setAppScreenView("쿠폰");
    }

    /**
     * Resets the common analytics parameters, then sets this screen's values on top: level 1 is
     * plain "쿠폰" and levels 2 to 5 are "쿠폰|내쿠폰".
     */
    private void setDefaultCommonParam(){
        UGoogleAnalytics.with(mContext).setCommonParams();
        hashMap.put("screen_info", "쿠폰");
        hashMap.put("content_group", "쿠폰|내쿠폰");
        hashMap.put("content_group_level_1", "쿠폰");
        hashMap.put("content_group_level_2", "쿠폰|내쿠폰");
        hashMap.put("content_group_level_3", "쿠폰|내쿠폰");
        hashMap.put("content_group_level_4", "쿠폰|내쿠폰");
        hashMap.put("content_group_level_5", "쿠폰|내쿠폰");
        UGoogleAnalytics.with(mContext).setCommonParams(hashMap);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see this one and not the one the
        // activity was created with.
        setIntent(intent);
        move = intent.getIntExtra("key_move", 0);
        moveTab();
    }

    @Override
    public void onActionBarClick(int id) {
        // Left is back, which logs a close click before finishing. Right opens the total search
        // screen. Other ids are ignored.
        switch (id) {
            case ActionBarView.ACTION_EVENT_LEFT: // 뒤로가기
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 닫기", "");
                finish();
                break;
            case ActionBarView.ACTION_EVENT_RIGHT: // 검색
                Intent intent = new Intent(CouponFourteenActivity.this, TotalSearchActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * For example, move = 2 fails the first test and matches VIEW_RECEIVED, so the pager animates
     * to index 1.
     */
    private void moveTab() {
        if (VIEW_MYCOUPON == move)
            mViewpager.setCurrentItem(0, true);
        else if (VIEW_RECEIVED == move)
            mViewpager.setCurrentItem(1, true);
    }

    private void setupCouponViewPager(ViewPager viewPager) {

        mCouponFourteenAdapter = new TabPagerAdapter(getSupportFragmentManager(), viewPager.getId());

        mCouponFourteenAdapter.addFragment(CouponMyFourteenFragment.newInstance(null), getString(R.string.coupon_my));
        mCouponFourteenAdapter.addFragment(CouponReceiveFourteenFragment.newInstance(null), getString(R.string.coupon_receive));

        viewPager.setAdapter(mCouponFourteenAdapter);
    }

    @Override
    public void onNeedRefresh(List<Integer> reloadActionList) {
        checkRefresh(reloadActionList);
    }

    /**
     * Any one of the five listed types reloads both tabs. Lists holding only other types cause no
     * reload, and a null list would throw on contains.
     */
    private void checkRefresh(List<Integer> reloadActionList) {
        if (reloadActionList.contains(VALUE_NEED_REFRESH_TYPE_SYNC_ALL) ||
                reloadActionList.contains(VALUE_NEED_REFRESH_TYPE_CONTENT_ISSUE_COUPON) ||
                reloadActionList.contains(VALUE_NEED_REFRESH_TYPE_CONTENT_UPDATE_COUPON) ||
                reloadActionList.contains(VALUE_NEED_REFRESH_TYPE_CONTENT_DIRECT_COUPON) ||
                reloadActionList.contains(VALUE_NEED_REFRESH_TYPE_CONTENT_ISSUE_MEMBERSHIP))
            refreshAll();
    }

    @Override
    public void onApplySuccess(int requestCode, String tag, String message) {
        ULog.debug("onApplySuccess()  message = " + message);
        // Only request code 10 reads the stored coupon and sends a download event. Every code
        // still gets the toast, the refresh and the dialog dismissal below.
        if (requestCode == 10) {
            MyCouponData data = new MyCouponData(tag,"");

            // The coupon is looked up in the local database by tag. When no row comes back, the
            // analytics step is skipped.
            ArrayList<HashMap<String, String>> couponArray =
                    DatabaseManager.getSingleton(this).requestDataBase(RequestTypeDb.readCoupon, data);

            if (couponArray.size() > 0){

                String name = couponArray.get(0).get("CouponName");

                // Tab type -1 reports the "내쿠폰" group and 10 reports "무료쿠폰". Any other value
                // leaves whatever group the map last held.
                if(mTabType == -1){
                    hashMap.put("content_group", "쿠폰|내쿠폰");
                    hashMap.put("content_group_level_2", "쿠폰|내쿠폰");
                    hashMap.put("content_group_level_3", "쿠폰|내쿠폰");
                    hashMap.put("content_group_level_4", "쿠폰|내쿠폰");
                    hashMap.put("content_group_level_5", "쿠폰|내쿠폰");
                }else if(mTabType == 10){
                    hashMap.put("content_group", "쿠폰|무료쿠폰");
                    hashMap.put("content_group_level_2", "쿠폰|무료쿠폰");
                    hashMap.put("content_group_level_3", "쿠폰|무료쿠폰");
                    hashMap.put("content_group_level_4", "쿠폰|무료쿠폰");
                    hashMap.put("content_group_level_5", "쿠폰|무료쿠폰");
                }

                UGoogleAnalytics.with(mContext).setCommonParams(hashMap);
                UGoogleAnalytics.with(mContext).setAffiliateCouponDownloadComp(name, name, "", "", tag);
            }
        }
        showToast(message);
        refreshAll();
        dismissProgressDialog();
    }

    /**
     * Reloads each adapter fragment that extends CouponFourteenBaseFragment and skips all others.
     * Whether a page really reloads depends on its needRefresh override, since the base version
     * does nothing.
     */
    private void refreshAll() {
        List<Fragment> fragments = mCouponFourteenAdapter.getFragments();
        for (Fragment fragment : fragments) {
            if (fragment instanceof CouponFourteenBaseFragment) {
                ((CouponFourteenBaseFragment) fragment).needRefresh();
            }
        }
    }

    @Override
    public void onApplyFail(int requestCode, String tag, int failType, String message, Object extra) {
        ULog.debug("onApplyFail() failType = " + failType + " , message = " + message);
        // For -20, extra must be a HashMap holding "key_membership_id", or the casts throw.
        if (failType == -20) {
            HashMap<String, Object> hash = (HashMap<String, Object>) extra;
            String membershipId = (String)hash.get("key_membership_id");
            // This one membership id gets a fixed failure toast. Every other id is offered the
            // membership link popup.
            if (TextUtils.equals(membershipId, "00030020")){
                dismissProgressDialog();
                showToast(getString(R.string.coupon_apply_fail_for_membership));
            }else {
                showMemberShipPopup(extra);
            }
        }else if(failType == -21) {
            DialogFactory.newOneButtonDialog(this, getString(R.string.alarm), message, null).show();
        } else {
            showToast(message);
        }
        dismissProgressDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterRefreshReceiver();
    }

    @Override
    public void requestIssueCoupon(final String couponId, int tabType) {
        // While a request is in flight, new calls are dropped whole: no progress dialog, and
        // mTabType is not overwritten, so the pending result is reported with the tab that started
        // it.
        if (!mContentApplySupport.isRequesting()) {
            showProgressDialog(false);
            mTabType = tabType;
            mContentApplySupport.requestIssueCoupon(couponId);
        }
    }

    /**
     * Only the right button acts. It forwards the membership id and coupon id from the failure's
     * extra map to the agreement screen. The object must be a HashMap with String values.
     */
    public void showMemberShipPopup(final Object object) {
        DialogFactory.newTwoButtonDialog(this, getString(R.string.membership_connect_dialog_title),
                getString(R.string.membership_connect_dialog_body),
                new OnDialogEventListener() {
                    @Override
                    public void onDialogButtonClick(int dialogId, int buttonId, Object data) {
                        switch (buttonId){
                            case DialogConstant.BUTTON_RIGHT:
                                Intent intent = new Intent(CouponFourteenActivity.this, MembershipAgreementActivity.class);
                                //멤버십 아이디 / 쿠폰 코드 정보를 넘긴다.
                                HashMap<String,String> hashData = (HashMap<String,String>)object;
                                intent.putExtra("key_membership_id", hashData.get("key_membership_id"));
                                intent.putExtra("key_coupon_id", hashData.get("key_coupon_id"));

                                startActivity(intent);
                                break;
                        }
                    }
                }).show();
    }
}
