/*
 * Pairs a thumbnail's path, URL and a data string, all starting empty and set through plain
 * accessors.
 */
package com.fensatra.membership.smart.database.data;

public class ThumbnailData {

    private String ThumbnailPath ;
    private String ThumbnailUrl ;
    /**
     * The field shares the class name, which Java allows because field and type names live in
     * separate namespaces.
     */
    private String ThumbnailData ;

    public ThumbnailData(){
        ThumbnailPath = "";
        ThumbnailUrl = "";
        ThumbnailData = "";
    }

    public String getThumbnailPath() {
        return ThumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        ThumbnailPath = thumbnailPath;
    }

    public String getThumbnailUrl() {
        return ThumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        ThumbnailUrl = thumbnailUrl;
    }

    public String getThumbnailData() {
        return ThumbnailData;
    }

    public void setThumbnailData(String thumbnailData) {
        ThumbnailData = thumbnailData;
    }
}
