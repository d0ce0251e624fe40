/*
 * Holds one stamp record as twelve string properties on top of whatever ResultData carries. Each
 * property has a plain getter and setter that return and store the value unchanged, with no
 * validation or conversion.
 */
package com.fensatra.membership.smart.network.data;

public class VSA10Data extends ResultData {

    /**
     * Each field starts as an empty string, so a getter returns "" rather than null until a setter
     * stores another value. A setter stores null if it is given null.
     */
    private String	StampId		        = "";
    private String	StampName	        = "";
    private String	ViewType	        = "";
    private String	StoreId	            = "";
    private String	StoreName	        = "";
    private String	ThumbnailUrl	    = "";
    private String	ImageUrl	        = "";
    /**
     * StampNo is kept as text, so any numeric ordering or arithmetic on it is left to the caller.
     */
    private String	StampNo	            = "";
    private String	ConfirmType	        = "";
    /**
     * StartDate and EndDate are raw text. Nothing here parses them or checks that the end comes
     * after the start.
     */
    private String	StartDate	        = "";
    private String	EndDate	            = "";
    private String	StampType	        = "";

    // getter,setter 함수
    public String getStampId(){return StampId;}
    public void   setStampId(String stampId){StampId = stampId;}

    public String getStampName(){return StampName;}
    public void   setStampName(String stampName){StampName = stampName;}

    public String getViewType(){return ViewType;}
    public void   setViewType(String viewType){ViewType = viewType;}

    public String getStoreId(){return StoreId;}
    public void   setStoreId(String storeId){StoreId = storeId;}

    public String getStoreName(){return StoreName;}
    public void   setStoreName(String storeName){StoreName = storeName;}

    public String getThumbnailUrl(){return ThumbnailUrl;}
    public void   setThumbnailUrl(String thumbnailUrl){ThumbnailUrl = thumbnailUrl;}

    public String getImageUrl(){return ImageUrl;}
    public void   setImageUrl(String imageUrl){ImageUrl = imageUrl;}

    public String getStampNo(){return StampNo;}
    public void   setStampNo(String stampNo){StampNo = stampNo;}

    public String getConfirmType(){return ConfirmType;}
    public void   setConfirmType(String confirmType){ConfirmType = confirmType;}

    public String getStartDate(){return StartDate;}
    public void   setStartDate(String startDate){StartDate = startDate;}

    public String getEndDate(){return EndDate;}
    public void   setEndDate(String endDate){EndDate = endDate;}

    public String getStampType(){return StampType;}
    public void   setStampType(String stampType){StampType = stampType;}

}
