/*
 * Sends analytics events and user properties to Firebase Analytics on behalf of the app's screens.
 * Callers get a WGoogleAnalytics wrapper from with(context). Every wrapper works on the same
 * static FirebaseAnalytics handle, context, tab name and slide-menu flag. Most string-based event
 * methods follow one order: blank some shared common parameters with setDefault, create an event
 * VO, refresh the local-time common parameters, let the VO take its common params, set the event's
 * own fields, then log the VO's name and bundle. Overloads that take a ready VO only refresh time,
 * apply common params and log. Common parameters live in the store returned by
 * CommonParamsVO.getInstance(), so a value written for one event stays for later events until
 * something overwrites it.
 */
package com.fensatra.membership.smart.analytics;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.fensatra.membership.smart.analytics.data.AffiliateCardAddCompVO;
import com.fensatra.membership.smart.analytics.data.AffiliateCouponDownloadCompVO;
import com.fensatra.membership.smart.analytics.data.AffiliateCouponRegCompVO;
import com.fensatra.membership.smart.analytics.data.AppAllClickVO;
import com.fensatra.membership.smart.analytics.data.AppDownloadClickVO;
import com.fensatra.membership.smart.analytics.data.AppScreenViewVO;
import com.fensatra.membership.smart.analytics.data.CommonParamsVO;
import com.fensatra.membership.smart.analytics.data.ContentsClickVO;
import com.fensatra.membership.smart.analytics.data.ContentsViewVO;
import com.fensatra.membership.smart.analytics.data.EventSubmitVO;
import com.fensatra.membership.smart.analytics.data.EventViewVO;
import com.fensatra.membership.smart.analytics.data.FavoriteCompVO;
import com.fensatra.membership.smart.analytics.data.GoToBuyVO;
import com.fensatra.membership.smart.analytics.data.GoToDiffChannelVO;
import com.fensatra.membership.smart.analytics.data.GoToEventVO;
import com.fensatra.membership.smart.analytics.data.GoToLoginVO;
import com.fensatra.membership.smart.analytics.data.InquiryCompleteVO;
import com.fensatra.membership.smart.analytics.data.KokReqCompVO;
import com.fensatra.membership.smart.analytics.data.LoginClickVO;
import com.fensatra.membership.smart.analytics.data.LoginVO;
import com.fensatra.membership.smart.analytics.data.ModuleImpressionVO;
import com.fensatra.membership.smart.analytics.data.OpenPopupVO;
import com.fensatra.membership.smart.analytics.data.ProductCouponBuyClickVO;
import com.fensatra.membership.smart.analytics.data.ProductCouponGiftClickVO;
import com.fensatra.membership.smart.analytics.data.PurchaseVO;
import com.fensatra.membership.smart.analytics.data.SelectItemVO;
import com.fensatra.membership.smart.analytics.data.SelectProductItemVO;
import com.fensatra.membership.smart.analytics.data.ShareClickVO;
import com.fensatra.membership.smart.analytics.data.UCouponDownloadCompVO;
import com.fensatra.membership.smart.analytics.data.UCouponRegCompVO;
import com.fensatra.membership.smart.analytics.data.UserParamsVO;
import com.fensatra.membership.smart.analytics.data.ViewItemVO;
import com.fensatra.membership.smart.analytics.data.ViewProductItemVO;
import com.fensatra.membership.smart.analytics.data.ViewSearchResultsVO;
import com.fensatra.membership.smart.util.GAUtil;
import com.fensatra.membership.smart.util.ULog;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Holds the static state that every wrapper shares. The private constructor means the only way in
 * is with(context), which hands back an inner WGoogleAnalytics object.
 */
public class UGoogleAnalytics {

    /**
     * Created lazily by the first with() call and never reset afterwards, so the same outer object
     * backs every wrapper for the life of the process.
     */
    private static UGoogleAnalytics instance;
    /**
     * Obtained once, on the first with() call, from that first context. Later with() calls do not
     * replace it, so every event from any wrapper goes through this one handle.
     */
    private static FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Overwritten on every with() call, so it always holds the context from the most recent
     * caller. setUserProperty() reads it for the member level and the kok name.
     */
    private static Context mContext;
    /**
     * Static, so one value is seen through every wrapper. It starts at the fixed label given here
     * and changes only through setTabName.
     */
    private static String tabName = "홈 메인";
    /**
     * Static flag read and written only through setSlideMenu and getSlideMenu. It starts false.
     */
    private static boolean isSlideMenu = false;

    /**
     * Private so that instances come only from the lazy creation inside with().
     */
    private UGoogleAnalytics() {
    }

    /**
     * The first call creates the singleton and the Firebase handle. Every call, including the
     * first, then stores the given context and returns a fresh wrapper. Wrappers have no fields of
     * their own, so calling with() again and keeping an older wrapper gives the same results,
     * apart from which context mContext holds.
     */
    public static WGoogleAnalytics with(Context context) {
        if (instance == null) {
            instance = new UGoogleAnalytics();
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        }
        // Stored outside the null check so that each caller's context replaces the last one. The
        // Firebase handle above is not replaced in the same way.
        mContext = context;

        return instance.get();
    }

    /**
     * Builds an inner-class object bound to the singleton. It is cheap because the inner class
     * holds no state of its own.
     */
    private WGoogleAnalytics get() {
        return new WGoogleAnalytics();
    }

    /**
     * Non-static inner class. Every method reads or writes the outer class's static fields or the
     * shared CommonParamsVO store, so two wrappers act as one.
     */
    public class WGoogleAnalytics {

        /**
         * Private, so only the outer get() can create wrappers.
         */
        private WGoogleAnalytics() {
        }

        /**
         * Pushes a fixed set of user properties, each value read from GAUtil at call time. Call it
         * again after login, agreement or membership changes so that later events carry the new
         * values. platform_type is a fixed string and ctn is a single space, not a GAUtil value.
         */
        public void setUserProperty() {

            mFirebaseAnalytics.setUserProperty("user_agent", GAUtil.getVersion());
            mFirebaseAnalytics.setUserProperty("client_id", GAUtil.getGAClientID());
            mFirebaseAnalytics.setUserProperty("platform_type", "정보성");
            // The user ID goes through setUserId rather than setUserProperty, because Firebase
            // Analytics keeps the user ID apart from the named user properties.
            mFirebaseAnalytics.setUserId(GAUtil.getUserID());
            mFirebaseAnalytics.setUserProperty("ctn", " " );
            // This property and user_mykok_type are the only two here that need a context. They
            // use mContext, which is whatever the latest with() call supplied.
            mFirebaseAnalytics.setUserProperty("member_type", GAUtil.getMemberLevel(mContext));
            mFirebaseAnalytics.setUserProperty("gender", GAUtil.getGender());
            mFirebaseAnalytics.setUserProperty("age", GAUtil.getAgeRange());
            mFirebaseAnalytics.setUserProperty("marketing_agreement", GAUtil.getServiceAgreement());
            mFirebaseAnalytics.setUserProperty("login_type", GAUtil.getLoginType());
            mFirebaseAnalytics.setUserProperty("own_third_type", GAUtil.getTelecomType());
            mFirebaseAnalytics.setUserProperty("user_mykok_type", GAUtil.getKokName(mContext));
            mFirebaseAnalytics.setUserProperty("geo_service_agreement", GAUtil.getLocationAgreement());
            mFirebaseAnalytics.setUserProperty("ad_agreement_app", GAUtil.getAppPushAgreement());
            mFirebaseAnalytics.setUserProperty("ad_agreement_sms", GAUtil.getSMSAgreement());

        }

        /**
         * Exposes the shared handle for Firebase calls that this wrapper does not cover. Any
         * wrapper returns the same object.
         */
        public FirebaseAnalytics getFirebaseAnalytics() {
            return mFirebaseAnalytics;
        }

        /**
         * 필요시 사용 UserProperty 값을 HashMap으로 넘김
         */
        public void setUserProperty(UserParamsVO userParamsVO) {

            // Copies every entry of the VO's map into Firebase as a separate user property.
            // HashMap iteration order is unspecified, but each key is set on its own, so the order
            // has no effect. A null userParamsVO throws NullPointerException here.
            HashMap<String, String> pMap = userParamsVO.getHashMap();
            Iterator<String> iterator = pMap.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = pMap.get(key);
                mFirebaseAnalytics.setUserProperty(key, value);
            }
        }

        /**
         * 필요시 사용 UserProperty 값을 key, value로 넘김
         */
        public void setUserProperty(String key, String value) {

            // Thin pass-through to Firebase for a single user property.
            mFirebaseAnalytics.setUserProperty(key, value);
        }

        /**
         * 필요시 사용 CommonParams 값을 key, value로 넘김
         */
        public void setCommonParams(String key, String value) {
            // Writes one key into the shared common-parameter store. The value stays there for
            // every later event until something overwrites it, for example setDefault,
            // setCommonParams() or another call with the same key.
            CommonParamsVO.getInstance().setCommonparam(key, value);
        }

        /**
         * 필요시 사용 CommonParams 값을 HashMap으로 넘김
         */
        public void setCommonParams(HashMap<String, String> pMap) {

            // A null map is ignored. Otherwise each entry is written one by one into the shared
            // store, so the effect is the same as calling the key/value overload once per entry.
            if (pMap != null) {
                Iterator<String> iterator = pMap.keySet().iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    String value = pMap.get(key);
                    CommonParamsVO.getInstance().setCommonparam(key, value);
                }
            }
        }

        /**
         * CommonParams 설정
         */
        public void setCommonParams() {

            // Resets the whole shared common-parameter set. The three time fields come from one
            // Date. Content-group levels, content type, screen info, affiliate fields, popup name,
            // the bd fields and the reserved sd slots are blanked. entry_type gets a fixed value,
            // and the user and login fields are read fresh from GAUtil.
            Date now = new Date();

            // SimpleDateFormat uses the device's default locale and time zone, and the trailing z
            // adds the zone's short name. New formatters are built on each call rather than kept
            // in fields.
            DateFormat dFull = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss z");
            DateFormat dDate = new SimpleDateFormat("yyyy.MM.dd");
            DateFormat dH = new SimpleDateFormat("HH");


            // All three strings come from the same now, so the hour and date always agree with the
            // full stamp even if the clock crosses an hour during the call. HH is a zero-padded
            // 24-hour hour, so 9 p.m. gives 21 and 9 a.m. gives 09.
            String full = dFull.format(now);
            String date = dDate.format(now);
            String hour = dH.format(now);

            // The keys are local_time_full, local_time_hour and local_time_date.
            // setCommonParamsTimeValue writes the same three keys in the same way.
            CommonParamsVO.getInstance().setCommonparam("local_time_full", full);
            CommonParamsVO.getInstance().setCommonparam("local_time_hour", hour);
            CommonParamsVO.getInstance().setCommonparam("local_time_date", date);

            // The content group and its five levels are all blanked here. Screens that need them
            // set them later through setCommonParams(key, value) or the map overload.
            CommonParamsVO.getInstance().setCommonparam("content_group", "");
            CommonParamsVO.getInstance().setCommonparam("content_group_level_1", "");
            CommonParamsVO.getInstance().setCommonparam("content_group_level_2", "");
            CommonParamsVO.getInstance().setCommonparam("content_group_level_3", "");
            CommonParamsVO.getInstance().setCommonparam("content_group_level_4", "");
            CommonParamsVO.getInstance().setCommonparam("content_group_level_5", "");

            // content_type and screen_info start empty. setViewItem and the product-coupon methods
            // put a value in content_type only while their VO takes its common params.
            CommonParamsVO.getInstance().setCommonparam("content_type", "");
            CommonParamsVO.getInstance().setCommonparam("screen_info", "");

            // entry_type is the only field in this block given a fixed non-empty value. The three
            // affiliate fields are blanked.
            CommonParamsVO.getInstance().setCommonparam("entry_type", "일반");
            CommonParamsVO.getInstance().setCommonparam("affiliate_id", "");
            CommonParamsVO.getInstance().setCommonparam("affiliate_name", "");
            CommonParamsVO.getInstance().setCommonparam("affiliate_sector", "");

            // Read from GAUtil at call time, so the user ID and login status in later events
            // reflect the state when this method last ran.
            CommonParamsVO.getInstance().setCommonparam("user_id_event", GAUtil.getSVCUserID());
            CommonParamsVO.getInstance().setCommonparam("login_status", GAUtil.isLogin());

            // popup_name is blanked here. setOpenPopup later writes a real name into the shared
            // store.
            CommonParamsVO.getInstance().setCommonparam("popup_name", "");

            // These four bd keys, with popup_name and affiliate_sector, are the same six keys that
            // setDefault blanks before most string-based events.
            CommonParamsVO.getInstance().setCommonparam("bd_carrier_type", "");
            CommonParamsVO.getInstance().setCommonparam("bd_nw_info", "");
            CommonParamsVO.getInstance().setCommonparam("bd_view_curr_detail", "");
            CommonParamsVO.getInstance().setCommonparam("bd_view_curr_conts", "");

            // The three reserved sd slots start empty. No other method in this class writes them.
            CommonParamsVO.getInstance().setCommonparam("sd_rsvd_01", "");
            CommonParamsVO.getInstance().setCommonparam("sd_rsvd_02", "");
            CommonParamsVO.getInstance().setCommonparam("sd_rsvd_03", "");
        }

        /**
         * local_time_full / date / hour
         */
        public void setCommonParamsTimeValue() {

            // Refreshes only the three local-time keys in the shared store. Nearly every event
            // method calls it just before the VO's setCommonParams, so each event is stamped with
            // the time it is sent rather than the time the store was first filled.
            Date now = new Date();

            DateFormat dFull = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss z");
            DateFormat dDate = new SimpleDateFormat("yyyy.MM.dd");
            DateFormat dH = new SimpleDateFormat("HH");

            String full = dFull.format(now);
            String date = dDate.format(now);
            String hour = dH.format(now);

            // Uses the same patterns and keys as setCommonParams(), so the two methods produce
            // matching formats.
            CommonParamsVO.getInstance().setCommonparam("local_time_full", full);
            CommonParamsVO.getInstance().setCommonparam("local_time_hour", hour);
            CommonParamsVO.getInstance().setCommonparam("local_time_date", date);
        }


        /**
         * app_screen_view 값을 셋팅함.
         */
        public void setAppScreenView(AppScreenViewVO appScreenViewVO) {

            // The caller must fill the VO's event fields beforehand. This method only stamps the
            // time, applies common params and logs, so any shared value the event needs must
            // already be in the store.
            setCommonParamsTimeValue();
            appScreenViewVO.setCommonParams();
            // The VO's getName becomes the Firebase event name and its bundle becomes the event
            // parameters.
            mFirebaseAnalytics.logEvent(appScreenViewVO.getName(), appScreenViewVO.getBundle());

        }


        /**
         * SCREEN_INFO
         *
         * @param pScreenInfo : 탭명 > 서브탭명
         */
        public void setAppScreenView(String pScreenInfo) {

            // Builds its own VO, so the caller supplies only the screen path text.
            AppScreenViewVO appScreenViewVO = new AppScreenViewVO();

            setCommonParamsTimeValue();    //전송 직전의 시간정보

            appScreenViewVO.setCommonParams();
            // The screen name goes onto the VO after setCommonParams, so that earlier step cannot
            // replace it.
            appScreenViewVO.setScreen_info(pScreenInfo);    //스크린명 설정
            printGALog(appScreenViewVO.getHashMap(), "setAppScreenView");

            mFirebaseAnalytics.logEvent(appScreenViewVO.getName(), appScreenViewVO.getBundle());
        }

        /**
         * APP_ALL_CLICK 값을 셋팅함.
         */
        public void setAppAllClick(AppAllClickVO appAllClickVO) {

            // VO overload. The caller prepares every field, and this method only refreshes time,
            // applies common params and logs.
            setCommonParamsTimeValue();
            appAllClickVO.setCommonParams();
            mFirebaseAnalytics.logEvent(appAllClickVO.getName(), appAllClickVO.getBundle());
        }

        /**
         * The time is refreshed first. Then each entry of the caller's map is written into the
         * shared store before appAllClickVO.setCommonParams runs. This overload does not call
         * setDefault, so the six keys it blanks keep whatever earlier calls left there.
         */
        public void setAppAllClick(HashMap<String, String> commonparams, String content_name, String event_label, String module_name) {
            setCommonParamsTimeValue();
            AppAllClickVO appAllClickVO = new AppAllClickVO();

            // A null map skips the copy. Entries written here stay in the shared store after this
            // event, so they also appear on later events until overwritten.
            if (commonparams != null) {
                Iterator<String> iterator = commonparams.keySet().iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    String value = commonparams.get(key);

                    // Each entry goes through the wrapper's setCommonParams(key, value), which
                    // writes into the same CommonParamsVO store.
                    setCommonParams(key, value);
                }
            }

            // The event category is always the fixed click value. The three caller strings are
            // passed through unchanged.
            appAllClickVO.setEvent_category("클릭");
            appAllClickVO.setEvent_label(event_label);
            appAllClickVO.setContents_name(content_name);
            appAllClickVO.setModule_name(module_name);
            appAllClickVO.setCommonParams();

            printGALog(appAllClickVO.getHashMap(), "setAppAllClick");
            mFirebaseAnalytics.logEvent(appAllClickVO.getName(), appAllClickVO.getBundle());
        }

        /**
         * contents_view 값을 셋팅함.
         *
         * @param pContentsViewVO ScreenInfo 설정 필수
         */
        public void setContentsView(ContentsViewVO pContentsViewVO) {
            // VO overload. The caller prepares the event fields, and this method only stamps time,
            // applies common params and logs.
            setCommonParamsTimeValue();
            pContentsViewVO.setCommonParams();
            mFirebaseAnalytics.logEvent(pContentsViewVO.getName(), pContentsViewVO.getBundle());
        }

        /**
         * @param pEvent_label :  컨텐츠 : 컨텐츠명
         */
        public void setContentsView(String pEvent_label, String pViewed_contents_name) {

            // Builds the event from two strings without calling setDefault. The label gets a fixed
            // prefix, so "A" becomes "컨텐츠 : A", while the viewed-contents name is passed
            // unchanged.
            ContentsViewVO contentsViewVO = new ContentsViewVO();
            setCommonParamsTimeValue();

            contentsViewVO.setCommonParams();
            contentsViewVO.setEvent_label("컨텐츠 : " + pEvent_label);
            contentsViewVO.setViewed_contents_name(pViewed_contents_name);
            printGALog(contentsViewVO.getHashMap(), "setContentsView");

            mFirebaseAnalytics.logEvent(contentsViewVO.getName(), contentsViewVO.getBundle());
        }

        /**
         * view_search_results 값을 셋팅함.
         *
         * @param pViewSearchResultsVO ScreenInfo 설정 필수
         */
        public void setViewSearchResults(ViewSearchResultsVO pViewSearchResultsVO) {
            // VO overload with the same three-step send as the other VO overloads.
            setCommonParamsTimeValue();
            pViewSearchResultsVO.setCommonParams();
            mFirebaseAnalytics.logEvent(pViewSearchResultsVO.getName(), pViewSearchResultsVO.getBundle());
        }

        /**
         * APP_ALL_CLICK 중 view_search_results 값을 셋팅함.
         *
         * @param pEvent_label          :  검색어 : 검색어명
         * @param psearch_term          :  검색어명
         * @param pSearch_result_pattern :  검색결과 E / NE
         * @param pSearch_result_qty    :  검색결과 상품카운트
         */
        public void setViewSearchResults(String pEvent_label, String psearch_term, String pSearch_result_pattern, String pSearch_result_qty) {

            // Blanks the six keys that setDefault clears before building the event. The label gets
            // the prefix "검색어 : ", so term "shoes" gives "검색어 : shoes". The pattern and quantity
            // are passed through as strings, with no parsing or checking.
            setDefault();

            ViewSearchResultsVO viewSearchResultsVO = new ViewSearchResultsVO();
            setCommonParamsTimeValue();

            viewSearchResultsVO.setCommonParams();
            viewSearchResultsVO.setEvent_label("검색어 : " + pEvent_label);
            viewSearchResultsVO.setsearch_term(psearch_term);
            viewSearchResultsVO.setSearch_result_pattern(pSearch_result_pattern);
            viewSearchResultsVO.setSearch_result_qty(pSearch_result_qty);

            printGALog(viewSearchResultsVO.getHashMap(), "setViewSearchResults");

            mFirebaseAnalytics.logEvent(viewSearchResultsVO.getName(), viewSearchResultsVO.getBundle());
        }

        /**
         * share_click 값을 셋팅함.
         *
         * @param pShareClickVO ScreenInfo 설정 필수
         */
        public void setShareClick(ShareClickVO pShareClickVO) {
            // VO overload. It only stamps time, applies common params and logs.
            setCommonParamsTimeValue();
            pShareClickVO.setCommonParams();
            mFirebaseAnalytics.logEvent(pShareClickVO.getName(), pShareClickVO.getBundle());
        }

        /**
         * contents_click 값을 셋팅함.
         *
         * @param pContentsClickVO ScreenInfo 설정 필수
         */
        public void setContentsClick(ContentsClickVO pContentsClickVO) {
            // VO overload. It only stamps time, applies common params and logs.
            setCommonParamsTimeValue();
            pContentsClickVO.setCommonParams();
            mFirebaseAnalytics.logEvent(pContentsClickVO.getName(), pContentsClickVO.getBundle());
        }

        /**
         * APP_ALL_CLICK 중 contents_click 값을 셋팅함.
         *
         * @param pEvent_label   :  "컨텐츠" : + "콘텐츠명"
         * @param pClick_text    :  콘텐츠명과 동일
         * @param pContents_name :  콘텐츠명
         * @param pModule_name   :  모듈명
         */
        public void setContentsClick(String pEvent_label, String pClick_text, String pContents_name, String pModule_name) {
            // Calls setDefault first, then builds the event. Only the label gets the "컨텐츠 : "
            // prefix. Click text, contents name and module name are passed through unchanged.
            setDefault();

            ContentsClickVO contentsClickVO = new ContentsClickVO();
            setCommonParamsTimeValue();

            contentsClickVO.setCommonParams();
            contentsClickVO.setEvent_label("컨텐츠 : " + pEvent_label);
            contentsClickVO.setClick_text(pClick_text);
            contentsClickVO.setContents_name(pContents_name);
            contentsClickVO.setModule_name(pModule_name);

            printGALog(contentsClickVO.getHashMap(), "setContentsClick");

            mFirebaseAnalytics.logEvent(contentsClickVO.getName(), contentsClickVO.getBundle());
        }

        /**
         * inquiry_complete 값을 셋팅함.
         *
         * @param pInquiryCompleteVO ScreenInfo 설정 필수
         */

        public void setInquiryComplete(InquiryCompleteVO pInquiryCompleteVO) {
            // VO overload with the shared three-step send.
            setCommonParamsTimeValue();
            pInquiryCompleteVO.setCommonParams();
            mFirebaseAnalytics.logEvent(pInquiryCompleteVO.getName(), pInquiryCompleteVO.getBundle());
        }

        /**
         * APP_ALL_CLICK 중 inquiry_complete 값을 셋팅함.
         *
         * @param pEvent_label          :"서비스 타입" : + "서비스타입명"
         * @param pViewed_contents_name :"서비스타입명"
         */
        public void setInquiryComplete(String pEvent_label, String pViewed_contents_name) {

            // Calls setDefault first. The label gets the prefix "서비스 타입 : ", and the
            // viewed-contents name is passed unchanged.
            setDefault();

            InquiryCompleteVO inquiryCompleteVO = new InquiryCompleteVO();
            setCommonParamsTimeValue();

            inquiryCompleteVO.setCommonParams();
            inquiryCompleteVO.setEvent_label("서비스 타입 : " + pEvent_label);
            inquiryCompleteVO.setViewed_contents_name(pViewed_contents_name);
            printGALog(inquiryCompleteVO.getHashMap(), "setInquiryComplete");
            mFirebaseAnalytics.logEvent(inquiryCompleteVO.getName(), inquiryCompleteVO.getBundle());
        }

        /**
         * Login 값을 셋팅함.
         *
         * @param pLoginVO ScreenInfo 설정 필수
         */
        public void setLogin(LoginVO pLoginVO) {

            // VO overload with the shared three-step send.
            setCommonParamsTimeValue();

            pLoginVO.setCommonParams();
            mFirebaseAnalytics.logEvent(pLoginVO.getName(), pLoginVO.getBundle());
        }

        /**
         * APP_ALL_CLICK 중 Login 값을 셋팅함.
         *
         * @param pLogin_channel 로그인 채널명, event_label 은 "채널 : " + pLogin_channel
         */
        public void setLogin(String pLogin_channel) {

            // Calls setDefault first. The channel string is used twice: as the label with the
            // prefix "채널 : " and unchanged as login_channel. For example, "X" gives the label "채널
            // : X" and the channel "X".
            setDefault();

            LoginVO loginVO = new LoginVO();
            setCommonParamsTimeValue();

            loginVO.setCommonParams();
            loginVO.setEvent_label("채널 : " + pLogin_channel);
            loginVO.setLogin_channel(pLogin_channel);
            printGALog(loginVO.getHashMap(), "setLogin");
            mFirebaseAnalytics.logEvent(loginVO.getName(), loginVO.getBundle());
        }

        /**
         * go_to_login 값을 셋팅함.
         *
         * @param pGoToLoginVO ScreenInfo 설정 필수
         */
        public void setGoToLogin(GoToLoginVO pGoToLoginVO) {
            // VO overload with the shared three-step send.
            setCommonParamsTimeValue();
            pGoToLoginVO.setCommonParams();
            mFirebaseAnalytics.logEvent(pGoToLoginVO.getName(), pGoToLoginVO.getBundle());
        }

        /**
         * APP_ALL_CLICK 중 go_to_login 값을 셋팅함.
         *
         * @param pEvent_label = "컨텐츠" : + contentsName
         */
        public void setGoToLogin(String pEvent_label) {

            // Calls setDefault first. Only the label is set, with the "컨텐츠 : " prefix added to the
            // caller's text.
            setDefault();

            GoToLoginVO goToLoginVO = new GoToLoginVO();
            setCommonParamsTimeValue();

            goToLoginVO.setCommonParams();

            goToLoginVO.setEvent_label("컨텐츠 : " + pEvent_label);
            printGALog(goToLoginVO.getHashMap(), "setGoToLogin");
            mFirebaseAnalytics.logEvent(goToLoginVO.getName(), goToLoginVO.getBundle());
        }

        /**
         * login_click 값을 셋팅함.
         *
         * @param pLoginClickVO ScreenInfo 설정 필수
         */
        public void setLoginClick(LoginClickVO pLoginClickVO) {
            // VO overload with the shared three-step send.
            setCommonParamsTimeValue();
            pLoginClickVO.setCommonParams();
            mFirebaseAnalytics.logEvent(pLoginClickVO.getName(), pLoginClickVO.getBundle());
        }

        /**
         * APP_ALL_CLICK 중 login_click 값을 셋팅함.
         *
         * @param pEvent_label  = "채널" + 로그인 채널명
         * @param pModule_name  = 모듈명
         */
        public void setLoginClick(String pEvent_label, String pModule_name) {

            // Calls setDefault first. The label gets the prefix "채널 : " and the module name is
            // passed unchanged.
            setDefault();

            LoginClickVO loginClickVO = new LoginClickVO();
            setCommonParamsTimeValue();

            loginClickVO.setCommonParams();

            loginClickVO.setEvent_label("채널 : " + pEvent_label);
            loginClickVO.setModule_name(pModule_name);

            printGALog(loginClickVO.getHashMap(), "setLoginClick");

            mFirebaseAnalytics.logEvent(loginClickVO.getName(), loginClickVO.getBundle());
        }

        /**
         * go_to_event 값을 셋팅함.
         *
         * @param pGoToEventVO ScreenInfo 설정 필수
         */
        public void setGoToEvent(GoToEventVO pGoToEventVO) {
            // VO overload with the shared three-step send.
            setCommonParamsTimeValue();
            pGoToEventVO.setCommonParams();
            mFirebaseAnalytics.logEvent(pGoToEventVO.getName(), pGoToEventVO.getBundle());
        }

        /**
         * APP_ALL_CLICK 중 go_to_event 값을 셋팅함.
         *
         * @param pEvent_label = "이벤트" + 이벤트명
         * @param pMkt_event_name = 이벤트명
         * @param pMkt_category_leve1 = 카테고리레벨1
         * @param pMkt_category_leve2 = 카테고리레벨2
         * @param pMkt_event_id = 이벤트아이디
         * @param pModule_name = 모듈명
         */
        public void setGoToEvent(String pEvent_label, String pMkt_event_name, String pMkt_category_leve1, String pMkt_category_leve2, String pMkt_event_id, String pModule_name) {
            // Delegates with a null popup name. TextUtils.isEmpty(null) is true, so the
            // seven-argument overload leaves popup_name untouched on the VO.
            setGoToEvent(pEvent_label, pMkt_event_name, pMkt_category_leve1, pMkt_category_leve2, pMkt_event_id, pModule_name, null);
        }

        /**
         * APP_ALL_CLICK 중 go_to_event 값을 셋팅함.
         *
         * @param pEvent_label = "이벤트" + 이벤트명
         * @param pMkt_event_name = 이벤트명
         * @param pMkt_category_leve1 = 카테고리레벨1
         * @param pMkt_category_leve2 = 카테고리레벨2
         * @param pMkt_event_id = 이벤트아이디
         * @param pModule_name = 모듈명
         * @param pPopup_name = 팝업명
         */
        public void setGoToEvent(String pEvent_label, String pMkt_event_name, String pMkt_category_leve1, String pMkt_category_leve2, String pMkt_event_id, String pModule_name, String pPopup_name) {

            // setDefault blanks popup_name and the other five keys in the shared store before the
            // VO takes its common params.
            setDefault();
            GoToEventVO goToEventVO = new GoToEventVO();
            setCommonParamsTimeValue();

            goToEventVO.setCommonParams();

            // Unlike most overloads, the label is used exactly as given, with no prefix added.
            goToEventVO.setEvent_label(pEvent_label);
            goToEventVO.setMkt_event_name(pMkt_event_name);
            goToEventVO.setMkt_event_id(pMkt_event_id);
            goToEventVO.setModule_name(pModule_name);
            // The popup name is put on the VO only when it is non-empty, so both null and "" skip
            // this call.
            if (!TextUtils.isEmpty(pPopup_name)) {
                goToEventVO.setPopup_name(pPopup_name);
            }

            printGALog(goToEventVO.getHashMap(), "setGoToEvent");

            mFirebaseAnalytics.logEvent(goToEventVO.getName(), goToEventVO.getBundle());
        }

        /**
         * event_view 값을 셋팅함.
         *
         * @param pEventViewVO ScreenInfo 설정 필수
         */
        public void setEventView(EventViewVO pEventViewVO) {
            // VO overload with the shared three-step send.
            setCommonParamsTimeValue();
            pEventViewVO.setCommonParams();
            mFirebaseAnalytics.logEvent(pEventViewVO.getName(), pEventViewVO.getBundle());
        }

        /**
         * APP_ALL_CLICK 중 event_view 값을 셋팅함.
         *
         * @param pEvent_action = 이벤트 유형
         * @param pEvent_label  = 이벤트명
         * @param pMkt_event_name = 이벤트명
         * @param pMkt_category_leve1 = 카테고리레벨1
         * @param pMkt_category_leve2 = 카테고리레벨2
         * @param pMkt_event_id = 이벤트아이디
         * @param pModule_name = 모듈명
         */
        public void setEventView(String pEvent_action, String pEvent_label, String pMkt_event_name, String pMkt_category_leve1, String pMkt_category_leve2, String pMkt_event_id, String pModule_name) {

            // Calls setDefault first. The action, label, event name, event ID and module name go
            // onto the VO unchanged, and no prefixes are added.
            setDefault();
            EventViewVO eventViewVO = new EventViewVO();
            setCommonParamsTimeValue();

            eventViewVO.setCommonParams();

            eventViewVO.setEvent_action(pEvent_action);
            eventViewVO.setEvent_label(pEvent_label);
            eventViewVO.setMkt_event_name(pMkt_event_name);
            eventViewVO.setMkt_event_id(pMkt_event_id);
            eventViewVO.setModule_name(pModule_name);

            printGALog(eventViewVO.getHashMap(), "setEventView");

            mFirebaseAnalytics.logEvent(eventViewVO.getName(), eventViewVO.getBundle());
        }

        /**
         * event_submit 값을 셋팅함.
         *
         * @param pEventSubmitVO ScreenInfo 설정 필수
         */
        public void setEventSubmit(EventSubmitVO pEventSubmitVO) {
            // VO overload with the shared three-step send.
            setCommonParamsTimeValue();
            pEventSubmitVO.setCommonParams();
            mFirebaseAnalytics.logEvent(pEventSubmitVO.getName(), pEventSubmitVO.getBundle());
        }

        /**
         * APP_ALL_CLICK 중 event_submit 값을 셋팅함.
         *
         * @param pEvent_action                 = 이벤트 응모name
         * @param pEvent_label                  = 이벤트명
         * @param pMkt_category_leve1            = 카테고리레벨1
         * @param pMkt_category_leve2            = 카테고리레벨2
         * @param pMkt_event_id                  = 이벤트 아이디
         */
        public void setEventSubmit(String pEvent_action, String pEvent_label, String pMkt_category_leve1, String pMkt_category_leve2, String pMkt_event_id) {
            // Calls setDefault first, then builds the event from the caller's strings without
            // adding prefixes.
            setDefault();

            EventSubmitVO eventSubmitVO = new EventSubmitVO();
            setCommonParamsTimeValue();

            eventSubmitVO.setCommonParams();

            eventSubmitVO.setEvent_label(pEvent_label);
            // The label string also becomes mkt_event_name, so both fields always carry the same
            // text in this event.
            eventSubmitVO.setMkt_event_name(pEvent_label);
            eventSubmitVO.setMkt_event_id(pMkt_event_id);
            eventSubmitVO.setEvent_action(pEvent_action);

            printGALog(eventSubmitVO.getHashMap(), "setEventSubmit");

            mFirebaseAnalytics.logEvent(eventSubmitVO.getName(), eventSubmitVO.getBundle());
        }

        /**
         * go_to_buy 값을 셋팅함.
         *
         * @param pGoToBuyVO ScreenInfo 설정 필수
         */
        public void setGoToBuy(GoToBuyVO pGoToBuyVO) {
            // VO overload with the shared three-step send.
            setCommonParamsTimeValue();
            pGoToBuyVO.setCommonParams();
            mFirebaseAnalytics.logEvent(pGoToBuyVO.getName(), pGoToBuyVO.getBundle());
        }

        /**
         * APP_ALL_CLICK 중 go_to_buy 값을 셋팅함.
         *
         * @param pEvent_label     = event_label
         * @param pClick_url = URL
         */
        public void setGoToBuy(String pEvent_label, String pClick_url, String pClickDirection, String pClick_text) {

            // No setDefault() in this overload. module_name is always "상품 정보
            // 제공 영역", and label "A" becomes "제품명 : A".
            GoToBuyVO goToBuyVO = new GoToBuyVO();
            setCommonParamsTimeValue();

            goToBuyVO.setCommonParams();

            goToBuyVO.setEvent_label("제품명 : " + pEvent_label);
            // The URL, direction and click text are passed through unchanged. Only the label gets
            // a prefix.
            goToBuyVO.setClick_url(pClick_url);
            goToBuyVO.setClick_direction(pClickDirection);
            goToBuyVO.setClick_text(pClick_text);
            goToBuyVO.setModule_name("상품 정보 제공 영역");

            mFirebaseAnalytics.logEvent(goToBuyVO.getName(), goToBuyVO.getBundle());

        }

        /**
         * app_download_click 값을 셋팅함.
         *
         * @param pAppDownloadClickVO ScreenInfo 설정 필수
         */
        public void setAppDownloadClick(AppDownloadClickVO pAppDownloadClickVO) {
            // VO overload with the shared three-step send.
            setCommonParamsTimeValue();
            pAppDownloadClickVO.setCommonParams();
            mFirebaseAnalytics.logEvent(pAppDownloadClickVO.getName(), pAppDownloadClickVO.getBundle());
        }

        /**
         * favorite_comp 값을 셋팅함.
         *
         * @param pFavoriteCompVO ScreenInfo 설정 필수
         */
        public void setFavoriteComp(FavoriteCompVO pFavoriteCompVO) {
            // VO overload with the shared three-step send.
            setCommonParamsTimeValue();
            pFavoriteCompVO.setCommonParams();
            mFirebaseAnalytics.logEvent(pFavoriteCompVO.getName(), pFavoriteCompVO.getBundle());
        }

        /**
         * APP_ALL_CLICK 중 favorite_comp 값을 셋팅함.
         *
         * @param pEvent_action = 이벤트 액션
         * @param pEvent_label     = 이벤트 라벨
         */
        public void setFavoriteComp(String pEvent_action, String pEvent_label) {

            // Calls setDefault first. The action is wrapped in a fixed phrase, so "A" becomes
            // "즐겨찾기 - A 즐겨찾기 추가". The label gets the "컨텐츠 : " prefix.
            setDefault();

            FavoriteCompVO favoriteCompVO = new FavoriteCompVO();
            setCommonParamsTimeValue();

            favoriteCompVO.setCommonParams();
            favoriteCompVO.setEvent_action("즐겨찾기 - " + pEvent_action + " 즐겨찾기 추가");
            favoriteCompVO.setEvent_label("컨텐츠 : " + pEvent_label);
            printGALog(favoriteCompVO.getHashMap(), "setFavoriteComp");

            mFirebaseAnalytics.logEvent(favoriteCompVO.getName(), favoriteCompVO.getBundle());
        }

        /**
         * ucoupon_reg_comp 값을 셋팅함.
         *
         * @param pUCouponRegCompVO ScreenInfo 설정 필수
         */
        @Deprecated
        public void setUCouponRegComp(UCouponRegCompVO pUCouponRegCompVO) {
            // VO overload that refreshes time, applies common params and logs.
            setCommonParamsTimeValue();
            pUCouponRegCompVO.setCommonParams();
            mFirebaseAnalytics.logEvent(pUCouponRegCompVO.getName(), pUCouponRegCompVO.getBundle());
        }

        /**
         * ucoupon_download_comp 값을 셋팅함.
         *
         * @param pUCouponDownloadCompVO ScreenInfo 설정 필수
         */
        @Deprecated
        public void setUCouponDownloadComp(UCouponDownloadCompVO pUCouponDownloadCompVO) {
            // This overload goes straight to setCommonParams without refreshing the time keys, so
            // the event carries whatever time the last refresh in the shared store wrote.
            pUCouponDownloadCompVO.setCommonParams();
            mFirebaseAnalytics.logEvent(pUCouponDownloadCompVO.getName(), pUCouponDownloadCompVO.getBundle());
        }

        @Deprecated
        public void setUCouponDownloadComp(String pEvent_label) {

            // Builds the event without setDefault or a time refresh. The label gets the prefix "쿠폰
            // : ".
            UCouponDownloadCompVO uCouponDownloadCompVO = new UCouponDownloadCompVO();

            uCouponDownloadCompVO.setCommonParams();

            uCouponDownloadCompVO.setEvent_label("쿠폰 : " + pEvent_label);

            mFirebaseAnalytics.logEvent(uCouponDownloadCompVO.getName(), uCouponDownloadCompVO.getBundle());
        }

        /**
         * affiliate_coupon_reg_comp 값을 셋팅함.
         *
         * @param pAffiliateCouponRegCompVO ScreenInfo 설정 필수
         */
        public void setAffiliateCouponRegComp(AffiliateCouponRegCompVO pAffiliateCouponRegCompVO) {
            // VO overload with the shared three-step send.
            setCommonParamsTimeValue();
            pAffiliateCouponRegCompVO.setCommonParams();
            mFirebaseAnalytics.logEvent(pAffiliateCouponRegCompVO.getName(), pAffiliateCouponRegCompVO.getBundle());
        }

        /**
         * APP_ALL_CLICK 중 affiliate_coupon_reg_comp 값을 셋팅함.
         *
         * @param pEvent_label = 쿠폰명
         * @param pCustom_post_title = 이벤트아이디
         * @param pCustom_product_brand = 이벤트명
         * @param pCustom_product_id = 카테고리레벨1
         * @param pCustom_product_name = 카테고리레벨2
         */
        public void setAffiliateCouponRegComp(String pEvent_label, String pCustom_product_brand, String pCustom_product_id, String pCustom_product_name, String pCustom_post_title) {
            // Calls setDefault first. The label gets the prefix "쿠폰 : ". mkt_event_name comes from
            // the brand argument and mkt_event_id from the post-title argument, which is the last
            // parameter in this overload.
            setDefault();
            AffiliateCouponRegCompVO affiliateCouponRegCompVO = new AffiliateCouponRegCompVO();
            setCommonParamsTimeValue();

            affiliateCouponRegCompVO.setCommonParams();

            affiliateCouponRegCompVO.setEvent_label("쿠폰 : " + pEvent_label);
            affiliateCouponRegCompVO.setMkt_event_name(pCustom_product_brand);
            affiliateCouponRegCompVO.setMkt_event_id(pCustom_post_title);

            printGALog(affiliateCouponRegCompVO.getHashMap(), "setAffiliateCouponRegComp");

            mFirebaseAnalytics.logEvent(affiliateCouponRegCompVO.getName(), affiliateCouponRegCompVO.getBundle());
        }

        /**
         * affiliate_coupon_download_comp 값을 셋팅함.
         *
         * @param pAffiliateCouponDownloadCompVO ScreenInfo 설정 필수
         */
        public void setAffiliateCouponDownloadComp(AffiliateCouponDownloadCompVO pAffiliateCouponDownloadCompVO) {
            // VO overload with the shared three-step send.
            setCommonParamsTimeValue();
            pAffiliateCouponDownloadCompVO.setCommonParams();
            mFirebaseAnalytics.logEvent(pAffiliateCouponDownloadCompVO.getName(), pAffiliateCouponDownloadCompVO.getBundle());
        }

        /**
         * APP_ALL_CLICK 중 affiliate_coupon_download_comp 값을 셋팅함.
         *
         * @param pEvent_label = 쿠폰이름
         */
        public void setAffiliateCouponDownloadComp(String pEvent_label, String pCustom_post_title, String pCustom_product_brand, String pCustom_product_id, String pCustom_product_name) {

            //해당화면에서 관련없는 commonparams들 빈값 세팅
            CommonParamsVO.getInstance().setCommonparam("popup_name", "");
            // Four bd keys are blanked here, and popup_name just above. affiliate_sector is not
            // touched, so any earlier value of it stays in the shared store for this event.
            CommonParamsVO.getInstance().setCommonparam("bd_carrier_type", "");
            CommonParamsVO.getInstance().setCommonparam("bd_nw_info", "");
            CommonParamsVO.getInstance().setCommonparam("bd_view_curr_detail", "");
            CommonParamsVO.getInstance().setCommonparam("bd_view_curr_conts", "");

            AffiliateCouponDownloadCompVO affiliateCouponDownloadCompVO = new AffiliateCouponDownloadCompVO();
            setCommonParamsTimeValue();

            affiliateCouponDownloadCompVO.setCommonParams();

            // The label gets the prefix "쿠폰 : ". mkt_event_id comes from the product-name argument
            // and mkt_event_name from the post-title argument. Here the post title is the second
            // parameter, not the last as in setAffiliateCouponRegComp.
            affiliateCouponDownloadCompVO.setEvent_label("쿠폰 : " + pEvent_label);
            affiliateCouponDownloadCompVO.setMkt_event_id(pCustom_product_name);
            affiliateCouponDownloadCompVO.setMkt_event_name(pCustom_post_title);

            printGALog(affiliateCouponDownloadCompVO.getHashMap(), "setAffiliateCouponDownloadComp");

            mFirebaseAnalytics.logEvent(affiliateCouponDownloadCompVO.getName(), affiliateCouponDownloadCompVO.getBundle());
        }

        /**
         * kok_req_comp 값을 셋팅함.
         *
         * @param pKokReqCompVO ScreenInfo 설정 필수
         */
        @Deprecated
        public void setKokReqComp(KokReqCompVO pKokReqCompVO) {
            // VO overload that refreshes time, applies common params and logs.
            setCommonParamsTimeValue();
            pKokReqCompVO.setCommonParams();
            mFirebaseAnalytics.logEvent(pKokReqCompVO.getName(), pKokReqCompVO.getBundle());
        }

        /**
         * APP_ALL_CLICK 중 kok_req_comp 값을 셋팅함.
         *
         * @param pEvent_action 신규/해지/변경
         * @param pEvent_label 신청/변경 내용
         */
        @Deprecated
        public void setKokReqComp(String pEvent_action, String pEvent_label) {
            // Builds the event without setDefault or a time refresh. The action is wrapped as "나만의
            // 콕 - 나만의 콕 X 완료" around the caller's value, and the label gets the prefix "신청/변경 내용 :
            // ".
            KokReqCompVO kokReqCompVO = new KokReqCompVO();

            kokReqCompVO.setCommonParams();

            kokReqCompVO.setEvent_action("나만의 콕 - 나만의 콕 " + pEvent_action + " 완료");
            kokReqCompVO.setEvent_label("신청/변경 내용 : " + pEvent_label);

            mFirebaseAnalytics.logEvent(kokReqCompVO.getName(), kokReqCompVO.getBundle());
        }

        /**
         * affiliate_card_add_comp 값을 셋팅함.
         *
         * @param pAffiliateCardAddCompVO ScreenInfo 설정 필수
         */
        public void setAffiliateCardAddComp(AffiliateCardAddCompVO pAffiliateCardAddCompVO) {
            // VO overload with the shared three-step send.
            setCommonParamsTimeValue();
            pAffiliateCardAddCompVO.setCommonParams();
            mFirebaseAnalytics.logEvent(pAffiliateCardAddCompVO.getName(), pAffiliateCardAddCompVO.getBundle());
        }

        /**
         * APP_ALL_CLICK 중 affiliate_card_add_comp 값을 셋팅함.
         *
         * @param pEvent_label  = 카드:카드명
         */
        public void setAffiliateCardAddComp(String pEvent_label) {

            // Calls setDefault first. The label gets the prefix "카드 : ", and no other event field
            // is set.
            setDefault();

            AffiliateCardAddCompVO affiliateCardAddCompVO = new AffiliateCardAddCompVO();
            setCommonParamsTimeValue();

            affiliateCardAddCompVO.setCommonParams();
            affiliateCardAddCompVO.setEvent_label("카드 : " + pEvent_label);

            printGALog(affiliateCardAddCompVO.getHashMap(), "setAffiliateCardAddComp");

            mFirebaseAnalytics.logEvent(affiliateCardAddCompVO.getName(), affiliateCardAddCompVO.getBundle());
        }

        /**
         * module_impression 값을 셋팅함.
         *
         * @param pModuleImpressionVO ScreenInfo 설정 필수
         */
        public void setModuleImpression(ModuleImpressionVO pModuleImpressionVO) {

            // VO overload with the shared three-step send.
            setCommonParamsTimeValue();
            pModuleImpressionVO.setCommonParams();

            mFirebaseAnalytics.logEvent(pModuleImpressionVO.getName(), pModuleImpressionVO.getBundle());
        }

        /**
         * APP_ALL_CLICK 중 module_impression 값을 셋팅함.
         *
         * @param pEvent_label  = 모듈명
         */
        public void setModuleImpression(String pEvent_label) {

            // Calls setDefault first. The one argument fills two fields: the label as "모듈 명 : X"
            // and module_name as plain X.
            setDefault();

            ModuleImpressionVO moduleImpressionVO = new ModuleImpressionVO();
            setCommonParamsTimeValue();

            moduleImpressionVO.setCommonParams();
            moduleImpressionVO.setEvent_label("모듈 명 : " + pEvent_label);
            moduleImpressionVO.setModule_name(pEvent_label);

            printGALog(moduleImpressionVO.getHashMap(), "setModuleImpression");

            mFirebaseAnalytics.logEvent(moduleImpressionVO.getName(), moduleImpressionVO.getBundle());
        }

        /**
         * go_to_diff_channel 값을 셋팅함.
         *
         * @param pGoToDiffChannelVO ScreenInfo 설정 필수
         */
        public void setGoToDiffChannel(GoToDiffChannelVO pGoToDiffChannelVO) {

            // VO overload with the shared three-step send.
            setCommonParamsTimeValue();
            pGoToDiffChannelVO.setCommonParams();

            mFirebaseAnalytics.logEvent(pGoToDiffChannelVO.getName(), pGoToDiffChannelVO.getBundle());
        }

        /**
         * APP_ALL_CLICK 중 go_to_diff_channel 값을 셋팅함.
         *
         * @param pEvent_label  = 이미지 배너
         */
        public void setGoToDiffChannel(String pEvent_label) {

            // Calls setDefault first. The label is used exactly as given.
            setDefault();

            GoToDiffChannelVO goToDiffChannelVO = new GoToDiffChannelVO();
            setCommonParamsTimeValue();

            goToDiffChannelVO.setCommonParams();
            goToDiffChannelVO.setEvent_label(pEvent_label);

            printGALog(goToDiffChannelVO.getHashMap(), "setGoToDiffChannel");

            mFirebaseAnalytics.logEvent(goToDiffChannelVO.getName(), goToDiffChannelVO.getBundle());
        }

        /**
         * open_popup 값을 셋팅함.
         *
         * @param pOpenPopupVO ScreenInfo 설정 필수
         */
        public void setOpenPopup(OpenPopupVO pOpenPopupVO) {

            // VO overload with the shared three-step send.
            setCommonParamsTimeValue();
            pOpenPopupVO.setCommonParams();

            mFirebaseAnalytics.logEvent(pOpenPopupVO.getName(), pOpenPopupVO.getBundle());
        }

        /**
         * APP_ALL_CLICK 중 open_popup 값을 셋팅함.
         *
         * @param pPopup_name  = 팝업명
         */
        public void setOpenPopup(String pPopup_name, String pEvent_label, String pContent_group, String pModule_name) {

            // setDefault blanks popup_name first. The next three lines then write this popup's
            // values into the shared store, so the order matters: reversing it would erase the
            // popup name.
            setDefault();
            setCommonParams("popup_name", pPopup_name);
            // content_group and screen_info both receive pContent_group. Because these are writes
            // to the shared store, they remain on later events until something overwrites them.
            setCommonParams("content_group", pContent_group);
            setCommonParams("screen_info", pContent_group);

            OpenPopupVO openPopupVO = new OpenPopupVO();
            setCommonParamsTimeValue();

            openPopupVO.setCommonParams();

            // The label gets the "컨텐츠 : " prefix and the module name is passed unchanged.
            openPopupVO.setEvent_label("컨텐츠 : " + pEvent_label);
            openPopupVO.setModule_name(pModule_name);


            printGALog(openPopupVO.getHashMap(), "setOpenPopup");

            mFirebaseAnalytics.logEvent(openPopupVO.getName(), openPopupVO.getBundle());
        }

        /**
         * select_item 값을 셋팅함.
         *
         *  @param pModule_name 선택한 상품위치
         @param pEvent_label 페이지 상품
         */
        public void setSelectItem(String pEvent_label, String pModule_name, SelectProductItemVO pSelectProductItemVO) {
            // Calls setDefault first. The single product VO's bundle is wrapped in a one-element
            // list for the item list. A null product VO throws NullPointerException at getBundle.
            setDefault();

            ArrayList<Bundle> pList = new ArrayList<>();
            pList.add(pSelectProductItemVO.getBundle());

            SelectItemVO selectItemVO = new SelectItemVO();

            // Time is refreshed after the item list is built, but still before the VO takes its
            // common params, so the event carries the send time.
            setCommonParamsTimeValue();
            selectItemVO.setCommonParams();

            // The label and module name go on unchanged. The item list is attached last.
            selectItemVO.setEvent_label(pEvent_label);
            selectItemVO.setModule_name(pModule_name);
            selectItemVO.setItemList(pList);

            mFirebaseAnalytics.logEvent(selectItemVO.getName(), selectItemVO.getBundle());
        }

        /**
         * view_item 값을 셋팅함.
         *
         * @param pEvent_label 페이지 상품
         */
        public void setViewItem(String pEvent_label, ViewProductItemVO pViewProductItemVO) {

            //해당화면에서 관련없는 commonparams들 빈값 세팅
            CommonParamsVO.getInstance().setCommonparam("affiliate_sector", "");

            //해당화면에서 관련없는 commonparams들 빈값 세팅
            CommonParamsVO.getInstance().setCommonparam("popup_name", "");

            // Together with the two writes above, these blank exactly the six keys that setDefault
            // clears.
            CommonParamsVO.getInstance().setCommonparam("bd_carrier_type", "");
            CommonParamsVO.getInstance().setCommonparam("bd_nw_info", "");
            CommonParamsVO.getInstance().setCommonparam("bd_view_curr_detail", "");
            CommonParamsVO.getInstance().setCommonparam("bd_view_curr_conts", "");

            // Exactly one product bundle is sent. A null product VO throws NullPointerException
            // here.
            ArrayList<Bundle> pList = new ArrayList<>();
            pList.add(pViewProductItemVO.getBundle());

            ViewItemVO viewItemVO = new ViewItemVO();

            setCommonParamsTimeValue();
            // content_type is written to the shared common params just before viewItemVO takes
            // its common params, and is blanked right after so later events do not carry it.
            CommonParamsVO.getInstance().setCommonparam("content_type", "제품 상세");
            viewItemVO.setCommonParams();
            CommonParamsVO.getInstance().setCommonparam("content_type", "");

            // The label is passed unchanged, and the one-item list goes on after the common
            // params.
            viewItemVO.setEvent_label(pEvent_label);
            viewItemVO.setItemList(pList);

            mFirebaseAnalytics.logEvent(viewItemVO.getName(), viewItemVO.getBundle());
        }

        /**
         * purchase 값을 셋팅함.
         */

        public void setPurchase(String pTransaction_id,
                                long pGrand_total,
                                long pOrder_total_coupon_price,
                                String pOrder_region,
                                String pOrder_city,
                                String pOrder_payment_type,
                                String pOrder_payment_name,
                                String pOrder_payment_plan,
                                String pOrder_shipping_type,
                                long pOrder_discount_amount,
                                String pOrder_coupon,
                                String pOrder_coupon_name,
                                String pOrder_type,
                                long pShipping,
                                String pPrd_coupon_type,
                                String pPrd_coupon_number,
                                String pPrd_coupon_period,
                                ViewProductItemVO pViewProductItemVO) {

            // Calls setDefault first. Exactly one product bundle goes into the item list, so a
            // null product VO throws NullPointerException at getBundle.
            setDefault();

            ArrayList<Bundle> pList = new ArrayList<>();
            pList.add(pViewProductItemVO.getBundle());

            PurchaseVO purchaseVO = new PurchaseVO();
            // The time is refreshed and common params applied before the purchase fields, as in
            // the other event builders.
            setCommonParamsTimeValue();
            purchaseVO.setCommonParams();

            // Every argument is copied onto the VO unchanged, with no arithmetic done here. The
            // long amounts keep their caller's units.
            purchaseVO.setTransaction_id(pTransaction_id);
            purchaseVO.setGrand_total(pGrand_total);
            // value is taken from pOrder_total_coupon_price, while grand_total is set separately
            // from pGrand_total.
            purchaseVO.setValue(pOrder_total_coupon_price);
            purchaseVO.setOrder_region(pOrder_region);
            purchaseVO.setOrder_city(pOrder_city);
            purchaseVO.setOrder_payment_type(pOrder_payment_type);
            purchaseVO.setOrder_payment_name(pOrder_payment_name);
            purchaseVO.setOrder_payment_plan(pOrder_payment_plan);
            purchaseVO.setOrder_shipping_type(pOrder_shipping_type);
            purchaseVO.setOrder_discount_amount(pOrder_discount_amount);
            purchaseVO.setOrder_coupon(pOrder_coupon);
            purchaseVO.setOrder_coupon_name(pOrder_coupon_name);
            purchaseVO.setOrder_type(pOrder_type);
            purchaseVO.setShipping(pShipping);
            purchaseVO.setPrd_coupon_type(pPrd_coupon_type);
            purchaseVO.setPrd_coupon_number(pPrd_coupon_number);
            purchaseVO.setPrd_coupon_period(pPrd_coupon_period);

            // The one-item list is attached just before logging.
            purchaseVO.setItemList(pList);
            mFirebaseAnalytics.logEvent(purchaseVO.getName(), purchaseVO.getBundle());
        }

        /**
         * Calls setDefault first. The VO takes its common params while content_type holds the
         * product-detail value, which is blanked again right after.
         */
        public void setProductCouponGiftClick(String pEvent_label, String pCustom_product_id, String pCustom_product_brand, String pCustom_product_price, String pAffiliateID) {
            setDefault();
            ProductCouponGiftClickVO productCouponGiftClickVO = new ProductCouponGiftClickVO();
            setCommonParamsTimeValue();
            // As in setViewItem, content_type is set only while the VO takes its common params.
            CommonParamsVO.getInstance().setCommonparam("content_type", "제품 상세");
            productCouponGiftClickVO.setCommonParams();
            CommonParamsVO.getInstance().setCommonparam("content_type", "");

            // The coupon name fills both the label, as "쿠폰명 : X", and custom_product_name, as
            // plain X. The brand fills both custom_product_brand and the affiliate name. The
            // contents name is always empty.
            productCouponGiftClickVO.setEvent_label("쿠폰명 : " + pEvent_label);
            productCouponGiftClickVO.setContentsName("");
            productCouponGiftClickVO.setCustom_product_brand(pCustom_product_brand);
            productCouponGiftClickVO.setCustom_product_id(pCustom_product_id);
            productCouponGiftClickVO.setCustom_product_name(pEvent_label);
            productCouponGiftClickVO.setCustom_product_price(pCustom_product_price);
            productCouponGiftClickVO.setAffiliateId(pAffiliateID);
            productCouponGiftClickVO.setAffiliateName(pCustom_product_brand);

            mFirebaseAnalytics.logEvent(productCouponGiftClickVO.getName(), productCouponGiftClickVO.getBundle());
        }

        /**
         * Same flow as setProductCouponGiftClick but with the buy-click VO. It calls setDefault,
         * temporarily sets content_type for the common-param step, then copies the arguments.
         */
        public void setProductCouponBuylick(String pEvent_label, String pCustom_product_id, String pCustom_product_brand, String pCustom_product_price, String pAffiliateID) {
            setDefault();
            ProductCouponBuyClickVO productCouponBuyClickVO = new ProductCouponBuyClickVO();
            setCommonParamsTimeValue();
            // Same as above: content_type is set only while the VO takes its common params.
            CommonParamsVO.getInstance().setCommonparam("content_type", "제품 상세");
            productCouponBuyClickVO.setCommonParams();
            CommonParamsVO.getInstance().setCommonparam("content_type", "");

            // Field mapping matches the gift-click method. The label is prefixed with "쿠폰명 : ",
            // the coupon name doubles as custom_product_name, the brand doubles as the affiliate
            // name, and the contents name is blank.
            productCouponBuyClickVO.setEvent_label("쿠폰명 : " + pEvent_label);
            productCouponBuyClickVO.setContentsName("");
            productCouponBuyClickVO.setCustom_product_brand(pCustom_product_brand);
            productCouponBuyClickVO.setCustom_product_id(pCustom_product_id);
            productCouponBuyClickVO.setCustom_product_name(pEvent_label);
            productCouponBuyClickVO.setCustom_product_price(pCustom_product_price);
            productCouponBuyClickVO.setAffiliateId(pAffiliateID);
            productCouponBuyClickVO.setAffiliateName(pCustom_product_brand);

            mFirebaseAnalytics.logEvent(productCouponBuyClickVO.getName(), productCouponBuyClickVO.getBundle());
            // Writes a separator line to the debug log after the event is logged.
            ULog.debug("GA Log : =======================================================================================");
        }

        private void printGALog(HashMap<String, String> pMap, String pMethod_name) {
        }

        /**
         * Blanks six shared keys: affiliate_sector, popup_name and the four bd fields. Most
         * string-based event methods call it first, so values set for an earlier popup or
         * affiliate event do not appear on unrelated events. setViewItem and
         * setAffiliateCouponDownloadComp blank keys by hand instead.
         */
        public void setDefault() {
            CommonParamsVO.getInstance().setCommonparam("affiliate_sector", "");
            CommonParamsVO.getInstance().setCommonparam("popup_name", "");
            CommonParamsVO.getInstance().setCommonparam("bd_carrier_type", "");
            CommonParamsVO.getInstance().setCommonparam("bd_nw_info", "");
            CommonParamsVO.getInstance().setCommonparam("bd_view_curr_detail", "");
            CommonParamsVO.getInstance().setCommonparam("bd_view_curr_conts", "");
        }

        /**
         * Writes the static tab name, so the new value is visible through every wrapper, including
         * ones created earlier.
         */
        public void setTabName(String pTabName) {
            tabName = pTabName;
        }

        /**
         * Returns the static tab name. Before any setTabName call, it is the fixed initial value.
         */
        public String getTabName() {
            return tabName;
        }

        /**
         * Writes the static slide-menu flag that every wrapper shares.
         */
        public void setSlideMenu(boolean slideMenu) {
            isSlideMenu = slideMenu;
        }

        /**
         * Returns the shared flag. It is false until setSlideMenu(true) is called.
         */
        public boolean getSlideMenu() {
            return isSlideMenu;
        }
    }

}
