/*
 * Holds a list of coupon Items plus an Attribute count, both created by the constructor and
 * returned by reference. Each Item is a flat record of strings, all starting as "": keys and ids,
 * names, image URLs, a rate, barcode, NFC and APDU data, a validity window and flag values. Flags
 * such as UseYn, NewType and ReIssueType are plain strings, so callers compare them as text. An
 * unset flag is "", which equals neither "Y" nor "N".
 */
package com.fensatra.membership.smart.network.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * @파일명 : VGQ03Data.java
 * @프로그램명 : 나의 쿠폰 목록 조회 결과
 */
public class VGQ03Data extends ResultData
{

    // 리스트
    private List<Item> Contents;

    @SerializedName("@Attribute")
    // 속성(속성XML형태)
    private Attribute Attribute;

    /**
     * The empty list and the default Attribute let callers read the count and loop over items
     * before anything is assigned.
     */
    public VGQ03Data()
    {
        Contents = new ArrayList<>();
        Attribute = new Attribute();
    }

    public List<Item> getContents()
    {
        return Contents;
    }

    public void setContents(List<Item> contents)
    {
        Contents = contents;
    }

    public Attribute getAttribute()
    {
        return Attribute;
    }

    public void setAttribute(Attribute attribute)
    {
        Attribute = attribute;
    }

    /**
     * 나의 쿠폰 목록
     */
    public static class Item
    {

        /**
         * CouponKey and CouponId are held independently. Nothing here enforces that either is
         * unique across the list, so duplicates pass through as received.
         */
        private String CouponKey; // 쿠폰키
        private String CouponId; // 쿠폰ID.
        private String CouponName; // 쿠폰명.
        private String StoreId; // 스토어ID
        private String StoreName;
        private String ThumbnailUrl; // 썸네일 이미지 URL
        private String ImageUrl; // 이미지 URL
        /**
         * CouponNo and ContentNo are distinct fields with their own getters and setters, even
         * though their existing comments describe them the same way.
         */
        private String CouponNo; // 쿠폰번호
        private String NfcType;
        /**
         * Rate is a single string with no unit attached, so code that formats or computes with it
         * must work out the unit elsewhere.
         */
        private String Rate; // 사용가능금액/할인률
        private String Barcode; // 바코드 문자열
        private String BarcodeType;
        private String ContentNo; // 쿠폰번호
        private String Apdu; // APDU 데이터
        private String StartDate; // 유효기간 시작일
        private String EndDate; // 유효기간 종료일
        private String ContentStatus; // 콘텐츠 상태값
        private String ViewType; // 쿠폰 보이기 타입
        /**
         * An unset UseYn is "". A check for "N" therefore treats it as usable, while a check for
         * "Y" treats it as unusable; the result depends on which value the caller tests.
         */
        private String UseYn; // 사용가능 여부 (Y : 사용가능 , N : 사용불가)
        private String NewType; // 새로운 쿠폰여부 (N, Y)
        /**
         * The values CouponType may hold are not listed or checked here.
         */
        private String CouponType;   // 쿠폰 구분 값
        private String ReIssueType; // 재발급 가능여부 (N, Y)

        /**
         * Gives every field a non-null starting value, so a freshly created Item never returns
         * null from any getter.
         */
        public Item()
        {
            CouponKey = ""; // 쿠폰키
            CouponId = ""; // 쿠폰ID.
            CouponName = ""; // 쿠폰명.
            StoreId = ""; // 스토어ID
            StoreName = "";
            ThumbnailUrl = ""; // 썸네일 이미지 URL
            ImageUrl = ""; // 이미지 URL
            CouponNo = ""; // 쿠폰번호
            NfcType = "";
            Rate = ""; // 사용가능금액/할인률
            Barcode = ""; // 바코드 문자열
            BarcodeType = "";
            ContentNo = ""; // 쿠폰번호
            Apdu = ""; // APDU 데이터
            StartDate = ""; // 유효기간 시작일
            EndDate = ""; // 유효기간 종료일
            ContentStatus = ""; // 콘텐츠 상태값
            ViewType = ""; // 쿠폰 보이기 타입
            UseYn = ""; // 사용가능 여부 (Y : 사용가능 , N : 사용불가)
            NewType = ""; // 새로운 쿠폰여부 (N, Y)
            CouponType = "";
            ReIssueType = "";
        }

        public String getCouponKey()
        {
            return CouponKey;
        }

        public void setCouponKey(String couponKey)
        {
            CouponKey = couponKey;
        }

        public String getCouponId()
        {
            return CouponId;
        }

        public void setCouponId(String couponId)
        {
            CouponId = couponId;
        }

        public String getCouponName()
        {
            return CouponName;
        }

        public void setCouponName(String couponName)
        {
            CouponName = couponName;
        }

        public String getStoreId()
        {
            return StoreId;
        }

        public void setStoreId(String storeId)
        {
            StoreId = storeId;
        }

        public String getStoreName()
        {
            return StoreName;
        }

        public void setStoreName(String storeName)
        {
            StoreName = storeName;
        }

        public String getThumbnailUrl()
        {
            return ThumbnailUrl;
        }

        public void setThumbnailUrl(String thumbnailUrl)
        {
            ThumbnailUrl = thumbnailUrl;
        }

        public String getImageUrl()
        {
            return ImageUrl;
        }

        public void setImageUrl(String imageUrl)
        {
            ImageUrl = imageUrl;
        }

        public String getCouponNo()
        {
            return CouponNo;
        }

        public void setCouponNo(String couponNo)
        {
            CouponNo = couponNo;
        }

        public String getNfcType()
        {
            return NfcType;
        }

        public void setNfcType(String nfcType)
        {
            NfcType = nfcType;
        }

        public String getRate()
        {
            return Rate;
        }

        public void setRate(String rate)
        {
            Rate = rate;
        }

        public String getBarcode()
        {
            return Barcode;
        }

        public void setBarcode(String barcode)
        {
            Barcode = barcode;
        }

        public String getBarcodeType()
        {
            return BarcodeType;
        }

        public void setBarcodeType(String barcodeType)
        {
            BarcodeType = barcodeType;
        }

        public String getContentNo()
        {
            return ContentNo;
        }

        public void setContentNo(String contentNo)
        {
            ContentNo = contentNo;
        }

        public String getApdu()
        {
            return Apdu;
        }

        public void setApdu(String apdu)
        {
            Apdu = apdu;
        }

        public String getStartDate()
        {
            return StartDate;
        }

        public void setStartDate(String startDate)
        {
            StartDate = startDate;
        }

        public String getEndDate()
        {
            return EndDate;
        }

        public void setEndDate(String endDate)
        {
            EndDate = endDate;
        }

        public String getContentStatus()
        {
            return ContentStatus;
        }

        public void setContentStatus(String contentStatus)
        {
            ContentStatus = contentStatus;
        }

        public String getViewType()
        {
            return ViewType;
        }

        public void setViewType(String viewType)
        {
            ViewType = viewType;
        }

        public String getUseYn()
        {
            return UseYn;
        }

        public void setUseYn(String useYn)
        {
            UseYn = useYn;
        }

        public String getNewType()
        {
            return NewType;
        }

        public void setNewType(String newType)
        {
            NewType = newType;
        }

        public String getCouponType()
        {
            return CouponType;
        }

        public void setCouponType(String couponType)
        {
            CouponType = couponType;
        }

        public String getReIssueType()
        {
            return ReIssueType;
        }

        public void setReIssueType(String reIssueType)
        {
            ReIssueType = reIssueType;
        }
    }

    /**
     * 나의 쿠폰 목록 Attribute 정의
     */
    public static class Attribute
    {
        /**
         * Count arrives as text beside the list and is not kept in step with getContents().size().
         */
        private String Count; // 리스트 수

        public Attribute()
        {
            Count = ""; // 리스트 수
        }

        public String getCount()
        {
            return Count;
        }

        public void setCount(String count)
        {
            Count = count;
        }
    }

}
