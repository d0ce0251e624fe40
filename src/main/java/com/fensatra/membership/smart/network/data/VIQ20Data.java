/*
 * Maps a member's terms-consent list: List holds Item groups, each with Contents entries and a
 * count block read from the JSON key "@Attribute". Gson fills the fields by reflection and every
 * field starts non-null, so a missing key yields an empty string or empty list.
 */
package com.fensatra.membership.smart.network.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Class Name : VIQ20Data
 * Description : 멤버십 회원의 약관동의 목록 조회
 */
public class VIQ20Data extends ResultData {

    /**
     * Here the key maps to a list of groups, as in VIQ11Data, while VIQ19Data and VIQ24Data map it
     * to a single object.
     */
    private java.util.List<Item> List        = new ArrayList<>();

    /**
     * Returns the stored list without copying, so callers share it with this object.
     */
    public java.util.List<Item> getList() {
        return List;
    }

    public void setList(java.util.List<Item> list) {
        List = list;
    }

    public static class Item {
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

        public static class ContentsItem {
            private String      TermsId     = "";           // 약관ID
            private String      TermsName   = "";           // 약관명
            private String      TermsType   = "";           // 약관분류(AG:필수약관,DPO:조건부선택약관,OP:선택4종약관)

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
        public static class Attribute {
            /**
             * A string as received; parse it before comparing with Contents.size(), and guard
             * against the empty default.
             */
            private String Count                = "";

            public String getCount() {
                return Count;
            }

            public void setCount(String count) {
                Count = count;
            }

        }
    }
}
