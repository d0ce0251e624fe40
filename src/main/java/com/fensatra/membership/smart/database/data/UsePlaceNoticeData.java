/*
 * Describes a place a coupon can be used: its id, name, address, latitude, longitude and thumbnail
 * URL. Everything is stored as a String, starts empty and is changed only through the plain getter
 * and setter pairs.
 */
package com.fensatra.membership.smart.database.data;

public class UsePlaceNoticeData {

    private String UsePlaceId ;
    private String UsePlaceName ;
    private String UsePlaceAddr ;
    /**
     * Latitude and longitude are text, so callers must parse them. Double.parseDouble("37.5")
     * gives 37.5, but the empty default throws NumberFormatException.
     */
    private String UsePlaceLat ;
    private String UsePlaceLng ;
    private String ThumbnailUrl ;

    public UsePlaceNoticeData(){
        UsePlaceId = "";
        UsePlaceName = "";
        UsePlaceAddr = "";
        UsePlaceLat = "";
        UsePlaceLng = "";
        ThumbnailUrl = "";
    }

    public String getUsePlaceId() {
        return UsePlaceId;
    }

    public void setUsePlaceId(String usePlaceId) {
        UsePlaceId = usePlaceId;
    }

    public String getUsePlaceName() {
        return UsePlaceName;
    }

    public void setUsePlaceName(String usePlaceName) {
        UsePlaceName = usePlaceName;
    }

    public String getUsePlaceAddr() {
        return UsePlaceAddr;
    }

    public void setUsePlaceAddr(String usePlaceAddr) {
        UsePlaceAddr = usePlaceAddr;
    }

    public String getUsePlaceLat() {
        return UsePlaceLat;
    }

    public void setUsePlaceLat(String usePlaceLat) {
        UsePlaceLat = usePlaceLat;
    }

    public String getUsePlaceLng() {
        return UsePlaceLng;
    }

    public void setUsePlaceLng(String usePlaceLng) {
        UsePlaceLng = usePlaceLng;
    }

    public String getThumbnailUrl() {
        return ThumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        ThumbnailUrl = thumbnailUrl;
    }
}
