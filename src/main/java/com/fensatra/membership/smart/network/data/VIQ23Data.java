/*
 * Maps a personal-information consent list into Contents entries, each holding one id, plus a
 * count read from the JSON key "@Attribute", with Gson filling the fields by reflection.
 */
package com.fensatra.membership.smart.network.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Class Name : VIQ23Data
 * Description : 멤버십 회원의 개인정보동의 목록 조회
 */
public class VIQ23Data extends ResultData {
    /**
     * Package-private, unlike the other fields, so classes in this package can reach it directly
     * as well as through the getter.
     */
    List<Item>  Contents    = new ArrayList<>();

    @SerializedName("@Attribute")
    private Attribute Attribute = new Attribute();

    public List<Item> getContents() {
        return Contents;
    }

    public Attribute getAttribute() {
        return Attribute;
    }

    public void setContents(List<Item> contents) {
        Contents = contents;
    }

    public void setAttribute(Attribute attribute) {
        Attribute = attribute;
    }

    public static class Item {
        private String PersonalInfoId = "";

        public String getPersonalInfoId() {
            return PersonalInfoId;
        }

        public void setPersonalInfoId(String personalInfoId) {
            PersonalInfoId = personalInfoId;
        }
    }

    public static class Attribute {
        /**
         * A string; stays empty when the key is absent.
         */
        private String Count = "";

        public String getCount() {
            return Count;
        }

        public void setCount(String count) {
            Count = count;
        }
    }
}
