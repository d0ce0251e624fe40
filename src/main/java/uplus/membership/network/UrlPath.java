/*
 * Builds the web page and server addresses that the membership screens load. Each getter reads a
 * stored base, falling back to the production constant when nothing is stored, and appends a fixed
 * relative path. Page getters read the URL/URL_VALUE preference, while server getters read
 * SERVER/SERVER_VALUE, so the two bases can be set apart. Most getters also log the address they
 * build.
 */
package uplus.membership.network;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import uplus.membership.log.LogUtil;
import uplus.membership.util.sharepref.ShardPreferenceUtil;

public class UrlPath {
    /**
     * Server roots end at the port with no trailing slash, so any caller that appends a page path
     * must add the slash itself.
     */
    public static final String IP_DEV = "http://203.0.113.10:30001"; //개발서버
    public static final String IP_TEST = "http://203.0.113.20:30001"; // 테스트 서버
    public static final String IP_TEST_L4 = "http://203.0.113.30:30001"; // L4 테스트 서버
    public static final String IP_LGU_PLUS = "https://membership.example:30001";

    /**
     * Page bases end in a slash, and the relative page paths below start without one, so the two
     * are joined directly.
     */
    public static final String URL_DEV = "http://203.0.113.10:30001/renew/html/"; // 개발 URL
    public static final String URL_TEST = "http://203.0.113.20:30001/renew/html/"; // 테스트 URL
    public static final String URL_TEST_L4 = "http://203.0.113.30:30001/renew/html/"; // L4 테스트 URL

    public static final String URL_LGU_PLUS = "https://membership.example:30001/renew/html/";

    /**
     * These paths start with a slash, unlike the page paths, so they fit after a server root
     * rather than a page base.
     */
    public static final String URL_REQUEST_ENCRYPT_K = "/auth/encKey.lgu";
    public static final String URL_REQUEST_CUST_NAME = "/my/name.lgu";

    /**
     * Most page paths already carry a query string, so getters that add more parameters start them
     * with an ampersand.
     */
    public static final String MEMBERSHIP_LOGIN_URL = "index.html";
    public static final String MEMBESHIP_LEVEL_INFO_URL = "grade/grade.html?isMembers=Y";
    public static final String MEMBERSHIP_MAIN_URL = "main.html?checkMeNu=N&kokChangeFlag=Y&isMembers=Y";
    public static final String MEMBERSHIP_INFO_KOK_URL = "kok/kok.html?isMembers=Y";
    public static final String MEMBERSHIP_BENEFIT_URL = "benefit/benefit.html?isMembers=Y";
    public static final String MEMBERSHIP_COUPON_URL = "coupon/coupon.html?isMembers=Y";
    public static final String MEMBERSHIP_MOVIE_URL = "movie/mobile/intro.lgum?isMembers=Y";
    public static final String MEMERSHIP_FAMILYSHOP_URL = "family/familyshop.html?isMembers=Y";
    public static final String MEMERSHIP_THANKYOU_URL = "event/thanku.html?isMembers=Y";
    public static final String MEMERSHIP_DATA_PRESENT_URL_BASE = "datakok/data_give.html?isMembers=Y";
    /**
     * URL_1 takes the coop code, the logo image file name and the card number as %1$s, %2$s and
     * %3$s. URL_2 leaves the logo empty and takes only the coop code and card number.
     */
    public static final String MEMBERSHIP_BENEFIT_DETAIL_URL_1 = "benefit/benefit_detail.html?isMembers=Y&coopCode=%1$s&grdCod=8&logoImage=/files/upload_files/coop/%2$s&mbrCardNo=%3$s&newGrdCode=8";
    public static final String MEMBERSHIP_BENEFIT_DETAIL_URL_2 = "benefit/benefit_detail.html?isMembers=Y&coopCode=%1$s&grdCod=8&logoImage=&mbrCardNo=%2$s&newGrdCode=8";
    /**
     * %1$s is the partner category code used to filter the list page.
     */
    public static final String MEMBERSHIP_PARTNER_NOT_SELECT_URL = "kok/kok.html?isMembers=Y&coopCateCode=%1$s";

    /**
     * Unlike the other page getters, this one returns its address without logging it.
     */
    public static String getMembershipLoginUrl(Context ctx) {
        return ShardPreferenceUtil.getSharedPreferenceString(ctx, "URL", "URL_VALUE", URL_LGU_PLUS) + MEMBERSHIP_LOGIN_URL;
    }

    public static String getMembershipMainUrl(Context ctx) {
        String url = ShardPreferenceUtil.getSharedPreferenceString(ctx, "URL", "URL_VALUE", URL_LGU_PLUS) + MEMBERSHIP_MAIN_URL;
        LogUtil.d("getMemberShipURL(getMembershipMainUrl): " + url);
        return url;
    }

    /**
     * Returns only the stored server root with no path, so callers can build non-page addresses
     * from it.
     */
    public static String getServerIp(Context context) {
        return ShardPreferenceUtil.getSharedPreferenceString(context, "SERVER", "SERVER_VALUE", IP_LGU_PLUS);
    }

    public static String getMembershipInfoKokUrl(Context ctx) {
        String url = ShardPreferenceUtil.getSharedPreferenceString(ctx, "URL", "URL_VALUE", URL_LGU_PLUS) + MEMBERSHIP_INFO_KOK_URL;
        LogUtil.d("getMemberShipURL(getMembershipInfoKokUrl): " + url);
        return url;
    }

    public static String getMembershipBenefitUrl(Context ctx) {
        String url = ShardPreferenceUtil.getSharedPreferenceString(ctx, "URL", "URL_VALUE", URL_LGU_PLUS) + MEMBERSHIP_BENEFIT_URL;
        LogUtil.d("getMemberShipURL(getMembershipBenefitUrl): " + url);
        return url;
    }

    public static String getMembershipCouponUrl(Context ctx) {
        String url = ShardPreferenceUtil.getSharedPreferenceString(ctx, "URL", "URL_VALUE", URL_LGU_PLUS) + MEMBERSHIP_COUPON_URL;
        LogUtil.d("getMemberShipURL(getMembershipCouponUrl): " + url);
        return url;
    }

    /**
     * Built from the server root rather than the page base, with a slash inserted between them. A
     * root R gives R/movie/mobile/intro.lgum?isMembers=Y.
     */
    public static String getMembershipMovieUrl(Context ctx) {
        String url = ShardPreferenceUtil.getSharedPreferenceString(ctx, "SERVER", "SERVER_VALUE", IP_LGU_PLUS) + "/" + MEMBERSHIP_MOVIE_URL;
        LogUtil.d("getMemberShipURL(getMembershipMovieUrl): " + url);
        return url;
    }

    public static String getMembershipFamilyshopUrl(Context ctx) {
        String url = ShardPreferenceUtil.getSharedPreferenceString(ctx, "URL", "URL_VALUE", URL_LGU_PLUS) + MEMERSHIP_FAMILYSHOP_URL;
        LogUtil.d("getMemberShipURL(getMembershipFamilyshopUrl): " + url);
        return url;
    }

    /**
     * Values 0 to 5 are passed through as the onTabNum query value. Any other number, negatives
     * included, falls back to 0, so 7 gives ...thanku.html?isMembers=Y&onTabNum=0.
     */
    public static String getMembershipThankyouUrl(Context ctx,int onTabNum) {

        String web_url = ShardPreferenceUtil.getSharedPreferenceString(ctx, "URL", "URL_VALUE", URL_LGU_PLUS);

        String url = "";

        switch(onTabNum) {
            case 0:
                url = web_url + MEMERSHIP_THANKYOU_URL + "&onTabNum=0";
                LogUtil.d("getMemberShipURL : THANKYOU_SUB_DEFAULT");
                break;
            case 1: //럭키프라이데이
                url = web_url + MEMERSHIP_THANKYOU_URL + "&onTabNum=1";
                LogUtil.d("getMemberShipURL : THANKYOU_SUB_MENU_LUCK_FRIDAY");
                break;
            case 2: //공감릴레이
                url = web_url + MEMERSHIP_THANKYOU_URL + "&onTabNum=2";
                LogUtil.d("getMemberShipURL : THANKYOU_SUB_MENU_EMPATHY_RELAY");
                break;
            case 3: //유플러스로드
                url = web_url + MEMERSHIP_THANKYOU_URL + "&onTabNum=3";
                LogUtil.d("getMemberShipURL : THANKYOU_SUB_MENU_UPLUS_ROAD");
                break;
            case 4: //영화 연극
                url = web_url + MEMERSHIP_THANKYOU_URL + "&onTabNum=4";
                LogUtil.d("getMemberShipURL : THANKYOU_SUB_MENU_THEATER");
                break;
            case 5: //굿프레젠트
                url = web_url + MEMERSHIP_THANKYOU_URL + "&onTabNum=5";
                LogUtil.d("getMemberShipURL : THANKYOU_SUB_MENU_GOOD_PRESENT");
                break;
            default: // Not selected
                url = web_url + MEMERSHIP_THANKYOU_URL + "&onTabNum=0";
                LogUtil.d("getMemberShipURL : THANK YOU DEFAULT");
                break;
        }

        LogUtil.d("getMemberShipURL(THANK YOU): " + url);
        return url;
    }

    /**
     * A null or empty kok_code ignores tab_index and always uses tabIndex=1. Otherwise both values
     * are appended without URL encoding, so "A1" with tab 2 gives
     * ...data_give.html?isMembers=Y&kokCode=A1&tabIndex=2.
     */
    public static String getMembershipDataPresentUrl(Context ctx,String kok_code, int tab_index) {

        String base_url = ShardPreferenceUtil.getSharedPreferenceString(ctx, "URL", "URL_VALUE", URL_LGU_PLUS);
        String url = "";
        if(kok_code == null || kok_code.isEmpty()) {
            url = base_url + MEMERSHIP_DATA_PRESENT_URL_BASE + "&tabIndex=1";
        } else {
            url = base_url + MEMERSHIP_DATA_PRESENT_URL_BASE + "&kokCode="+kok_code+ "&tabIndex="+tab_index;
        }

        LogUtil.d("getMemberShipURL(getMembershipDataPresentUrl): " + url);
        return url;
    }

    public static String getMembershipLevelInfoUrl(Context ctx) {
        String url = ShardPreferenceUtil.getSharedPreferenceString(ctx, "URL", "URL_VALUE", URL_LGU_PLUS) + MEMBESHIP_LEVEL_INFO_URL;
        LogUtil.d("getMemberShipURL(getMembershipBenefitUrl): " + url);
        return url;
    }

    /**
     * Picks one of three templates from the bundle. An avail value of exactly "Y" leads to the
     * benefit detail page, and any other value, null included, leads to the partner list filtered
     * by kokCode. A missing bundle string arrives as null, and String.format writes it as the text
     * "null".
     */
    public static String getMembershipPartnerSiteUrl(Context ctx, Bundle bundle) { //제휴사 상세 화면 및 혜택 제휴사가 없을 때 이동하는 주소

        String mbrCardNo = bundle.getString("cardNum");
        String coopCateCode = bundle.getString("kokCode");
        String coopCode = bundle.getString("coopCode");
        //카드 실물 이미지 파일이름
        String logoImage = bundle.getString("cardImage");
        // grdCode가 Y 일때  benefit 이동 N일때 kok으로 이동
        String grdCode = bundle.getString("avail");

        String base_url = ShardPreferenceUtil.getSharedPreferenceString(ctx, "URL", "URL_VALUE", URL_LGU_PLUS);

        // TextUtils.equals returns false on null rather than throwing, so a bundle without avail
        // takes the partner-list branch.
        if(TextUtils.equals(grdCode, "Y")) {
            if(TextUtils.isEmpty(logoImage)) {
                // With no card image, the detail page is built with an empty logoImage parameter.
                return base_url + String.format(MEMBERSHIP_BENEFIT_DETAIL_URL_2, coopCode, mbrCardNo);
            }
            else {
                // For example, coopCode C1, cardImage x.png and cardNum 123 give base +
                // benefit/benefit_detail.html?isMembers=Y&coopCode=C1&grdCod=8&logoImage=/files/upload_files/coop/x.png&mbrCardNo=123&newGrdCode=8.
                return base_url + String.format(MEMBERSHIP_BENEFIT_DETAIL_URL_1, coopCode, logoImage, mbrCardNo);
            }
        }
        else {
            // Only kokCode is used here; the card number, coop code and image from the bundle are
            // ignored.
            return base_url + String.format(MEMBERSHIP_PARTNER_NOT_SELECT_URL, coopCateCode);
        }

    }

}
