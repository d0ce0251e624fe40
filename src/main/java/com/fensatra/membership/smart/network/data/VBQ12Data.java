/*
 * Parses a response holding a list of content items and a PayInfo block, and lets the app build
 * extra list entries locally. The nested class named List hides java.util.List inside VBQ12Data,
 * which is why collection types here are spelled java.util.List. List.Item objects come either
 * from Gson reading Contents or from two constructors: one copies PayInfo values and a string
 * resource into a payment entry, the other only sets ContentType. Apart from isOpen, every Item
 * field is a string that starts empty.
 */
package com.fensatra.membership.smart.network.data;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.fensatra.membership.smart.R;

import java.util.ArrayList;

public class VBQ12Data extends ResultData {

    /**
     * Both blocks start as empty objects, so getList and getPayInfo return non-null until a setter
     * or an explicit JSON null replaces them.
     */
    private List List = new List();
    private PayInfo PayInfo = new PayInfo();

    public PayInfo getPayInfo() {
        return PayInfo;
    }

    public void setPayInfo(PayInfo payInfo) {
        PayInfo = payInfo;
    }

    public List getList() {
        return List;
    }

    public void setList(List list) {
        List = list;
    }

    /**
     * Any bare List written inside VBQ12Data refers to this class, not the collection interface.
     * Only ArrayList is imported, and the interface is written out as java.util.List in full.
     */
    public static class List {
        private java.util.List<Item> Contents = new ArrayList<>();
        @SerializedName("@Attribute")
        private Attribute Attribute = new Attribute();

        public java.util.List<Item> getContents() {
            return Contents;
        }

        public void setContents(java.util.List<Item> contents) {
            Contents = contents;
        }

        public Attribute getAttribute() {
            return Attribute;
        }

        public void setAttribute(Attribute attribute) {
            Attribute = attribute;
        }

        /**
         * One entry of Contents. Under Gson's default naming, each string field takes the key
         * spelled the same, and absent keys keep "" because Gson builds the object through the
         * no-argument constructor.
         */
        public static class Item {

            private String ContentId = "";
            private String ContentKey = "";
            private String StoreId = "";
            private String ContentName = "";
            private String ImageUrl = "";
            private String ContentType = "";
            private String Barcode = "";
            private String BarcodeType = "";
            private String Owner = "";
            private String ContentNo = "";
            private String StartDate = "";
            private String EndDate = "";
            private String ViewType = "";
            private String Price = "";                  // 할인 전 가격
            private String DiscountPrice = "";          // 할인 가격
            private String Rate = "";
            private String ContentStatus = "";
            private String ShopName = "";
            private String NfcType = "";
            private String UseYn = "";
            private String MemType = "";
            private String BGColor = "";
            @Deprecated private String AccumulatePoint = "";     // 더이상 사용 안됨
            @Deprecated private String TotalPoint = "";          // 더이상 사용 안됨
            private String Description = "";
            private String LogImgPath = "";
            private String Um_yn = "";
            private String PayType = "";
            private String MePlusCode = "";
            private String CardLevel = "";
            /**
             * This flag has no initializer, so it starts false. No constructor sets it; it changes
             * only through setOpen or a matching key in the parsed JSON.
             */
            private boolean isOpen;

            /**
             * Gson instantiates through this constructor, which lets the empty-string initializers
             * stand for keys the response omits.
             */
            public Item() {
            }

            // 임의의 간편결제 표출용
            public Item(Context context, PayInfo payInfo) {
                // Both arguments must be non-null, since context.getString and the payInfo getters
                // are called directly. The entry gets ContentType "1000" and BarcodeType "20",
                // then copies PayBarcode to Barcode, MnlyRmndLmtAmt to Price, MpayDenyYn to UseYn,
                // and Description and PayType as they are. Every other field keeps its
                // initializer. The strings are captured now, so later setter calls on payInfo do
                // not reach this Item.
                this.ContentType = "1000";
                // getString resolves the resource against the Context's current configuration, so
                // the shown name follows the app's locale.
                this.ContentName = context.getString(R.string.mobile_payment);
                this.BarcodeType = "20";
                this.Barcode = payInfo.getPayBarcode();
                this.Price = payInfo.getMnlyRmndLmtAmt();
                this.UseYn = payInfo.getMpayDenyYn();
                this.Description = payInfo.getDescription();
                this.PayType = payInfo.getPayType();
            }

            /**
             * Builds an entry that carries only a content type. For example, new Item("1000") has
             * the same ContentType as the payment entry, but its Barcode, Price and every other
             * string stay empty and isOpen stays false.
             */
            public Item(String contentType) {
                this.ContentType = contentType;
            }

            public String getBGColor() {
                return BGColor;
            }

            public void setBGColor(String BGColor) {
                this.BGColor = BGColor;
            }

            public String getContentId() {
                return ContentId;
            }

            public void setContentId(String contentId) {
                ContentId = contentId;
            }

            public String getContentKey() {
                return ContentKey;
            }

            public void setContentKey(String contentKey) {
                ContentKey = contentKey;
            }

            public String getStoreId() {
                return StoreId;
            }

            public void setStoreId(String storeId) {
                StoreId = storeId;
            }

            public String getContentName() {
                return ContentName;
            }

            public void setContentName(String contentName) {
                ContentName = contentName;
            }

            public String getImageUrl() {
                return ImageUrl;
            }

            public void setImageUrl(String imageUrl) {
                ImageUrl = imageUrl;
            }

            public String getContentType() {
                return ContentType;
            }

            public void setContentType(String contentType) {
                ContentType = contentType;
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

            public String getOwner() {
                return Owner;
            }

            public void setOwner(String owner) {
                Owner = owner;
            }

            public String getContentNo() {
                return ContentNo;
            }

            public void setContentNo(String contentNo) {
                ContentNo = contentNo;
            }

            public String getStartDate() {
                return StartDate;
            }

            public void setStartDate(String startDate) {
                StartDate = startDate;
            }

            public String getEndDate() {
                return EndDate;
            }

            public void setEndDate(String endDate) {
                EndDate = endDate;
            }

            public String getViewType() {
                return ViewType;
            }

            public void setViewType(String viewType) {
                ViewType = viewType;
            }

            public String getPrice() {
                return Price;
            }

            public void setPrice(String price) {
                Price = price;
            }

            public String getDiscountPrice() {
                return DiscountPrice;
            }

            public void setDiscountPrice(String discountPrice) {
                DiscountPrice = discountPrice;
            }

            public String getRate() {
                return Rate;
            }

            public void setRate(String rate) {
                Rate = rate;
            }

            public String getContentStatus() {
                return ContentStatus;
            }

            public void setContentStatus(String contentStatus) {
                ContentStatus = contentStatus;
            }

            public String getShopName() {
                return ShopName;
            }

            public void setShopName(String shopName) {
                ShopName = shopName;
            }

            public String getNfcType() {
                return NfcType;
            }

            public void setNfcType(String nfcType) {
                NfcType = nfcType;
            }

            public String getUseYn() {
                return UseYn;
            }

            public void setUseYn(String useYn) {
                UseYn = useYn;
            }

            public String getMemType() {
                return MemType;
            }

            public void setMemType(String memType) {
                MemType = memType;
            }

            /**
             * The flag lives on each Item, so entries in the same list toggle independently of one
             * another.
             */
            public boolean isOpen() {
                return isOpen;
            }

            public void setOpen(boolean open) {
                isOpen = open;
            }

            /**
             * These accessors still work even though the fields are deprecated; they return
             * whatever the response held, or the empty default.
             */
            public String getAccumulatePoint() {
                return AccumulatePoint;
            }

            public void setAccumulatePoint(String accumulatePoint) {
                AccumulatePoint = accumulatePoint;
            }

            public String getTotalPoint() {
                return TotalPoint;
            }

            public void setTotalPoint(String totalPoint) {
                TotalPoint = totalPoint;
            }

            public String getDescription() {
                return Description;
            }

            public void setDescription(String description) {
                Description = description;
            }

            public String getLogImgPath() {
                return LogImgPath;
            }

            public void setLogImgPath(String logImgPath) {
                LogImgPath = logImgPath;
            }

            public String getPayType() {
                return PayType;
            }

            public void setPayType(String payType) {
                PayType = payType;
            }

            /**
             * The accessor names keep the field's underscore, getUm_yn and setUm_yn, so the JSON
             * key and field name stay Um_yn.
             */
            public String getUm_yn() {
                return Um_yn;
            }

            public void setUm_yn(String um_yn) {
                Um_yn = um_yn;
            }

            public String getMePlusCode() {
                return MePlusCode;
            }

            public void setMePlusCode(String mePlusCode) {
                MePlusCode = mePlusCode;
            }

            public String getCardLevel() {
                return CardLevel;
            }

            public void setCardLevel(String cardLevel) {
                CardLevel = cardLevel;
            }

        }

        /**
         * Count and PayInfoYn are kept as text. Neither is checked against Contents.size() or
         * against what the sibling PayInfo block contains.
         */
        public static class Attribute {

            private String Count = "";
            private String PayInfoYn = "";

            public Attribute() {
            }

            public String getCount() {
                return Count;
            }

            public void setCount(String count) {
                Count = count;
            }

            public String getPayInfoYn() {
                return PayInfoYn;
            }

            public void setPayInfoYn(String payInfoYn) {
                PayInfoYn = payInfoYn;
            }

        }

    }


    /**
     * This is the sibling of List in the response. Its five strings are read only by the
     * Item(Context, PayInfo) constructor in this file, which turns them into a list entry.
     */
    public static class PayInfo {

        private String PayBarcode = "";
        /**
         * MnlyRmndLmtAmt becomes the payment entry's Price. It stays text, so any numeric
         * formatting is up to whoever displays it.
         */
        private String MnlyRmndLmtAmt = "";
        /**
         * MpayDenyYn is copied unchanged into the payment entry's UseYn field.
         */
        private String MpayDenyYn = "";
        private String Description = "";
        private String PayType = "";

        /**
         * Gson uses this constructor, so all five values default to empty strings when their keys
         * are missing.
         */
        public PayInfo() {
        }

        public String getPayBarcode() {
            return PayBarcode;
        }

        public void setPayBarcode(String payBarcode) {
            PayBarcode = payBarcode;
        }

        public String getMnlyRmndLmtAmt() {
            return MnlyRmndLmtAmt;
        }

        public void setMnlyRmndLmtAmt(String mnlyRmndLmtAmt) {
            MnlyRmndLmtAmt = mnlyRmndLmtAmt;
        }

        public String getMpayDenyYn() {
            return MpayDenyYn;
        }

        public void setMpayDenyYn(String mpayDenyYn) {
            MpayDenyYn = mpayDenyYn;
        }

        public String getDescription() {
            return Description;
        }

        public void setDescription(String description) {
            Description = description;
        }

        public String getPayType() {
            return PayType;
        }

        public void setPayType(String payType) {
            PayType = payType;
        }

    }

}
