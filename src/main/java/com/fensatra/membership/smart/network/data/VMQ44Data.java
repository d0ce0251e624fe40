/*
 * Holds an exchange-partner list plus a header object read from the "@Attribute" JSON key. The
 * header keeps two codes as strings. The list holds one entry per partner, with a code, a name and
 * an image address. Both containers start non-null and every string starts empty.
 */
package com.fensatra.membership.smart.network.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class VMQ44Data extends ResultData {
    // 교환 제휴 리스트
    @SerializedName("@Attribute")
    private Attribute Attribute = new Attribute() ; //<출력>노드 Attribute
    private List<Item> Contents = new ArrayList<>();	//<출력> Contents

    public Attribute getAttribute() {
        return Attribute;
    }

    public void setAttribute(Attribute attribute) {
        Attribute = attribute;
    }

    public List<Item> getContents() {
        return Contents;
    }

    public void setContents(List<Item> contents) {
        Contents = contents;
    }

    /**
     * MonthAvil has a getter but no setter, so it holds only what deserialization writes or its
     * empty default.
     */
    public static class Attribute  {
        private String KokCode = "";
        private String MonthAvil = "";

        public String getKokCode() {
            return KokCode;
        }

        public void setKokCode(String value) {
            KokCode = value;
        }

        public String getMonthAvil() {
            return MonthAvil;
        }

    }

    /**
     * Entries carry no reference to the header's codes; any pairing between them is left to the
     * code that reads both.
     */
    public static class Item   {
        private String CoopCode = "";             //<출력>item CoopCode 제휴코드
        private String CoopName = "";             //<출력>item CoopName 제휴명
        private String ImgUrl = "";             //<출력>item ImgUrl 이미지url

        public String getCoopCode() {
            return CoopCode;
        }

        public void setCoopCode(String value) {
            CoopCode = value;
        }

        public String getCoopName() {
            return CoopName;
        }

        public void setCoopName(String value) {
            CoopName = value;
        }

        public String getImgUrl() {
            return ImgUrl;
        }

        public void setImgUrl(String value) {
            ImgUrl = value;
        }
    }
}
