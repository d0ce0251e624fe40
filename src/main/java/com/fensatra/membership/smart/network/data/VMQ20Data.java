/*
 * Holds one parsed notice-list response: a list of SNoticeItem entries in Contents and a paging
 * block read from the JSON key "@Attribute". It stores values only, with no checks or conversion.
 */
package com.fensatra.membership.smart.network.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class VMQ20Data extends ResultData {

    private List<SNoticeItem> Contents = new ArrayList<>();
    @SerializedName("@Attribute")
    private Attribute Attribute = new Attribute();

    public List<SNoticeItem> getContents() {
        return Contents;
    }

    public void setContents(List<SNoticeItem> contents) {
        Contents = contents;
    }

    public Attribute getAttribute() {
        return Attribute;
    }

    public void setAttribute(Attribute attribute) {
        Attribute = attribute;
    }

    /**
     * This Attribute is its own nested class, separate from the one in VMQ19Data with the same
     * three fields, so one cannot be passed where the other is expected. Count is a String and
     * stays "" until set.
     */
    public static class Attribute
    {
        private String ContYn = "";                 //String	컨텐츠 데이터 Y : 다음페이지 존재 N : 다음페이지 없음
        private String ContKey = "";                //String	컨텐츠 인식키 : ContYn = Y 인 경우 다음 페이지 요청시 ContKey 반드시 추가하여 요청
        private String Count = "";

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
