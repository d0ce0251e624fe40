/*
 * Holds one PAYNOW list entry: an item ID, an app ID and an image URL. All three start as empty
 * strings and change only through the setters, which store any value, null included.
 */
package com.fensatra.membership.smart.database.data;

/**
 * PAYNOW 등록리스트 정보
 */
public class MyPaynowData {

    /** 항목ID */
    private String ItemId = "";
    /** 페이나우앱ID */
    private String PaynowAid = "";
    /** 이미지URL */
    private String ImageUrl = "";

    public String getItemId() {
        return ItemId;
    }

    public void setItemId(String itemId) {
        ItemId = itemId;
    }

    public String getPaynowAid() {
        return PaynowAid;
    }

    public void setPaynowAid(String paynowAid) {
        PaynowAid = paynowAid;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }
}
