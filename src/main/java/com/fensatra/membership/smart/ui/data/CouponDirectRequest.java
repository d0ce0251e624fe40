/*
 * Collects coupons to issue and turns them into one request body for the coupon-issue web service.
 * Callers add CouponDirect entries with setCouponDirect, then call getRequestParam. That method
 * builds a fresh RequestParams, serializes every queued coupon into a JSON array under List, and
 * adds the result as the ContentData body. Free-text fields go through Base64Util.encode and dates
 * are cut to eight characters; no acknowledgement request is built.
 */
package com.fensatra.membership.smart.ui.data;

import android.content.Context;
import android.text.TextUtils;

import com.fensatra.membership.smart.network.RequestParams;
import com.fensatra.membership.smart.util.Base64Util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * [Data] 쿠폰발행 웹서비스로 바로 요청하기 위한 데이터를 담는다.
 *
 */
public class CouponDirectRequest extends ApplyRequest {
    /**
     * JSON keys for each coupon object and for the outer wrapper. They must match the names the
     * web service reads.
     */
    public static final String REQ_KEY_MEMO = "Memo";
    public static final String REQ_KEY_ORIGIN = "Origin";
    public static final String REQ_KEY_USEPLACE = "UsePlace";
    public static final String REQ_KEY_COUPONMENUAL = "CouponMenual";
    public static final String REQ_KEY_COUPONID = "CouponId";
    public static final String REQ_KEY_COUPONKEY = "CouponKey";
    public static final String REQ_KEY_COUPONNAME = "CouponName";
    public static final String REQ_KEY_BARCODE = "Barcode";
    public static final String REQ_KEY_BARCODETYPE = "BarcodeType";
    public static final String REQ_KEY_CONTENTNO = "ContentNo";
    public static final String REQ_KEY_ENDDATE = "EndDate";
    public static final String REQ_KEY_STARTDATE = "StartDate";
    public static final String REQ_KEY_LIST = "List";
    public static final String REQ_KEY_CONTENTDATA = "ContentData";


    /**
     * Coupons queued for the next request. setCouponDirect only appends, so duplicates are kept
     * and nothing here clears the list; each getRequestParam call serializes every entry added so
     * far.
     */
    private ArrayList<CouponDirect> mCouponDirectList = new ArrayList<>();

    public void setCouponDirect(CouponDirect directData) {
        mCouponDirectList.add(directData);
    }

    public static class CouponDirect {
        /**
         * 쿠폰아이디
         */
        public String CouponId;
        /**
         * 쿠폰 코드
         */
        public String CouponKey;
        /**
         * 쿠폰명
         */
        public String CouponName;
        /**
         * 쿠폰 바코드
         */
        public String Barcode;
        /**
         * 쿠폰 바코드 타입
         */
        public String BarcodeType;
        /**
         * 컨텐츠 번호
         */
        public String ContentNo;
        /**
         * 유효기간 종료일(YYYYMMDD)
         */
        public String EndDate;
        /**
         * 메모
         */
        public String Memo;
        /**
         * 쿠폰 유입 경로
         */
        public String Origin;
        /**
         * 유효기간 시작일(YYYYMMDD)
         */
        public String StartDate;
        /**
         * 사용처
         */
        public String UsePlace;
        /**
         * 쿠폰사용 매뉴얼
         */
        public String CouponMenual;


        public CouponDirect(String couponId,
                            String couponKey,
                            String couponName,
                            String barcode,
                            String barcodeType,
                            String contentNo,
                            String endDate,
                            String memo,
                            String origin,
                            String startDate,
                            String usePlace,
                            String couponMenual) {
            CouponId = couponId;
            CouponKey = couponKey;
            CouponName = couponName;
            Barcode = barcode;
            // An empty or null barcode type is replaced by "20", so every entry sends a
            // BarcodeType value. All other arguments are stored as given, including nulls.
            if (TextUtils.isEmpty(barcodeType)) {
                BarcodeType = "20";
            } else {
                BarcodeType = barcodeType;
            }
            ContentNo = contentNo;
            EndDate = endDate;
            Memo = memo;
            Origin = origin;
            StartDate = startDate;
            UsePlace = usePlace;
            CouponMenual = couponMenual;
        }
    }

    @Override
    public RequestParams getRequestParam(Context context) {
        // Delegates with an empty service name, which the two-argument version treats as having no
        // name.
        return getRequestParam(context, "");
    }

    @Override
    public RequestParams getRequestParam(Context context, String webSvcNm) {
        // Replaces the inherited params object on every call, dropping any earlier request
        // parameters. An empty name selects the RequestParams constructor that takes only the
        // context.
        if (TextUtils.isEmpty(webSvcNm)) {
            params = new RequestParams(context);
        } else {
            params = new RequestParams(context, webSvcNm);
        }

        try {
            JSONObject jobj = new JSONObject();
            JSONObject jobjCouponInfo;
            JSONArray jArr = new JSONArray();
            for (CouponDirect couponDirect : mCouponDirectList) {
                jobjCouponInfo = new JSONObject();
                jobjCouponInfo.put(REQ_KEY_COUPONID, couponDirect.CouponId);
                jobjCouponInfo.put(REQ_KEY_COUPONKEY, couponDirect.CouponKey);
                // Only the name, memo, use place and manual texts go through Base64Util.encode.
                // The ID, key, barcode, barcode type, content number and origin are sent as given.
                jobjCouponInfo.put(REQ_KEY_COUPONNAME, Base64Util.encode(couponDirect.CouponName));
                jobjCouponInfo.put(REQ_KEY_BARCODE, couponDirect.Barcode);
                jobjCouponInfo.put(REQ_KEY_BARCODETYPE, couponDirect.BarcodeType);
                jobjCouponInfo.put(REQ_KEY_CONTENTNO, couponDirect.ContentNo);
                jobjCouponInfo.put(REQ_KEY_MEMO, Base64Util.encode(couponDirect.Memo));
                jobjCouponInfo.put(REQ_KEY_ORIGIN, couponDirect.Origin);
                jobjCouponInfo.put(REQ_KEY_USEPLACE, Base64Util.encode(couponDirect.UsePlace));
                jobjCouponInfo.put(REQ_KEY_COUPONMENUAL, Base64Util.encode(couponDirect.CouponMenual));

                // A date longer than eight characters keeps only its first eight, so a
                // 14-character value becomes its 8-character prefix, while a value of eight or
                // fewer passes unchanged. An empty or null date leaves the key out of the object
                // entirely.
                if (!TextUtils.isEmpty(couponDirect.EndDate)) {
                    String endDate = (couponDirect.EndDate.length() > 8) ? couponDirect.EndDate.substring(0, 8) : couponDirect.EndDate;
                    jobjCouponInfo.put(REQ_KEY_ENDDATE, endDate);
                }
                if (!TextUtils.isEmpty(couponDirect.StartDate)) {
                    String startDate = (couponDirect.StartDate.length() > 8) ? couponDirect.StartDate.substring(0, 8) : couponDirect.StartDate;
                    jobjCouponInfo.put(REQ_KEY_STARTDATE, startDate);
                }
                jArr.put(jobjCouponInfo);
            }
            // The body is a single string of the form {"List":[...]}. When no coupons were queued,
            // the array is empty but the body is still added.
            jobj.put(REQ_KEY_LIST, jArr);
            params.addBody(REQ_KEY_CONTENTDATA, jobj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    @Override
    public RequestParams getRequestAckParam(Context context) {
        // Always returns null, so callers must check the result before using it.
        return null;
    }
}
