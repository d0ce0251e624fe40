/*
 * Drives the slide-out side menu of the home screen: it inflates the menu layout, shows or hides
 * its sections by the member status code kept in UPreference, and turns each menu tap into an
 * analytics event, an optional click-statistics request and a screen launch. Taps that need server
 * data go out through NetworkController with this fragment as the ResponseListener.
 * onResponseSuccess then routes on the request tag (VMQ29, VGQ59, VMQ07) to pick the next screen
 * or dialog. The login and eligibility checks read mCurrentMemberStatus, which checkMemberStatus
 * fills in onCreateView and again whenever it is called. The host activity is cast to
 * HomeTabActivity for refresh, progress dialogs and its cached membership detail data, and values
 * reach the menu through the public setters.
 */
package com.fensatra.membership.smart.ui.main;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.database.DatabaseManager;
import com.fensatra.membership.smart.database.RequestTypeDb;
import com.fensatra.membership.smart.database.data.MyMembershipData;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.NetworkUtil;
import com.fensatra.membership.smart.network.ResponseListener;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.VGQ59Data;
import com.fensatra.membership.smart.network.data.VMQ07Data;
import com.fensatra.membership.smart.network.data.VMQ29Data;
import com.fensatra.membership.smart.preference.UPreference;
import com.fensatra.membership.smart.ui.brand.TotalBrandListActivity;
import com.fensatra.membership.smart.ui.center.CustomerCenterActivity;
import com.fensatra.membership.smart.ui.center.SelectJoinActvity;
import com.fensatra.membership.smart.ui.coupon.CouponActivity;
import com.fensatra.membership.smart.ui.custom.IconTextView;
import com.fensatra.membership.smart.ui.dialog.DialogConstant;
import com.fensatra.membership.smart.ui.dialog.DialogFactory;
import com.fensatra.membership.smart.ui.dialog.OnDialogEventListener;
import com.fensatra.membership.smart.ui.event.EventActivity;
import com.fensatra.membership.smart.ui.kokshop.KokShopLauncher;
import com.fensatra.membership.smart.ui.mall.AffiliateMallBridgeActivity;
import com.fensatra.membership.smart.ui.mall.AffiliateMallGuideActivity;
import com.fensatra.membership.smart.ui.mall.BrandShoppingActivity;
import com.fensatra.membership.smart.ui.membership.UMembershipActivity;
import com.fensatra.membership.smart.ui.membersshop.MembersShopBridgeActivity;
import com.fensatra.membership.smart.ui.membersshop.MembersShopGuideActivity;
import com.fensatra.membership.smart.ui.notice.NoticeActivity;
import com.fensatra.membership.smart.ui.partner.PartnerListActivity;
import com.fensatra.membership.smart.ui.partner.PopGuideActivity;
import com.fensatra.membership.smart.ui.payment.PaymentActivity;
import com.fensatra.membership.smart.ui.payment.PaymentReceiptGuideActivity;
import com.fensatra.membership.smart.ui.payment.PaymentSettingActivity;
import com.fensatra.membership.smart.ui.search.TotalSearchActivity;
import com.fensatra.membership.smart.ui.setting.SettingActivity;
import com.fensatra.membership.smart.util.DisplayUtil;
import com.fensatra.membership.smart.util.Utility;

import java.util.HashMap;

import uplus.membership.util.MembershipUtils;

/**
 * Acts both as the click listener for every menu button and as the response listener for each
 * network request it sends, so the two callbacks share the member-status, pending-date and
 * analytics fields below.
 */
public class SlideFragment extends Fragment implements View.OnClickListener, ResponseListener {
    private Context mContext;
    private View mRootView;
    private ScrollView mScrollView;

    /**
     * Layout modes chosen by checkMemberStatus; these three are the only values it ever passes to
     * switchMemberStatus.
     */
    private final int MEMBER_NONE = 0;
    private final int MEMBER_LG = 1;
    private final int MEMBER_OTHER = 2;
    /**
     * Starts at -1, which none of the three modes uses, so the first checkMemberStatus call always
     * lays the menu out; later calls re-lay it only when the mode actually changes.
     */
    private int mMemberStatus = -1;
    /**
     * Raw status code string from UPreference, refreshed on every checkMemberStatus call;
     * checkLogin treats empty or null as logged out, and the eligibility checks compare it against
     * fixed codes.
     */
    private String mCurrentMemberStatus;

    //Benefit mod date
    private String mBenefitModDate;

    /**
     * Move keys passed to requestVMQ07; onResponseSuccess compares the returned object against
     * them to choose the membership screen, and the data-present key and its list key lead to the
     * same handling.
     */
    private static final String MOVE_KOK = "move_kok";
    private static final String MOVE_MOVIE = "move_movie";
    private static final String MOVE_DATA = "move_data";
    private static final String MOVE_DATA_PRESENT_LIST = "move_Data_present_list";

    private long mLastClickHiddenInterval;
    private int hiddenOpenCnt;

    // ga3.0
    private HashMap hashMap = new HashMap();
    /**
     * The analytics module name and the parameter map are sent with every setAppAllClick call;
     * setDefaultCommonParam rewrites both on creation and again before each click is handled, so
     * each event carries the current tab name.
     */
    private String moduleName = "";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_slide, container, false);
        mScrollView = (ScrollView) mRootView.findViewById(R.id.scroll_view);
        // Assigned before the analytics calls below, which pass it to UGoogleAnalytics.with.
        mContext = getContext();

        //ga3.0
        String tabName = UGoogleAnalytics.with(mContext).getTabName();
        setDefaultCommonParam(tabName);

        setOnClickListener();

        // Runs after inflation because initializeLayout and setUserInfo look views up in
        // mRootView; mMemberStatus is still -1 here, so the layout for the stored status is always
        // applied.
        checkMemberStatus();

        return mRootView;
    }

    private void onHiddenTriggerClick(View v) {
        if (isShowHiddenInterval() == true) {
            initHidden();
        }
    }

    /**
     * Asks UGoogleAnalytics to set its common parameters, then puts the same tab name under
     * screen_info and all six content group keys; existing keys are overwritten, so the map never
     * holds more than these seven entries.
     */
    private void setDefaultCommonParam(String inputTabName) {
        moduleName = "lnb menu";
        UGoogleAnalytics.with(mContext).setCommonParams();
        hashMap.put("screen_info",inputTabName);
        hashMap.put("content_group",inputTabName);
        hashMap.put("content_group_level_1",inputTabName);
        hashMap.put("content_group_level_2",inputTabName);
        hashMap.put("content_group_level_3",inputTabName);
        hashMap.put("content_group_level_4",inputTabName);
        hashMap.put("content_group_level_5",inputTabName);
    }

    /**
     * Registers this fragment for every button that onClick handles; a button added to onClick
     * must also be added here, or its case never runs.
     */
    private void setOnClickListener() {
        mRootView.findViewById(R.id.btn_refresh).setOnClickListener(this);
        mRootView.findViewById(R.id.btn_search).setOnClickListener(this);
        mRootView.findViewById(R.id.btn_setting).setOnClickListener(this);
        mRootView.findViewById(R.id.btn_join).setOnClickListener(this);

        mRootView.findViewById(R.id.btn_menu_coupon).setOnClickListener(this);
        mRootView.findViewById(R.id.btn_menu_event).setOnClickListener(this);
        mRootView.findViewById(R.id.btn_menu_notice).setOnClickListener(this);
        mRootView.findViewById(R.id.btn_menu_customer_center).setOnClickListener(this);

        mRootView.findViewById(R.id.btn_lnb_uplus_membership).setOnClickListener(this);
        mRootView.findViewById(R.id.btn_membership_basic_gift).setOnClickListener(this);
        mRootView.findViewById(R.id.btn_membership_available).setOnClickListener(this);
        mRootView.findViewById(R.id.btn_membership_vip_benefit).setOnClickListener(this);
        mRootView.findViewById(R.id.btn_membership_movie_reservation).setOnClickListener(this);
        mRootView.findViewById(R.id.btn_membership_data_present).setOnClickListener(this);
        mRootView.findViewById(R.id.btn_membership_data_present_list).setOnClickListener(this);
        mRootView.findViewById(R.id.btn_membership_thanku).setOnClickListener(this);
        mRootView.findViewById(R.id.btn_membership_family_shop).setOnClickListener(this);


        mRootView.findViewById(R.id.btn_lnb_payment).setOnClickListener(this);
        mRootView.findViewById(R.id.btn_payment_setting).setOnClickListener(this);
        mRootView.findViewById(R.id.btn_payment_available).setOnClickListener(this);
        mRootView.findViewById(R.id.btn_payment_reciept).setOnClickListener(this);
        mRootView.findViewById(R.id.btn_payment_pop_service).setOnClickListener(this);

        mRootView.findViewById(R.id.btn_lnb_apptech).setOnClickListener(this);

        mRootView.findViewById(R.id.btn_lnb_membership_card).setOnClickListener(this);
        mRootView.findViewById(R.id.btn_lnb_brand_shopping).setOnClickListener(this);

        mRootView.findViewById(R.id.btn_brand_membersshop).setOnClickListener(this);
        mRootView.findViewById(R.id.btn_brand_coupon_shop).setOnClickListener(this);
        mRootView.findViewById(R.id.btn_brand_uplus_shop).setOnClickListener(this);
        mRootView.findViewById(R.id.btn_brand_uplus_kok).setOnClickListener(this);
    }

    /**
     * Maps the stored code to a layout mode: empty or null gives MEMBER_NONE, "46" gives
     * MEMBER_OTHER, and any other non-empty code gives MEMBER_LG. Example: a stored "45" is
     * non-empty and not "46", so it lays out as MEMBER_LG while the membership check still refuses
     * it later. Because it also refreshes mCurrentMemberStatus, calling it again updates what the
     * click checks see.
     */
    public void checkMemberStatus(){
        mCurrentMemberStatus = UPreference.getInstance().getMemberStatus();
        int memberStatus = MEMBER_NONE;
        if (TextUtils.isEmpty(mCurrentMemberStatus)) {
            memberStatus = MEMBER_NONE;
        } else if ("46".equals(mCurrentMemberStatus)) {
            memberStatus = MEMBER_OTHER;
        } else {
            memberStatus = MEMBER_LG;
        }
        switchMemberStatus(memberStatus);
    }

    /**
     * Re-lays the menu only on a mode change, so a repeated call with the same mode keeps the
     * current welcome text and section visibility untouched.
     */
    private void switchMemberStatus(int memberStatus) {
        if (mMemberStatus != memberStatus) {
            mMemberStatus = memberStatus;
            initializeLayout(mMemberStatus);
        }
    }

    // 1. 회원상태에 따른 LNB layout 설정
    private void initializeLayout(int memberStatus) {
        // Each mode sets only the views it names, so views a case skips keep whatever visibility
        // an earlier mode or setter gave them: MEMBER_LG leaves ll_amount_available to
        // setPaymentInfo, and MEMBER_OTHER leaves all three summary rows as they were.
        switch (memberStatus) {
            case MEMBER_NONE:
                mRootView.findViewById(R.id.ll_logout_message).setVisibility(View.VISIBLE);
                mRootView.findViewById(R.id.tv_welcome_message).setVisibility(View.GONE);

                mRootView.findViewById(R.id.layout_membership).setVisibility(View.VISIBLE);
                mRootView.findViewById(R.id.layout_payment).setVisibility(View.VISIBLE);
                mRootView.findViewById(R.id.layout_apptech).setVisibility(View.VISIBLE);
                mRootView.findViewById(R.id.layout_membership_card).setVisibility(View.VISIBLE);
                mRootView.findViewById(R.id.layout_brand_shopping).setVisibility(View.VISIBLE);

                mRootView.findViewById(R.id.ll_cumulative_discount).setVisibility(View.GONE);
                mRootView.findViewById(R.id.ll_amount_available).setVisibility(View.GONE);
                mRootView.findViewById(R.id.ll_saving_money).setVisibility(View.GONE);
                mRootView.findViewById(R.id.btn_refresh).setVisibility(View.VISIBLE);
                break;

            case MEMBER_LG:
                // Passing null blanks the welcome text each time this mode is entered, before the
                // text view is made visible.
                setUserInfo(null);
                mRootView.findViewById(R.id.ll_logout_message).setVisibility(View.GONE);
                mRootView.findViewById(R.id.tv_welcome_message).setVisibility(View.VISIBLE);

                mRootView.findViewById(R.id.layout_membership).setVisibility(View.VISIBLE);
                mRootView.findViewById(R.id.layout_payment).setVisibility(View.VISIBLE);
                mRootView.findViewById(R.id.layout_apptech).setVisibility(View.VISIBLE);
                mRootView.findViewById(R.id.layout_membership_card).setVisibility(View.VISIBLE);
                mRootView.findViewById(R.id.layout_brand_shopping).setVisibility(View.VISIBLE);

                mRootView.findViewById(R.id.ll_cumulative_discount).setVisibility(View.VISIBLE);
                mRootView.findViewById(R.id.ll_saving_money).setVisibility(View.VISIBLE);
                mRootView.findViewById(R.id.btn_refresh).setVisibility(View.VISIBLE);
                break;

            // Hides the membership, payment and app-tech sections and the refresh button, leaving
            // only the card and brand-shopping sections.
            case MEMBER_OTHER:
                setUserInfo(null);
                mRootView.findViewById(R.id.ll_logout_message).setVisibility(View.GONE);
                mRootView.findViewById(R.id.tv_welcome_message).setVisibility(View.VISIBLE);

                mRootView.findViewById(R.id.layout_membership).setVisibility(View.GONE);
                mRootView.findViewById(R.id.layout_payment).setVisibility(View.GONE);
                mRootView.findViewById(R.id.layout_apptech).setVisibility(View.GONE);
                mRootView.findViewById(R.id.layout_membership_card).setVisibility(View.VISIBLE);
                mRootView.findViewById(R.id.layout_brand_shopping).setVisibility(View.VISIBLE);

                mRootView.findViewById(R.id.btn_refresh).setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Refreshes the analytics map first so every event below carries the current tab name, then
     * dispatches on the view id. Most cases log an analytics click, send a statistics code either
     * only for members (DisplayUtil.isMember) or only after a passing check, and then open a
     * screen; the checks show their own dialog when they fail, so a failed check simply ends the
     * case.
     */
    @Override
    public void onClick(View v) {
        String tabName = UGoogleAnalytics.with(mContext).getTabName();
        setDefaultCommonParam(tabName);
        switch (v.getId()){
            case R.id.btn_refresh :
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : LNB 새로고침", moduleName);
                // The host must be a HomeTabActivity; the cast throws ClassCastException
                // otherwise, and the refresh itself is carried out by the host.
                if(DisplayUtil.isMember())LnbClickStatistics("11");
                ((HomeTabActivity) getActivity()).requestLnbRefresh();
                break;
            case R.id.btn_search :
                // Search sends no analytics click, only the member statistic.
                if(DisplayUtil.isMember())LnbClickStatistics("12");
                goMenuPage(TotalSearchActivity.class);
                break;
            case R.id.btn_setting :
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 설정", moduleName);
                if(DisplayUtil.isMember())LnbClickStatistics("13");
                goMenuPage(SettingActivity.class);
                break;
            case R.id.btn_join :
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 인증하기", moduleName);
                // Called for its side effect: a logged-out user gets the join popup, while a
                // logged-in tap does nothing more.
                checkLogin();
                break;
            case R.id.btn_menu_coupon :
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 쿠폰", moduleName);
                if(DisplayUtil.isMember())LnbClickStatistics("14");
                goMenuPage(CouponActivity.class);
                break;
            case R.id.btn_menu_event :
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 이벤트", moduleName);
                if(DisplayUtil.isMember())LnbClickStatistics("15");
                // The date saved by savePendingEventData is committed to preferences only when the
                // event menu is actually opened, and the new badge is then cleared; an empty or
                // null pending date leaves the stored one as is.
                if(!TextUtils.isEmpty(mBenefitModDate)) {
                    UPreference.getInstance().setBenefitModDate(mBenefitModDate);
                }
                setNewEvent(false);
                goMenuPage(EventActivity.class);
                break;
            case R.id.btn_menu_notice :
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 공지사항", moduleName);
                if(DisplayUtil.isMember())LnbClickStatistics("16");
                // Marks notices as read in preferences and clears the badge before opening the
                // list.
                UPreference.getInstance().setNoticeRead("Y");
                setNewNotice(false);
                goMenuPage(NoticeActivity.class);
                break;
            case R.id.btn_menu_customer_center :
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 고객센터", moduleName);
                if(DisplayUtil.isMember())LnbClickStatistics("38");
                goMenuPage(CustomerCenterActivity.class);
                break;
            case R.id.btn_lnb_uplus_membership :
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : U+멤버십", moduleName);
                // && stops at a failed checkLogin, so a logged-out user sees only the join popup
                // and never a second status dialog.
                if(checkLogin() && checkMembershipCorporation()){
                    LnbClickStatistics("18");
                    goMenuPage(UMembershipActivity.class);
                }
                break;
            case R.id.btn_lnb_payment :
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 휴대폰 소액 결제", moduleName);
                // checkAvailablePayment runs the login check itself and shows its own refusal
                // dialog when it returns false.
                if(checkAvailablePayment()) {
                    LnbClickStatistics("24");
                    goMenuPage(PaymentActivity.class,  null);
                }
                break;
            case R.id.btn_lnb_apptech :
                // Sets the slide-menu analytics flag, lets the host show app-tech, then scrolls
                // the menu back to its top.
                UGoogleAnalytics.with(mContext).setSlideMenu(true);
                ((HomeTabActivity) getActivity()).showAppTech();
                initScrollPosition();
                break;
            case R.id.btn_lnb_membership_card :
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 추천 멤버십 카드", moduleName);
                if(DisplayUtil.isMember())LnbClickStatistics("30");
                goMenuPage(PartnerListActivity.class);
                break;
            case R.id.btn_lnb_brand_shopping :
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 추천 브랜드 쇼핑", moduleName);
                if(DisplayUtil.isMember())LnbClickStatistics("31");
                goMenuPage(BrandShoppingActivity.class);
                break;

            /********************* 멤버십 *********************************/
            case R.id.btn_membership_basic_gift: // 기본 혜택
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : U+멤버십 :기본혜택", moduleName);
                if (checkLogin() && checkMembershipCorporation()) {
                    LnbClickStatistics("21");
                    // The number is the linktype handed on by goMembershipApp; this file uses the
                    // values 0 through 5.
                    goMembershipApp(1);
                }
                break;
            case R.id.btn_membership_vip_benefit: // vip 특별 혜택
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : U+멤버십 : VIP 특별혜택", moduleName);
                if (checkLogin() && checkMembershipCorporation()) {
                    LnbClickStatistics("19");
                    // Unlike the direct launches, these items first fetch fresh membership data
                    // with VMQ07; the move key rides along and the launch itself happens in
                    // onResponseSuccess.
                    requestMembership(MOVE_KOK, true);
                }
                break;
            case R.id.btn_membership_movie_reservation: // 영화예매
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : U+멤버십 : 영화예매", moduleName);
                if (checkLogin() && checkMembershipCorporation()) {
                    LnbClickStatistics("22");
                    requestMembership(MOVE_MOVIE, true);
                }
                break;
            case R.id.btn_membership_data_present: // 데이터 선물
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : U+멤버십 : 데이터 선물", moduleName);
                // The two data-present items send no statistics code before the request.
                if (checkLogin() && checkMembershipCorporation()) {
                    requestMembership(MOVE_DATA, true);
                }
                break;
            case R.id.btn_membership_data_present_list: // 데이터 내역
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : U+멤버십 : 데이터 내역", moduleName);
                if (checkLogin() && checkMembershipCorporation()) {
                    requestMembership(MOVE_DATA_PRESENT_LIST, true);
                }
                break;
            case R.id.btn_membership_thanku: // Thank U+
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : U+멤버십 : Thank U+", moduleName);
                if (checkLogin() && checkMembershipCorporation()) {
                    LnbClickStatistics("20");
                    goMembershipApp(4);
                }
                break;
            case R.id.btn_membership_family_shop: // U+패밀리샵
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : U+멤버십 : U+패밀리샵", moduleName);
                if (checkLogin() && checkMembershipCorporation()) {
                    LnbClickStatistics("23");
                    goMembershipApp(3);
                }
                break;

            case R.id.btn_membership_available:
                if (checkLogin() && checkMembershipCorporation()) {
                    LnbClickStatistics("26");
                    // The brand type goes straight into the intent rather than through goMenuPage,
                    // so this launch carries no key_page_move extra, and the analytics event is
                    // sent after startActivity and only when both checks pass.
                    Intent intent = new Intent(getContext(), TotalBrandListActivity.class);
                    intent.putExtra("key_more_brand_type", 1);
                    startActivity(intent);
                    UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : U+멤버십 : 이용 가능 매장", moduleName);
                }
                break;

            /********************* 휴대폰 소액 결제 *********************************/
            case R.id.btn_payment_setting :
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 휴대폰 소액결제 : 소액결제 설정", moduleName);
                if(checkAvailablePayment()) {
                    LnbClickStatistics("25");
                    goMenuPage(PaymentSettingActivity.class, null);
                }
                break;
            case R.id.btn_payment_available:
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 휴대폰 소액결제 : 이용 가능 매장", moduleName);
                if (checkAvailablePayment()) {
                    LnbClickStatistics("26");
                    // Opens the same list screen as the membership store entry, but with brand
                    // type 3 instead of 1, through goMenuPage, and with the same statistics code
                    // 26.
                    Bundle bundle = new Bundle();
                    bundle.putInt("key_more_brand_type", 3);
                    goMenuPage(TotalBrandListActivity.class, bundle);
                }
                break;

            case R.id.btn_payment_reciept:
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 휴대폰 소액결제 : 전자영수증", moduleName);
                if (checkLogin()) {
                    LnbClickStatistics("27");
                    // The receipt flow starts with VMQ29 for extension code "RP"; the progress
                    // dialog shown here is dismissed in onResponseSuccess or onResponseError, and
                    // a response in state "10" chains a VGQ59 request.
                    showProgressDialog();
                    NetworkController.getInstance().requestVMQ29(this, "RP");
                }
                break;

            case R.id.btn_payment_pop_service:
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 휴대폰 소액결제 : POP 서비스", moduleName);
                if (checkLogin()) {
                    LnbClickStatistics("28");
                    goMenuPage(PopGuideActivity.class);
                }
                break;

            // brand shopping
            case R.id.btn_brand_membersshop : //멤버스샵
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 멤버스쇼핑", moduleName);
                if(checkLogin()) {
                    LnbClickStatistics("32");
                    // The members shop uses the four-argument VMQ29 call with "SP";
                    // onResponseSuccess reads the code back from the Bundle it receives as object
                    // to tell this apart from the receipt request.
                    showProgressDialog();
                    NetworkController.getInstance().requestVMQ29(this, "SP", "00",null);
                }
                break;
            case R.id.btn_brand_coupon_shop : //쿠폰샵
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 쿠폰상점", moduleName);

                // No login check here: anyone can open the coupon screen, which receives key_move
                // 2 as an extra.
                if(DisplayUtil.isMember()) LnbClickStatistics("33");
                Bundle bundle = new Bundle();
                bundle.putInt("key_move", 2);
                goMenuPage(CouponActivity.class, bundle);
                break;
            case R.id.btn_brand_uplus_shop : //U+쇼핑몰
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : U+SHOP ", moduleName);
                if(DisplayUtil.isMember())LnbClickStatistics("34");
                // Opens the shop URL from resources in whatever app handles ACTION_VIEW; with no
                // such app, startActivity throws ActivityNotFoundException.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.uplus_shop_url))));
                break;
            case R.id.btn_brand_uplus_kok : //U+콕
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : U+콕", moduleName);
                if(checkLogin()) {
                    // The kok RID is written only when it is not marked fixed, while the LRID is
                    // overwritten on every entry; both take the same value before the kok shop
                    // launches.
                    if (!UPreference.getInstance().isKokRidFixed()) {
                        UPreference.getInstance().setKokRid("AD_MBS4");
                    }
                    UPreference.getInstance().setKokLrid("AD_MBS4");
                    KokShopLauncher.goKokShop(getContext(), "KOK_ENTER", null, null);
                }
                break;
        }
    }

    /**
     * Logged in means only a non-empty status code; no other state is consulted. On failure it
     * shows the join popup itself, so callers just stop.
     */
    private boolean checkLogin() {
        if (TextUtils.isEmpty(mCurrentMemberStatus)) {
            showJoinPopup();
            return false;
        }
        return true;
    }

    /**
     * Only the right button acts, opening the join selection screen; the close button and any
     * other button id fall through the switch and do nothing here.
     */
    private void showJoinPopup() {
        DialogFactory.newTwoButtonDialog(getActivity(), null,
                getString(R.string.members_join_popup_descr),
                R.string.close, R.string.join_member, new OnDialogEventListener() {
                    @Override
                    public void onDialogButtonClick(int id, int whichButton, Object data) {
                        switch (whichButton) {
                            case DialogConstant.BUTTON_RIGHT:
                                goMenuPage(SelectJoinActvity.class);
                                break;
                        }
                    }
                }).show();
    }

    private boolean checkCorporation() {
        //법인(45, 49) , 선불(47)
        if ("45".equals(mCurrentMemberStatus) || "49".equals(mCurrentMemberStatus)) {
            DialogFactory.newOneButtonDialog(getContext(), null,
                    getString(R.string.not_available_corporation), null).show();
            return false;
        }
        if ("47".equals(mCurrentMemberStatus)) {
            DialogFactory.newOneButtonDialog(getContext(), null,
                    getString(R.string.not_available_prepaid_phone), null).show();
            return false;
        }
        return true;
    }

    /**
     * Gate for the membership items: "45" and "47" each get their own one-button dialog and false;
     * every other code, including "44" and "49", passes.
     */
    private boolean checkMembershipCorporation() {
        if ("45".equals(mCurrentMemberStatus)) {
            DialogFactory.newOneButtonDialog(getContext(), null,
                    getString(R.string.not_available_corporation), null).show();
            return false;
        }
        if ("47".equals(mCurrentMemberStatus)) {
            DialogFactory.newOneButtonDialog(getContext(), null,
                    getString(R.string.not_available_prepaid_phone), null).show();
            return false;
        }

        return true;
    }

    /**
     * 소액결제를 이용할수있는 회원인지 체크한다.
     *
     * @return 소액결제를 이용할수있는 회원인지
     */
    private boolean checkAvailablePayment() {
        //로그인체크
        if (!checkLogin()) {
            return false;
        }

        // A positive DisplayUtil.isPaymentUserStatus returns true before any refusal is
        // considered; the rest of the method only chooses which refusal dialog to show and always
        // returns false.
        if (DisplayUtil.isPaymentUserStatus()) {
            return true;
        }

        int messageId = -1;

        // Device refusals are checked before status codes, so a decide-phone code of "20" or an
        // unsupported device gets its own dialog even when the status code would also refuse.
        if ("20".equals(UPreference.getInstance().getDecidePhone())) {
            DialogFactory.newOneButtonDialog(getContext(), getString(R.string.alarm),
                    getString(R.string.popup_decide_device), null).show();
            return false;
        } else if (UPreference.getInstance().isPaymentNotSupported()) {
            DialogFactory.newOneButtonDialog(getContext(), getString(R.string.alarm),
                    getString(R.string.mywallet_not_support_device), null).show();
            return false;
        }

        // Example: status "44" on a supported device that failed the payment-user check shows the
        // string chosen for "44" and returns false.
        if ("44".equals(mCurrentMemberStatus)) {
            messageId = R.string.not_available_nineteen_age;
        } else if ("45".equals(mCurrentMemberStatus) || "49".equals(mCurrentMemberStatus)) {
            messageId = R.string.not_available_corporation;
        } else if ("47".equals(mCurrentMemberStatus)) {
            messageId = R.string.not_available_prepaid_phone;
        }
        DialogFactory.newOneButtonDialog(getContext(), null,
                getString(messageId), null).show();

        return false;
    }

    /**
     * Sets the welcome text; initializeLayout calls it with null for the two logged-in modes.
     */
    public void setUserInfo(String message) {
        TextView textView = (TextView) mRootView.findViewById(R.id.tv_welcome_message);
        textView.setText(message);
    }

    /**
     * Toggles the new badge on the notice button; the notice click clears it after marking notices
     * read.
     */
    public void setNewNotice(boolean isNew) {
        IconTextView menuButton = (IconTextView) mRootView.findViewById(R.id.btn_menu_notice);
        menuButton.setNewIcon(isNew);
    }

    /**
     * Toggles the new badge on the event button; the event click clears it after committing the
     * pending date.
     */
    public void setNewEvent(boolean isNew) {
        IconTextView menuButton = (IconTextView) mRootView.findViewById(R.id.btn_menu_event);
        menuButton.setNewIcon(isNew);
    }

    /**
     * Holds the date until the event menu is tapped, where onClick commits it to UPreference; a
     * later call before that tap replaces it.
     */
    public void savePendingEventData(String modDate) {
        mBenefitModDate = modDate;
    }


    /**
     * Writes cumulativeDiscount to its view as given, without the comma and won formatting that
     * setTelecomInfo and setPaymentInfo apply.
     */
    public void setUMembershipInfo(String cumulativeUsage, String thisMonthUsage, String cumulativeDiscount,
                                   String cumulativeAccumulate, String thisMonthAccumulate, String cumulativeRemain) {
        TextView textView = (TextView) mRootView.findViewById(R.id.tv_cumulative_discount);
        textView.setText(cumulativeDiscount);
    }

    /**
     * Passes the raw amount through DisplayUtil.addCommaNumberStr and then into the won_num format
     * string, whose placeholder takes that result.
     */
    public void setTelecomInfo(String savingMoney) {
        String value = DisplayUtil.addCommaNumberStr(savingMoney);
        String money = String.format(getContext().getString(R.string.won_num), value);
        TextView textView = (TextView) mRootView.findViewById(R.id.tv_saving_money);
        textView.setText(money);
    }

    /**
     * Empty, null or exactly "0" resets the text to the won_num format of "0" and hides the row;
     * any other string, even "00", is comma-formatted, shown, and makes the row visible. This is
     * the only place the row is made visible, and MEMBER_NONE hides it again.
     */
    public void setPaymentInfo(String chargeableAmount) {
        if (TextUtils.isEmpty(chargeableAmount) || "0".equals(chargeableAmount)) {
            String value = String.format(getContext().getString(R.string.won_num), "0");
            TextView textView = (TextView) mRootView.findViewById(R.id.tv_amount_available);
            textView.setText(value);
            mRootView.findViewById(R.id.ll_amount_available).setVisibility(View.GONE);
        } else {
            String value = DisplayUtil.addCommaNumberStr(chargeableAmount);
            final String amount = String.format(getContext().getString(R.string.won_num), value);
            TextView textView = (TextView) mRootView.findViewById(R.id.tv_amount_available);
            textView.setText(amount);
            mRootView.findViewById(R.id.ll_amount_available).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Writes the given text to the membership guide view as is.
     */
    public void setMembershipGuideInfo(String customerName) {
        TextView textView = (TextView) mRootView.findViewById(R.id.tv_membership_guide);
        textView.setText(customerName);
    }

    /**
     * Scrolls the menu back to the top; the app-tech click calls it after handing off to the host.
     */
    public void initScrollPosition() {
        mScrollView.setScrollY(0);
    }

    private void initHidden() {
    }

    // Returns true after five taps that each come within 3 seconds of the first tap
    private boolean isShowHiddenInterval() {
        if(mLastClickHiddenInterval > 0 && (SystemClock.elapsedRealtime() - mLastClickHiddenInterval < 3000)){
            hiddenOpenCnt ++;
            if(hiddenOpenCnt >= 5){
                return true;
            }
        } else {
            hiddenOpenCnt = 0;
            mLastClickHiddenInterval = SystemClock.elapsedRealtime();
        }
        return false;
    }

    /**
     * Click statistic sent as VGA33 with fixed "50" and "10" and the menu's code; its success is
     * ignored and its errors raise no dialog, though both callbacks still call
     * dismissProgressDialog first.
     */
    private void LnbClickStatistics(String code){
        NetworkController.getInstance().requestVGA33(this, "50", "10", null, null, code);
    }

    /**
     * Both progress helpers delegate to the host and need it to be a HomeTabActivity.
     */
    private void showProgressDialog(){
        ((HomeTabActivity) getActivity()).showProgressDialog(false);
    }

    private void dismissProgressDialog(){
        ((HomeTabActivity) getActivity()).dismissProgressDialog();
    }

    /**
     * Request user information for membership.
     */
    public void requestMembership(String moveKey, boolean showProgress){
        // moveKey comes back as the response object and picks the screen; passing false skips the
        // progress dialog, though the response still dismisses it. onResponseSuccess stores the
        // clv only when the returned card id equals this same constant.
        if(showProgress)
            showProgressDialog();
        NetworkController.getInstance().requestVMQ07(this, "00030020", moveKey);
    }

    /**
     * Second step of the receipt flow, sent from the VMQ29 "RP" response in state "10"; it shows
     * its own progress dialog because the first one was dismissed at the top of onResponseSuccess.
     */
    private void requestReceipt(){
        showProgressDialog();
        NetworkController.getInstance().requestVGQ59(this);
    }

    /**
     * Dismisses progress first for every tag, then branches on the tag. Each handled body is an
     * NfcSgwData asked for the entry named after the same tag, and only a code of "200" counts as
     * success.
     */
    @Override
    public void onResponseSuccess(String tag, Object object, Object response) {
        dismissProgressDialog();
        if("VGQ59".equals(tag)) {
            VGQ59Data data = (VGQ59Data) ((NfcSgwData)response).getData("VGQ59");
            // On "200" the host is told to skip its password check before the receipt screen opens
            // with the ctn and receipt number; otherwise the server's message is shown.
            if ("200".equals(data.getCode())) {
                ((HomeTabActivity) getActivity()).skipCheckPassword();
                String strReceiptNo = data.getReceiptNo();
                String strCtn =  data.getCtn();
                Intent intent = new Intent(getActivity(),  MicroPaymentReceiptActivity.class);
                intent.putExtra("key_ctn", strCtn);
                intent.putExtra("key_receipt_no", strReceiptNo);
                startActivity(intent);
            } else {
                DialogFactory.newOneButtonDialog(getContext(), data.getMessage(), null).show();
            }
        } else if ("VMQ29".equals(tag)) {
            // VMQ29 brings two inputs: the response fields and the request Bundle passed as
            // object, whose ExtCardCode decides the branch. A non-"200" code shows no dialog here.
            VMQ29Data data = (VMQ29Data) ((NfcSgwData)response).getData("VMQ29");
            if ("200".equals(data.getCode())) {
                String extNotiImg = data.getExtNotiImg();
                String chkSubInfo = data.getChkSubInfo();
                String memberStatusMsg = data.getStatusMessage();
                String extCardAble = data.getExtCardAble();
                String needEtc = data.getNeedEtc();
                Bundle bundle = new Bundle();
                Bundle resultBundle = (Bundle) object;
                String extCardCode = resultBundle.getString("ExtCardCode");
                String linkChannelType = resultBundle.getString("LinkChannelType");
                String urlString = resultBundle.getString("UrlString");
                //멤버스샵
                if ("SP".equals(extCardCode)) {
                    // "00" opens the guide with the notice image, link channel and return URL,
                    // plus the signup flag only when chkSubInfo is "Y"; any other value opens the
                    // bridge with the user info.
                    if (TextUtils.equals(extCardAble, "00")) { //멤버스샵 멤버십 사용가능안내 화면으로 띄우고 멤버스샵 가입화면으로 이동한다.
                        bundle.putString("key_members_shop_guide_url", extNotiImg);
                        if (chkSubInfo != null && "Y".equals(chkSubInfo)) {
                            bundle.putBoolean("key_members_shop_need_signup_info", true);
                        }
                        bundle.putString("key_members_shop_linkchannel_type", linkChannelType);
                        bundle.putString("UrlString", urlString);
                        goMenuPage(MembersShopGuideActivity.class, bundle);
                    } else { //멤버스샵 멤버십 새결합 완료화면으로 이동한다.
                        bundle.putString("key_members_shop_userinfo", data.getUserInfo());
                        goMenuPage(MembersShopBridgeActivity.class, bundle);
                    }
                }
                else if("RP".equals(extCardCode)){//전자영수증
                    String extCardAbleRP = data.getExtCardAble();
                    // Only "00" and "10" act; any other extCardAble leaves the user on the menu
                    // with no message.
                    if (TextUtils.equals(extCardAbleRP, "00")) { //전자영수증 사용가능안내 화면으로 띄운다.
                        bundle.putString("key_noti_img", extNotiImg);
                        goMenuPage(PaymentReceiptGuideActivity.class, bundle);
                    } else if(TextUtils.equals(extCardAbleRP, "10")){ //전자영수증 새결합 요청
                        requestReceipt();
                    }
                }
                //제휴사몰 -- 통합몰 과 동일화면 같이사용
                else {
                    // Every other extension code, including null, lands here: "00" or "40" go to
                    // the guide with the full set of affiliate extras, and any other state goes to
                    // the bridge with the user info and the code.
                    if(TextUtils.equals(extCardAble, "00") || TextUtils.equals(extCardAble, "40")){
                        bundle.putString("key_affiliate_mall_extcard_code", extCardCode);
                        bundle.putString("key_affiliate_mall_guide_url", extNotiImg);
                        if (chkSubInfo != null && "Y".equals(chkSubInfo)) {
                            bundle.putBoolean("key_affiliate_mall_need_signup_info", true);
                        }
                        bundle.putString("key_affiliate_mall_linkchannel_type", linkChannelType);
                        bundle.putString("key_affiliate_mall_return_url", urlString);
                        bundle.putString("key_affiliate_mall_need_etc", needEtc);
                        bundle.putString("key_affiliate_mall_member_status_msg", memberStatusMsg);
                        bundle.putString("key_affiliate_mall_extcard_able", extCardAble);
                        goMenuPage(AffiliateMallGuideActivity.class, bundle);

                    }
                    else{
                        bundle.putString("key_affiliate_mall_userinfo", data.getUserInfo());
                        bundle.putString("key_affiliate_mall_extcard_code", extCardCode);
                        goMenuPage(AffiliateMallBridgeActivity.class, bundle);
                    }
                }
            }
        } else if ("VMQ07".equals(tag)) {
            VMQ07Data data = (VMQ07Data) ((NfcSgwData)response).getData("VMQ07");
            if ("200".equals(data.getCode())) {
                // Every "200" response is written to the membership table through DatabaseManager
                // before any screen logic, and the clv is cached only for the card id that
                // requestMembership sends.
                if("00030020".equals(data.getCardId())){
                    UPreference.getInstance().setClv(data.getClv());
                }
                //멤버십카드 정보 DB저장
                DatabaseManager.getSingleton(getContext()).requestDataBase(RequestTypeDb.updateMembership, new MyMembershipData(data));
                String movieNoti = getString(R.string.membership_movie_gift_noti);
                String denyMessage;
                // Falls back to the membership_is_not_vip string when the server gives no deny
                // message, whether null or empty.
                if(data == null || data.getDenyMsg() == null || data.getDenyMsg().length() == 0){
                    denyMessage = getString(R.string.membership_is_not_vip);
                } else {
                    denyMessage = data.getDenyMsg();
                }
                // object is the move key; a non-String or unknown key saves the data but opens
                // nothing.
                if(object != null && object instanceof String){
                    //VIP 특별혜택 -> 콕 화면 출력 (멤버십 접근체크하지 않음.)
                    if(MOVE_KOK.equals(object)) {
                        goMembershipApp(0);
                    }
                    // 영화예매 -> Kok 영화 화면 이동
                    else if (MOVE_MOVIE.equals(object)) {
                        // Access must be "Y"; then a CM match from DisplayUtil.isMatchCokCode
                        // opens linktype 2, a mismatch offers a dialog whose right button opens
                        // linktype 0, and no access shows denyMessage.
                        if (data != null && "Y".equals(data.getAccessYn())) {
                            if (DisplayUtil.isMatchCokCode("CM", data.getMePlusCode())) {
                                goMembershipApp(2);
                            } else {
                                DialogFactory.newTwoButtonDialog(getContext(), null, movieNoti,
                                        R.string.cancel, R.string.change, new OnDialogEventListener() {
                                            @Override
                                            public void onDialogButtonClick(int id, int whichButton, Object data) {
                                                switch (whichButton) {
                                                    case DialogConstant.BUTTON_RIGHT:
                                                        goMembershipApp(0);
                                                        break;
                                                }
                                            }
                                        }).show();
                            }
                        } else {
                            DialogFactory.newOneButtonDialog(getContext(), null,
                                    denyMessage, null).show();
                        }
                    }
                    // 생활서비스영역(데이터 선물) -> Kok 생서 화면으로 이동
                    else if (MOVE_DATA.equals(object) || MOVE_DATA_PRESENT_LIST.equals(object)) {
                        if (data != null && "Y".equals(data.getAccessYn())) {
                            // A CL match opens linktype 5 with the server's code and index 0;
                            // users flagged by DisplayUtil.isFourteenUser first see a notice, and
                            // any button on it continues to the same launch.
                            if (DisplayUtil.isMatchCokCode("CL", data.getMePlusCode())) {
                                if (DisplayUtil.isFourteenUser()) {
                                    DialogFactory.newOneButtonDialog(getContext(), null,
                                            getString(R.string.membership_movie_data_present_fourteen_noti), new OnDialogEventListener() {
                                                @Override
                                                public void onDialogButtonClick(int dialogId, int whichButton, Object dialogData) {
                                                    goMembershipApp(5, data.getMePlusCode(), 0);
                                                }
                                            }).show();
                                } else {
                                    goMembershipApp(5, data.getMePlusCode(), 0);
                                }
                            } else {
                                // Without a CL match, the right button falls back to linktype 0,
                                // the same screen VIP benefit opens.
                                DialogFactory.newTwoButtonDialog(getContext(), null,
                                        getString(R.string.membership_life_noti),
                                        R.string.cancel, R.string.change, new OnDialogEventListener() {
                                            @Override
                                            public void onDialogButtonClick(int id, int whichButton, Object data) {
                                                switch (whichButton) {
                                                    case DialogConstant.BUTTON_RIGHT:
                                                        goMembershipApp(0);
                                                        break;
                                                }
                                            }
                                        }).show();
                            }
                        } else {
                            DialogFactory.newOneButtonDialog(getContext(), null,
                                    denyMessage, null).show();
                        }
                    }
                }
            } else {
                // Any non-"200" VMQ07 code shows the generic data-error dialog.
                DialogFactory.newOneButtonDialog(getContext(), getString(R.string.alarm),
                    getString(R.string.membership_response_data_error), null).show();
            }
        } else if ("VGA33".equals(tag)){
            //do nothing
        }
    }

    /**
     * Dismisses progress for every tag; statistics errors stop there, and any other tag shows the
     * message NetworkUtil builds from the tag and the VolleyError.
     */
    @Override
    public void onResponseError(String tag, Object object, VolleyError error) {
        dismissProgressDialog();
        if(!"VGA33".equals(tag))
            DialogFactory.newOneButtonDialog(getContext(), NetworkUtil.getErrorMessage(getContext(), tag, error), null).show();
    }

    /**
     * Shorthand for a launch with no extra bundle.
     */
    private void goMenuPage(Class className) {
        goMenuPage(className, null);
    }

    /**
     * Every launch through here carries key_page_move true; the bundle's extras are merged after
     * it, so a bundle holding that same key would replace the value.
     */
    private void goMenuPage(Class className, Bundle bundle) {
        Intent intent = new Intent(getActivity(), className);
        intent.putExtra("key_page_move", true);
        if(bundle != null) {
            intent.putExtras(bundle);
        }
        getActivity().startActivity(intent);
    }

    /**
     * Launches through MembershipUtils.startMembership using the token, key and user name of the
     * membership detail the host caches, not the VMQ07 response in hand, plus the phone number,
     * linktype, kok code and data-present index. With no cached data nothing happens, and a
     * missing token or key shows the data-error dialog instead.
     */
    private void goMembershipApp(int movePage, String kokCode, int dataPresentIdx){
        VMQ07Data data = ((HomeTabActivity) getActivity()).getUMembershipDetailData();
        if(data != null) {
            if (TextUtils.isEmpty(data.getTokenNo()) || TextUtils.isEmpty(data.getEncryptKey())) {
                DialogFactory.newOneButtonDialog(getContext(), getString(R.string.alarm),
                        getString(R.string.membership_response_data_error), null).show();
            } else {
                Intent sendIntent = new Intent();
                sendIntent.putExtra("token", data.getTokenNo());
                sendIntent.putExtra("key", data.getEncryptKey());
                sendIntent.putExtra("name", data.getUserName());
                sendIntent.putExtra("ctn", Utility.getCtnNormal(getActivity().getApplicationContext()));
                sendIntent.putExtra("linktype", movePage);
                sendIntent.putExtra("kokCode", kokCode);
                sendIntent.putExtra("dataPresentIdx", dataPresentIdx);
                MembershipUtils.startMembership(getActivity(), sendIntent, UPreference.getInstance().getMembersServerType());
            }
        }
    }

    /**
     * Used by every launch except the data-present path: empty kok code and data-present index 1,
     * whereas that path passes the server's code and 0.
     */
    private void goMembershipApp(int movePage){
        goMembershipApp(movePage, "", 1);
    }
}
