/*
 * Holds the parsed response of a terms-detail query. A Detail object carries version-level text,
 * and a list of Item groups each pairs a Contents list of individual terms with an Attribute block
 * read from the JSON key "@Attribute". Gson fills the fields by reflection. With its default
 * naming the capitalised field names are the JSON keys, so renaming a field silently stops it
 * being read. Every field starts as an empty string, empty list or fresh object, so a key missing
 * from the response leaves a non-null default, while an explicit JSON null still replaces it with
 * null. VIQ22Data extends this class, so layout changes here affect both.
 */
package com.fensatra.membership.smart.network.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Class Name : VIQ11Data
 * Description : 약관 상세 조회
 */
public class VIQ11Data extends ResultData{

    /**
     * Created up front so getDetail() returns a usable object even when the response has no Detail
     * key.
     */
    private Detail Detail = new Detail();
    /**
     * Holds several groups; VIQ19Data and VIQ24Data map the same key to a single Item object
     * instead.
     */
    private List<Item> List = new ArrayList<>();

    public Detail getDetail() {
        return Detail;
    }

    public void setDetail(Detail detail) {
        Detail = detail;
    }

    /**
     * Returns the stored list itself, not a copy, so callers that add or remove entries change
     * this response object.
     */
    public java.util.List<Item> getList() {
        return List;
    }

    public void setList(java.util.List<Item> list) {
        List = list;
    }

    public static class Detail {
        private String  TermsVerName            = "";               // 약관버전명
        private String  TermsVerDescription     = "";               // 안내 멘트
        private String  TermsVerId              = "";               // #약관><#> 같은 형식의 문자열 (신규스펙처리)
        private String  TermsSummary            = "";               // (변경사유가 있을시)변경안내 요약 멘트
        /**
         * Has a getter but no setter, so only reflection during parsing fills it; it stays "" when
         * the key is absent.
         */
        private String  ExtOptYn                = "";               // 약관 확장여부 Y:확장형, N:신규형

        public String getTermsVerName() {
            return TermsVerName;
        }

        public void setTermsVerName(String termsVerName) {
            TermsVerName = termsVerName;
        }

        public String getTermsVerDescription() {
            return TermsVerDescription;
        }

        public void setTermsVerDescription(String termsVerDescription) {
            TermsVerDescription = termsVerDescription;
        }

        public String getTermsVerId() {
            return TermsVerId;
        }

        public void setTermsVerId(String termsVerId) {
            TermsVerId = termsVerId;
        }

        public String getTermsSummary() {
            return TermsSummary;
        }

        public void setTermsSummary(String termsSummary) {
            TermsSummary = termsSummary;
        }

        public String getExtOptYn() {
            return ExtOptYn;
        }

        /**
         * Prints four of the five Detail fields; ExtOptYn is left out, so log lines built from
         * this do not show it.
         */
        @Override
        public String toString() {
            return "Detail{" +
                    "TermsVerName='" + TermsVerName + '\'' +
                    ", TermsVerDescription='" + TermsVerDescription + '\'' +
                    ", TermsVerId='" + TermsVerId + '\'' +
                    ", TermsSummary='" + TermsSummary + '\'' +
                    '}';
        }
    }

    public static class Item {
        private List<ContentsItem>  Contents    = new ArrayList<>();

        /**
         * The JSON key starts with @, which a Java identifier cannot contain, so the annotation
         * maps that key to this field.
         */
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

        public static class ContentsItem {
            private String  TermsId                 = "";   // 약관 ID <#><#> 같은 형식의 문자열(New Spec)
            private String  TermsMYn                = "";   // M:필수, O:선택
            private String  TermsName               = "";   // 약관명
            private String  UserTermsYn             = "";   // Y:이용, N:이용 안함(선택항목)
            private String  TermsType               = "";
            private String  ServiceTermsType        = "";

            public String getTermsId() {
                return TermsId;
            }

            public void setTermsId(String termsId) {
                TermsId = termsId;
            }

            public String getTermsMYn() {
                return TermsMYn;
            }

            public void setTermsMYn(String termsMYn) {
                TermsMYn = termsMYn;
            }

            public String getTermsName() {
                return TermsName;
            }

            public void setTermsName(String termsName) {
                TermsName = termsName;
            }

            public String getUserTermsYn() {
                return UserTermsYn;
            }

            public void setUserTermsYn(String userTermsYn) {
                UserTermsYn = userTermsYn;
            }

            @Deprecated
            public String getTermsType() {
                return TermsType;
            }

            @Deprecated
            public void setTermsType(String termsType) {
                TermsType = termsType;
            }

            public String getServiceTermsType() {
                return ServiceTermsType;
            }

            public void setServiceTermsType(String serviceTermsType) {
                ServiceTermsType = serviceTermsType;
            }

            /**
             * Includes the deprecated TermsType but not ServiceTermsType.
             */
            @Override
            public String toString() {
                return "ContentsItem{" +
                        "TermsId='" + TermsId + '\'' +
                        ", TermsMYn='" + TermsMYn + '\'' +
                        ", TermsName='" + TermsName + '\'' +
                        ", UserTermsYn='" + UserTermsYn + '\'' +
                        ", TermsType='" + TermsType + '\'' +
                        '}';
            }
        }

        public static class Attribute {
            /**
             * Kept as the received text; numeric use needs parsing, and Integer.parseInt on the
             * default "" throws NumberFormatException, so check for empty first.
             */
            private String Count                = "";
            private String TermsType            = "";       // 약관 분류(AG:필수약관,DPO:조건부선택약관,OP:선택4종약관)


            public String getCount() {
                return Count;
            }

            public void setCount(String count) {
                Count = count;
            }

            public String getTermsType() {
                return TermsType;
            }

            public void setTermsType(String termsType) {
                TermsType = termsType;
            }

            @Override
            public String toString() {
                return "Attribute{" +
                        "Count='" + Count + '\'' +
                        ", TermsType='" + TermsType + '\'' +
                        '}';
            }
        }

    }
}
