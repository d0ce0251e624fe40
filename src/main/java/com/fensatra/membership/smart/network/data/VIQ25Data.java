/*
 * Maps a member's optional-terms consent query. Detail carries the change reason, version id and
 * expansion flag, and List holds Item groups, each with Contents entries and an Attribute block
 * read from the JSON key "@Attribute". Gson fills the fields by reflection; every field starts
 * non-null, so a key missing from the response leaves an empty string, empty list or fresh object.
 */
package com.fensatra.membership.smart.network.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Class Name : VIQ25Data
 * Description : 멤버십 회원의 선택약관동의 목록 조회
 */
public class VIQ25Data extends ResultData{
    private Detail Detail = new Detail();
    /**
     * A list of groups here, unlike the single Item in VIQ19Data and VIQ24Data; a JSON object
     * instead of an array under this key makes Gson parsing fail.
     */
    private List<Item> List = new ArrayList<>();

    public Detail getDetail() {
        return Detail;
    }

    public void setDetail(Detail detail) {
        Detail = detail;
    }

    public void setList(List<Item> list) {
        // Stores the reference as given; passing null makes later getList() calls return null.
        this.List = list;
    }

    public List<Item> getList() {
        return List;
    }

    public static class Item{
        /**
         * Returned directly by getContents(), so changes made by callers stay in this object.
         */
        private List<ContentsItem> Contents = new ArrayList<>();

        @SerializedName("@Attribute")
        private Attribute Attribute = new Attribute();

        public List<ContentsItem> getContents() {
            return Contents;
        }

        public void setContents(List<ContentsItem> contents) {
            Contents = contents;
        }

        public Attribute getAttribute() {
            return Attribute;
        }

        public void setAttribute(Attribute attribute) {
            Attribute = attribute;
        }

        public static class Attribute{
            /**
             * Text as received; parse with a guard, since Integer.parseInt on "" throws
             * NumberFormatException.
             */
            private String Count = "";
            /**
             * Group-level classification; each ContentsItem also carries its own TermsType, and
             * the two are read from separate keys.
             */
            private String TermsType = "";       // 약관분류(OP:선택4종약관,DPO:조건부선택약관)

            public String getTermsType() {
                return TermsType;
            }

            public void setTermsType(String termsType) {
                TermsType = termsType;
            }

            public String getCount() {
                return Count;
            }

            public void setCount(String count) {
                Count = count;
            }
        }

        public static class ContentsItem{
            private String TermsId = "";       // 약관ID

            private String TermsName = "";     // 약관명

            private String TermsType = "";     // 약관분류(OP:선택4종약관,DPO:조건부선택약관)

            private String ServiceTermsType = "";

            public String getServiceTermsType() {
                return ServiceTermsType;
            }

            public void setServiceTermsType(String serviceTermsType) {
                ServiceTermsType = serviceTermsType;
            }

            public String getTermsId() {
                return TermsId;
            }

            public void setTermsId(String termsId) {
                TermsId = termsId;
            }

            public String getTermsName() {
                return TermsName;
            }

            public void setTermsName(String termsName) {
                TermsName = termsName;
            }

            public String getTermsType() {
                return TermsType;
            }

            public void setTermsType(String termsType) {
                TermsType = termsType;
            }
        }

    }

    public static class Detail{
        private String ChangeReason = "";// 약관 변경 사유

        private String TermsVerId = "";// 약관버전ID

        /**
         * Getter only, so after parsing this value cannot be changed through the public methods.
         */
        private String ExtOptYn = "";   // ExtOptYn가 Y: 확장형, N: 구 버전

        public String getChangeReason() {
            return ChangeReason;
        }

        public void setChangeReason(String changeReason) {
            ChangeReason = changeReason;
        }

        public String getTermsVerId() {
            return TermsVerId;
        }

        public void setTermsVerId(String termsVerId) {
            TermsVerId = termsVerId;
        }

        public String getExtOptYn() {
            return ExtOptYn;
        }
    }
}
