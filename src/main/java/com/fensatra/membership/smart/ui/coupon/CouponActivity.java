/*
 * Runs the coupon screen: a three-page pager (my coupons, receivable coupons, coupon shop) plus
 * the analytics reporting and coupon issuing that its fragments share. onCreate reads the start
 * tab and an optional sync target from the intent. When a free-coupon sync is asked for, building
 * the pager waits for the sync callback; otherwise it happens at once. Fragments call
 * requestIssueCoupon through the callback interface, ContentApplySupport answers in onApplySuccess
 * or onApplyFail, and a success refreshes every page. One parameter map, hashMap, holds the
 * analytics content group, and onCreate, tab changes and issue results each rewrite it before
 * events are sent.
 */
package com.fensatra.membership.smart.ui.coupon;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.VolleyError;
import com.google.android.material.tabs.TabLayout;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.database.DatabaseManager;
import com.fensatra.membership.smart.database.RequestTypeDb;
import com.fensatra.membership.smart.database.data.MyCouponData;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.ResponseListener;
import com.fensatra.membership.smart.ui.common.BaseLocationActivity;
import com.fensatra.membership.smart.ui.custom.ActionBarView;
import com.fensatra.membership.smart.ui.custom.TabPagerAdapter;
import com.fensatra.membership.smart.ui.dialog.DialogConstant;
import com.fensatra.membership.smart.ui.dialog.DialogFactory;
import com.fensatra.membership.smart.ui.dialog.OnDialogEventListener;
import com.fensatra.membership.smart.ui.main.ContentApplySupport;
import com.fensatra.membership.smart.ui.main.SyncDataController;
import com.fensatra.membership.smart.ui.membership.MembershipAgreementActivity;
import com.fensatra.membership.smart.ui.search.TotalSearchActivity;
import com.fensatra.membership.smart.util.DisplayUtil;
import com.fensatra.membership.smart.util.ULog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CouponActivity extends BaseLocationActivity implements ContentApplySupport.IContentApplySupportListener, ICouponActivityCallback, SyncDataController.ISyncDataListener{

    private Context                                 mContext;
    private ViewPager                               mViewpager;
    private TabPagerAdapter                         mCouponAdapter;
    private TabLayout                               tablayout;
    private Intent                                  intent;
    /**
     * Target page from the "key_move" extra: 0 my coupons, 1 receivable coupons, 2 shop. It also
     * seeds currentTabIndex, and onNewIntent overwrites it.
     */
    private int                                     move                    = 0;
    private ContentApplySupport                     mContentApplySupport;
    /**
     * Intent extra key for the sync target, compared against NONE, FREE_COUPON and GIFT_COUPON.
     */
    private static String                           SYN_TYPE                = "sync_type";
    private SyncDataController mSyncDataController;
    /**
     * When this equals FREE_COUPON, the pager is not built in onCreate but in onSyncSuccess or
     * onSyncFail.
     */
    private int sync_target = 0;

    private CouponReceiveFragment mCouponReceiveFragment;

    /**
     * Page indices; they must match the order in which setupCouponViewPager adds fragments to the
     * adapter.
     */
    private int VIEW_MYCOUPON = 0;
    private int VIEW_RECEIVED = 1;
    private int VIEW_SHOP = 2;

    private int NONE = 0;
    private int FREE_COUPON = 1;
    private int GIFT_COUPON = 2;

    /**
     * Starting sub tab handed to the receive fragment through its arguments; it is read from the
     * intent only when move is VIEW_RECEIVED.
     */
    private int mReceiveSubTab  = 0;

    /**
     * Coupon code from the last requestIssueCoupon call, or -1 if none was made. onApplySuccess
     * maps -1 to the my-coupon group and 10, 20 or 30 to free-coupon sub groups.
     */
    private int mTabType = -1;

    /**
     * Shared analytics parameter map, mutated in place and passed with every click event. Keys are
     * only overwritten, never removed, so screen_info and content_group_level_1 persist once set.
     */
    private HashMap<String , String> hashMap = new HashMap<String, String>();

    /**
     * Tab last reported to analytics. onPageSelected uses the index as the "previous" tab before
     * overwriting it. isCouponPageMove swallows the first page selection caused by moveShopTab.
     */
    private String currentTabName = "";
    private int currentTabIndex = 0;
    private boolean isCouponPageMove = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        mContext = this;

        // Extras are read inside a try, so a failure leaves the defaults: move 0, sub tab 0, sync
        // target NONE.
        try {
            if(getIntent() != null) {
                intent = getIntent();
                move = intent.getIntExtra("key_move", 0);
                isCouponPageMove = intent.getBooleanExtra("key_page_move", false);
                // With move 0, moveShopTab never changes the page, so no onPageSelected follows. A
                // flag left true would hide the user's first real tab switch from analytics.
                if(move == 0)
                    isCouponPageMove = false;

                if(move == VIEW_RECEIVED) {
                   mReceiveSubTab = intent.getIntExtra("key_move_freecoupon_tab", 0);
				}
				
                sync_target = intent.getIntExtra(SYN_TYPE,NONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        mActionbar.setTitleMode(ActionBarView.ActionBarMode.BACK_TITLE_SEARCH, R.string.coupon_box);

        tablayout = (TabLayout)findViewById(R.id.tl_coupon);
        mViewpager = (ViewPager)findViewById(R.id.vp_coupon) ;
        // A limit of 3 keeps every other page of the three alive, so swiping never drops a
        // fragment.
        mViewpager.setOffscreenPageLimit(3);
 
         // The sync path skips the setup below; both sync callbacks repeat exactly these steps, so
         // the screen opens whether the sync succeeds or fails.
         if(sync_target == FREE_COUPON){
            mSyncDataController = new SyncDataController(this,this);
            mSyncDataController.syncCouponLink(true);
        }else{

        // The adapter must be set before setupWithViewPager so the tabs take its titles, and
        // before moveShopTab so setCurrentItem has pages to move to.
        setupCouponViewPager(mViewpager);
        tablayout.setupWithViewPager(mViewpager);
        mContentApplySupport = new ContentApplySupport(this);
        mContentApplySupport.setApplyListener(this);

        moveShopTab();

        registerRefreshReceiver();
    }

        // Fired on every creation; both callbacks are empty, so the result is ignored.
        NetworkController.getInstance().requestVGA33(new ResponseListener() {
            @Override
            public void onResponseError(String location, Object receivedObject, VolleyError volleyError) {

            }

            @Override
            public void onResponseSuccess(String location, Object requestObject, Object receivedObject) {

            }
        }, "12", "10", null, null, null);

        // Resets the common params before the start tab's content group is written into hashMap.
        setDefaultCommonParam();

        // The start tab sets both the analytics index and the group labels. For example, move 2
        // writes "쿠폰|쿠폰상점" into all five group keys and names the tab "쿠폰상점".
        currentTabIndex = move;
        if (move == 1) {
            // For the receive tab, the third-level label depends on the user type, so the starting
            // sub group differs between the two branches.
            if(DisplayUtil.isOtherTelecomUser()) {
                hashMap.put("content_group", "쿠폰|무료쿠폰|제휴사 쿠폰");
                hashMap.put("content_group_level_2", "쿠폰|무료쿠폰");
                hashMap.put("content_group_level_3", "쿠폰|무료쿠폰|제휴사 쿠폰");
                hashMap.put("content_group_level_4", "쿠폰|무료쿠폰|제휴사 쿠폰");
                hashMap.put("content_group_level_5", "쿠폰|무료쿠폰|제휴사 쿠폰");


            } else {
                hashMap.put("content_group", "쿠폰|무료쿠폰|U+멤버십 쿠폰");
                hashMap.put("content_group_level_2", "쿠폰|무료쿠폰");
                hashMap.put("content_group_level_3", "쿠폰|무료쿠폰|U+멤버십 쿠폰");
                hashMap.put("content_group_level_4", "쿠폰|무료쿠폰|U+멤버십 쿠폰");
                hashMap.put("content_group_level_5", "쿠폰|무료쿠폰|U+멤버십 쿠폰");
            }

            currentTabName = "무료쿠폰";
            UGoogleAnalytics.with(mContext).setCommonParams(hashMap);

        }
        else if(move == 2) {
            hashMap.put("content_group", "쿠폰|쿠폰상점");
            hashMap.put("content_group_level_2", "쿠폰|쿠폰상점");
            hashMap.put("content_group_level_3", "쿠폰|쿠폰상점");
            hashMap.put("content_group_level_4", "쿠폰|쿠폰상점");
            hashMap.put("content_group_level_5", "쿠폰|쿠폰상점");
            UGoogleAnalytics.with(mContext).setCommonParams(hashMap);
            currentTabName = "쿠폰상점";
        }
        else {
            hashMap.put("content_group", "쿠폰|내쿠폰");
            hashMap.put("content_group_level_2", "쿠폰|내쿠폰");
            hashMap.put("content_group_level_3", "쿠폰|내쿠폰");
            hashMap.put("content_group_level_4", "쿠폰|내쿠폰");
            hashMap.put("content_group_level_5", "쿠폰|내쿠폰");
            UGoogleAnalytics.with(mContext).setCommonParams(hashMap);
            currentTabName = "내쿠폰";
        }
        // Sent after the common params are set, so the screen view carries the start tab's group.
        UGoogleAnalytics.with(mContext).setAppScreenView("쿠폰");
    }

    /**
     * ==========================================================================
     *  GA Tracker Param 세팅 관련 메소드
     * ==========================================================================
     */

    /**
     * 기본 GA Tracker Param 세팅 메소드
     */
    private void setDefaultCommonParam() {
        // The no-argument call runs before screen_info is put into the map, so screen_info only
        // takes effect when the map is next passed along.
        UGoogleAnalytics.with(mContext).setCommonParams();
        hashMap.put("screen_info", "쿠폰");
    }

    /**
     * 탭 이름으로 GA Param 설정
     * @param tabName
     */
    private void setGAContentgruopFromTabName(String tabName) {
        // Writes the same label at levels 2 to 5. For example, tabName "내쿠폰" gives "쿠폰|내쿠폰" at
        // each, with level_1 fixed to "쿠폰".
        hashMap.put("content_group", "쿠폰|"+ tabName);
        hashMap.put("content_group_level_1", "쿠폰");
        hashMap.put("content_group_level_2", "쿠폰|"+tabName);
        hashMap.put("content_group_level_3", "쿠폰|"+tabName);
        hashMap.put("content_group_level_4", "쿠폰|"+tabName);
        hashMap.put("content_group_level_5", "쿠폰|"+tabName);

        // Param 세팅
        UGoogleAnalytics.with(mContext).setCommonParams(hashMap);

    }

    /**
     * 탭 인덱스로 GA Param 설정
     * @param tabIndex
     */
    private void setGAContentGroupFromTabIndex(int tabIndex) {
        String level3;
        // Index 1 asks the receive fragment for its current sub tab, so mCouponReceiveFragment
        // must already exist, which means setupCouponViewPager has run.
        if(tabIndex == 1) {
            // 무료쿠폰 - 하지만 하위 쿠폰탭에 따라 값이 변경.
            hashMap.put("content_group", "쿠폰|무료쿠폰|"+mCouponReceiveFragment.getCurrentTabName());
            hashMap.put("content_group_level_1", "쿠폰");
            hashMap.put("content_group_level_2", "쿠폰|"+"무료쿠폰");
            hashMap.put("content_group_level_3", "쿠폰|무료쿠폰|"+mCouponReceiveFragment.getCurrentTabName());
            hashMap.put("content_group_level_4", "쿠폰|무료쿠폰|"+mCouponReceiveFragment.getCurrentTabName());
            hashMap.put("content_group_level_5", "쿠폰|무료쿠폰|"+mCouponReceiveFragment.getCurrentTabName());
        }
        else {
            // Any index other than 0 or 1 is treated as the shop.
            if(tabIndex == 0) {
                level3 = "내쿠폰";
            } else {
                level3 = "쿠폰상점";
            }
            hashMap.put("content_group", "쿠폰|"+level3);
            hashMap.put("content_group_level_1", "쿠폰");
            hashMap.put("content_group_level_2", "쿠폰|"+level3);
            hashMap.put("content_group_level_3", "쿠폰|"+level3);
            hashMap.put("content_group_level_4", "쿠폰|"+level3);
            hashMap.put("content_group_level_5", "쿠폰|"+level3);
        }
        UGoogleAnalytics.with(mContext).setCommonParams(hashMap);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see the new intent. Only move is re-read; the sub
        // tab and page-move flag keep their earlier values.
        setIntent(intent);
        move = intent.getIntExtra("key_move", 0);
        // A move of 0 leaves the current page unchanged.
        moveShopTab();
    }

    @Override
    public void onBackPressed() {
        // The close click is logged with whatever content group the map holds at that moment.
        UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 닫기", "");
        super.onBackPressed();
    }

    @Override
    public void onActionBarClick(int vId) {
        // The left action closes the screen and the right one opens search; each logs a click
        // first.
        switch (vId) {
            case ActionBarView.ACTION_EVENT_LEFT:
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 닫기", "");
                finish();
                break;
            case ActionBarView.ACTION_EVENT_RIGHT:
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 :  검색", "");
                startActivity(new Intent(this, TotalSearchActivity.class));
                break;
            default:
                break;
        }
    }

    // move 값에 따라 무료쿠폰 또는 쿠폰상점 탭으로 이동
    private void moveShopTab() {
        // Only 1 and 2 change the page, animated. Any other value leaves the pager where it is.
        if (2 == move){
            mViewpager.setCurrentItem(VIEW_SHOP, true);

        }else if (1 == move){
            mViewpager.setCurrentItem(VIEW_RECEIVED, true);
        }
    }

    @Override
    protected void onLocation(int requestCode, Result result, Location location) {
        // Location results go only to the page at index 1, which setupCouponViewPager fills with a
        // CouponReceiveFragment; the cast relies on that order.
        Fragment frg = mCouponAdapter.getFragment(1);
        if (frg != null) {
            ((CouponReceiveFragment) frg).sendLocation(requestCode, result, location);
        }
    }

    private void setupCouponViewPager(ViewPager viewPager) {

        // The sub tab travels in the fragment's arguments, so the receive fragment opens on the
        // tab chosen by the intent.
        Bundle args = new Bundle();
        args.putInt("key_move_freecoupon_tab", mReceiveSubTab);

        mCouponReceiveFragment = (CouponReceiveFragment)CouponReceiveFragment.newInstance(args);
        mCouponAdapter  = new TabPagerAdapter(getSupportFragmentManager(), viewPager.getId());
        mCouponAdapter.addFragment(CouponMyFragment.newInstance(null),      getString(R.string.coupon_my));
        mCouponAdapter.addFragment(mCouponReceiveFragment, 							getString(R.string.coupon_receive));
        mCouponAdapter.addFragment(CouponShopFragment.newInstance(null),    getString(R.string.coupon_shop));
        viewPager.setAdapter(mCouponAdapter);
        // Page changes drive analytics only; the scroll callbacks are empty.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Non-members get no requests and no click events, and currentTabIndex is not
                // updated for them.
                if(DisplayUtil.isMember()) {
                    String tabName = "";
                    // Each page sends its own requestVGA33 code, and the shop also sends
                    // requestVGA15; every response callback here is empty.
                    if(position == 2) {
                        NetworkController.getInstance().requestVGA15(new ResponseListener() {
                            @Override
                            public void onResponseError(String location, Object receivedObject, VolleyError volleyError) {

                            }

                            @Override
                            public void onResponseSuccess(String location, Object requestObject, Object receivedObject) {

                            }
                        }, "51", null, null, null, null,null, null, null, null,null, null, null, null,null, null, null);
                        NetworkController.getInstance().requestVGA33(new ResponseListener() {
                            @Override
                            public void onResponseError(String location, Object receivedObject, VolleyError volleyError) {

                            }

                            @Override
                            public void onResponseSuccess(String location, Object requestObject, Object receivedObject) {

                            }
                        }, "15", "10", null, null, null);
                        tabName = "쿠폰상점";
                    }

                    else if(position == 0) {
                        NetworkController.getInstance().requestVGA33(new ResponseListener() {
                            @Override
                            public void onResponseError(String location, Object receivedObject, VolleyError volleyError) {

                            }

                            @Override
                            public void onResponseSuccess(String location, Object requestObject, Object receivedObject) {

                            }
                        }, "12", "10", null, null, null);
                        tabName = "내쿠폰";
                    }
                    else {
                        NetworkController.getInstance().requestVGA33(new ResponseListener() {
                            @Override
                            public void onResponseError(String location, Object receivedObject, VolleyError volleyError) {

                            }

                            @Override
                            public void onResponseSuccess(String location, Object requestObject, Object receivedObject) {

                            }
                        }, "31", "10", null, null, null);
                        tabName = "무료쿠폰";
                    }

                    // 페이지 이동으로 진입한 첫 선택은 탭 클릭 이벤트를 보내지 않음
                    if(isCouponPageMove) {
                        isCouponPageMove = false;
                    } else {
                        // Order matters. The click event is sent while the map still holds the
                        // previous tab's group, and only then is the map switched to the new tab.
                        // For example, moving from 0 to 2 sends "컨텐츠 : 쿠폰상점" under group "쿠폰|내쿠폰".
                        setGAContentGroupFromTabIndex(currentTabIndex);
                        UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : "+ tabName, "");
                        setGAContentGroupFromTabIndex(position);
                        currentTabName = tabName;
                        currentTabIndex = position;
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onNeedRefresh(List<Integer> checkList) {
        checkRefresh(checkList);
    }

    private void checkRefresh(List<Integer> checkList) {
        // Any one of these five types triggers a full refresh; lists containing only other types
        // are ignored.
        if(checkList.contains(VALUE_NEED_REFRESH_TYPE_SYNC_ALL)
                ||checkList.contains(VALUE_NEED_REFRESH_TYPE_CONTENT_ISSUE_COUPON)
                ||checkList.contains(VALUE_NEED_REFRESH_TYPE_CONTENT_UPDATE_COUPON)
                ||checkList.contains(VALUE_NEED_REFRESH_TYPE_CONTENT_DIRECT_COUPON)
                ||checkList.contains(VALUE_NEED_REFRESH_TYPE_CONTENT_ISSUE_MEMBERSHIP)) {
            refreshAll();
        }
    }

    private void refreshAll() {
        // Every adapter page is cast to CouponBaseFragment, so all pages added in
        // setupCouponViewPager must extend it.
        List<Fragment> fragments = mCouponAdapter.getFragments();
        for(Fragment fragment : fragments) {
            ((CouponBaseFragment)fragment).needRefresh();
        }
    }

    @Override
    public void onApplySuccess(int requestCode, String couponID, String msg) {
        ULog.debug("onApplySuccess()  message = " + msg);

        if(requestCode == 10){

            MyCouponData param = new MyCouponData(couponID , "");
            ArrayList<HashMap<String, String>> affiliateCouponList = DatabaseManager.getSingleton(this).requestDataBase(RequestTypeDb.readCoupon, param);

            // An empty lookup skips the download event entirely.
            if(affiliateCouponList.size() > 0){

                HashMap<String , String> couponListMap =affiliateCouponList.get(0);
                String couponName = couponListMap.get("CouponName");

                // For mTabType -1 every group level becomes the my-coupon label. For 10, 20 or 30,
                // level 2 is the free-coupon label and the other levels carry the sub group; for
                // example, 20 sets "쿠폰|무료쿠폰|제휴사 쿠폰". Other codes change only level_2.
                if(mTabType == -1){
                     hashMap.put("content_group", "쿠폰|내쿠폰");
                     hashMap.put("content_group_level_2", "쿠폰|내쿠폰");
                     hashMap.put("content_group_level_3", "쿠폰|내쿠폰");
                     hashMap.put("content_group_level_4", "쿠폰|내쿠폰");
                     hashMap.put("content_group_level_5", "쿠폰|내쿠폰");
                }
                else{

                    hashMap.put("content_group_level_2", "쿠폰|무료쿠폰");

                    if(mTabType == 10){
                        hashMap.put("content_group", "쿠폰|무료쿠폰|U+멤버십 쿠폰");
                        hashMap.put("content_group_level_3", "쿠폰|무료쿠폰|U+멤버십 쿠폰");
                        hashMap.put("content_group_level_4", "쿠폰|무료쿠폰|U+멤버십 쿠폰");
                        hashMap.put("content_group_level_5", "쿠폰|무료쿠폰|U+멤버십 쿠폰");
                    }
                    else if(mTabType == 20){
                        hashMap.put("content_group", "쿠폰|무료쿠폰|제휴사 쿠폰");
                        hashMap.put("content_group_level_3", "쿠폰|무료쿠폰|제휴사 쿠폰");
                        hashMap.put("content_group_level_4", "쿠폰|무료쿠폰|제휴사 쿠폰");
                        hashMap.put("content_group_level_5", "쿠폰|무료쿠폰|제휴사 쿠폰");
                    }
                    else if(mTabType == 30){
                        hashMap.put("content_group", "쿠폰|무료쿠폰|지역별 쿠폰");
                        hashMap.put("content_group_level_3", "쿠폰|무료쿠폰|지역별 쿠폰");
                        hashMap.put("content_group_level_4", "쿠폰|무료쿠폰|지역별 쿠폰");
                        hashMap.put("content_group_level_5", "쿠폰|무료쿠폰|지역별 쿠폰");

                    }

                }

                UGoogleAnalytics.with(mContext).setCommonParams(hashMap);

                // The download event is logged under the group just set, and the group is then
                // rebuilt from currentTabName, which drops any sub group.
                UGoogleAnalytics.with(mContext).setAffiliateCouponDownloadComp(couponName,"","","","");

                setGAContentgruopFromTabName(currentTabName);
            }

        }

        showToast(msg);
        refreshAll();
        dismissProgressDialog();
    }

    @Override
    public void onApplyFail(int requestCode, String couponID, int errorCode, String msg, Object obj) {
        ULog.debug("onApplyFail() failType = " + errorCode + " , message = " + msg);
        // For -20, obj must be a HashMap with a "key_membership_id" entry. One specific code gives
        // a toast; any other code opens the membership popup.
        if (errorCode == -20) {
            HashMap<String, String> memberShipMap = (HashMap<String, String>)obj;
            String membershipCode = memberShipMap.get("key_membership_id");
            if(TextUtils.equals(membershipCode, "00030020")) {
                dismissProgressDialog();
                showToast(getString(R.string.coupon_apply_fail_for_membership));
            } else {
                showMemberShipPopup(obj);
            }
        } else if (errorCode == -21){
            // For -21 the server message appears in a one-button dialog instead of a toast.
            DialogFactory.newOneButtonDialog(this,getString(R.string.alarm), msg, null).show();
        } else {
            showToast(msg);
        }
        dismissProgressDialog();
    }

    @Override
    protected void onDestroy() {
        // Matches registerRefreshReceiver, which runs in onCreate or in one of the sync callbacks.
        super.onDestroy();
        unRegisterRefreshReceiver();
    }

    /**
     * 쿠폰 발급 요청
     * @param couponid
     * @param code : Ex) 10 or 20 or 30 or ...
     */
    @Override
    public void requestIssueCoupon(String couponid , int code) {
        if(mContentApplySupport.isRequesting()) {
            return;
        }
        showProgressDialog(false);
        mTabType = code;
        mContentApplySupport.requestIssueCoupon(couponid);
    }

    /**
     * Only the right button acts, opening the agreement screen with the membership and coupon IDs
     * taken from the obj map; other buttons just close the dialog.
     */
    public void showMemberShipPopup(final Object obj) {
        DialogFactory.newTwoButtonDialog(this,
                getString(R.string.membership_connect_dialog_title),
                getString(R.string.membership_connect_dialog_body),
                new OnDialogEventListener() {
                    @Override
                    public void onDialogButtonClick(int dialogId, int buttonID, Object extras) {
                        switch (buttonID) {
                            case DialogConstant.BUTTON_RIGHT:
                                Intent intent = new Intent(CouponActivity.this, MembershipAgreementActivity.class);
                                HashMap<String, String> details = (HashMap<String, String>) obj;
                                String membershipCode = details.get("key_membership_id");
                                intent.putExtra("key_membership_id", membershipCode);
                                intent.putExtra("key_coupon_id", details.get("key_coupon_id"));
                                startActivity(intent);
                                break;
                        }
                    }
                }
        ).show();
    }

    @Override
    public void onSyncSuccess() {
        setupCouponViewPager(mViewpager);
        tablayout.setupWithViewPager(mViewpager);
        mContentApplySupport = new ContentApplySupport(this);
        mContentApplySupport.setApplyListener(this);

        moveShopTab();

        registerRefreshReceiver();


    }
    @Override
    public void onSyncMMSFinish(boolean isUpdated) {

    }


    @Override
    public void onSyncFail(String message) {
        setupCouponViewPager(mViewpager);
        tablayout.setupWithViewPager(mViewpager);
        mContentApplySupport = new ContentApplySupport(this);
        mContentApplySupport.setApplyListener(this);

        moveShopTab();

        registerRefreshReceiver();
    }


}
