/*
 * Holds mileage details as one row per valid year, plus a header read from the "@Attribute" key.
 * Each row keeps its year and mileage amounts as unparsed strings, and nothing here checks that
 * the amounts agree with one another. The header holds ContYn, ContKey and a count. The list, the
 * header and every string start non-null, with strings empty.
 */
package com.fensatra.membership.smart.network.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

// 마일리지 상세내역 조회
public class VMQ37Data extends ResultData {
    private List<Item> Contents = new ArrayList<>();    //연도별 마일리지 정보
    @SerializedName("@Attribute")
    private Attribute Attribute = new Attribute();  //추가 요청 정보

    /**
     * Returns the stored list itself, not a copy.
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

    /**
     * Amounts are text as received and must be parsed before arithmetic. The empty default throws
     * if passed to Integer.parseInt, so check for "" first.
     */
    public static class Item {
        private String ValidYear = "";        //유효연도
        private String EarnMileage = "";        //적립 마일리지
        private String UsedMileage = "";        //사용 마일리지
        private String DestoryMileage = "";        //소멸 마일리지
        private String RemainingMileage = "";        //잔여 마일리지

        public String getValidYear() {
            return ValidYear;
        }

        public String getEarnMileage() {
            return EarnMileage;
        }

        public String getUsedMileage() {
            return UsedMileage;
        }

        public String getDestoryMileage() {
            return DestoryMileage;
        }

        public String getRemainingMileage() {
            return RemainingMileage;
        }

        public void setValidYear(String value) {
            ValidYear = value;
        }

        public void setEarnMileage(String value) {
            EarnMileage = value;
        }

        public void setUsedMileage(String value) {
            UsedMileage = value;
        }

        public void setDestoryMileage(String value) {
            DestoryMileage = value;
        }

        public void setRemainingMileage(String value) {
            RemainingMileage = value;
        }
    }

    /**
     * All three values default to "", so a response without the header still returns empty strings
     * from each getter rather than null.
     */
    public static class Attribute {
        private String ContYn = "";
        private String ContKey = "";
        private String Count = "";            // 총카운트

        public String getCount() {
            return Count;
        }

        public void setCount(String value) {
            Count = value;
        }

        public String getContYn() {
            return ContYn;
        }

        public void setContYn(String value) {
            ContYn = value;
        }

        public String getContKey() {
            return ContKey;
        }

        public void setContKey(String value) {
            ContKey = value;
        }
    }
}
