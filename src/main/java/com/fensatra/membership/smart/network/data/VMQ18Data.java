/*
 * Holds a list of mixed content rows with an "@Attribute" block, filled by Gson by exact field
 * name. Each Item carries generic fields (ContentType, Id, Name) next to card, store, period,
 * stamp and link fields, all Strings starting at "", so a row lacking a key keeps "" for it. The
 * list and Attribute start non-null and are returned by reference; nothing here filters rows or
 * checks Attribute values against the list.
 */
package com.fensatra.membership.smart.network.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Everything beyond Contents and Attribute comes from ResultData.
 */
public class VMQ18Data extends ResultData {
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

    /**
     * One row; any field absent from the data stays "", which callers cannot tell apart from an
     * empty value the data actually sent.
     */
    public static class Item {
        /**
         * ContentType is free text; branching on it must use the exact strings the data carries,
         * since no enum or constant set exists here.
         */
        private String ContentType = "";
        private String Id = "";
        private String Name = "";
        private String ViewType = "";
        private String StoreId = "";
        private String StoreName = "";
        /**
         * CardNickname, CardChangeType and NfcType use the same names as in VMQ02Data and
         * VMQ07Data, so the same keys fill them, but the classes share no type.
         */
        private String CardNickname = "";
        private String CardChangeType = "";
        private String NfcType = "";
        private String DisplayType = "";
        private String ThumbnailUrl = "";
        private String Owner = "";
        /**
         * StartDate, EndDate, PeriodType and Period are unparsed text; no check here keeps EndDate
         * after StartDate or ties Period to PeriodType.
         */
        private String StartDate = "";
        private String EndDate = "";
        private String ConfirmType = "";
        /**
         * Benefit and Description are free text returned unchanged.
         */
        private String Benefit = "";
        private String PeriodType = "";
        private String Period = "";
        private String NewType = "";
        private String Description = "";
        private String StampType = "";
        private String Tel = "";
        private String Url = "";
        private String PackageName = "";
        private String MarketType = "";
        /**
         * BGColor and LogImgPath are stored as received; no colour parsing or image loading
         * happens here, so bad text goes unnoticed in this class.
         */
        private String BGColor = "";
        private String LogImgPath = "";
        /**
         * The Yn fields are Strings, so the starting "" is a distinct third value beside any flag
         * text.
         */
        private String IsCouponYn = "";
        private String IsEventYn = "";

        public String getContentType() {
            return ContentType;
        }
        public void setContentType(String contentType) {
            ContentType = contentType;
        }
        public String getId() {
            return Id;
        }
        public void setId(String id) {
            Id = id;
        }
        public String getName() {
            return Name;
        }
        public void setName(String name) {
            Name = name;
        }
        public String getViewType() {
            return ViewType;
        }
        public void setViewType(String viewType) {
            ViewType = viewType;
        }
        public String getStoreId() {
            return StoreId;
        }
        public void setStoreId(String storeId) {
            StoreId = storeId;
        }
        public String getStoreName() {
            return StoreName;
        }
        public void setStoreName(String storeName) {
            StoreName = storeName;
        }
        public String getCardNickname() {
            return CardNickname;
        }
        public void setCardNickname(String cardNickname) {
            CardNickname = cardNickname;
        }
        public String getCardChangeType() {
            return CardChangeType;
        }
        public void setCardChangeType(String cardChangeType) {
            CardChangeType = cardChangeType;
        }
        public String getNfcType() {
            return NfcType;
        }
        public void setNfcType(String nfcType) {
            NfcType = nfcType;
        }
        public String getDisplayType() {
            return DisplayType;
        }
        public void setDisplayType(String displayType) {
            DisplayType = displayType;
        }
        public String getThumbnailUrl() {
            return ThumbnailUrl;
        }
        public void setThumbnailUrl(String thumbnailUrl) {
            ThumbnailUrl = thumbnailUrl;
        }
        public String getOwner() {
            return Owner;
        }
        public void setOwner(String owner) {
            Owner = owner;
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
        public String getConfirmType() {
            return ConfirmType;
        }
        public void setConfirmType(String confirmType) {
            ConfirmType = confirmType;
        }
        public String getBenefit() {
            return Benefit;
        }
        public void setBenefit(String benefit) {
            Benefit = benefit;
        }
        public String getPeriodType() {
            return PeriodType;
        }
        public void setPeriodType(String periodType) {
            PeriodType = periodType;
        }
        public String getPeriod() {
            return Period;
        }
        public void setPeriod(String period) {
            Period = period;
        }
        public String getNewType() {
            return NewType;
        }
        public void setNewType(String newType) {
            NewType = newType;
        }
        public String getDescription() {
            return Description;
        }
        public void setDescription(String description) {
            Description = description;
        }
        public String getStampType() {
            return StampType;
        }
        public void setStampType(String stampType) {
            StampType = stampType;
        }
        public String getTel() {
            return Tel;
        }
        public void setTel(String tel) {
            Tel = tel;
        }
        public String getUrl() {
            return Url;
        }
        public void setUrl(String url) {
            Url = url;
        }
        public String getPackageName() {
            return PackageName;
        }
        public void setPackageName(String packageName) {
            PackageName = packageName;
        }
        public String getMarketType() {
            return MarketType;
        }
        public void setMarketType(String marketType) {
            MarketType = marketType;
        }
        public String getBGColor() {
            return BGColor;
        }
        public void setBGColor(String bGColor) {
            BGColor = bGColor;
        }
        public String getLogImgPath() {
            return LogImgPath;
        }
        public void setLogImgPath(String logImgPath) {
            LogImgPath = logImgPath;
        }
        public String getIsCouponYn() {
            return IsCouponYn;
        }
        public void setIsCouponYn(String isCouponYn) {
            IsCouponYn = isCouponYn;
        }
        public String getIsEventYn() {
            return IsEventYn;
        }
        public void setIsEventYn(String isEventYn) {
            IsEventYn = isEventYn;
        }
    }

    /**
     * ContYn and ContKey pass through as text, and Count and TotalCount are separate Strings,
     * computed neither from Contents nor from each other.
     */
    public static class Attribute {
        private String ContYn = "";
        private String ContKey = "";
        private String Count = "";
        private String TotalCount = "";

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

        /**
         * TotalCount is stored beside Count with no check that it is the larger value.
         */
        public String getTotalCount() {
            return TotalCount;
        }

        public void setTotalCount(String totalCount) {
            TotalCount = totalCount;
        }
    }
}
