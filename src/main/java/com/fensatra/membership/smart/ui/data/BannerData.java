/*
 * Holds one event banner's texts, image address and link target as strings, plus four client-only
 * view settings, so that screens can show a banner and act on a tap. Each constructor copies from
 * one server response item type, and each copies a different subset, so fields that a source lacks
 * keep their initial empty string. The Bundle constructor and getBundle pass a banner between
 * screens under keys named after the fields. getBundle writes only some of the fields, so
 * DisplayOrder, BannerDiscountContents, BannerName and BannerDesc come back as empty strings after
 * that round trip.
 */
package com.fensatra.membership.smart.ui.data;

import android.os.Bundle;

import com.fensatra.membership.smart.network.data.VAQ11Data;
import com.fensatra.membership.smart.network.data.VEQ06Data;
import com.fensatra.membership.smart.network.data.VGQ51Data;
import com.fensatra.membership.smart.network.data.VGQ62Data;
import com.fensatra.membership.smart.network.data.VGQ63Data;
import com.fensatra.membership.smart.network.data.VGQ64Data;
import com.fensatra.membership.smart.network.data.VGQ71Data;
import com.fensatra.membership.smart.network.data.VGQ73Data;
import com.fensatra.membership.smart.network.data.VPQ27Data;

/**
 * [공통] 이벤트배너를 출력하기 위한 데이터를 담고 있다.
 */
public class BannerData {
    /**
     * 이벤트ID
     */
    private String EventId = "";
    /**
     * 이벤트명
     */
    private String EventName = "";
    /**
     * 배너 이미지
     */
    private String ImageUrl = "";
    /**
     * 배너 종료일시(YYYYMMDDT24MISS)
     */
    private String EndDate = "";
    /**
     * 타겟유형(App,Web)
     */
    private String TargetType = "";
    /**
     * 타겟상세유형(APP설치,WEB호출)
     */
    private String TargetContentType = "";
    /**
     * 타겟컨텐츠 ID
     */
    private String TargetContentId = "";
    /**
     * 타겟컨텐츠명
     */
    private String TargetContentName = "";
    /**
     * 호출유형(URL,URLSITE)
     */
    private String TargetLinkType = "";
    /**
     * GW서버 URL
     */
    private String TargetLinkWebUrl = "";
    /**
     * App 호출 유형(urlscheme,package)
     */
    private String TargetLinkAppType = "";
    /**
     * App호출URL
     */
    private String TargetLinkAppUrl = "";
    /**
     * appPackage
     */
    private String TargetLinkAppPackage = "";
    /**
     * 노출순번
     */
    private String DisplayOrder = "";

    /**
     * 업체코드
     */
    private String ExtCardCode = "";

    /**
     * 새로운 배너 이미지
     */
    private String NewImageUrl = "";

    /*******************************************
     * 클라이언트 내부용 값들 - startLine
     ********************************************/
    /**
     * 기본 이미지 id
     */
    private int defaultImgResId;
    /**
     * Background color id
     */
    private int backgroundColorId;
    /**
     * ImageView attr:adjustViewBounds
     */
    private boolean adjustViewBounds = true;
    /**
     * CustomViewPagerCoverFlow에서 Slider되는 페이지의 아이템 포지션
     * 인디케이터의 번호 출력 및 포인트를 처리하기 위함
     */
    private int bannerInnerIndex = 0;
    /*******************************************
     * 클라이언트 내부용 값들 - EndLine
     ********************************************/


    public BannerData() {
    }

    /**
     * banner 정보 입력
     *
     * @param item
     */
    public BannerData(VAQ11Data.List.Item item) {
        // This source names its fields differently, so ContentsId goes into EventId and Title into
        // EventName. EndDate, DisplayOrder, NewImageUrl, BannerDiscountContents, BannerName and
        // BannerDesc are not read and stay empty.
        EventId = item.getContentsId();                                    //이벤트ID
        EventName = item.getTitle();                                        //이벤트명
        ImageUrl = item.getImgUrl();                                        //배너 이미지
        TargetType = item.getTargetType();                                //타겟유형(App,Web)
        TargetContentType = item.getTargetContentType();                //타겟상세유형(APP설치,WEB호출)
        TargetContentId = item.getTargetContentId();                        //타겟컨텐츠 ID
        TargetContentName = item.getTargetContentName();                    //타겟컨텐츠명
        TargetLinkType = item.getTargetLinkType();                        //호출유형(URL,URLSITE)
        TargetLinkWebUrl = item.getTargetLinkWebUrl();                    //GW서버 URL
        TargetLinkAppType = item.getTargetLinkAppType();                    //App 호출 유형(urlscheme,package)
        TargetLinkAppUrl = item.getTargetLinkAppUrl();                    //App호출 URL
        TargetLinkAppPackage = item.getTargetLinkAppPackage();            //appPackage
        ExtCardCode = item.getExtCardCode();                                //업체코드
    }

    /**
     * 배너정보설정
     *
     * @param item 메인화면 배너졍보
     */
    public BannerData(VEQ06Data.AttendBannerItem item) {
        // Copies every server field this class keeps except NewImageUrl, BannerDiscountContents,
        // BannerName and BannerDesc, which stay empty. Each value is stored exactly as the getter
        // returns it, so a null from the item is stored as null rather than as an empty string.
        EventId = item.getEventId();                                    //이벤트ID
        EventName = item.getEventName();                                    //이벤트명
        ImageUrl = item.getImageUrl();                                        //배너 이미지
        EndDate = item.getEndDate();                                            //배너 종료일시(YYYYMMDDT24MISS)
        TargetType = item.getTargetType();                                //타겟유형(App,Web)
        TargetContentType = item.getTargetContentType();                //타겟상세유형(APP설치,WEB호출)
        TargetContentId = item.getTargetContentId();                        //타겟컨텐츠 ID
        TargetContentName = item.getTargetContentName();                    //타겟컨텐츠명
        TargetLinkType = item.getTargetLinkType();                        //호출유형(URL,URLSITE)
        TargetLinkWebUrl = item.getTargetLinkWebUrl();                    //GW서버 URL
        TargetLinkAppType = item.getTargetLinkAppType();                    //App 호출 유형(urlscheme,package)
        TargetLinkAppUrl = item.getTargetLinkAppUrl();                    //App호출 URL
        TargetLinkAppPackage = item.getTargetLinkAppPackage();            //appPackage
        DisplayOrder = item.getDisplayOrder();                            //노출순번
        ExtCardCode = item.getExtCardCode();                                //업체코드
    }

    /**
     * 배너정보설정
     *
     * @param item 알뜰폰블리 배너졍보
     */
    public BannerData(VGQ51Data.Item item) {
        // Reads the same fields as the VEQ06Data mapping except DisplayOrder and ExtCardCode,
        // which stay empty for banners built from this item.
        EventId = item.getEventId();                                    //이벤트ID
        EventName = item.getEventName();                                    //이벤트명
        ImageUrl = item.getImageUrl();                                        //배너 이미지
        EndDate = item.getEndDate();                                            //배너 종료일시(YYYYMMDDT24MISS)
        TargetType = item.getTargetType();                                //타겟유형(App,Web)
        TargetContentType = item.getTargetContentType();                //타겟상세유형(APP설치,WEB호출)
        TargetContentId = item.getTargetContentId();                        //타겟컨텐츠 ID
        TargetContentName = item.getTargetContentName();                    //타겟컨텐츠명
        TargetLinkType = item.getTargetLinkType();                        //호출유형(URL,URLSITE)
        TargetLinkWebUrl = item.getTargetLinkWebUrl();                    //GW서버 URL
        TargetLinkAppType = item.getTargetLinkAppType();                    //App 호출 유형(urlscheme,package)
        TargetLinkAppUrl = item.getTargetLinkAppUrl();                    //App호출 URL
        TargetLinkAppPackage = item.getTargetLinkAppPackage();            //appPackage
    }

    /**
     * 배너정보설정
     *
     * @param item 알뜰폰블리 배너졍보
     */
    public BannerData(VGQ62Data.Item item) {
        // The only mapping from a server item that fills NewImageUrl. Apart from that field it
        // copies the same set as the VEQ06Data mapping.
        EventId = item.getEventId();                                    //이벤트ID
        EventName = item.getEventName();                                    //이벤트명
        ImageUrl = item.getImageUrl();                                        //배너 이미지
        EndDate = item.getEndDate();                                            //배너 종료일시(YYYYMMDDT24MISS)
        TargetType = item.getTargetType();                                //타겟유형(App,Web)
        TargetContentType = item.getTargetContentType();                //타겟상세유형(APP설치,WEB호출)
        TargetContentId = item.getTargetContentId();                        //타겟컨텐츠 ID
        TargetContentName = item.getTargetContentName();                    //타겟컨텐츠명
        TargetLinkType = item.getTargetLinkType();                        //호출유형(URL,URLSITE)
        TargetLinkWebUrl = item.getTargetLinkWebUrl();                    //GW서버 URL
        TargetLinkAppType = item.getTargetLinkAppType();                    //App호출유형(urlscheme,package)
        TargetLinkAppUrl = item.getTargetLinkAppUrl();                    //App호출URL
        TargetLinkAppPackage = item.getTargetLinkAppPackage();            //appPackage
        DisplayOrder = item.getDisplayOrder();                            //노출순번
        ExtCardCode = item.getExtCardCode();                              //업체코드
        NewImageUrl = item.getNewImageUrl();
    }

    /**
     * 배너정보설정
     *
     * @param item 혜택존 1x1 배너 졍보
     */
    public BannerData(VGQ63Data.BannerInfo item) {
        // Copies the same field set as the VEQ06Data mapping, read here from the VGQ63Data banner
        // info type.
        EventId = item.getEventId();                                    //이벤트ID
        EventName = item.getEventName();                                    //이벤트명
        ImageUrl = item.getImageUrl();                                        //배너 이미지
        EndDate = item.getEndDate();                                            //배너 종료일시(YYYYMMDDT24MISS)
        TargetType = item.getTargetType();                                //타겟유형(App,Web)
        TargetContentType = item.getTargetContentType();                //타겟상세유형(APP설치,WEB호출)
        TargetContentId = item.getTargetContentId();                        //타겟컨텐츠 ID
        TargetContentName = item.getTargetContentName();                    //타겟컨텐츠명
        TargetLinkType = item.getTargetLinkType();                        //호출유형(URL,URLSITE)
        TargetLinkWebUrl = item.getTargetLinkWebUrl();                    //GW서버 URL
        TargetLinkAppType = item.getTargetLinkAppType();                    //App 호출 유형(urlscheme,package)
        TargetLinkAppUrl = item.getTargetLinkAppUrl();                    //App호출 URL
        TargetLinkAppPackage = item.getTargetLinkAppPackage();            //appPackage
        DisplayOrder = item.getDisplayOrder();                            //노출순번
        ExtCardCode = item.getExtCardCode();                                //업체코드
    }

    /**
     * 배너정보설정
     *
     * @param item 혜택존 탭 상세 1x1 배너
     */
    public BannerData(VGQ64Data.Item item) {
        // ImageUrl is forced to the empty string rather than read from the item. A banner built
        // here therefore carries no image address unless setImageUrl is called afterwards.
        EventId = item.getEventId();                                    //이벤트ID
        EventName = item.getEventName();                                    //이벤트명
        ImageUrl = "";                                                                    //배너 이미지
        EndDate = item.getEndDate();                                        //배너 종료일시(YYYYMMDDT24MISS)
        TargetType = item.getTargetType();                            //타겟유형(App,Web)
        TargetContentType = item.getTargetContentType();        //타겟상세유형(APP설치,WEB호출)
        TargetContentId = item.getTargetContentId();                //타겟컨텐츠 ID
        TargetContentName = item.getTargetContentName();            //타겟컨텐츠명
        TargetLinkType = item.getTargetLinkType();                //호출유형(URL,URLSITE)
        TargetLinkWebUrl = item.getTargetLinkWebUrl();            //GW서버 URL
        TargetLinkAppType = item.getTargetLinkAppType();            //App 호출 유형(urlscheme,package)
        TargetLinkAppUrl = item.getTargetLinkAppUrl();            //App호출 URL
        TargetLinkAppPackage = item.getTargetLinkAppPackage();    //appPackage
        DisplayOrder = item.getDisplayOrder();                    //노출순번
        ExtCardCode = item.getExtCardCode();                         //업체코드
    }

    /**
     * 배너정보설정
     *
     * @param item 혜택존 탭 상세 1x1 배너
     */
    public BannerData(VGQ64Data.SubListItem item) {
        // Uses the same mapping as the VGQ64Data.Item overload above, including the forced empty
        // ImageUrl, for the sub-list entries.
        EventId = item.getEventId();                                    //이벤트ID
        EventName = item.getEventName();                                    //이벤트명
        ImageUrl = "";                                                                    //배너 이미지
        EndDate = item.getEndDate();                                        //배너 종료일시(YYYYMMDDT24MISS)
        TargetType = item.getTargetType();                            //타겟유형(App,Web)
        TargetContentType = item.getTargetContentType();        //타겟상세유형(APP설치,WEB호출)
        TargetContentId = item.getTargetContentId();                //타겟컨텐츠 ID
        TargetContentName = item.getTargetContentName();            //타겟컨텐츠명
        TargetLinkType = item.getTargetLinkType();                //호출유형(URL,URLSITE)
        TargetLinkWebUrl = item.getTargetLinkWebUrl();            //GW서버 URL
        TargetLinkAppType = item.getTargetLinkAppType();            //App 호출 유형(urlscheme,package)
        TargetLinkAppUrl = item.getTargetLinkAppUrl();            //App호출 URL
        TargetLinkAppPackage = item.getTargetLinkAppPackage();    //appPackage
        DisplayOrder = item.getDisplayOrder();                    //노출순번
        ExtCardCode = item.getExtCardCode();                         //업체코드
    }

    /**
     * 배너정보설정
     *
     * @param item 폼팩터배너 졍보
     */
    public BannerData(VGQ71Data.List.Item item) {
        // Besides the VEQ06Data field set, copies the discount text into BannerDiscountContents.
        // This assignment holds even though that field is declared further down, because field
        // initializers run before the constructor body.
        EventId = item.getEventId();                                    //이벤트ID
        EventName = item.getEventName();                                    //이벤트명
        ImageUrl = item.getImageUrl();                                        //배너 이미지
        EndDate = item.getEndDate();                                            //배너 종료일시(YYYYMMDDT24MISS)
        TargetType = item.getTargetType();                                //타겟유형(App,Web)
        TargetContentType = item.getTargetContentType();                //타겟상세유형(APP설치,WEB호출)
        TargetContentId = item.getTargetContentId();                        //타겟컨텐츠 ID
        TargetContentName = item.getTargetContentName();                    //타겟컨텐츠명
        TargetLinkType = item.getTargetLinkType();                        //호출유형(URL,URLSITE)
        TargetLinkWebUrl = item.getTargetLinkWebUrl();                    //GW서버 URL
        TargetLinkAppType = item.getTargetLinkAppType();                    //App호출유형(urlscheme,package)
        TargetLinkAppUrl = item.getTargetLinkAppUrl();                    //App호출URL
        TargetLinkAppPackage = item.getTargetLinkAppPackage();            //appPackage
        DisplayOrder = item.getDisplayOrder();                            //노출순번
        ExtCardCode = item.getExtCardCode();                              //업체코드
        BannerDiscountContents = item.getBannerDiscountContents();        //배너할인내용 ( ex> 40일 무료! )
    }

    /**
     * 배너정보 (브랜드 공통)
     *
     * @param item 브랜드 공통 배너 정보
     */
    public BannerData(VGQ73Data.List.Item item) {
        // Maps the banner ID to EventId and the brand name to EventName, so getEventId and
        // getEventName on these banners return banner and brand values. This is the only mapping
        // that fills BannerName and BannerDesc.
        EventId = item.getBannerId();                                //배너 ID
        EventName = item.getBannerBrandName();                    //브랜드명
        ImageUrl = item.getImageUrl();                                        //배너 이미지
        EndDate = item.getEndDate();                                            //배너 종료일시(YYYYMMDDT24MISS)
        TargetType = item.getTargetType();                                //타겟유형(App,Web)
        TargetContentType = item.getTargetContentType();                //타겟상세유형(APP설치,WEB호출)
        TargetContentId = item.getTargetContentId();                        //타겟컨텐츠 ID
        TargetContentName = item.getTargetContentName();                    //타겟컨텐츠명
        TargetLinkType = item.getTargetLinkType();                        //호출유형(URL,URLSITE)
        TargetLinkWebUrl = item.getTargetLinkWebUrl();                    //GW서버 URL
        TargetLinkAppType = item.getTargetLinkAppType();                    //App호출유형(urlscheme,package)
        TargetLinkAppUrl = item.getTargetLinkAppUrl();                    //App호출URL
        TargetLinkAppPackage = item.getTargetLinkAppPackage();            //appPackage
        DisplayOrder = item.getDisplayOrder();                            //노출순번
        ExtCardCode = item.getExtCardCode();                              //업체코드
        BannerName = item.getBannerName();
        BannerDesc = item.getBannerDesc();
    }

    /**
     * 배너정보설정
     *
     * @param item 메인화면 배너졍보
     */
    public BannerData(VPQ27Data.BannerList.Item item) {
        // Copies the same subset as the VGQ51Data mapping. DisplayOrder and ExtCardCode are not
        // read and stay empty.
        EventId = item.getEventId();                                    //이벤트ID
        EventName = item.getEventName();                                                                    //이벤트명
        ImageUrl = item.getImageUrl();                                        //배너 이미지
        EndDate = item.getEndDate();                                            //배너 종료일시(YYYYMMDDT24MISS)
        TargetType = item.getTargetType();                                //타겟유형(App,Web)
        TargetContentType = item.getTargetContentType();                //타겟상세유형(APP설치,WEB호출)
        TargetContentId = item.getTargetContentId();                        //타겟컨텐츠 ID
        TargetContentName = item.getTargetContentName();                                                    //타겟컨텐츠명
        TargetLinkType = item.getTargetLinkType();                        //호출유형(URL,URLSITE)
        TargetLinkWebUrl = item.getTargetLinkWebUrl();                    //GW서버 URL
        TargetLinkAppType = item.getTargetLinkAppType();                    //App 호출 유형(urlscheme,package)
        TargetLinkAppUrl = item.getTargetLinkAppUrl();                    //App호출 URL
        TargetLinkAppPackage = item.getTargetLinkAppPackage();            //appPackage
    }

    /**
     * banner 이미지 URL 만 사용
     *
     * @param urlOrId 배너 이미지
     */
    public BannerData(String urlOrId) {
        // Stores the argument unchanged as ImageUrl. Every other string stays empty, and
        // adjustViewBounds stays true from its initializer.
        this.ImageUrl = urlOrId;
    }
    /**
     * 다른 Activity등에서 banner데이터 전달을 위한 생성자
     *
     * @param bundle Bundle
     */
    public BannerData(Bundle bundle) {
        // Bundle.getString returns null for a missing key, so any string absent from the bundle
        // becomes null here instead of keeping its empty initial value. The keys must match the
        // ones getBundle writes.
        EventId = bundle.getString("EventId");
        EventName = bundle.getString("EventName");
        ImageUrl = bundle.getString("ImageUrl");
        EndDate = bundle.getString("EndDate");
        TargetType = bundle.getString("TargetType");
        TargetContentType = bundle.getString("TargetContentType");
        TargetContentId = bundle.getString("TargetContentId");
        TargetContentName = bundle.getString("TargetContentName");
        TargetLinkType = bundle.getString("TargetLinkType");
        TargetLinkWebUrl = bundle.getString("TargetLinkWebUrl");
        TargetLinkAppType = bundle.getString("TargetLinkAppType");
        TargetLinkAppUrl = bundle.getString("TargetLinkAppUrl");
        TargetLinkAppPackage = bundle.getString("TargetLinkAppPackage");
        // The numeric and boolean keys fall back to 0 and false when missing. As a result,
        // adjustViewBounds ends up false for a bundle without that key, even though a newly built
        // object starts with true.
        defaultImgResId = bundle.getInt("defaultImgResId", 0);
        backgroundColorId = bundle.getInt("backgroundColorId", 0);
        adjustViewBounds = bundle.getBoolean("adjustViewBounds", false);
        bannerInnerIndex = bundle.getInt("bannerInnerIndex", 0);
        ExtCardCode = bundle.getString("ExtCardCode");
        NewImageUrl = bundle.getString("NewImageUrl");
    }

    /**
     * Banner Data 받기위해 Bundle로 값들을 보내기 위한 Data bundle
     * 주의: 값이 많으니 조금 신경써야함.
     *
     * @return data값들이 put된 Bundle
     */
    public Bundle getBundle() {
        // Builds a fresh Bundle on each call, so later changes to the Bundle do not reach this
        // object. Every key here must match the one the Bundle constructor reads, and a field
        // added to this class has to be added in both places to survive the trip.
        Bundle bundle = new Bundle();
        bundle.putString("EventId", EventId);
        bundle.putString("EventName", EventName);
        bundle.putString("ImageUrl", ImageUrl);
        bundle.putString("EndDate", EndDate);
        bundle.putString("TargetType", TargetType);
        bundle.putString("TargetContentType", TargetContentType);
        bundle.putString("TargetContentId", TargetContentId);
        bundle.putString("TargetContentName", TargetContentName);
        bundle.putString("TargetLinkType", TargetLinkType);
        bundle.putString("TargetLinkWebUrl", TargetLinkWebUrl);
        bundle.putString("TargetLinkAppType", TargetLinkAppType);
        bundle.putString("TargetLinkAppUrl", TargetLinkAppUrl);
        bundle.putString("TargetLinkAppPackage", TargetLinkAppPackage);
        // The four client-only view settings travel with the server fields, including the slider
        // position in bannerInnerIndex, so the receiving side can draw the banner with the same
        // settings.
        bundle.putInt("defaultImgResId", defaultImgResId);
        bundle.putInt("backgroundColorId", backgroundColorId);
        bundle.putBoolean("adjustViewBounds", adjustViewBounds);
        bundle.putInt("bannerInnerIndex", bannerInnerIndex);
        bundle.putString("ExtCardCode", ExtCardCode);
        bundle.putString("NewImageUrl", NewImageUrl);
        return bundle;
    }

    /**
     * These three fields are declared after the constructors but are still initialized before any
     * constructor body runs. The values assigned in the VGQ71Data and VGQ73Data constructors are
     * therefore not overwritten by these empty initializers.
     */
    private String BannerDiscountContents = "";

    /**
     * Filled only by the VGQ73Data mapping or by setBannerName, and not written by getBundle.
     */
    private String BannerName = "";

    private String BannerDesc = "";

    public String getBannerDiscountContents() {
        return BannerDiscountContents;
    }

    public String getBannerName() {
        return BannerName;
    }

    public String getBannerDesc() {
        return BannerDesc;
    }

    /**
     * For banners not built from VGQ71Data or VGQ73Data items, these three setters are the only
     * way to fill the fields.
     */
    public void setBannerDiscountContents(String bannerDiscountContents) {
        BannerDiscountContents = bannerDiscountContents;
    }

    public void setBannerName(String bannerName) {
        this.BannerName = bannerName;
    }

    public void setBannerDesc(String bannerDesc) {
        this.BannerDesc = bannerDesc;
    }

    /**
     * For banners built from VGQ73Data items this holds the banner ID, not an event ID.
     */
    public String getEventId() {
        return EventId;
    }

    public void setEventId(String EventId) {
        this.EventId = EventId;
    }

    /**
     * For banners built from VGQ73Data items this holds the brand name.
     */
    public String getEventName() {
        return EventName;
    }

    public void setEventName(String EventName) {
        this.EventName = EventName;
    }

    /**
     * Empty for banners built from VGQ64Data items. For the String constructor it is exactly the
     * argument that was passed.
     */
    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String ImageUrl) {
        this.ImageUrl = ImageUrl;
    }

    /**
     * Returned as received, in text form. This class never parses or checks it, and it is empty
     * for VAQ11Data banners.
     */
    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String EndDate) {
        this.EndDate = EndDate;
    }

    public String getTargetType() {
        return TargetType;
    }

    public void setTargetType(String TargetType) {
        this.TargetType = TargetType;
    }

    public String getTargetContentType() {
        return TargetContentType;
    }

    public void setTargetContentType(String TargetContentType) {
        this.TargetContentType = TargetContentType;
    }

    public String getTargetContentId() {
        return TargetContentId;
    }

    public void setTargetContentId(String TargetContentId) {
        this.TargetContentId = TargetContentId;
    }

    public String getTargetContentName() {
        return TargetContentName;
    }

    public void setTargetContentName(String TargetContentName) {
        this.TargetContentName = TargetContentName;
    }

    public String getTargetLinkType() {
        return TargetLinkType;
    }

    public void setTargetLinkType(String TargetLinkType) {
        this.TargetLinkType = TargetLinkType;
    }

    public String getTargetLinkWebUrl() {
        return TargetLinkWebUrl;
    }

    public void setTargetLinkWebUrl(String TargetLinkWebUrl) {
        this.TargetLinkWebUrl = TargetLinkWebUrl;
    }

    public String getTargetLinkAppType() {
        return TargetLinkAppType;
    }

    public void setTargetLinkAppType(String TargetLinkAppType) {
        this.TargetLinkAppType = TargetLinkAppType;
    }

    public String getTargetLinkAppUrl() {
        return TargetLinkAppUrl;
    }

    public void setTargetLinkAppUrl(String TargetLinkAppUrl) {
        this.TargetLinkAppUrl = TargetLinkAppUrl;
    }

    public String getTargetLinkAppPackage() {
        return TargetLinkAppPackage;
    }

    public void setTargetLinkAppPackage(String TargetLinkAppPackage) {
        this.TargetLinkAppPackage = TargetLinkAppPackage;
    }

    /**
     * Zero unless a caller sets it or a Bundle carries a value. Zero is also what the Bundle
     * constructor uses when the key is missing.
     */
    public int getDefaultImgResId() {
        return defaultImgResId;
    }

    public void setDefaultImgResId(int defaultImgResId) {
        this.defaultImgResId = defaultImgResId;
    }

    public int getBackgroundColorId() {
        return backgroundColorId;
    }

    public void setBackgroundColorId(int backgroundColorId) {
        this.backgroundColorId = backgroundColorId;
    }

    public boolean isAdjustViewBounds() {
        return adjustViewBounds;
    }

    public void setAdjustViewBounds(boolean adjustViewBounds) {
        this.adjustViewBounds = adjustViewBounds;
    }

    /**
     * No response mapping sets this value, so it stays 0 until this setter or a Bundle supplies
     * it. Nothing here checks it against a page count.
     */
    public void setBannerInnerIndex(int bannerInnerIndex) {
        this.bannerInnerIndex = bannerInnerIndex;
    }

    public int getBannerInnerIndex() {
        return this.bannerInnerIndex;
    }

    /**
     * Empty for banners built from VAQ11Data, VGQ51Data or VPQ27Data items, by the String
     * constructor or by the Bundle constructor, because none of them set it. It is returned as a
     * String with no numeric parsing.
     */
    public String getDisplayOrder() {
        return DisplayOrder;
    }

    /**
     * Empty for VGQ51Data, VPQ27Data and String-constructor banners. It is null when read from a
     * bundle that lacks the key.
     */
    public String getExtCardCode() {
        return ExtCardCode;
    }

    public void setDisplayOrder(String DisplayOrder) {
        this.DisplayOrder = DisplayOrder;
    }

    public void setExtCardCode(String ExtCardCode) {
        this.ExtCardCode = ExtCardCode;
    }

    /**
     * Among the response mappings, only VGQ62Data fills this field. Other sources leave it empty
     * unless a Bundle or the setter supplies it.
     */
    public String getNewImageUrl() {
        return NewImageUrl;
    }

    public void setNewImageUrl(String NewImageUrl) {
        this.NewImageUrl = NewImageUrl;
    }
}
