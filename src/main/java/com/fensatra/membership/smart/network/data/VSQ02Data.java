/*
 * Holds one stamp's details as twenty string properties layered on ResultData, each with a getter
 * and setter that pass the value through untouched. The set overlaps the stamp record in
 * VSA10Data: id, name, view type, store, confirm type, image, thumbnail and dates. It drops
 * StampNo and StampType, and adds period, owner, reward, short description, phone, link and market
 * fields. The two classes share no type beyond ResultData, so moving data from one to the other
 * means copying the shared fields by name.
 */
package com.fensatra.membership.smart.network.data;

public class VSQ02Data extends ResultData {

    /**
     * Every field defaults to an empty string, so an unset value reads as "" rather than null. A
     * setter can still store null, and later reads then return null.
     */
    private String	StampId            = ""; //유형 ID
    private String	StampName          = ""; //유형명
    private String	ViewType           = "";
    private String	StoreId            = "";
    private String	StoreName          = "";
    private String	ConfirmType        = "";
    private String	ImageUrl           = "";
    /**
     * StartDate, EndDate, PeriodType and Period are all unparsed text. No method here checks their
     * format, checks that the end follows the start, or checks that Period holds digits.
     */
    private String	StartDate          = "";
    private String	EndDate            = "";
    private String	PeriodType         = "";
    private String	Period             = "";
    /**
     * Owner and RewardGoods are stored as given and never interpreted by this class.
     */
    private String	Owner              = "";
    private String	RewardGoods        = "";
    private String	ThumbnailUrl       = "";
    private String	SimpleDesc         = "";
    /**
     * Tel, Url, PackageName, MarketType and MarketDetail are kept as plain strings. Nothing here
     * checks that Url or PackageName is well formed before a caller uses them.
     */
    private String	Tel                = "";
    private String	Url                = "";
    private String	PackageName        = "";
    private String	MarketType         = "";
    private String	MarketDetail       = "";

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

    public String getConfirmType(){return ConfirmType;}
    public void   setConfirmType(String confirmType){ConfirmType = confirmType;}

    public String getImageUrl(){return ImageUrl;}
    public void   setImageUrl(String imageUrl){ImageUrl = imageUrl;}

    public String getStartDate(){return StartDate;}
    public void   setStartDate(String startDate){StartDate = startDate;}

    public String getEndDate(){return EndDate;}
    public void   setEndDate(String endDate){EndDate = endDate;}

    public String getPeriodType(){return PeriodType;}
    public void   setPeriodType(String periodType){PeriodType = periodType;}

    public String getPeriod(){return Period;}
    public void   setPeriod(String period){Period = period;}

    public String getOwner(){return Owner;}
    public void   setOwner(String owner){Owner = owner;}

    public String getRewardGoods(){return RewardGoods;}
    public void   setRewardGoods(String rewardGoods){RewardGoods = rewardGoods;}

    public String getThumbnailUrl(){return ThumbnailUrl;}
    public void   setThumbnailUrl(String thumbnailUrl){ThumbnailUrl = thumbnailUrl;}

    public String getSimpleDesc(){return SimpleDesc;}
    public void   setSimpleDesc(String simpleDesc){SimpleDesc = simpleDesc;}

    public String getTel(){return Tel;}
    public void   setTel(String tel){Tel = tel;}

    public String getUrl(){return Url;}
    public void   setUrl(String url){Url = url;}

    public String getPackageName(){return PackageName;}
    public void   setPackageName(String packageName){PackageName = packageName;}

    public String getMarketType(){return MarketType;}
    public void   setMarketType(String marketType){MarketType = marketType;}

    public String getMarketDetail(){return MarketDetail;}
    public void   setMarketDetail(String marketDetail){MarketDetail = marketDetail;}

}
