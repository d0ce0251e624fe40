/*
 * Builds one flat coupon record from several network response shapes, from a key/value map, or
 * from just an id and key, and exposes the fields through getters and setters. Each constructor
 * first blanks all fields to empty strings, then copies what its source carries and fills status
 * flags with defaults such as "N" and a reissue type of "10". In the response-based constructors
 * the item id joins coupon id and coupon key with an underscore, or is the bare coupon id when the
 * key is empty. One item type carries Base64 text that is decoded here; a failed decode is logged
 * and leaves that field empty.
 */
package com.fensatra.membership.smart.database.data;

import android.text.TextUtils;

import com.fensatra.membership.smart.network.data.VCA03Data;
import com.fensatra.membership.smart.network.data.VCA04Data;
import com.fensatra.membership.smart.network.data.VCQ15Data;
import com.fensatra.membership.smart.network.data.VGQ03Data;
import com.fensatra.membership.smart.network.data.VGQ41Data;
import com.fensatra.membership.smart.util.Base64Util;
import com.fensatra.membership.smart.util.ULog;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

/**
 * Every field is a String, flags and dates included, so values such as "Y"/"N" and date digits are
 * stored and compared as text and never parsed.
 */
public class MyCouponData {
    private String Barcode;
    private String BarcodeType;
    private String ContentNo;
    private String CouponId;
    private String CouponKey;
    private String CouponMenual;
    private String CouponName;
    private String CouponNo;
    private String CouponType;
    private String EndDate;
    private String ExpirationYn;
    private String ImageUrl;
    private String ItemId;
    private String Memo;
    private String NfcType;
    private String Origin;
    /**
     * Has no getter or setter. Only the map constructor gives it a value other than the empty
     * string, and only toString reads it.
     */
    private String OrderItemType;
    private String Rate;
    private String ReIssueType;
    private String RecordNum;
    private String RegisterSyncStatus;
    private String RegisterYn;
    private String StartDate;
    private String StoreId;
    private String StoreName;
    private String ThumbnailUrl;
    private String UsePlace;
    private String UseYn;
    private String ViewType;

    /**
     * Leaves all 29 fields as empty strings, so every getter returns non-null until a setter
     * stores something else.
     */
    public MyCouponData() {
        this.ItemId = "";
        this.CouponId = "";
        this.CouponKey = "";
        this.CouponName = "";
        this.ViewType = "";
        this.StoreId = "";
        this.StoreName = "";
        this.CouponNo = "";
        this.NfcType = "";
        this.ImageUrl = "";
        this.ThumbnailUrl = "";
        this.Rate = "";
        this.Barcode = "";
        this.BarcodeType = "";
        this.ContentNo = "";
        this.StartDate = "";
        this.EndDate = "";
        this.RecordNum = "";
        this.UseYn = "";
        this.RegisterYn = "";
        this.Memo = "";
        this.RegisterSyncStatus = "";
        this.CouponType = "";
        this.ReIssueType = "";
        this.Origin = "";
        this.UsePlace = "";
        this.CouponMenual = "";
        this.ExpirationYn = "";
        this.OrderItemType = "";
    }

    /**
     * Maps a response that carries full coupon details. After the blanking block, each field is
     * either copied from the response or forced to a default.
     */
    public MyCouponData(VCA03Data data) {
        this.ItemId = "";
        this.CouponId = "";
        this.CouponKey = "";
        this.CouponName = "";
        this.ViewType = "";
        this.StoreId = "";
        this.StoreName = "";
        this.CouponNo = "";
        this.NfcType = "";
        this.ImageUrl = "";
        this.ThumbnailUrl = "";
        this.Rate = "";
        this.Barcode = "";
        this.BarcodeType = "";
        this.ContentNo = "";
        this.StartDate = "";
        this.EndDate = "";
        this.RecordNum = "";
        this.UseYn = "";
        this.RegisterYn = "";
        this.Memo = "";
        this.RegisterSyncStatus = "";
        this.CouponType = "";
        this.ReIssueType = "";
        this.Origin = "";
        this.UsePlace = "";
        this.CouponMenual = "";
        this.ExpirationYn = "";
        this.OrderItemType = "";
        this.CouponId = data.getCouponId();
        // TextUtils.isEmpty treats null and "" alike. For example, CouponId "A1" with key "7"
        // gives ItemId "A1_7", while a null or empty key gives plain "A1".
        this.ItemId = TextUtils.isEmpty(data.getCouponKey()) ? this.CouponId : this.CouponId + "_" + data.getCouponKey();
        this.CouponKey = data.getCouponKey();
        this.CouponName = data.getCouponName();
        this.ViewType = data.getViewType();
        this.StoreId = data.getStoreId();
        this.StoreName = data.getStoreName();
        this.CouponNo = data.getCouponNo();
        this.NfcType = data.getNfcType();
        this.ImageUrl = data.getImageUrl();
        this.ThumbnailUrl = data.getThumbnailUrl();
        this.Rate = data.getRate();
        this.Barcode = data.getBarcode();
        this.BarcodeType = data.getBarcodeType();
        this.ContentNo = data.getContentNo();
        // A null start date is turned into an empty string. EndDate on the next line is copied
        // without that check.
        this.StartDate = TextUtils.isEmpty(data.getStartDate()) ? "" : data.getStartDate();
        this.EndDate = data.getEndDate();
        this.RecordNum = "";
        // This constructor marks each mapped coupon as unused and unregistered, whatever the
        // response holds.
        this.UseYn = "N";
        this.RegisterYn = "N";
        this.Memo = "";
        this.RegisterSyncStatus = "";
        this.CouponType = data.getCouponType();
        // An empty or null reissue type falls back to "10"; any other value is kept as sent.
        this.ReIssueType = TextUtils.isEmpty(data.getReIssueType()) ? "10" : data.getReIssueType();
        this.Origin = "";
        this.UsePlace = "";
        this.CouponMenual = "";
        // Marked as not expired. OrderItemType is never assigned here and keeps the empty string
        // from the blanking block.
        this.ExpirationYn = "N";
    }

    /**
     * Maps a per-item result that supplies only the id, key, image URL and a result code. Every
     * other field stays an empty string, so the object is a partial record whose remaining getters
     * return "".
     */
    public MyCouponData(VCA04Data.Item data) {
        String itemId;
        this.ItemId = "";
        this.CouponId = "";
        this.CouponKey = "";
        this.CouponName = "";
        this.ViewType = "";
        this.StoreId = "";
        this.StoreName = "";
        this.CouponNo = "";
        this.NfcType = "";
        this.ImageUrl = "";
        this.ThumbnailUrl = "";
        this.Rate = "";
        this.Barcode = "";
        this.BarcodeType = "";
        this.ContentNo = "";
        this.StartDate = "";
        this.EndDate = "";
        this.RecordNum = "";
        this.UseYn = "";
        this.RegisterYn = "";
        this.Memo = "";
        this.RegisterSyncStatus = "";
        this.CouponType = "";
        this.ReIssueType = "";
        this.Origin = "";
        this.UsePlace = "";
        this.CouponMenual = "";
        this.ExpirationYn = "";
        this.OrderItemType = "";
        this.CouponId = data.getCouponId();
        if (TextUtils.isEmpty(data.getCouponKey())) {
            itemId = this.CouponId;
        } else {
            itemId = this.CouponId + "_" + data.getCouponKey();
        }
        this.ItemId = itemId;
        this.CouponKey = data.getCouponKey();
        this.ImageUrl = data.getImageUrl();
        // Only a result code of exactly "00" records sync status "Y". Any other code, including
        // null or empty, records "F". Calling equals on the literal means a null code cannot throw
        // here.
        this.RegisterSyncStatus = "00".equals(data.getResultCode()) ? "Y" : "F";
    }

    /**
     * Maps a response that supplies its own use flag and use place. Unlike the other detailed
     * mappings, it leaves RegisterYn and CouponType empty and sets the reissue type to "10"
     * whatever the response holds.
     */
    public MyCouponData(VCQ15Data data) {
        this.ItemId = "";
        this.CouponId = "";
        this.CouponKey = "";
        this.CouponName = "";
        this.ViewType = "";
        this.StoreId = "";
        this.StoreName = "";
        this.CouponNo = "";
        this.NfcType = "";
        this.ImageUrl = "";
        this.ThumbnailUrl = "";
        this.Rate = "";
        this.Barcode = "";
        this.BarcodeType = "";
        this.ContentNo = "";
        this.StartDate = "";
        this.EndDate = "";
        this.RecordNum = "";
        this.UseYn = "";
        this.RegisterYn = "";
        this.Memo = "";
        this.RegisterSyncStatus = "";
        this.CouponType = "";
        this.ReIssueType = "";
        this.Origin = "";
        this.UsePlace = "";
        this.CouponMenual = "";
        this.ExpirationYn = "";
        this.OrderItemType = "";
        this.CouponId = data.getCouponId();
        this.ItemId = TextUtils.isEmpty(data.getCouponKey()) ? this.CouponId : this.CouponId + "_" + data.getCouponKey();
        this.CouponKey = data.getCouponKey();
        this.CouponName = data.getCouponName();
        this.ViewType = data.getViewType();
        this.StoreId = data.getStoreId();
        this.StoreName = data.getStoreName();
        this.CouponNo = data.getCouponNo();
        this.NfcType = data.getNfcType();
        this.ImageUrl = data.getImageUrl();
        this.ThumbnailUrl = data.getThumbnailUrl();
        this.Rate = data.getRate();
        this.Barcode = data.getBarcode();
        this.BarcodeType = data.getBarcodeType();
        this.ContentNo = data.getContentNo();
        this.StartDate = TextUtils.isEmpty(data.getStartDate()) ? "" : data.getStartDate();
        this.EndDate = data.getEndDate();
        this.RecordNum = "";
        // UseYn is copied with no default, so an absent flag is stored as the response returns it
        // rather than becoming "N".
        this.UseYn = data.getUseYn();
        this.RegisterYn = "";
        this.Memo = "";
        this.RegisterSyncStatus = "";
        this.CouponType = "";
        this.ReIssueType = "10";
        this.Origin = "";
        this.UsePlace = data.getUsePlace();
        this.CouponMenual = "";
        this.ExpirationYn = "N";
    }

    /**
     * Follows the same mapping as the VCA03Data constructor, except that the use flag is read from
     * the item and defaults to "N" when it is null or empty.
     */
    public MyCouponData(VGQ03Data.Item data) {
        String itemId;
        this.ItemId = "";
        this.CouponId = "";
        this.CouponKey = "";
        this.CouponName = "";
        this.ViewType = "";
        this.StoreId = "";
        this.StoreName = "";
        this.CouponNo = "";
        this.NfcType = "";
        this.ImageUrl = "";
        this.ThumbnailUrl = "";
        this.Rate = "";
        this.Barcode = "";
        this.BarcodeType = "";
        this.ContentNo = "";
        this.StartDate = "";
        this.EndDate = "";
        this.RecordNum = "";
        this.UseYn = "";
        this.RegisterYn = "";
        this.Memo = "";
        this.RegisterSyncStatus = "";
        this.CouponType = "";
        this.ReIssueType = "";
        this.Origin = "";
        this.UsePlace = "";
        this.CouponMenual = "";
        this.ExpirationYn = "";
        this.OrderItemType = "";
        this.CouponId = data.getCouponId();
        if (TextUtils.isEmpty(data.getCouponKey())) {
            itemId = this.CouponId;
        } else {
            itemId = this.CouponId + "_" + data.getCouponKey();
        }
        this.ItemId = itemId;
        this.CouponKey = data.getCouponKey();
        this.CouponName = data.getCouponName();
        this.ViewType = data.getViewType();
        this.StoreId = data.getStoreId();
        this.StoreName = data.getStoreName();
        this.CouponNo = data.getCouponNo();
        this.NfcType = data.getNfcType();
        this.ImageUrl = data.getImageUrl();
        this.ThumbnailUrl = data.getThumbnailUrl();
        this.Rate = data.getRate();
        this.Barcode = data.getBarcode();
        this.BarcodeType = data.getBarcodeType();
        this.ContentNo = data.getContentNo();
        this.StartDate = TextUtils.isEmpty(data.getStartDate()) ? "" : data.getStartDate();
        this.EndDate = data.getEndDate();
        this.RecordNum = "";
        // The empty check covers both null and "", so a coupon built here never has an empty use
        // flag.
        this.UseYn = TextUtils.isEmpty(data.getUseYn()) ? "N" : data.getUseYn();
        this.RegisterYn = "N";
        this.Memo = "";
        this.RegisterSyncStatus = "";
        this.CouponType = data.getCouponType();
        this.ReIssueType = TextUtils.isEmpty(data.getReIssueType()) ? "10" : data.getReIssueType();
        this.Origin = "";
        this.UsePlace = "";
        this.CouponMenual = "";
        this.ExpirationYn = "N";
    }

    /**
     * Maps an item whose name, memo, use place and CouponMenual arrive Base64-encoded; these are
     * decoded here. View type, store, coupon number, NFC type and rate are set to empty strings,
     * and the item is not read for them.
     */
    public MyCouponData(VGQ41Data.Item data) {
        String itemId;
        this.ItemId = "";
        this.CouponId = "";
        this.CouponKey = "";
        this.CouponName = "";
        this.ViewType = "";
        this.StoreId = "";
        this.StoreName = "";
        this.CouponNo = "";
        this.NfcType = "";
        this.ImageUrl = "";
        this.ThumbnailUrl = "";
        this.Rate = "";
        this.Barcode = "";
        this.BarcodeType = "";
        this.ContentNo = "";
        this.StartDate = "";
        this.EndDate = "";
        this.RecordNum = "";
        this.UseYn = "";
        this.RegisterYn = "";
        this.Memo = "";
        this.RegisterSyncStatus = "";
        this.CouponType = "";
        this.ReIssueType = "";
        this.Origin = "";
        this.UsePlace = "";
        this.CouponMenual = "";
        this.ExpirationYn = "";
        this.OrderItemType = "";
        this.CouponId = data.getCouponId();
        if (TextUtils.isEmpty(data.getCouponKey())) {
            itemId = this.CouponId;
        } else {
            itemId = this.CouponId + "_" + data.getCouponKey();
        }
        this.ItemId = itemId;
        this.CouponKey = data.getCouponKey();
        // A decode failure is logged and does not stop construction; CouponName then keeps the
        // empty string from the blanking block. Both catch clauses do the same thing.
        try {
            this.CouponName = Base64Util.decode(data.getCouponName());
        } catch (UnsupportedEncodingException e) {
            ULog.error(e.getMessage());
        } catch (Exception e) {
            ULog.error(e.getMessage());
        }
        this.ViewType = "";
        this.StoreId = "";
        this.StoreName = "";
        this.CouponNo = "";
        this.NfcType = "";
        this.ImageUrl = data.getImageUrl();
        this.ThumbnailUrl = data.getThumbnailUrl();
        this.Rate = "";
        this.Barcode = data.getBarcode();
        this.BarcodeType = data.getBarcodeType();
        this.ContentNo = data.getContentNo();
        this.StartDate = TextUtils.isEmpty(data.getStartDate()) ? "" : data.getStartDate();
        this.EndDate = data.getEndDate();
        // A six-digit end date (yyMMdd) is expanded to yyyyMMdd
        if (!TextUtils.isEmpty(this.EndDate)) {
            // Trimming happens before the length check, so a six-digit value padded with spaces is
            // still expanded. Eight-digit values and any other length are only trimmed.
            this.EndDate = this.EndDate.trim();
            if (this.EndDate.length() == 6) {
                // The prefix is fixed, so every expanded six-digit value lands in the 2000s.
                String century = "20";
                this.EndDate = century + this.EndDate;
            }
        }
        this.RecordNum = "";
        this.UseYn = "N";
        // RegisterYn is first taken from the item as is; the check below may replace it once
        // Origin is known.
        this.RegisterYn = data.getRegisterYn();
        try {
            // If decoding the memo throws, the error is logged and Memo stays the empty string.
            this.Memo = Base64Util.decode(data.getMemo());
        } catch (UnsupportedEncodingException e) {
            ULog.error(e.getMessage());
        } catch (Exception e) {
            ULog.error(e.getMessage());
        }
        // This constructor always marks coupons as synced "Y", unlike the result-code mapping,
        // which can record "F".
        this.RegisterSyncStatus = "Y";
        this.CouponType = "";
        this.ReIssueType = "10";
        this.Origin = data.getOrigin();
        // When the item gives a null or empty register flag and its origin is exactly "M", the
        // coupon is marked registered "Y". Any other origin leaves RegisterYn as the item returned
        // it.
        if (TextUtils.isEmpty(data.getRegisterYn()) && "M".equals(this.Origin)) {
            this.RegisterYn = "Y";
        }
        // Both decodes share one try block. If decoding UsePlace throws, CouponMenual is skipped
        // and stays empty. If only CouponMenual fails, UsePlace keeps its decoded value.
        try {
            this.UsePlace = Base64Util.decode(data.getUsePlace());
            this.CouponMenual = Base64Util.decode(data.getCouponMenual());
        } catch (UnsupportedEncodingException e) {
            ULog.error(e.getMessage());
        } catch (Exception e) {
            ULog.error(e.getMessage());
        }
        this.ExpirationYn = "N";
    }

    /**
     * Builds a bare record from an id and key only. ItemId is not derived here and stays empty, so
     * the underscore form produced by the response constructors does not appear.
     */
    public MyCouponData(String couponId, String couponKey) {
        this.ItemId = "";
        this.CouponId = "";
        this.CouponKey = "";
        this.CouponName = "";
        this.ViewType = "";
        this.StoreId = "";
        this.StoreName = "";
        this.CouponNo = "";
        this.NfcType = "";
        this.ImageUrl = "";
        this.ThumbnailUrl = "";
        this.Rate = "";
        this.Barcode = "";
        this.BarcodeType = "";
        this.ContentNo = "";
        this.StartDate = "";
        this.EndDate = "";
        this.RecordNum = "";
        this.UseYn = "";
        this.RegisterYn = "";
        this.Memo = "";
        this.RegisterSyncStatus = "";
        this.CouponType = "";
        this.ReIssueType = "";
        this.Origin = "";
        this.UsePlace = "";
        this.CouponMenual = "";
        this.ExpirationYn = "";
        this.OrderItemType = "";
        this.CouponId = couponId;
        this.CouponKey = couponKey;
    }

    /**
     * Rebuilds a record from a map whose keys are exactly the field names. A missing key yields
     * null for that field, replacing the empty-string default, and a null map throws
     * NullPointerException at the first get. Stored values are taken as is, with no Base64
     * decoding, date expansion or defaulting.
     */
    public MyCouponData(HashMap<String, String> data_map) {
        this.ItemId = "";
        this.CouponId = "";
        this.CouponKey = "";
        this.CouponName = "";
        this.ViewType = "";
        this.StoreId = "";
        this.StoreName = "";
        this.CouponNo = "";
        this.NfcType = "";
        this.ImageUrl = "";
        this.ThumbnailUrl = "";
        this.Rate = "";
        this.Barcode = "";
        this.BarcodeType = "";
        this.ContentNo = "";
        this.StartDate = "";
        this.EndDate = "";
        this.RecordNum = "";
        this.UseYn = "";
        this.RegisterYn = "";
        this.Memo = "";
        this.RegisterSyncStatus = "";
        this.CouponType = "";
        this.ReIssueType = "";
        this.Origin = "";
        this.UsePlace = "";
        this.CouponMenual = "";
        this.ExpirationYn = "";
        this.OrderItemType = "";
        this.ItemId = data_map.get("ItemId");
        this.CouponId = data_map.get("CouponId");
        this.CouponKey = data_map.get("CouponKey");
        this.CouponName = data_map.get("CouponName");
        this.ViewType = data_map.get("ViewType");
        this.StoreId = data_map.get("StoreId");
        this.StoreName = data_map.get("StoreName");
        this.CouponNo = data_map.get("CouponNo");
        this.NfcType = data_map.get("NfcType");
        this.ImageUrl = data_map.get("ImageUrl");
        this.ThumbnailUrl = data_map.get("ThumbnailUrl");
        this.Rate = data_map.get("Rate");
        this.Barcode = data_map.get("Barcode");
        this.BarcodeType = data_map.get("BarcodeType");
        this.ContentNo = data_map.get("ContentNo");
        this.StartDate = data_map.get("StartDate");
        this.EndDate = data_map.get("EndDate");
        this.RecordNum = data_map.get("RecordNum");
        this.UseYn = data_map.get("UseYn");
        this.RegisterYn = data_map.get("RegisterYn");
        this.Memo = data_map.get("Memo");
        this.RegisterSyncStatus = data_map.get("RegisterSyncStatus");
        this.CouponType = data_map.get("CouponType");
        this.ReIssueType = data_map.get("ReIssueType");
        this.Origin = data_map.get("Origin");
        this.UsePlace = data_map.get("UsePlace");
        this.CouponMenual = data_map.get("CouponMenual");
        this.ExpirationYn = data_map.get("ExpirationYn");
        this.OrderItemType = data_map.get("OrderItemType");
    }

    /**
     * Returns the composite key built by the response constructors, or whatever the map or
     * setItemId supplied; it is empty after the id/key constructor.
     */
    public String getItemId() {
        return this.ItemId;
    }

    public void setItemId(String itemId) {
        this.ItemId = itemId;
    }

    public String getCouponId() {
        return this.CouponId;
    }

    public void setCouponId(String couponId) {
        this.CouponId = couponId;
    }

    public String getCouponKey() {
        return this.CouponKey;
    }

    public void setCouponKey(String couponKey) {
        this.CouponKey = couponKey;
    }

    public String getCouponName() {
        return this.CouponName;
    }

    public void setCouponName(String couponName) {
        this.CouponName = couponName;
    }

    public String getViewType() {
        return this.ViewType;
    }

    public void setViewType(String viewType) {
        this.ViewType = viewType;
    }

    public String getStoreId() {
        return this.StoreId;
    }

    public void setStoreId(String storeId) {
        this.StoreId = storeId;
    }

    public String getStoreName() {
        return this.StoreName;
    }

    public void setStoreName(String storeName) {
        this.StoreName = storeName;
    }

    public String getCouponNo() {
        return this.CouponNo;
    }

    public void setCouponNo(String couponNo) {
        this.CouponNo = couponNo;
    }

    public String getNfcType() {
        return this.NfcType;
    }

    public void setNfcType(String nfcType) {
        this.NfcType = nfcType;
    }

    public String getImageUrl() {
        return this.ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.ImageUrl = imageUrl;
    }

    public String getThumbnailUrl() {
        return this.ThumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.ThumbnailUrl = thumbnailUrl;
    }

    public String getRate() {
        return this.Rate;
    }

    public void setRate(String rate) {
        this.Rate = rate;
    }

    public String getBarcode() {
        return this.Barcode;
    }

    public void setBarcode(String barcode) {
        this.Barcode = barcode;
    }

    public String getBarcodeType() {
        return this.BarcodeType;
    }

    public void setBarcodeType(String barcodeType) {
        this.BarcodeType = barcodeType;
    }

    public String getContentNo() {
        return this.ContentNo;
    }

    public void setContentNo(String contentNo) {
        this.ContentNo = contentNo;
    }

    public String getStartDate() {
        return this.StartDate;
    }

    public void setStartDate(String startDate) {
        this.StartDate = startDate;
    }

    /**
     * Only the Base64 item constructor expands six-digit end dates. Every other source passes the
     * value through unchanged.
     */
    public String getEndDate() {
        return this.EndDate;
    }

    public void setEndDate(String endDate) {
        this.EndDate = endDate;
    }

    public String getRecordNum() {
        return this.RecordNum;
    }

    public void setRecordNum(String recordNum) {
        this.RecordNum = recordNum;
    }

    public String getUseYn() {
        return this.UseYn;
    }

    public void setUseYn(String useYn) {
        this.UseYn = useYn;
    }

    /**
     * The constructors here store "N", the item's own flag, "Y" for an unflagged "M" origin, or
     * the empty string.
     */
    public String getRegisterYn() {
        return this.RegisterYn;
    }

    public void setRegisterYn(String registerYn) {
        this.RegisterYn = registerYn;
    }

    public String getMemo() {
        return this.Memo;
    }

    public void setMemo(String memo) {
        this.Memo = memo;
    }

    /**
     * The constructors here set "Y", "F" or the empty string, or the mapped value. The setter
     * accepts any text.
     */
    public String getRegisterSyncStatus() {
        return this.RegisterSyncStatus;
    }

    public void setRegisterSyncStatus(String registerSyncStatus) {
        this.RegisterSyncStatus = registerSyncStatus;
    }

    public String getCouponType() {
        return this.CouponType;
    }

    public void setCouponType(String couponType) {
        this.CouponType = couponType;
    }

    /**
     * Defaults to "10" in the VCA03Data, VCQ15Data, VGQ03Data and VGQ41Data mappings. It stays
     * empty after the result-code and id/key constructors, and the map constructor copies its
     * value as is.
     */
    public String getReIssueType() {
        return this.ReIssueType;
    }

    public void setReIssueType(String reIssueType) {
        this.ReIssueType = reIssueType;
    }

    public String getOrigin() {
        return this.Origin;
    }

    public void setOrigin(String origin) {
        this.Origin = origin;
    }

    public String getUsePlace() {
        return this.UsePlace;
    }

    public void setUsePlace(String usePlace) {
        this.UsePlace = usePlace;
    }

    public String getCouponMenual() {
        return this.CouponMenual;
    }

    public void setCouponMenual(String couponMenual) {
        this.CouponMenual = couponMenual;
    }

    public String getExpirationYn() {
        return this.ExpirationYn;
    }

    public void setExpirationYn(String expirationYn) {
        this.ExpirationYn = expirationYn;
    }

    /**
     * Lists all 29 fields in a fixed order with their values in single quotes. A null field prints
     * as the text null inside the quotes.
     */
    @Override
    public String toString() {
        return "MyCouponData{ItemId='" + this.ItemId + '\'' + ", CouponId='" + this.CouponId + '\'' + ", CouponKey='" + this.CouponKey + '\'' + ", CouponName='" + this.CouponName + '\'' + ", ViewType='" + this.ViewType + '\'' + ", StoreId='" + this.StoreId + '\'' + ", StoreName='" + this.StoreName + '\'' + ", CouponNo='" + this.CouponNo + '\'' + ", NfcType='" + this.NfcType + '\'' + ", ImageUrl='" + this.ImageUrl + '\'' + 
                ", ThumbnailUrl='" + this.ThumbnailUrl + '\'' + ", Rate='" + this.Rate + '\'' + ", Barcode='" + this.Barcode + '\'' + ", BarcodeType='" + this.BarcodeType + '\'' + ", ContentNo='" + this.ContentNo + '\'' + ", StartDate='" + this.StartDate + '\'' + ", EndDate='" + this.EndDate + '\'' + ", RecordNum='" + this.RecordNum + '\'' + ", UseYn='" + this.UseYn + '\'' + ", RegisterYn='" + this.RegisterYn + '\'' + ", Memo='" + this.Memo + '\'' + ", RegisterSyncStatus='" + this.RegisterSyncStatus + '\'' + ", CouponType='" + this.CouponType + '\'' + ", ReIssueType='" + this.ReIssueType + '\'' + ", Origin='" + this.Origin + '\'' + ", UsePlace='" + this.UsePlace + '\'' + ", CouponMenual='" + this.CouponMenual + '\'' + 
                ", ExpirationYn='" + this.ExpirationYn + '\'' + ", OrderItemType='" + this.OrderItemType + '\'' + '}';
    }
}
