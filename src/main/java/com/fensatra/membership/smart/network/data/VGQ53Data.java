/*
 * Holds a response made of a Contents list of Item entries and an Attribute block read from the
 * "@Attribute" key. Both start non-null, so a response that omits them still gives an empty list
 * and blank strings. Each Item stores its subject, content and reply text exactly as received. It
 * runs them through Base64Util.decode only when their getters are called, so for those three
 * fields the stored value and the returned value differ.
 */
package com.fensatra.membership.smart.network.data;

import com.google.gson.annotations.SerializedName;
import com.fensatra.membership.smart.util.Base64Util;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 고객문의 조회 API
 * */
public class VGQ53Data extends ResultData {

    /**
     * Starts as an empty ArrayList so callers can iterate without a null check; setContents
     * replaces the list reference itself, and a null passed in is stored as is.
     */
    private List<Item> Contents = new ArrayList<>();
    public List<Item> getContents(){ return Contents; }
    public void setContents(List<Item> contents) { this.Contents = contents; }

    public static class Item{
        /** 답변등록 여부 */
        private String ReplyYn  = "";
        /** 고객 문의 구분 */
        private String GuestInquiryType  = "";
        /** 문의 제목 */
        private String GuestInquirySubject   = "";
        /** 문의 내용 */
        private String GuestInquiryContent    = "";
        /** 문의ID */
        private String GuestInquiryId   = "";
        /** 등록일자 */
        private String RegDate   = "";
        /** 답변내용 */
        private String ReplyContent  = "";
        /** 아이디 */
        private String ReplyId   = "";
        /** 답변일자 */
        private String ReplyDate   = "";

        public String getReplyYn(){ return ReplyYn; }
        public void setReplyYn(String replyYn) { this.ReplyYn = replyYn; }

        public String getGuestInquiryType(){ return GuestInquiryType; }
        public void setGuestInquiryType(String guestInquiryType) { this.GuestInquiryType = guestInquiryType; }

        /**
         * Decodes on every call rather than caching. Any exception from Base64Util.decode,
         * UnsupportedEncodingException or otherwise, is printed and becomes an empty string, so
         * callers cannot tell a failed decode from an empty subject.
         */
        public String getGuestInquirySubject(){
            try {
                return Base64Util.decode(GuestInquirySubject, false);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }
        /**
         * Stores the value undecoded, so a plain-text value set here still goes through
         * Base64Util.decode when the getter reads it back.
         */
        public void setGuestInquirySubject(String guestInquirySubject) { this.GuestInquirySubject = guestInquirySubject; }

        public String getGuestInquiryContent(){
            try {
                return Base64Util.decode(GuestInquiryContent, false);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }
        public void setGuestInquiryContent(String guestInquiryContent) { this.GuestInquiryContent = guestInquiryContent; }

        public String getGuestInquiryId(){ return GuestInquiryId; }
        public void setGuestInquiryId(String guestInquiryId) { this.GuestInquiryId = guestInquiryId; }

        public String getRegDate(){ return RegDate; }
        public void setRegDate(String regDate) { this.RegDate = regDate; }

        public String getReplyContent(){
            try {
                return Base64Util.decode(ReplyContent, false);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }
        public void setReplyContent(String replyContent) { this.ReplyContent = replyContent; }

        public String getReplyId(){ return ReplyId; }
        public void setReplyId(String replyId) { this.ReplyId = replyId; }

        public String getReplyDate(){ return ReplyDate; }
        public void setReplyDate(String replyDate) { this.ReplyDate = replyDate; }

    }

    /**
     * A key starting with "@" cannot be a Java identifier, so this annotation is the only thing
     * binding that key to the field.
     */
    @SerializedName("@Attribute")
    private Attribute Attribute = new Attribute();
    public Attribute getAttribute() { return Attribute; }
    public void setAttribute(Attribute attribute) { this.Attribute = attribute; }
    public static class Attribute{
        private String ContYn  = "";

        private String ContKey   = "";

        /** 조회 건수 */
        private String Count   = "";

        /**
         * Count is kept as text, for example "12", so a caller needing a number must parse it and
         * handle the empty-string default.
         */
        public String getCount(){ return Count; }
        public void setCount(String count) { this.Count = count; }

        public String getContYn(){ return ContYn; }
        public void setContYn(String contYn) { this.ContYn = contYn; }

        public String getContKey(){ return ContKey; }
        public void setContKey(String contKey) { this.ContKey = contKey; }
    }
}
