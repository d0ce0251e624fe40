/*
 * Holds one place's detail response as flat string fields, plus a list of thumbnail URL strings
 * and a list of BrandInfo entries. Each field starts as an empty string or an empty list, so a
 * reader that fills fields by name and leaves absent keys alone produces no nulls for them. The
 * rating, coordinates and flags stay text. Nothing here checks or converts them, so callers parse
 * them and must handle empty or malformed input.
 */
package com.fensatra.membership.smart.network.data;

import java.util.ArrayList;
import java.util.List;

public class VDQ02Data extends ResultData {

    private String  UsePlaceId          = "";		//사용처아이디
    private String  UsePlaceName        = "";			//사용처 명
    private String  UsePlaceAddr        = "";			//사용처 주소
    private String  StarPoint           = "";				//별점
    private String  UseStarPointYn      = "";				//별점 사용 권한 Y-사용 N-미사용
    private String  Tel                 = "";					    //전화번호
    private String  PaynowYn            = "";			    //페이나우 사용처 Y/N
    private String  WebUrl              = "";			//웹Url
    private String  AppPackage          = "";				//앱패키지명
    private String  FavoriteYn          = "";				//즐겨찾기 최초설정여부 Y/N
    private String  NotiYn              = "";					//알림받기 설정여부  Y/N
    private String  UsePlaceLat         = "";				//위도
    private String  UsePlaceLng         = "";				//경도
    private String  PlaceType           = "";				//장소 타입 1.사용처 ,2.스마트오더 3.포인트충전 4.쿠폰등록 (중복가능)
    /**
     * Unlike the single ThumbnailUrl string in the list-item classes, this holds several URLs. It
     * may be empty, so check the size before reading index 0.
     */
    private List<String> ThumbnailUrl = new ArrayList<>();
    /**
     * The field and the nested type share the name BrandInfo. Java resolves it as the type in
     * declarations and generics, and as the field in expressions such as the getter's return.
     */
    private List<BrandInfo> BrandInfo = new ArrayList<>();

    /**
     * One brand entry of three strings. It is static, so instances need no enclosing VDQ02Data.
     */
    public static class BrandInfo{
        private String  BrandId             = "";	//브랜드ID
        private String  BrandName           = "";		//브랜드 명
        private String  BrandImgUrl         = "";			//브랜드이미지 URL



        public String getBrandId() {
            return BrandId;
        }

        public void setBrandId(String brandId) {
            BrandId = brandId;
        }

        public String getBrandName() {
            return BrandName;
        }

        public void setBrandName(String brandName) {
            BrandName = brandName;
        }

        public String getBrandImgUrl() {
            return BrandImgUrl;
        }

        public void setBrandImgUrl(String brandImgUrl) {
            BrandImgUrl = brandImgUrl;
        }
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

    public String getStarPoint() {
        return StarPoint;
    }

    public void setStarPoint(String starPoint) {
        StarPoint = starPoint;
    }

    public String getUseStarPointYn() {
        return UseStarPointYn;
    }

    public void setUseStarPointYn(String useStarPointYn) {
        UseStarPointYn = useStarPointYn;
    }

    public String getTel() {
        return Tel;
    }

    public void setTel(String tel) {
        Tel = tel;
    }

    public String getPaynowYn() {
        return PaynowYn;
    }

    public void setPaynowYn(String paynowYn) {
        PaynowYn = paynowYn;
    }

    public String getWebUrl() {
        return WebUrl;
    }

    public void setWebUrl(String webUrl) {
        WebUrl = webUrl;
    }

    public String getAppPackage() {
        return AppPackage;
    }

    public void setAppPackage(String appPackage) {
        AppPackage = appPackage;
    }

    public String getFavoriteYn() {
        return FavoriteYn;
    }

    public void setFavoriteYn(String favoriteYn) {
        FavoriteYn = favoriteYn;
    }

    public String getNotiYn() {
        return NotiYn;
    }

    public void setNotiYn(String notiYn) {
        NotiYn = notiYn;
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

    public String getPlaceType() {
        return PlaceType;
    }

    public void setPlaceType(String placeType) {
        PlaceType = placeType;
    }

    /**
     * Returns the live list; changes made through it are seen by this object.
     */
    public List<String> getThumbnailUrl() {
        return ThumbnailUrl;
    }

    /**
     * Keeps the caller's reference, null included. The getter then returns that same list, or
     * null.
     */
    public void setThumbnailUrl(List<String> thumbnailUrl) {
        ThumbnailUrl = thumbnailUrl;
    }

    public List<BrandInfo> getBrandInfo() {
        return BrandInfo;
    }

    /**
     * Follows the same rule as setThumbnailUrl: the list passed in is stored, not copied, and null
     * is kept.
     */
    public void setBrandInfo(List<BrandInfo> brandInfo) {
        BrandInfo = brandInfo;
    }
}
