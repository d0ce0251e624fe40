/*
 * Holds a use-place entry for a widget list: its position, id, name and thumbnail URL. All are
 * Strings that start empty and are set through plain accessors.
 */
package com.fensatra.membership.smart.database.data;

public class UsePlaceWidgetData {

    /**
     * A String position, so "10" sorts before "2" unless it is parsed first.
     */
    private String OrderIndex ;
    private String UsePlaceId ;
    private String UsePlaceName ;
    private String ThumbnailUrl ;

    public UsePlaceWidgetData(){
        OrderIndex = "";
        UsePlaceId = "";
        UsePlaceName = "";
        ThumbnailUrl = "";
    }

    public String getOrderIndex() {
        return OrderIndex;
    }

    public void setOrderIndex(String orderIndex) {
        OrderIndex = orderIndex;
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

    public String getThumbnailUrl() {
        return ThumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        ThumbnailUrl = thumbnailUrl;
    }
}
