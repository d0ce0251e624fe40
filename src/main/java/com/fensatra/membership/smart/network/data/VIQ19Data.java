/*
 * Maps a changed-terms query: Detail carries the change reason and version id, and List holds one
 * Item that wraps the Contents entries and a count block under the JSON key "@Attribute". Gson
 * fills the fields by reflection, and every field starts non-null, so a missing key leaves an
 * empty value rather than null.
 */
package com.fensatra.membership.smart.network.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Class Name : VIQ19Data
 * Description : 변경된 약관 목록 조회
 */
public class VIQ19Data extends ResultData {

    private Detail Detail = new Detail();
    /**
     * A single Item object, not a list as in VIQ11Data; if the response carries a JSON array under
     * this key, Gson fails with a syntax error instead of filling it.
     */
    private Item List = new Item();

    public Detail getDetail() {
        return Detail;
    }

    public void setDetail(Detail detail) {
        Detail = detail;
    }

    /**
     * Despite the name, returns one Item; its entries come from getContents().
     */
    public Item getList() {
        return List;
    }

    public void setList(Item list) {
        List = list;
    }

    public static class Detail {
        private String      ChangeReason        = "";           // 약관변경 사유
        private String      TermsVerId          = "";           // 약관 버전ID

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
    }

    public static class Item {
        /**
         * Returned directly by getContents(), so edits made by callers modify this response.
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

        public static class ContentsItem {
            private String      TermsId     = "";       // 약관ID
            private String      TermsName   = "";       // 약관이름
            private String      TermsType   = "";       // 약관 분류(AG:필수약관,DPO:조건부선택약관,OP:선택4종약관)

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
             * Held as text; Integer.parseInt("") throws, so an absent count must be handled before
             * arithmetic.
             */
            private String      Count       = "";   // 총 카운트

            public String getCount() {
                return Count;
            }

            public void setCount(String count) {
                Count = count;
            }

        }
    }
}
