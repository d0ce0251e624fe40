/*
 * Maps a terms-list response into a flat Contents list of Item entries plus a count block read
 * from the JSON key "@Attribute", with Gson filling fields by reflection. Defaults are empty
 * strings, an empty list and a fresh Attribute, so missing keys never leave these fields null.
 */
package com.fensatra.membership.smart.network.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Class Name : VIQ18Data
 * Description : 약관목록
 */
public class VIQ18Data  extends ResultData {
    private List<Item>      Contents     = new ArrayList<>();

    @SerializedName("@Attribute")
    private Attribute Attribute = new Attribute();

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

    public static class Item {
        private String  TermsId         = "";           // 약관ID
        private String  VerCode         = "";           // 약관버전코드
        /**
         * Kept as a raw string; a complete value in this pattern has 14 digits (4 for the year,
         * then 2 each for month, day, hour, minute and second), so shorter strings need checking
         * before parsing.
         */
        private String  ModDate         = "";           // 최종변경날짜 yyyyMMddHHmmss format

        public String getTermsId() {
            return TermsId;
        }

        public void setTermsId(String termsId) {
            TermsId = termsId;
        }

        public String getVerCode() {
            return VerCode;
        }

        public void setVerCode(String verCode) {
            VerCode = verCode;
        }

        public String getModDate() {
            return ModDate;
        }

        public void setModDate(String modDate) {
            ModDate = modDate;
        }
    }

    public static class Attribute {
        /**
         * A string, not an int; the empty default is not a valid number.
         */
        private String  Count           = "";           // 총 카운트

        public String getCount() {
            return Count;
        }

        public void setCount(String count) {
            Count = count;
        }
    }
}
