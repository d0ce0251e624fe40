/*
 * Holds the parsed VGQ27 reply as two independent sections, PayList and PayMethodList. Each
 * section is a Contents list of string-only Item records plus an Attribute block read from the
 * "@Attribute" key. Gson fills these objects by reflection, so each other JSON key must match a
 * field name exactly, capitals included, unless a naming policy set elsewhere changes that. Every
 * field starts as "", an empty ArrayList or a fresh nested object, so a reply that omits a key
 * leaves that default in place. Getters return the stored objects themselves, so changing a
 * returned list changes this object.
 */
package com.fensatra.membership.smart.network.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * [APP/에이전트] UPAY 협업마일리지 간편결제수단 결제 내역 조회 및 결제 수단 조회
 */
public class VGQ27Data extends ResultData{

    /**
     * Both sections declare their own nested Attribute and Item classes under the same simple
     * names. Code outside must therefore qualify them, as VGQ27Data.PayList.Item or
     * VGQ27Data.PayMethodList.Item, to pick the right type.
     */
    public static class PayList {

        public static class Attribute {
            /**
             * Count is kept as text exactly as received. Nothing in this class parses it or keeps
             * it equal to the size of Contents, so the two can differ.
             */
            private String Count = "";

            public String getCount() {
                return Count;
            }

            public void setCount(String count) {
                this.Count = count;
            }
        }

        public static class Item {
            /**
             * Every Item value is a String, amounts and dates included, so PayPrice "12000" must
             * be parsed by the caller. An absent key leaves "", which a number parser would
             * reject.
             */
            private String UpayTrdNo = "";
            private String PayMethodCode = "";
            private String AccountName = "";
            private String StoreName = "";
            private String ProdName = "";
            private String PayPrice = "";
            private String PayReqDate = "";
            private String PaymentStatusNm = "";

            public String getUpayTrdNo() {
                return UpayTrdNo;
            }

            public void setUpayTrdNo(String upayTrdNo) {
                UpayTrdNo = upayTrdNo;
            }

            public String getPayMethodCode() {
                return PayMethodCode;
            }

            public void setPayMethodCode(String payMethodCode) {
                PayMethodCode = payMethodCode;
            }

            public String getAccountName() {
                return AccountName;
            }

            public void setAccountName(String accountName) {
                AccountName = accountName;
            }

            public String getStoreName() {
                return StoreName;
            }

            public void setStoreName(String storeName) {
                StoreName = storeName;
            }

            public String getProdName() {
                return ProdName;
            }

            public void setProdName(String prodName) {
                ProdName = prodName;
            }

            public String getPayPrice() {
                return PayPrice;
            }

            public void setPayPrice(String payPrice) {
                PayPrice = payPrice;
            }

            public String getPayReqDate() {
                return PayReqDate;
            }

            public void setPayReqDate(String payReqDate) {
                PayReqDate = payReqDate;
            }

            public String getPaymentStatusNm() {
                return PaymentStatusNm;
            }

            public void setPaymentStatusNm(String paymentStatusNm) {
                PaymentStatusNm = paymentStatusNm;
            }
        }

        /**
         * Starts as an empty list, so a reply without Contents still gives getContents() a list of
         * size 0 to iterate over.
         */
        private List<Item> Contents = new ArrayList<Item>();
        /**
         * The leading @ is not a legal character in a Java field name, so this annotation is what
         * binds that JSON key to the field.
         */
        @SerializedName("@Attribute")
        private Attribute Attribute = new Attribute();

        public List<Item> getContents() {
            return Contents;
        }

        public void setContents(List<Item> contents) {
            Contents = contents;
        }

        /**
         * Inside PayList the simple name Attribute already means the nested class, so the PayList
         * prefix only names the same type explicitly.
         */
        public PayList.Attribute getAttribute() {
            return Attribute;
        }

        public void setAttribute(PayList.Attribute attribute) {
            Attribute = attribute;
        }
    }

    public static class PayMethodList {

        public static class Attribute {
            private String Count = "";

            public String getCount() {
                return Count;
            }

            public void setCount(String count) {
                this.Count = count;
            }
        }

        /**
         * Holds one payment method. PayMethodCode and AccountName also appear in PayList.Item, but
         * the two classes are separate and share no code.
         */
        public static class Item {
            private String PayMethodSeq = "";
            private String AccountName = "";
            private String PaymentCorpCode = "";
            private String PayMethodCode = "";
            private String MainPayMethodYn = "";
            private String PayStatus = "";

            public String getPayMethodSeq() {
                return PayMethodSeq;
            }

            public void setPayMethodSeq(String payMethodSeq) {
                PayMethodSeq = payMethodSeq;
            }

            public String getAccountName() {
                return AccountName;
            }

            public void setAccountName(String accountName) {
                AccountName = accountName;
            }

            public String getPaymentCorpCode() {
                return PaymentCorpCode;
            }

            public void setPaymentCorpCode(String paymentCorpCode) {
                PaymentCorpCode = paymentCorpCode;
            }

            public String getPayMethodCode() {
                return PayMethodCode;
            }

            public void setPayMethodCode(String payMethodCode) {
                PayMethodCode = payMethodCode;
            }

            public String getMainPayMethodYn() {
                return MainPayMethodYn;
            }

            public void setMainPayMethodYn(String mainPayMethodYn) {
                MainPayMethodYn = mainPayMethodYn;
            }

            public String getPayStatus() {
                return PayStatus;
            }

            public void setPayStatus(String payStatus) {
                PayStatus = payStatus;
            }
        }

        private List<Item> Contents = new ArrayList<Item>();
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
    }

    /**
     * Each field shares its name with its class. Java reads the simple name as the field in
     * expressions and as the nested class in type positions, so both uses compile side by side.
     */
    private PayList PayList = new PayList();
    private PayMethodList PayMethodList = new PayMethodList();

    public PayList getPayList() {
        return PayList;
    }

    /**
     * No null check is made, so passing null replaces the default and getPayList() then returns
     * null.
     */
    public void setPayList(PayList payList) {
        PayList = payList;
    }

    public PayMethodList getPayMethodList() {
        return PayMethodList;
    }

    public void setPayMethodList(PayMethodList payMethodList) {
        PayMethodList = payMethodList;
    }
}
