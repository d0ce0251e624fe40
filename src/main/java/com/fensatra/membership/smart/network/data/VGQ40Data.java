/*
 * Models the VGQ40 reply as one Contents list of Item records plus an Attribute block carrying
 * Count. Gson maps JSON keys onto the capitalised field names directly. Only "@Attribute" needs an
 * explicit SerializedName, because @ cannot start a Java field name. Defaults of "" and an empty
 * list mean a missing key never leaves a null behind, though a setter can still store one.
 */
package com.fensatra.membership.smart.network.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * [APP/에이전트] [APP/에이전트] 멤버쉽 카드 리스트
 */
public class VGQ40Data extends ResultData {

    public static class Attribute {
        /**
         * Count stays text and is not checked against Contents.size(). Code that needs a number
         * must parse it and handle "" itself.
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
        private String CardId = "";
        private String CardName = "";
        /**
         * Barcode and BarcodeType arrive as separate strings, and nothing here checks that the
         * value fits the stated type.
         */
        private String Barcode = "";
        private String BarcodeType = "";
        private String ContentNo = "";
        private String ImageUrl = "";
        private String ThumbnailUrl = "";
        private String Memo = "";
        /**
         * RegisterYn is kept as raw text, so a caller comparing it must also allow for the ""
         * default when the key is missing.
         */
        private String RegisterYn = "";
        private String DirectMembershipType = "";

        public String getCardId() {
            return CardId;
        }

        public void setCardId(String cardId) {
            CardId = cardId;
        }

        public String getCardName() {
            return CardName;
        }

        public void setCardName(String cardName) {
            CardName = cardName;
        }

        public String getBarcode() {
            return Barcode;
        }

        public void setBarcode(String barcode) {
            Barcode = barcode;
        }

        public String getBarcodeType() {
            return BarcodeType;
        }

        public void setBarcodeType(String barcodeType) {
            BarcodeType = barcodeType;
        }

        public String getContentNo() {
            return ContentNo;
        }

        public void setContentNo(String contentNo) {
            ContentNo = contentNo;
        }

        public String getImageUrl() {
            return ImageUrl;
        }

        public void setImageUrl(String imageUrl) {
            ImageUrl = imageUrl;
        }

        public String getThumbnailUrl() {
            return ThumbnailUrl;
        }

        public void setThumbnailUrl(String thumbnailUrl) {
            ThumbnailUrl = thumbnailUrl;
        }

        public String getMemo() {
            return Memo;
        }

        public void setMemo(String memo) {
            Memo = memo;
        }

        public String getRegisterYn() {
            return RegisterYn;
        }

        public void setRegisterYn(String registerYn) {
            RegisterYn = registerYn;
        }

        public String getDirectMembershipType() {
            return DirectMembershipType;
        }

        public void setDirectMembershipType(String directMembershipType) {
            DirectMembershipType = directMembershipType;
        }
    }

    /**
     * getContents() returns this list by reference, so adding or removing items through the getter
     * changes this object's list directly.
     */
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
