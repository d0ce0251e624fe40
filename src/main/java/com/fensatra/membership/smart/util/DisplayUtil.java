/*
 * Static helpers for the app's screens. They build rounded backgrounds and bitmaps, turn category
 * codes, numbers and year-month strings into display text, color search hits, control the soft
 * keyboard and clear Glide caches. The membership predicates each reread the stored member status
 * from UPreference and test it against fixed code sets. goInternalTargetLink uses those predicates
 * to gate a (type, cdType) link, then opens an activity, shows the join dialog or a toast, or
 * starts a network-backed membership screen. Notification helpers post a NotificationCompat
 * notification, and when an image path is given they post only after Glide loads or fails on the
 * main looper.
 */
package com.fensatra.membership.smart.util;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.UPayApplication;
import com.fensatra.membership.smart.zenvitec.ZenvitecManager;
import com.fensatra.membership.smart.database.DatabaseManager;
import com.fensatra.membership.smart.database.DatabaseProvider;
import com.fensatra.membership.smart.database.RequestTypeDb;
import com.fensatra.membership.smart.database.data.MyCouponData;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.ResponseListener;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.VMQ07Data;
import com.fensatra.membership.smart.preference.UPreference;
import com.fensatra.membership.smart.ui.arshop.ARShopActivity;
import com.fensatra.membership.smart.ui.brand.BrandDetailActivity;
import com.fensatra.membership.smart.ui.brand.BrandListActivity;
import com.fensatra.membership.smart.ui.center.AgreementSettingActivity;
import com.fensatra.membership.smart.ui.center.CustomerCenterActivity;
import com.fensatra.membership.smart.ui.center.PrivacyStatementActivity;
import com.fensatra.membership.smart.ui.center.SelectJoinActvity;
import com.fensatra.membership.smart.ui.common.UiConstants;
import com.fensatra.membership.smart.ui.coupon.CouponActivity;
import com.fensatra.membership.smart.ui.coupon.CouponDetailActivity;
import com.fensatra.membership.smart.ui.coupon.CouponShopDetailActivity;
import com.fensatra.membership.smart.ui.data.MembershipData;
import com.fensatra.membership.smart.ui.dialog.DialogConstant;
import com.fensatra.membership.smart.ui.dialog.DialogFactory;
import com.fensatra.membership.smart.ui.dialog.OnDialogEventListener;
import com.fensatra.membership.smart.ui.event.EventActivity;
import com.fensatra.membership.smart.ui.event.EventDetailActivity;
import com.fensatra.membership.smart.ui.kokshop.KokShopLauncher;
import com.fensatra.membership.smart.ui.main.HomeTabActivity;
import com.fensatra.membership.smart.ui.main.IntroActivity;
import com.fensatra.membership.smart.ui.mall.BrandShoppingActivity;
import com.fensatra.membership.smart.ui.membership.UMembershipActivity;
import com.fensatra.membership.smart.ui.mydata.MyDataLauncher;
import com.fensatra.membership.smart.ui.notice.NoticeActivity;
import com.fensatra.membership.smart.ui.partner.DirectDetailActivity;
import com.fensatra.membership.smart.ui.partner.DirectListActivity;
import com.fensatra.membership.smart.ui.partner.PartnerDetailActivity;
import com.fensatra.membership.smart.ui.partner.PartnerListActivity;
import com.fensatra.membership.smart.ui.payment.PaymentActivity;
import com.fensatra.membership.smart.ui.payment.PaymentSettingActivity;
import com.fensatra.membership.smart.ui.setting.SettingActivity;
import com.fensatra.membership.smart.ui.telecom.TelecomActivity;
import com.fensatra.membership.smart.ui.telecom.TelecomShowAdActivity;
import com.fensatra.membership.smart.ui.telecom.TelecomUseDetailActivity;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import uplus.membership.util.MembershipUtils;

/**
 * Every member is static and the class keeps no mutable fields of its own. State such as member
 * status, badge count, splash data and KOK ids lives in UPreference, so each predicate reflects
 * the latest stored value.
 */
public class DisplayUtil {
    /**
     * cdType codes that isUMembershipTargetContentType accepts. goMembershipWebViewSubMenu maps
     * each of them to a "linktype" extra (and, for some, a "thankuSubMenu" extra). Eleven codes in
     * all: "51" through "60" plus "49".
     */
    private static final String UMEMBERSHIP_KOK 							= "51";
    private static final String UMEMBERSHIP_PAGE_Benefit 				    = "52";
    private static final String UMEMBERSHIP_PAGE_FamilyShop 			    = "53";
    private static final String UMEMBERSHIP_PAGE_Movie 						= "54";
    private static final String UMEMBERSHIP_PAGE_ThankYou_LUCK_FRIDAY 		= "55";
    private static final String UMEMBERSHIP_PAGE_ThankYou_EMPATHY_RELAY 	= "56";
    private static final String UMEMBERSHIP_PAGE_ThankYou_UPLUS_ROAD 		= "57";
    private static final String UMEMBERSHIP_PAGE_ThankYou_THEATER 			= "58";
    private static final String UMEMBERSHIP_PAGE_ThankYou_GOOD_PRESENT 		= "59";
    private static final String UMEMBERSHIP_PAGE_LEVEL_INFO 		        = "60";
    private static final String UMEMBERSHIP_PAGE_Benefit_partner 		    = "49";         //파트너십편의점

    /**
     * 원형의 단순 카드용 백그라운드 세팅.
     * @param context
     * @param view
     * @param color
     */
    public static void setCardBackgroundRound5(Context context, View view, String color) {
        // The corner radius is read from R.dimen.dimen_2dp and converted to pixels. The number in
        // the method name is not used as a value. The String overloads parse the color with
        // Color.parseColor, which throws IllegalArgumentException for text it cannot read.
        setBackgroundDrawable(view, getCardBoxDrawable(context, color, R.dimen.dimen_2dp));
    }

    /**
     * 원형의 단순 카드용 백그라운드 세팅.
     * @param context
     * @param view
     * @param color
     */
    public static void setCardBackgroundRound15(Context context, View view, String color) {
        setBackgroundDrawable(view, getCardBoxDrawable(context, color, R.dimen.dimen_5dp));
    }

    /**
     * 원형의 단순 카드용 백그라운드 세팅.
     * @param context
     * @param view
     * @param color
     */
    public static void setCardBackgroundRound30(Context context, View view, String color) {
        setBackgroundDrawable(view, getCardBoxDrawable(context, color, R.dimen.dimen_10dp));
    }

    /**
     * 원형의 단순 카드용 백그라운드 세팅.
     * @param context
     * @param view
     * @param colorId
     */
    public static void setCardBackgroundRound5(Context context, View view, int colorId){
        // The int overloads take a color resource id, not an ARGB value, and resolve it through
        // getCardBoxDrawable's ContextCompat.getColor.
        setBackgroundDrawable(view, getCardBoxDrawable(context, colorId, R.dimen.dimen_2dp));
    }

    /**
     * 원형의 단순 카드용 백그라운드 세팅.
     * @param context
     * @param view
     * @param colorId
     */
    public static void setCardBackgroundRound15(Context context, View view, int colorId){
        setBackgroundDrawable(view, getCardBoxDrawable(context, colorId, R.dimen.dimen_5dp));
    }

    /**
     * 원형의 단순 카드용 백그라운드 세팅.
     * @param context
     * @param view
     * @param colorId
     */
    public static void setCardBackgroundRound30(Context context, View view, int colorId){
        setBackgroundDrawable(view, getCardBoxDrawable(context, colorId, R.dimen.dimen_10dp));
    }

    /**
     * 원형 박스
     * @param context
     * @param colorId
     * @param dimenId
     * @return
     */
    public static Drawable getCardBoxDrawable(Context context, int colorId, int dimenId) {

        // ContextCompat.getColor resolves the resource for the current configuration.
        // getDimensionPixelSize converts dp to whole pixels, rounding so that a non-zero size
        // never becomes 0.
        int bgColor = ContextCompat.getColor(context, colorId);
        int edgeRadius = context.getResources().getDimensionPixelSize(dimenId);

        return getRoundBoxDrawable(bgColor, edgeRadius);
    }

    /**
     * 원형 박스
     * @param context
     * @param color
     * @param dimenId
     * @return
     */
    public static Drawable getCardBoxDrawable(Context context, String color, int dimenId) {

        // Color.parseColor accepts "#RRGGBB" or "#AARRGGBB" and a set of color names. Any other
        // string throws IllegalArgumentException before a drawable is made.
        int bgColor = Color.parseColor(color);
        int edgeRadius = context.getResources().getDimensionPixelSize(dimenId);

        return getRoundBoxDrawable(bgColor, edgeRadius);
    }

    /**
     * 둥근모서리 드로어블.<br>
     * 단일 컬러 채우기.
     *
     * @param color
     * @param radius
     * @return
     */
    public static Drawable getRoundBoxDrawable(@ColorInt int color, float radius){
        // A new GradientDrawable is made on each call, so two views given backgrounds this way
        // never share one drawable's mutable state.
        GradientDrawable shape =  new GradientDrawable();
        shape.setColor(color);
        shape.setCornerRadius(radius);
        return shape;
    }

    /**
     * 버전 분기
     * @param view
     * @param drawable
     */
    public static void setBackgroundDrawable(View view, Drawable drawable){
        // View.setBackground exists only from API 16 (JELLY_BEAN). Older devices take the
        // deprecated setBackgroundDrawable path, which behaves the same.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
            view.setBackgroundDrawable(drawable);
        }else{
            view.setBackground(drawable);
        }
    }

    /**
     * 비트맵의 모서리를 둥글게.
     * 
     * @param context
     * @param source 소스 비트맵
     * @param color 채우기 색상
     * @param radius 코너 radius
     * @return 둥근모서리 비트맵.
     */
    public static Bitmap getRoundedCornerBitmap(Context context, Bitmap source, @ColorInt int color, float radius) {
        // ARGB_8888 keeps an alpha channel, which the rounded corners need so they can stay
        // transparent. The output has the source's exact width and height.
        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, source.getWidth(), source.getHeight());
        final RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        // Clears the new canvas to fully transparent, so every pixel outside the rounded rectangle
        // ends with alpha 0.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        // Draws the rounded mask. With SRC_IN below, only the mask's alpha affects the result,
        // because its RGB is replaced by the source pixels wherever the mask is present.
        canvas.drawRoundRect(rectF, radius, radius, paint);

        // SRC_IN keeps a source pixel scaled by the alpha already on the canvas. The bitmap
        // therefore shows only inside the rounded rectangle drawn above, and the corners stay
        // clear.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, rect, rect, paint);

        return output;
    }

    /**
     * 콕 카테고리 두글자 코드 값을 넣으면 콕카테고리에 해당하는 문자열 반환.
     * @param context
     * @param categoryCode
     * @return
     */
    public static String getCategoryStr(Context context, String categoryCode){

        // Null or empty input, or any length other than 2 or 4, yields "". A 4-character value is
        // read as two 2-character codes. For example, "CFCM" yields the food and movie names
        // joined by membership_category_multi_format. An unknown half leaves "" in its slot.
        if(!TextUtils.isEmpty(categoryCode)){
            if(categoryCode.length() == 2){
                return getCategoryStrInternal(context, categoryCode);
            }else if(categoryCode.length() == 4){
                String category1 = categoryCode.substring(0, 2);
                String category2 = categoryCode.substring(2, 4);
                return String.format(context.getString(R.string.membership_category_multi_format), getCategoryStrInternal(context, category1), getCategoryStrInternal(context, category2));
            }
        }

        return "";
    }

    /**
     * 콕 카테고리 두글자 코드 값을 넣으면 콕카테고리에 해당하는 문자열 반환.
     * @param context
     * @param categoryCode
     * @return
     */
    private static String getCategoryStrInternal(Context context, String categoryCode){
        // The match ignores case, so "cf" and "CF" both give the food label. Codes not listed here
        // give "".
        if("CM".equalsIgnoreCase(categoryCode)){
            return context.getString(R.string.membership_category_movie);
        }else if("CF".equalsIgnoreCase(categoryCode)){
            return context.getString(R.string.membership_category_food);
        }else if("CT".equalsIgnoreCase(categoryCode)){
            return context.getString(R.string.membership_category_leisure);
        }else if("CS".equalsIgnoreCase(categoryCode)){
            return context.getString(R.string.membership_category_new_shopping);
        }else if("CD".equalsIgnoreCase(categoryCode)){
            return context.getString(R.string.membership_category_data);
        }else if("CL".equalsIgnoreCase(categoryCode)){
            return context.getString(R.string.membership_category_life);
        }else if("CK".equalsIgnoreCase(categoryCode)){
            return context.getString(R.string.membership_category_subscribe);
        }else if("CH".equalsIgnoreCase(categoryCode)){
            return context.getString(R.string.membership_category_trip);
        }else if("CZ".equalsIgnoreCase(categoryCode)){
            return context.getString(R.string.membership_category_unselected);
        }

        return "";
    }

    /**
     * 콕코드가 매치되는지 확인합니다. ex) CF, CFCM
     * 
     *
     * @return boolean
     */
    public static boolean isMatchCokCode(String cokCode, String categoryCode) {
        // Unlike getCategoryStrInternal, this match is case-sensitive. For example, cokCode "CM"
        // against "CFCM" splits into "CF" and "CM" and returns true. "CMX" (length 3), null or
        // empty categoryCode always return false.
        boolean match = false;

        if (!TextUtils.isEmpty(categoryCode)) {
            if (categoryCode.length() == 2) {
                match = TextUtils.equals(cokCode, categoryCode);
            } else if (categoryCode.length() == 4) {
                String category1 = categoryCode.substring(0, 2);
                String category2 = categoryCode.substring(2, 4);
                // 둘중하나만 매칭되면 YES
                if (TextUtils.equals(cokCode, category1) || TextUtils.equals(cokCode, category2)) {
                    match = true;
                }
            }
        }

        return match;
    }

    /**
     * colorId hex 값 구해오기.
     *
     * @param context
     * @param colorId
     * @return
     */
    public static String getColorHexString(Context context, @ColorRes int colorId){
        // Integer.toHexString prints the ARGB int without padding. An opaque color gives eight
        // digits, such as "#ff112233". When the alpha byte is 0, leading zeros are dropped and the
        // string is shorter.
        return "#" + Integer.toHexString(ContextCompat.getColor(context, colorId));
    }

    /**
     * 소프트 키보드 넣기
     *
     * @param context
     * @param edictText
     */
    public static void showKeyboard(Context context, EditText edictText){
        // SHOW_FORCED asks the input method to show the keyboard even if the request would not
        // normally open it. The keyboard then stays up until it is hidden explicitly, for example
        // by hideKeyboard.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(edictText, InputMethodManager.SHOW_FORCED);
    }

    /**
     * 소프트 키보드 숨기기
     *
     * @param actvity
     */
    public static void hideKeyboard(Activity actvity){
        InputMethodManager imm = (InputMethodManager) actvity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the decor root view's window token instead of a focused view's token, so the
        // keyboard hides no matter which view holds focus or whether any does.
        imm.hideSoftInputFromWindow(actvity.getWindow().getDecorView().getRootView().getWindowToken(), 0);
    }

    /**
     * 검색 텍스트에 대해 색입히기
     *
     * @param context
     * @param textView
     * @param str
     * @param searchStr
     */
    public static void setSearchStrColor(Context context, TextView textView, String str, String searchStr){
        // With empty text, empty search text or no view, the method returns at once and the
        // TextView keeps whatever it showed before.
        if(TextUtils.isEmpty(str) || TextUtils.isEmpty(searchStr) || textView == null) return;

        // Uppercasing both strings makes the search case-insensitive. Only the first occurrence is
        // colored, and the indices are applied to the original str. For example, "Coffee Bean"
        // searched with "bean" gives first 7 and last 11, coloring "Bean".
        String upperStr = str.toUpperCase();
        String upperSearchStr = searchStr.toUpperCase();

        if(upperStr.contains(upperSearchStr)){
            int first = upperStr.indexOf(upperSearchStr);
            int last = first + searchStr.length();
            SpannableStringBuilder builder = new SpannableStringBuilder(str);
            // The color resource goes through getColorHexString and back through Color.parseColor
            // to get an int for the span.
            builder.setSpan(new ForegroundColorSpan((Color.parseColor(getColorHexString(context, R.color.color_search_text)))), first, last, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
            textView.setText(builder);
        }else{
            textView.setText(str);
        }
    }

    /**
     * 문자열 특정부분 하이라이팅을 위해 스타일을 변경
     * ex) 동해물과 백두산이 : [물과] 부분을 빨간색으로
     * @param originalSentence 동해물과 백두산이
     * @param searchToken 물과
     * @param style ForegroundColorSpan((Color.parseColor(getColorHexString(context, R.color.red))
     * @return
     */
    public static SpannableStringBuilder textHighlight(String originalSentence, String searchToken, Object style){
        // Case-sensitive, and only the first occurrence gets the style. In the Javadoc example,
        // "물과" in "동해물과 백두산이" starts at index 2, so the span covers 2 to 4. If there is no match,
        // the plain text is returned without spans.
        SpannableStringBuilder sbStr = new SpannableStringBuilder(originalSentence);
        int startPos = originalSentence.indexOf(searchToken);
        if(startPos > -1) {
            int endPos = startPos + searchToken.length();
            sbStr.setSpan(style, startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sbStr;
    }

    /**
     * 현재날짜 년 + 달 구하기
     *
     * @return
     */
    public static String getCurrentYearMonth(){

        // Calendar.MONTH counts from 0, so 1 is added to get the calendar month number.
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH)+1;

        // %02d pads the month, so month 3 becomes "03". Removing the dot from "yyyy.MM" leaves a
        // six-digit yyyyMM string, the same form getStrYearMonth reads.
        return String.format("%d.%02d", year, month).replaceAll("\\.", "");
    }

    /**
     *  yyyyMM 문자열을 사용하여 년 월 문자열로 응답하기.
     * @param context
     * @param yearMonth
     * @return
     */
    public static String getStrYearMonth(Context context, String yearMonth){
        // Null input, or input shorter than 6 characters, makes substring throw. The exception is
        // logged, and the original yearMonth is returned unchanged, for example "abc" stays "abc".
        try{
            String textYear = yearMonth.substring(0, 4);
            String textMonth = yearMonth.substring(4,6);
            // The month keeps its leading zero. Input "yyyy03" becomes the year, the birth_year
            // label, a space, "03" and the birth_month label.
            return textYear + context.getString(R.string.birth_year) + " " + textMonth + context.getString(R.string.birth_month);
        }catch (Exception e){
            ULog.info(e.getMessage());
        }

        return yearMonth;
    }

    /**
     * 3 자리 마다 콤마 추가.
     * @param data
     * @return
     */
    public static String addCommaNumberStr(String data){
        // Existing commas are removed first, so already-formatted input is regrouped rather than
        // broken. The pattern "###,###" groups digits in threes, so "1234567" and "1,234,567" both
        // give "1,234,567". Null or blank input gives "0".
        if(!TextUtils.isEmpty(data)) {
            String tmpStr = data.trim();
            if(tmpStr.contains(",")){
                tmpStr = tmpStr.replaceAll(",","");
            }
            return new DecimalFormat("###,###").format(Utility.convertStrToLong(tmpStr));
        }
        return "0";
    }

    /**
     * 4 자리 마다 스페이스 추가하여 반환.
     * @param data
     * @return
     */
    public static String addSpaceNumberStr(String data){

        // The buffer holds length + length/4 characters. A space goes before each index divisible
        // by 4 except 0. For example, "12345678" gets a 10-slot buffer, fills 9, and trim removes
        // the unused trailing '\0' to give "1234 5678". "123456789" fills all 11 slots: "1234 5678
        // 9".
        char [] ig = data.toCharArray();
        char [] space = new char[data.length() + (data.length() / 4)];

        int s = 0;
        char addSpaceChar;
        for(int i = 0; i<ig.length; i++){
            char c = ig[i];
            if(i == 0){
                space[s] = c;
            }else if(i%4 == 0){
                // Same as the literal ' '. Writing the space advances s one extra slot, which the
                // length/4 extra capacity allows for.
                addSpaceChar = " ".charAt(0);
                space[s] = addSpaceChar;
                ++s;
                space[s] = c;
            }else{
                space[s] = c;
            }
            ++s;
        }

        return String.valueOf(space).trim();
    }

    /**
     * 디바이스 가용
     * @param mActivity
     * @return
     */
    public static Integer[] getDeviceDisplaySize(Activity mActivity) {

        // Returns a two-element array: index 0 is width and index 1 is height, both in pixels, as
        // reported by Display.getSize for the activity's default display.
        Integer[] integer = new Integer[2];

        Display display = mActivity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        integer[0] = size.x;
        integer[1] = size.y;


        return integer;
    }

    /**
     * glide 캐시 지우기
     * @param context
     */
    public static void clearGlideCache(Context context){

        // Glide requires clearMemory on the main thread and clearDiskCache off it. For that reason
        // the disk clear runs on a new background thread, and this method returns before that
        // clear finishes.
        Glide.get(context).clearMemory();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearDiskCache();
            }
        }).start();
    }

    /**
     * 멤버스 가입 상태 검사
     * @param memberStatus
     * @return
     */
    public static boolean isMember(String memberStatus) {
        // Status "48" and the empty status are not members here. The sets nest: isPaymentVipUser
        // {41,43} ⊂ isPaymentUser {41,42,43} ⊂ isTelecomUser {41–44} ⊂ isUMembershipUser
        // {41–44,49} ⊂ isMember {41–47,49}.
        return "41".equals(memberStatus) || "42".equals(memberStatus) || "43".equals(memberStatus) || "44".equals(memberStatus) || "45".equals(memberStatus) || "46".equals(memberStatus) || "47".equals(memberStatus) || "49".equals(memberStatus);
    }

    /**
     * Each no-argument predicate below rereads the status from UPreference on every call. Nothing
     * is cached here.
     */
    public static boolean isMember() {
        String memberStatus = UPreference.getInstance().getMemberStatus();
        return isMember(memberStatus);
    }

    /**
     * True only for an exactly empty status. A null status makes this false, and the other
     * predicates also return false for null.
     */
    public static boolean isMemberNone() {
        String memberStatus = UPreference.getInstance().getMemberStatus();
        return "".equals(memberStatus);
    }

    public static boolean isOtherTelecomUser() {
        String memberStatus = UPreference.getInstance().getMemberStatus();
        return "46".equals(memberStatus);
    }

    public static boolean isTelecomUser(){
        String memberStatus = UPreference.getInstance().getMemberStatus();
        return "41".equals(memberStatus) || "42".equals(memberStatus) || "43".equals(memberStatus) || "44".equals(memberStatus);
    }

    public static boolean isPaymentUser() {
        String memberStatus = UPreference.getInstance().getMemberStatus();
        return "41".equals(memberStatus) || "42".equals(memberStatus) || "43".equals(memberStatus);
    }

    public static boolean isPaymentUserStatus() {
        // A decidePhone value of "20" or the payment-not-supported flag rules out payment before
        // the member status is checked.
        if ("20".equals(UPreference.getInstance().getDecidePhone())) return false;
        if (UPreference.getInstance().isPaymentNotSupported()) return false;
        return isPaymentUser();
    }

    public static boolean isPaymentVipUser() {
        String memberStatus = UPreference.getInstance().getMemberStatus();
        return "41".equals(memberStatus) || "43".equals(memberStatus);
    }

    public static boolean isUMembershipUser(){
        String memberStatus = UPreference.getInstance().getMemberStatus();
        return "41".equals(memberStatus) || "42".equals(memberStatus) || "43".equals(memberStatus)
                || "44".equals(memberStatus) || "49".equals(memberStatus);
    }

    public static boolean isFourteenUser(){
        String memberStatus = UPreference.getInstance().getMemberStatus();
        return "48".equals(memberStatus);
    }

    /**
     * These four status codes are the ones this predicate reports as not using the screen-lock
     * service.
     */
    public static boolean isUserDoNotUseScreenLockSVC(){
        String memberStatus = UPreference.getInstance().getMemberStatus();
        return "45".equals(memberStatus) || "47".equals(memberStatus) || "48".equals(memberStatus) || "49".equals(memberStatus);
    }

    public static boolean isLGUCommpanyUser(){
        String memberStatus = UPreference.getInstance().getMemberStatus();
        return "45".equals(memberStatus) || "49".equals(memberStatus);
    }

    /**
     * 인터널 타켓 링크
     * @param context
     * @param type
     * @param cdType
     * @param id
     * @param title
     */
    public static boolean goInternalTargetLink(Context context, String type, String cdType, String id, String title) {
        // Passes null as the extra object, so links that read a Bundle from obj ("47", "61", "70",
        // "71", "MD") get none.
        return goInternalTargetLink(context, type, cdType, id, title, null);
    }

    /**
     * 인터널 타켓 링크
     * @param context
     * @param type
     * @param cdType
     * @param id
     * @param title
     */
    public static boolean goInternalTargetLink(Context context, String type, String cdType, String id, String title, Object obj) {
        // true means the (type, cdType) pair was recognized and handled. It does not always mean a
        // screen opened: "11", "73", or "21" for a non-payment user return true and do nothing.
        // false means the link was blocked, shown a toast or popup, or is unknown. Under type
        // "10", "49" and "48" are tested before the empty-id check, and "47" is exempt from it, so
        // those three work without an id.
        if ("10".equals(type)) {                                            // 콕 링크
            if (TextUtils.equals(cdType, "49")) {                           // 파트너십편의점(제휴업체만 이동)
                // Users with no status get the join dialog. Anyone else goes to the membership
                // sub-menu, and title is passed on as the "coopCode" extra.
                if(isMemberNone()) {
                    showJoinPopup(context);
                    return false;
                }
                goMembershipWebViewSubMenu(context, cdType, title);
            } else if ("48".equals(cdType)) {                               // [MY DATA]
                // Non-members get a toast and false. For members, an empty title makes the method
                // open nothing and still return true.
                if(!isMember()) {
                    Toast.makeText(context, "U+멤버스 고객만 이용 가능합니다.", Toast.LENGTH_SHORT).show();
                    return false;
                }
                if (!TextUtils.isEmpty(title)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("key_mydata_extra", title);
                    MyDataLauncher.executeMyData(context, bundle);
                }
            }
            else if (TextUtils.isEmpty(id) && !TextUtils.equals(cdType, "47")){
                Toast.makeText(context, R.string.not_be_viewed_page, Toast.LENGTH_SHORT).show();
                return false;
            } else if ("41".equals(cdType)) {                               // 주최 이벤트
                Intent intent = new Intent(context, EventDetailActivity.class);
                intent.putExtra("key_event_id", id);
                intent.putExtra("key_event_name", title);
                context.startActivity(intent);
            } else if ("42".equals(cdType)) {                               // 제휴 이벤트
                // The coupon id is looked up in the local database. With a stored row, key_owner
                // "10" is sent with the stored key and name. Without one, key_owner "30" is sent
                // with the caller's title.
                MyCouponData data = new MyCouponData(id, "");
                ArrayList<HashMap<String, String>> details = DatabaseManager.getSingleton(context).requestDataBase(RequestTypeDb.readCoupon, data);

                Intent intent = new Intent(context, CouponDetailActivity.class);
                intent.putExtra("key_coupon_id", id);

                if (details.size() > 0) {
                    intent.putExtra("key_coupon_key", details.get(0).get("CouponKey"));
                    intent.putExtra("key_coupon_name", details.get(0).get("CouponName"));
                    intent.putExtra("key_owner", "10");
                } else {
                    intent.putExtra("key_owner", "30");
                    intent.putExtra("key_coupon_name", title);
                }
                context.startActivity(intent);
            } else if ("43".equals(cdType)) {                               // 쿠폰샾 제휴 이벤트
                Intent intent = new Intent(context, CouponShopDetailActivity.class);
                intent.putExtra("key_coupon_id", id);
                intent.putExtra("key_coupon_name", title);
                context.startActivity(intent);
            } else if ("44".equals(cdType)) {                               // 제휴 업체

                // The same card id that goMembershipWebViewSubMenu requests and checks in the
                // VMQ07 response.
                if ("00030020".equals(id)) { // U+멤버스 (외부링크)
                    if (isTelecomUser() || isFourteenUser()) {
                        goPage(context, UMembershipActivity.class);
                    } else {
                        if(isMemberNone()) {
                            showJoinPopup(context);
                        }else{
                            Toast.makeText(context, R.string.do_not_use_this_page, Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // If no stored row exists, a minimal TYPE_MEMBERSHIP_RECOMMEND entry is built
                    // from id and title. That entry has no registerYn, so it opens
                    // PartnerDetailActivity.
                    ArrayList<HashMap<String, String>> details = DatabaseManager.getSingleton(context).requestDataBase(RequestTypeDb.readMembership, id);
                    MembershipData membershipData;
                    if (details.size() > 0) {
                        membershipData = new MembershipData(details.get(0), RequestTypeDb.readMembership);
                    } else {
                        membershipData = new MembershipData();
                        membershipData.setCardId(id);
                        membershipData.setName(title);
                        membershipData.setType(MembershipData.TYPE_MEMBERSHIP_RECOMMEND);
                    }
                    Intent intent = null;
                    // Only a registerYn of exactly "Y" opens DirectDetailActivity. Null or any
                    // other value opens PartnerDetailActivity.
                    if (!"Y".equals(membershipData.getRegisterYn())) {
                        intent = new Intent(context, PartnerDetailActivity.class);
                    } else {
                        intent = new Intent(context, DirectDetailActivity.class);
                    }
                    intent.putExtra("key_o_membership_data", membershipData);
                    context.startActivity(intent);
                }
            } else if ("45".equals(cdType)) {                               // 멤버스 공지사항
                goPage(context, NoticeActivity.class);
            } else if ("46".equals(cdType)) {                               // 브랜드 상세
                Intent intent = new Intent(context, BrandDetailActivity.class);
                intent.putExtra("key_id", id);
                intent.putExtra("key_title", title);
                context.startActivity(intent);
            } else if ("47".equals(cdType)) {                               // Live콕
                if(isMemberNone()) {
                    showJoinPopup(context);
                } else {
                    // obj must be null or a Bundle. Any other type throws ClassCastException here.
                    final Bundle bundle = (Bundle) obj;
                    final String strCallFrom = bundle != null ? bundle.getString("key_call_from") : null;
                    // An empty "key_call_from" or the value "6" leaves the stored RIDs alone.
                    // Otherwise the RID is overwritten unless it is marked fixed, while the LRID
                    // is written only when empty, so the first non-empty value stays.
                    if(!TextUtils.isEmpty(strCallFrom) && !strCallFrom.equals("6")){
                        String kokRid = convertToKokRid(strCallFrom);
                        if(!UPreference.getInstance().isKokRidFixed()){
                            UPreference.getInstance().setKokRid(kokRid);
                        }
                        if(TextUtils.isEmpty(UPreference.getInstance().getKokLrid())){
                            UPreference.getInstance().setKokLrid(kokRid);
                        }
                    }
                    // Live entry passes the link title. The "70"/"71" path under type "30" passes
                    // null.
                    KokShopLauncher.goKokShop(context, "LIVE_ENTER", title, null);
                }
            } else {
                return false;
            }
        } else if ("30".equals(type)) {                                     // 내부 링크
            // Three gates run in order, and the first that matches ends the call with false. For
            // example, cdType "24" with no member status hits the first gate (join dialog). A
            // member who is not a telecom user hits the third gate and gets a toast instead.
            if(!isMember() && ("13".equals(cdType) || "14".equals(cdType) || "24".equals(cdType) || "25".equals(cdType) || "26".equals(cdType) || "47".equals(cdType) || isUMembershipTargetContentType(cdType))) {
                showJoinPopup(context);
                return false;
            } else if(!isPaymentUserStatus() && ("21".equals(cdType) || "22".equals(cdType))) { // 미납 신청&수정 비활성화
                if(isMemberNone()) {
                    showJoinPopup(context);
                }else{
                    Toast.makeText(context,R.string.do_not_use_this_page,Toast.LENGTH_SHORT).show();
                }
                return false;
            } else if(!isTelecomUser() && ("23".equals(cdType) || "24".equals(cdType) || "63".equals(cdType) || "64".equals(cdType) || "67".equals(cdType))) {
                if(isMemberNone()) {
                    showJoinPopup(context);
                }else {
                    // Company-status users (45, 49) get a different toast string from other
                    // non-telecom members.
                    if (isLGUCommpanyUser()) {
                        Toast.makeText(context, R.string.do_not_use_this_page_company, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, R.string.do_not_use_this_page, Toast.LENGTH_SHORT).show();
                    }
                }
                return false;
            }
            // Codes "11" and "73" are accepted with empty branches. They open nothing and the
            // method returns true.
            if ("11".equals(cdType)) {                                      // 메인 콕 카데고리

            } else if ("12".equals(cdType)) {                               // 주최 이벤트 리스트
                goPage(context, EventActivity.class);
            } else if ("13".equals(cdType)) {                               // 파트너십 편의점 리스트
                goPage(context, PartnerListActivity.class);
            } else if ("14".equals(cdType)) {                               // 무료 쿠폰 리스트
                // key_move 1 and 2 select which list CouponActivity opens, and "15" opens it with
                // no key_move extra.
                Intent intent = new Intent(context, CouponActivity.class);
                intent.putExtra("key_move", 1);
                intent.putExtra("key_page_move", true);
                context.startActivity(intent);
            } else if ("15".equals(cdType)) {                               // 통합 쿠폰 리스트
                goPage(context, CouponActivity.class);
            } else if ("16".equals(cdType)) {                               // 유료 쿠폰 리스트
                Intent intent = new Intent(context, CouponActivity.class);
                intent.putExtra("key_move", 2);
                intent.putExtra("key_page_move", true);
                context.startActivity(intent);
            } else if ("17".equals(cdType)) {                               // 제휴 업체 리스트
                goPage(context, DirectListActivity.class);
            } else if ("18".equals(cdType)) {                               // 고객상담
                goPage(context, CustomerCenterActivity.class);
            } else if ("21".equals(cdType)) {                               // 미납 관리
                if(isPaymentUser()) {
                    // The request code is used only when context is an Activity, because goPage
                    // falls back to plain startActivity otherwise.
                    goPage(context, PaymentSettingActivity.class, UiConstants.REQUEST_CD_PAYMENT_SETTING);
                }
            } else if ("23".equals(cdType)) {                               // 통신 사용내역
                goPage(context, TelecomUseDetailActivity.class);
            } else if ("24".equals(cdType)) {                               // 통신 사용내역 리스트
                // Request code 1000 is passed so that an Activity caller receives the result in
                // onActivityResult.
                goPage(context, TelecomActivity.class, 1000);
            } else if ("25".equals(cdType)) {                               // 제휴카드 실적
                goPage(context, AgreementSettingActivity.class);
            } else if ("26".equals(cdType)) {                               // 멤버스 정보관리
                goPage(context, AgreementSettingActivity.class);
            } else if ("27".equals(cdType)) {                               // 무료쿠폰 : 모두 보기
                // Unlike "28" and "29", the all-view tab ("key_move_freecoupon_tab" 0) also
                // requires isUMembershipUser and shows a toast otherwise.
                if(isUMembershipUser()) {
                    Intent intent = new Intent(context, CouponActivity.class);
                    intent.putExtra("key_move", 1);
                    intent.putExtra("key_move_freecoupon_tab", 0);
                    intent.putExtra("key_page_move", true);
                    context.startActivity(intent);
                }
                else {
                    Toast.makeText(context, R.string.do_not_use_this_page, Toast.LENGTH_SHORT).show();
                }
            } else if ("28".equals(cdType)) {                               // 무료쿠폰 : 멤버스 탭으로 이동
                Intent intent = new Intent(context, CouponActivity.class);
                intent.putExtra("key_move", 1);
                intent.putExtra("key_move_freecoupon_tab", 1);
                intent.putExtra("key_page_move", true);
                context.startActivity(intent);
            } else if ("29".equals(cdType)) {                               // 무료쿠폰 : 콕 음성쿠폰 탭으로 이동
                Intent intent = new Intent(context, CouponActivity.class);
                intent.putExtra("key_move", 1);
                intent.putExtra("key_move_freecoupon_tab", 2);
                intent.putExtra("key_page_move", true);
                context.startActivity(intent);
            } else if (isUMembershipTargetContentType(cdType)) { // UmembershipSub Menu 바로가기
                if(isUMembershipUser() || "48".equals(UPreference.getInstance().getMemberStatus())) {
                    goMembershipWebViewSubMenu(context, cdType);
                }
                else {
                    Toast.makeText(context, R.string.do_not_use_this_page, Toast.LENGTH_SHORT).show();
                    return false;
                }
            } else if ("61".equals(cdType)) {                               // AR 쇼핑
                // Any Bundle given in obj is copied into the ARShopActivity intent as extras, and
                // a null obj starts it with none.
                final Bundle bundle = (Bundle) obj;
                Intent intent = new Intent(context, ARShopActivity.class);
                if (bundle != null) {
                    intent.putExtras(bundle);
                }
                context.startActivity(intent);
            } else if ("62".equals(cdType)) {                               // 페이미
                if(isPaymentUser())
                    goPage(context, PaymentActivity.class);
            } else if ("63".equals(cdType)) {                               // 버즈빌(버즈피드)
                if(isTelecomUser()){
                    // The three ZenvitecManager calls run in this order: initialize, set the user
                    // profile, then show.
                    ZenvitecManager.getInstance().BuzzFeedInit(context);
                    ZenvitecManager.getInstance().BuzzFeadSetUserProfie(context);
                    ZenvitecManager.getInstance().showBuzzFeed(context);
                }else{
                    Toast.makeText(context,R.string.do_not_use_this_page, Toast.LENGTH_SHORT).show();
                }
            } else if ("64".equals(cdType)) {                               // 버즈빌(광고보기)
                    if(isTelecomUser())
                        goPage(context, TelecomShowAdActivity.class);
                    else
                        Toast.makeText(context,R.string.do_not_use_this_page, Toast.LENGTH_SHORT).show();
            } else if ("65".equals(cdType)) {                               // 브랜드 리스트
                goPage(context, BrandListActivity.class);
            } else if ("66".equals(cdType)) {                               // 부정클럽 랜딩
                goPage(context, BrandShoppingActivity.class);
            } else if ("67".equals(cdType)) {                               // 부정클럽(통신사/알뜰폰/14세)
                if(isTelecomUser() || isFourteenUser()) {
                    goPage(context, UMembershipActivity.class);
                }
            } else if ("68".equals(cdType)) {                               // 설정
                goPage(context, SettingActivity.class);
            } else if ("69".equals(cdType)) {                               // 앱 공지사항
                goPage(context, NoticeActivity.class);
            } else if("70".equals(cdType) ||"71".equals(cdType)) {                               // KOK(쇼핑라이브 ,KOK로 간다)
                if(isMemberNone()) {
                    showJoinPopup(context);
                } else {
                    final Bundle bundle = (Bundle)obj;
                    // "key_kok_sub_url" is only used for "70". A non-empty value is passed as the
                    // KOK entry sub-URL, and an empty one passes null.
                    String kokSubUrl = bundle != null ? bundle.getString("key_kok_sub_url") : null;
                    final String strCallFrom = bundle != null ? bundle.getString("key_call_from") : null;
                    if(!TextUtils.isEmpty(strCallFrom) && !strCallFrom.equals("6")){
                        String kokRid = convertToKokRid(strCallFrom);
                        if(!UPreference.getInstance().isKokRidFixed()){
                            UPreference.getInstance().setKokRid(kokRid);
                        }
                        if(TextUtils.isEmpty(UPreference.getInstance().getKokLrid())){
                            UPreference.getInstance().setKokLrid(kokRid);
                        }
                    }

                    if (("70").equals(cdType)){
                        if (TextUtils.isEmpty(kokSubUrl)){
                            KokShopLauncher.goKokShop(context, "KOK_ENTER", null, null);
                        }else{
                            KokShopLauncher.goKokShop(context, "KOK_ENTER", null, kokSubUrl);
                        }
                    } else
                        KokShopLauncher.goKokShop(context, "LIVE_ENTER", null, null);
                }
            } else if("72".equals(cdType)) {                               // 구독관리 리스트
                // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing HomeTabActivity so
                // it is reused. "tab_type" selects the subscribe tab.
                Intent intent = new Intent(context, HomeTabActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("key_app_top", true);
                intent.putExtra("tab_type", "NAVIGATION_SUBSCRIBE");
                context.startActivity(intent);
            } else if("73".equals(cdType)) {                               // 멤버스 혜택
            } else if("74".equals(cdType)) {                               // 개인정보처리방침
                goPage(context, PrivacyStatementActivity.class);
            } else if("MD".equals(cdType)) {                               // [MY DATA]
                if(!isMember()) {
                    Toast.makeText(context, "U+멤버스 고객만 이용 가능합니다.", Toast.LENGTH_SHORT).show();
                    return false;
                }
                // obj is handed over as a Bundle, possibly null, with no title check here, unlike
                // the "48" path under type "10".
                MyDataLauncher.executeMyData(context, (Bundle)obj);
            } else {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Code "49" is listed here too, so under type "30" it routes to the membership sub-menu with
     * no title, giving "avail" "N".
     */
    private static boolean isUMembershipTargetContentType(String cdType) {
        return UMEMBERSHIP_KOK.equals(cdType)
                || UMEMBERSHIP_PAGE_Benefit.equals(cdType)
                || UMEMBERSHIP_PAGE_FamilyShop.equals(cdType)
                || UMEMBERSHIP_PAGE_Movie.equals(cdType)
                || UMEMBERSHIP_PAGE_ThankYou_LUCK_FRIDAY.equals(cdType)
                || UMEMBERSHIP_PAGE_ThankYou_EMPATHY_RELAY.equals(cdType)
                || UMEMBERSHIP_PAGE_ThankYou_UPLUS_ROAD.equals(cdType)
                || UMEMBERSHIP_PAGE_ThankYou_THEATER.equals(cdType)
                || UMEMBERSHIP_PAGE_ThankYou_GOOD_PRESENT.equals(cdType)
                || UMEMBERSHIP_PAGE_LEVEL_INFO.equals(cdType)
                || UMEMBERSHIP_PAGE_Benefit_partner.equals(cdType);
    }

    /**
     * External Target Link
     * @param context
     * @param type
     * @param trgtPath
     * @param tType
     * @param cType
     * @param pkgNm
     */
    public static void goExternalTargetLink(Context context, String type, String trgtPath, String tType, String cType, String pkgNm) {

        // Type "10" opens trgtPath with ACTION_VIEW only when isValidateUrl accepts it. Type "20"
        // launches the package if it is installed, or otherwise follows tType to a store or link.
        // Any other type does nothing.
        Intent intent = null;

        if ("10".equals(type)) { // 외부 링크
            if (isValidateUrl(trgtPath)) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(trgtPath));
                context.startActivity(intent);
            }
        } else if ("20".equals(type)) { // 어플리케이션
            if (Utility.isInstalledApplication(context, pkgNm)) {
                intent = context.getPackageManager().getLaunchIntentForPackage(pkgNm);
            } else {
                if ("10".equals(tType)) { // 플레이 스토어
                    Uri uri = Uri.parse("market://details?id=" + pkgNm);
                    intent = new Intent(Intent.ACTION_VIEW, uri);
                } else if ("20".equals(tType)) { // 원스토어
                    if (!TextUtils.isEmpty(cType)) {
                        // This path starts nothing itself. Utility.appstoreLink is given cType,
                        // the constant 3 and the market version check result, and intent stays
                        // null so the final start is skipped.
                        Utility.appstoreLink(context, cType, 3, Utility.marketVersionCheck(context));
                    }
                } else {    // 기타
                    if (isValidateUrl(trgtPath)) {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(cType));
                    }
                }
            }

            // intent is still null when the one-store branch ran, or when the URL check failed. In
            // those cases nothing starts.
            if (intent != null) {
                context.startActivity(intent);
            }
        }
    }

    /**
     * Activity 이동
     * @param clazz
     */
    public static void goPage(Context context, Class clazz) {
        // -1 is the marker for "no result wanted" that the three-argument goPage checks.
        goPage(context, clazz, -1);
    }

    /**
     * Activity 이동
     * @param clazz
     */
    public static void goPage(Context context, Class clazz, int requestCode) {

        Intent intent = new Intent(context, clazz);
        // Every screen opened through goPage gets "key_page_move" true.
        intent.putExtra("key_page_move", true);

        // startActivityForResult is used only when there is a real request code and context is an
        // Activity. Any other case uses startActivity.
        if (context instanceof Activity && requestCode != -1) {
            ((Activity)context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * URL 파싱
     * @param url
     * @return
     */
    public static boolean isValidateUrl(String url) {
        if (!TextUtils.isEmpty(url)){
            if (url.toLowerCase().startsWith("http://") || url.toLowerCase().startsWith("https://")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Badge Count
     * @param context
     */
    public static void addBadgeCount(Context context) {
        // Broadcasts the count returned by UPreference.addBadgeCount.
        updateBadgeCount(context, UPreference.getInstance().addBadgeCount());
    }

    public static void clearBadgeCount(Context context) {
        // The launcher is told 0 before the stored counter resets, so the next addBadgeCount
        // starts from the reset value.
        updateBadgeCount(context, 0);
        UPreference.getInstance().resetBadgeCount();
    }
    
    private static void updateBadgeCount(Context context, int count)
    {
        // An implicit broadcast carrying a fixed package name and IntroActivity's class name.
        // Launchers that do not handle this action ignore it.
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count_package_name", "uplus.membership");
        intent.putExtra("badge_count_class_name", IntroActivity.class.getName());
        intent.putExtra("badge_count", count);
        context.sendBroadcast(intent);
    }

    public static int getNotificationSmallIcon() {

        // From Lollipop, small status-bar icons are drawn from their alpha only, so a white icon
        // is used there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return R.drawable.indicator_mbs_white;
        } else {
            return R.drawable.indicator_mbs;
        }
    }

    public static void createCustomNotification(Context context, String tickerText, String title, String subTitle, PendingIntent pendingIntent, int notificationId) {
        // An empty imgPath selects the big-text path, so the notification is posted at once.
        createCustomNotification(context, tickerText, title, subTitle, "", pendingIntent, notificationId);
    }

    /**
     * 푸시메시지 띄움
     *
     *
     * @param tickerText
     * @param title
     * @param subTitle
     * @param imgPath
     */
    public static void createCustomNotification(Context context, String tickerText, String title, String subTitle, String imgPath, PendingIntent pendingIntent, int notificationId) {

        // On API 26 and later, a notification is shown only if a channel with this id already
        // exists.
        String notiChannelID = getNotiChannelId(context);

        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, notiChannelID);
        // The launcher bitmap is decoded from resources on every call and used as the large icon.
        Bitmap notiIntroIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.app_launcher_512);
        NotificationCompat.BigPictureStyle mStyle = new NotificationCompat.BigPictureStyle();

        // setAutoCancel removes the notification when tapped. The default notification sound and
        // vibration are used, with the timestamp set to now.
        builder.setContentTitle(title)
                .setContentText(subTitle)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(getNotificationSmallIcon())
                .setTicker(tickerText)
                .setDefaults(Notification.DEFAULT_VIBRATE)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setContentIntent(pendingIntent)
                .setLargeIcon(notiIntroIcon)
                .setAutoCancel(true);

        // BigPictureStyle
        if (imgPath != null && !imgPath.isEmpty()) {
            // The empty BigPictureStyle set here is replaced inside notificationBigStyle. Nothing
            // is posted until the image load finishes or fails.
            builder.setLargeIcon(notiIntroIcon)
                    .setStyle(mStyle);

            notificationBigStyle(context, notificationManager, builder, imgPath, title, subTitle, notificationId);
        } else {
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.setBigContentTitle(title);
            bigTextStyle.bigText(subTitle);
            builder.setStyle(bigTextStyle);

            // Posting with an id already in use replaces that notification instead of adding a
            // second one.
            notificationManager.notify(notificationId, builder.build());
        }
    }

    /**
     * BigPictureStyle
     * @param context
     * @param notificationManager
     * @param builder
     * @param imgPath
     * @param bigTitle
     * @param bigText
     * @param notificationId
     */
    private static void notificationBigStyle(final Context context, final NotificationManager notificationManager, final NotificationCompat.Builder builder, final String imgPath, final String bigTitle, final String bigText, final int notificationId) {

        // This constructor attaches the style to builder, and it is set again in onResourceReady.
        final NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle(builder);
        // Glide loads are started on the main looper, so this method can be called from a
        // background thread.
        Handler mHandler = new Handler(UPayApplication.getContext().getMainLooper());
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Glide.with(context)
                        .asBitmap()
                        .load(imgPath)
                        .into(new CustomTarget<Bitmap>(720, 348) {
                            @Override
                            public void onResourceReady(@NonNull final Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                                bigPictureStyle.setBigContentTitle(bigTitle);
                                bigPictureStyle.setSummaryText(bigText);
                                bigPictureStyle.bigPicture(resource);
                                builder.setStyle(bigPictureStyle);

                                // Reuses notificationId, so the image version replaces any
                                // notification already posted with that id.
                                notificationManager.notify(notificationId , builder.build());
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                // On failure, the big-text style is used, so the notification is
                                // still posted without the picture.
                                super.onLoadFailed(errorDrawable);
                                NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                                bigTextStyle.setBigContentTitle(bigTitle);
                                bigTextStyle.bigText(bigText);
                                builder.setStyle(bigTextStyle);

                                notificationManager.notify(notificationId , builder.build());
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                            }
                        });
            }
        });
    }

    public static String getNotiChannelName(Context context) {
        return context.getString(R.string.app_name);
    }

    public static String getNotiChannelId(Context context) {
        return context.getString(R.string.noti_channel_id);
    }

    public static boolean availableCustomIntroImage(){

        // Both stored values must be non-null and non-empty before the end date is checked.
        String imageUrl = UPreference.getInstance().getSplashUrl();
        String filePath = UPreference.getInstance().getSplashTempFilePath();

        boolean isAvailable = false;

        if( filePath != null && filePath.length() != 0 && imageUrl != null && imageUrl.length() != 0) {
            try {
                // Locale.US makes the digit pattern independent of the device locale. The end date
                // is read in the device's default time zone.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmm", Locale.US);
                String strNowday = UPreference.getInstance().getSplashEndDate();
                Date toDate = new Date();
                Date compareDate = dateFormat.parse(strNowday);
                // The end minute itself still counts as valid. A missing or unparseable end date
                // is caught and leaves isAvailable false.
                if (toDate.getTime() <= compareDate.getTime()) {
                    isAvailable = true;
                }

            } catch (ParseException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 기간 종료 이거나, 이미지 url, image file 없을 때
        if(!isAvailable) { UPreference.getInstance().setSplashDataInit(); }

        return isAvailable;
    }

    /**
     * 인트로 이미지 데이터가 현재 저장된 데이터와 일치한지 확인합니다.
     *
     *
     * @param splashImgNo
     * @param splashUrl
     * @param splashEndDate
     * @param splashMidifyDate
     *
     * @return boolean
     */
    public static boolean isSameCustomIntroData(String splashImgNo, String splashUrl, String splashEndDate, String splashMidifyDate) {
        // TextUtils.equals treats two nulls as equal, so a null argument matches an unset
        // preference.
        return TextUtils.equals(splashImgNo, UPreference.getInstance().getSplashId())
                && TextUtils.equals(splashUrl, UPreference.getInstance().getSplashUrl())
                && TextUtils.equals(splashEndDate, UPreference.getInstance().getSplashEndDate())
                && TextUtils.equals(splashMidifyDate, UPreference.getInstance().getSplashMidifyDate());
    }

    public static void animateExpandDef(@DrawableRes int resId, View view) {
        animateExpandDef(resId, view, 200);
    }

    public static void animateExpandDef(@DrawableRes int resId, View view, int duration) {
        if (resId != 0) view.setBackgroundResource(resId);
        // Rotates 0 to 180 degrees around the view's center. setFillAfter keeps the final angle
        // after the animation ends, and a resId of 0 keeps the current background.
        RotateAnimation rotate = new RotateAnimation(0, 180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(duration);
        rotate.setFillAfter(true);
        view.startAnimation(rotate);
    }

    public static void animateCollapseDef(@DrawableRes int resId, View view) {
        animateCollapseDef(resId, view, 200);
    }

    public static void animateCollapseDef(@DrawableRes int resId, View view, int duration) {
        if (resId != 0) view.setBackgroundResource(resId);
        // The reverse of animateExpandDef: 180 back to 0 degrees around the center, held at the
        // end.
        RotateAnimation rotate = new RotateAnimation(180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(duration);
        rotate.setFillAfter(true);

        view.startAnimation(rotate);
    }

    private static void goMembershipWebViewSubMenu(Context context, String contentType) {
        // An empty title makes the "49" case send "avail" "N" and an empty "coopCode".
        goMembershipWebViewSubMenu(context, contentType, "");
    }

    private static void goMembershipWebViewSubMenu(final Context context, final String cdType, final String title) {

        // Asynchronous request for card id "00030020". The callback acts only on a VMQ07 result
        // with code "200" and the same card id. Errors are ignored, so the user sees nothing when
        // the request fails.
        NetworkController.getInstance().requestVMQ07(new ResponseListener() {
            @Override
            public void onResponseSuccess(String tranCd, Object requestObj, Object resultObj) {
                if ("VMQ07".equals(tranCd)) {
                    NfcSgwData nfcSgwData = (NfcSgwData)resultObj;
                    VMQ07Data data = (VMQ07Data) nfcSgwData.getData("VMQ07");
                    if (data != null && "200".equals(data.getCode()) && "00030020".equals(data.getCardId())) {

                        // clv is saved whenever the response matches, even if the token or key is
                        // missing and no screen opens.
                        UPreference.getInstance().setClv(data.getClv());

                        if (!TextUtils.isEmpty(data.getTokenNo()) && !TextUtils.isEmpty(data.getEncryptKey())) {
                            Intent intent = new Intent();
                            intent.putExtra("token", data.getTokenNo());
                            intent.putExtra("key", data.getEncryptKey());
                            intent.putExtra("name", data.getUserName());
                            intent.putExtra("ctn", Utility.getCtnNormal(UPayApplication.getContext()));

                            // Each cdType gets its own "linktype": 0, 1, 3 and 6 are single pages.
                            // 4 is shared by five entries told apart by "thankuSubMenu" 1 to 5,
                            // and 7 is the partner page with extra card data.
                            if(UMEMBERSHIP_KOK.equals(cdType)) {  // KOK
                                intent.putExtra("linktype", 0);
                            }else if(UMEMBERSHIP_PAGE_Benefit.equals(cdType)) {  // 멤버스 혜택 이동
                                intent.putExtra("linktype", 1);
                            }else if(UMEMBERSHIP_PAGE_FamilyShop.equals(cdType)) { // 통신사 매장찾기
                                intent.putExtra("linktype", 3);
                            }else if(UMEMBERSHIP_PAGE_Movie.equals(cdType)) {      // 영화
                                String code = data.getMePlusCode();
                                // The movie page opens only when accessYn is "Y" and mePlusCode
                                // contains "CM" as one of its 2-character codes, such as "CFCM".
                                // Otherwise the callback returns without starting anything.
                                if("Y".equals(data.getAccessYn()) && isMatchCokCode("CM", code)) { // 영화 Menu 시
                                    intent.putExtra("linktype", 2);
                                } else { // 영화 Menu 미노출 시
                                    return;
                                }
                            }else if(UMEMBERSHIP_PAGE_ThankYou_LUCK_FRIDAY.equals(cdType)) { // 럭키 프라이데이
                                intent.putExtra("linktype", 4);
                                intent.putExtra("thankuSubMenu", 1);
                            }else if(UMEMBERSHIP_PAGE_ThankYou_EMPATHY_RELAY.equals(cdType)) { // 감성의 릴레이
                                intent.putExtra("linktype", 4);
                                intent.putExtra("thankuSubMenu", 2);
                            }else if(UMEMBERSHIP_PAGE_ThankYou_UPLUS_ROAD.equals(cdType)) { // 유플러스 로드
                                intent.putExtra("linktype", 4);
                                intent.putExtra("thankuSubMenu", 3);
                            }else if(UMEMBERSHIP_PAGE_ThankYou_THEATER.equals(cdType)) { // 유플러스 극장
                                intent.putExtra("linktype", 4);
                                intent.putExtra("thankuSubMenu", 4);
                            }else if(UMEMBERSHIP_PAGE_ThankYou_GOOD_PRESENT.equals(cdType)) { // 소중한 선물
                                intent.putExtra("linktype", 4);
                                intent.putExtra("thankuSubMenu", 5);
                            }else if(UMEMBERSHIP_PAGE_LEVEL_INFO.equals(cdType)) { // 레벨정보
                                intent.putExtra("linktype", 6);
                            }else if(UMEMBERSHIP_PAGE_Benefit_partner.equals(cdType)) { // 파트너십편의점
                                intent.putExtra("linktype", 7);
                                // The partner page gets the barcode as "cardNum", the KOK code, an
                                // empty image, and "avail" "Y" only when a title was given.
                                intent.putExtra("cardNum", data.getBarcode());
                                intent.putExtra("kokCode", data.getMePlusCode());
                                intent.putExtra("cardImage", "");
                                if (!TextUtils.isEmpty(title)) {
                                    intent.putExtra("avail", "Y");
                                } else {
                                    intent.putExtra("avail", "N");
                                }
                                intent.putExtra("coopCode", title);
                            }

                            // context is cast to Activity here, so callers of these links must
                            // pass an Activity. The server type comes from UPreference.
                            MembershipUtils.startMembership((Activity) context, intent, UPreference.getInstance().getMembersServerType());
                        }
                    }
                }
            }

            @Override
            public void onResponseError(String tranCd, Object requestObj, VolleyError volleyError) {
            }
        }, "00030020");

    }

    /**
     * 멤버스 영역 정보 가져옴
     *
     * @return
     */
    public static List<MembershipData> getMembershipWidgetList (Context context) {

        // Entries go in this order: at most one membership row, then one payment entry, then
        // partner rows. If membersWidgetLoaded is "N", each source ignores its show flag and is
        // included in full.
        List<MembershipData> membershipDatas = new ArrayList<>();
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = Uri.parse("content://com.fensatra.membership.smart.ui.database");
        String membersWidgetLoaded = UPreference.getInstance().getMembersWidgetLoaded();
        if (DisplayUtil.isUMembershipUser() && ("Y".equals(UPreference.getInstance().getUMembershipWidgetShow()) || "N".equals(membersWidgetLoaded))) {
            Bundle bundle = DatabaseProvider.makeBundle(RequestTypeDb.readUPlusMembership, "");
            // Calls the app's content provider with method "query" and a bundle from
            // DatabaseProvider.makeBundle. The rows come back as a serialized list under
            // "responseData".
            Bundle response = contentResolver.call(uri, "query", null, bundle);
            List<HashMap<String, String>> list = (List<HashMap<String, String>>)response.getSerializable("responseData");

            // 첫 번째 항목만 사용
            for (HashMap map : list) {
                MembershipData membershipData = new MembershipData(map, RequestTypeDb.readUPlusMembership);
                membershipDatas.add(membershipData);
                break;
            }
        }

        if (DisplayUtil.isPaymentVipUser() && DisplayUtil.isPaymentUserStatus() && ("Y".equals(UPreference.getInstance().getPaymentWidgetShow()) || "N".equals(membersWidgetLoaded))) {
            // The payment entry is built here, not read from the database. Its name comes from the
            // mobile_payment string.
            MembershipData membershipData = new MembershipData(MembershipData.TYPE_PAYMENT);
            membershipData.setName(context.getString(R.string.mobile_payment));
            membershipDatas.add(membershipData);
        }

        Bundle bundle = contentResolver.call(uri, "query", null, DatabaseProvider.makeBundle(RequestTypeDb.readMyWalletMembershipTabListNew, ""));
        List<HashMap<String, String>> partnerInfo = (List<HashMap<String, String>>)bundle.getSerializable("responseData");
        for (HashMap map : partnerInfo) {
            MembershipData data = new MembershipData(map, RequestTypeDb.readMyWalletMembershipTabListNew);
            // Each partner row is kept when its own widget-show flag is "Y", or when every row is
            // forced in by membersWidgetLoaded "N".
            if ("Y".equals(data.getIsWidgetShow()) || "N".equals(membersWidgetLoaded)) {
                membershipDatas.add(data);
            }
        }

        return membershipDatas;
    }

    /**
     * 멤버스 영역의 노출 상태 정보를 반환
     *
     * @return none_data, no_show, somthing
     */
    public static String getMembershipWidgetListState(Context context) {

        List<MembershipData> membershipDatas = getMembershipWidgetList(context);
        Uri uri = Uri.parse("content://com.fensatra.membership.smart.ui.database");
        ContentResolver contentResolver = context.getContentResolver();
        boolean umembershipShow = false;
        boolean paymentShow = false;
        boolean partnerShow = false;
        // These checks ignore the show flags and only ask whether each source has any rows.
        // Payment is queried only if the membership check is false, and partners only if both are
        // false.
        umembershipShow = DisplayUtil.isUMembershipUser() && ((List<HashMap<String, String>>)contentResolver.call(uri, "query", null, DatabaseProvider.makeBundle(RequestTypeDb.readUPlusMembership, "")).getSerializable("responseData")).size() > 0;
        if (!umembershipShow) {
            paymentShow = DisplayUtil.isPaymentVipUser() && DisplayUtil.isPaymentUserStatus() && ((List<HashMap<String, String>>)contentResolver.call(uri, "query", null, DatabaseProvider.makeBundle(RequestTypeDb.readMicroPayment, "")).getSerializable("responseData")).size() > 0;
        }

        if (umembershipShow == false && paymentShow == false) {
            partnerShow = ((List<HashMap<String, String>>)contentResolver.call(uri, "query", null, DatabaseProvider.makeBundle(RequestTypeDb.readMyWalletMembershipTabListNew, "")).getSerializable("responseData")).size() > 0;
        }

        // "none_data" wins whenever the filtered list is empty. "no_show" means the list has
        // entries but all three row checks found nothing. "somthing" covers every other case. For
        // example, a membership user with one stored row and a non-empty list gets "somthing" and
        // only one query is made.
        if (membershipDatas == null || membershipDatas.size() == 0) {
            return "none_data";
        } else if (umembershipShow == false && paymentShow == false && partnerShow == false) {
            return "no_show";
        } else {
            return "somthing";
        }

    }
    public static void showJoinPopup(Context context){

        // Two-button dialog with no title. The buttons are labelled close and join member.
        DialogFactory.newTwoButtonDialog(context, null, context.getString(R.string.members_join_popup_descr), R.string.close, R.string.join_member, new OnDialogEventListener() {
            @Override
            public void onDialogButtonClick(int whichDialog, int whichBtn, Object object) {
                // Only the right button leads to the join screen; any other button does nothing
                // here.
                if(whichBtn == DialogConstant.BUTTON_RIGHT){
                    //통합가입 로그인 화면으로 이동.
                    goPage(context, SelectJoinActvity.class);
                }
            }
        }).show();
    }

    // 호출 위치 코드를 콕 RID 값으로 변환
    private static String convertToKokRid(String callFrom){
        // Maps a call-site code to a KOK RID. "2" and "7" have fixed values, and "8" to "12" share
        // one. "3" to "5" use the stored menu depth, falling back when it is empty. Anything else,
        // including "6", gets the default.
        String kokRid = "" ;

        // Callers pass only non-empty values, since a switch on a null String throws
        // NullPointerException.
        switch(callFrom){
            case "2":
                kokRid = "AD_MBS1" ;
                break;
            case "3":
            case "4":
            case "5":
                kokRid = UPreference.getInstance().getKokMenuDepth();
                if(kokRid.isEmpty()){
                    kokRid = "AD_MBS2" ;
                }
                break;
            case "7":
                kokRid = "AD_MBS6" ;
                break;
            case "8":
            case "9":
            case "10":
            case "11":
            case "12":
                kokRid = "AD_MBS3" ;
                break;
            default:
                kokRid = "AD_MBS4" ;
                break;
        }
        return kokRid ;
    }
}
