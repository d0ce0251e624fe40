/*
 * Holds one parsed terms-agreement response: Detail, with the terms version name, description and
 * id, and List, a list of Item groups. Each Item pairs its own Contents list of term ids and names
 * with an "@Attribute" block giving a count, an agreement type and a category code. The three
 * constants name the agreement-type codes as strings.
 */
package com.fensatra.membership.smart.network.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class VMQ30Data extends ResultData {

    /**
     * These codes are Strings, so checks need equals: TYPE_REQUIRED.equals(attr.getTermsType()) is
     * true for "10", while == compares references.
     */
    public static final String TYPE_NONE = "00";
    public static final String TYPE_REQUIRED = "10";
    public static final String TYPE_OPTIONAL = "20";

    private Detail Detail = new Detail();
    /**
     * Each Item is one group of terms, and nothing here limits the list to a single TermsType.
     */
    private List<Item> List = new ArrayList<>();

    public Detail getDetail() {
        return Detail;
    }

    public void setDetail(Detail detail) {
        Detail = detail;
    }

    public java.util.List<Item> getList() {
        return List;
    }

    public void setList(java.util.List<Item> list) {
        List = list;
    }

    public static class Detail {
        private String TermsVerName = "";               //약관버전명
        private String TermsVerDescription = "";        //약관버전설명
        private String TermsVerId = "";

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
    }

    public static class Item {
        private java.util.List<ContentsItem> Contents = new ArrayList<>();

        @SerializedName("@Attribute")
        private Attribute Attribute = new Attribute();


        public java.util.List<ContentsItem> getContents() {
            return Contents;
        }

        public void setContents(java.util.List<ContentsItem> contents) {
            Contents = contents;
        }

        public Attribute getAttribute() {
            return Attribute;
        }

        public void setAttribute(Attribute attribute) {
            Attribute = attribute;
        }

        public static class ContentsItem {
            private String TermsId = "";                //약관ID
            private String TermsName = "";              //약관명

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
        }

        public static class Attribute {

            private String Count = "";                  //약관개수
            private String TermsType = "";              //약관 동의 유형 (TYPE_NONE, TYPE_REQUIRED, TYPE_OPTIONAL)
            /**
             * Neither TermsType nor YackType is checked against the constants above, so any string
             * is kept.
             */
            private String YackType= "";                //약관 구분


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

            public String getYackType() {
                return YackType;
            }

            public void setYackType(String yackType) { YackType = yackType; }

            @Override
            public String toString() {
                // Prints Count and TermsType only, with YackType left out. Count "2" and TermsType
                // "10" give Attribute{Count='2', TermsType='10'} whatever YackType holds.
                return "Attribute{" +
                        "Count='" + Count + '\'' +
                        ", TermsType='" + TermsType + '\'' +
                        '}';
            }
        }
    }
}
