package com.fensatra.membership.smart.network.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class VMQ22Data extends ResultData {

    private List<Item> Contents = new ArrayList<>();
    /**
     * The key starts with '@', so it cannot be a field name and needs the annotation.
     */
    @SerializedName("@Attribute")
    private Attribute Attribute = new Attribute();

    /**
     * Returns the stored list itself; a caller's edits change this response.
     */
    public List<Item> getContents() {
        return Contents;
    }

    public void setContents(List<Item> contents) {
        Contents = contents;
    }

    public Attribute getAttribute() {
        return Attribute;
    }

    public void setAttribute(Attribute attribute) {
        Attribute = attribute;
    }

    // 쿠폰 목록
    public static class Item
    {
        /**
         * Item has an implicit no-arg constructor, so Gson keeps these "" defaults for absent
         * keys. An explicit JSON null still overwrites a field with null.
         */
        private String CouponId = "";           //String	쿠폰공급사코드
        private String CouponKey = "";          //String	쿠폰일련번호
        private String CouponName = "";         //String	쿠폰명
        private String StoreId = "";            //String	가맹점ID
        private String StoreName = "";          //String	가맹점명
        private String ThumbnailUrl = "";       //String	쿠폰썸네일URL
        private String Owner = "";              //String	쿠폰소유자명
        /**
         * Only "12" has a listed meaning; other values, including "", carry none here.
         */
        private String DisplayType = "";        //	String 쿠폰상태표시 12 : 쿠폰만료임박
        /**
         * Codes are two-digit strings: "01" is not equal to "1", so compare the text with equals.
         */
        private String NfcType = "";            //String	사용구분 01: MC사용가능 02: VC단순사용가능 03 : NFC쓰기가능 04 : NFC쓰기사용가능
        /**
         * Display text with its unit attached, so a numeric parse fails on values like "20,000".
         */
        private String Rate = "";               //String	진행율 쿠폰사용시 할인 금액, 할인율 표시 쿠폰다운 시 사용가능 금액, 할인율 표시 쿠폰리스트의 경우는 조회되지 않습니다.예) 20% 할인, 20,000 원	%, 원단위 및 원화표시 붙이기

        private String StartDate = "";          //String	사용기간 시작
        private String EndDate = "";            //String	사용기간 끝

        private String PeriodType = "";         //String	쿠폰 사용기간 구분 20 : 20일 30 : 30일 60 : 60일 90 : 90일 180 : 180일 365 : 365일
        private String Period = "";            //String	쿠폰 사용기간 구분 - 직접입력 시	실제 사용가능한 쿠폰 노출 여부를 판단할 기간 값이 넘어옴 예) 20(일)
        /**
         * Only "Y" marks a new coupon; the "" default from a missing key matches neither "Y" nor
         * "N".
         */
        private String NewType = "";           //String	신규 발행 쿠폰 여부	Y : 신규 , N : 기존

        public String getCouponId() {
            return CouponId;
        }

        public void setCouponId(String couponId) {
            CouponId = couponId;
        }

        public String getCouponKey() {
            return CouponKey;
        }

        public void setCouponKey(String couponKey) {
            CouponKey = couponKey;
        }

        public String getCouponName() {
            return CouponName;
        }

        public void setCouponName(String couponName) {
            CouponName = couponName;
        }

        public String getStoreId() {
            return StoreId;
        }

        public void setStoreId(String storeId) {
            StoreId = storeId;
        }

        public String getStoreName() {
            return StoreName;
        }

        public void setStoreName(String storeName) {
            StoreName = storeName;
        }

        public String getThumbnailUrl() {
            return ThumbnailUrl;
        }

        public void setThumbnailUrl(String thumbnailUrl) {
            ThumbnailUrl = thumbnailUrl;
        }

        public String getOwner() {
            return Owner;
        }

        public void setOwner(String owner) {
            Owner = owner;
        }

        public String getDisplayType() {
            return DisplayType;
        }

        public void setDisplayType(String displayType) {
            DisplayType = displayType;
        }

        public String getNfcType() {
            return NfcType;
        }

        public void setNfcType(String nfcType) {
            NfcType = nfcType;
        }

        public String getRate() {
            return Rate;
        }

        public void setRate(String rate) {
            Rate = rate;
        }

        public String getStartDate() {
            return StartDate;
        }

        public void setStartDate(String startDate) {
            StartDate = startDate;
        }

        public String getEndDate() {
            return EndDate;
        }

        public void setEndDate(String endDate) {
            EndDate = endDate;
        }

        public String getPeriodType() {
            return PeriodType;
        }

        public void setPeriodType(String periodType) {
            PeriodType = periodType;
        }

        public String getPeriod() {
            return Period;
        }

        public void setPeriod(String period) {
            Period = period;
        }

        public String getNewType() {
            return this.NewType;
        }

        public void setNewType(String newType) {
            this.NewType = newType;
        }
    }

    public static class Attribute
    {
        /**
         * Only "Y" signals another page; the "" default is not the same as "N".
         */
        private String ContYn = "";         //String	N	컨텐츠 데이터	Y : 다음페이지 존재 N : 다음페이지 없음
        private String ContKey = "";        //String	N	컨텐츠 인식키	: ContYn = Y 인 경우 다음 페이지 요청시 ContKey 반드시 추가하여 요청
        /**
         * Integer.parseInt("") throws, so the "" default needs a check before parsing.
         */
        private String Count = "";          //String	N	쿠폰 갯수

        public String getContYn() {
            return ContYn;
        }

        public void setContYn(String contYn) {
            ContYn = contYn;
        }

        public String getContKey() {
            return ContKey;
        }

        public void setContKey(String contKey) {
            ContKey = contKey;
        }

        public String getCount() {
            return Count;
        }

        public void setCount(String count) {
            Count = count;
        }
    }
}
