package com.fensatra.membership.smart.network.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model for a single coupon. Unlike VTQ01Data, the fields sit at the top level with no list.
 * Field names are the JSON keys, and each starts as "" or an empty list, so a missing key reads as
 * empty.
 */
public class VTQ02Data extends ResultData {
    private String MemberName = "";         //회원성명
    private String Ctn = "";                //회원 MDN
    private String OrderNo = "";            //복원기산 주문번호
    /**
     * Count held as text; it is "" until set, so check before parsing.
     */
    private String IssueCount = "";         //쿠폰매수
    private String TicketId = "";           //쿠폰번호
    private String TicketName = "";         //쿠폰명
    /**
     * Codes are text; compare whole strings such as "P0003".
     */
    private String ContentStatus = "";      //쿠폰 사용가능 여부 (P0001 : 다운로드 가능, P0002 : 다운로드 및 사용 가능, P0003 : 다운로드 및 사용 불가)
    private String OpeningHours = "";       //이용가능시간
    /**
     * Dates are text; nothing here parses or checks them.
     */
    private String IssueDate = "";          //발행일자
    private String BeyondRevokeStartDate = "";  //권한복원 기산일자
    private String ValidEndDate = "";       //유효기간 종료일
    private String PlaceInfo = "";          //사용 가능 장소/브랜드/메뉴
    private String TicketImgUrl = "";       //쿠폰이미지
    /**
     * Lat and Lng are text. The "" default does not parse as a number.
     */
    private String Lat = "";                //TicketId 를 발행한 브랜드 대표 매장의 위도
    private String Lng = "";                //TicketId 를 발행한 브랜드 대표 매장의 경도
    private String Tel = "";                //TicketId 를 발행한 브랜드 대표 매장의 Tel
    private String Address = "";            //TicketId 를 발행한 브랜드 대표 매장의 주소
    private String WebUrl = "";             //ContentStatus 가 경우 사용할 수 있는 WebUrl   P0002이고 존재하지 않는 경우에만
    private String AppPackage = "";         //ContentStatus 가 경우 사용할 수 있는 App Package Name   P0002이고 존재하지 않는 경우에만
    /**
     * getReceiveSeatNo hands out this same list, and setReceiveSeatNo may store null.
     */
    private List<String> ReceiveSeatNo = new ArrayList<>();       //선택하지않음

    public String getMemberName() {
        return MemberName;
    }

    /**
     * Setters accept null, which replaces the default and reaches the getters as null.
     */
    public void setMemberName(String MemberName) {
        this.MemberName = MemberName;
    }

    public String getCtn() {
        return Ctn;
    }

    public void setCtn(String Ctn) {
        this.Ctn = Ctn;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String OrderNo) {
        this.OrderNo = OrderNo;
    }

    public String getIssueCount() {
        return IssueCount;
    }

    public void setIssueCount(String IssueCount) {
        this.IssueCount = IssueCount;
    }

    public String getTicketId() {
        return TicketId;
    }

    public void setTicketId(String TicketId) {
        this.TicketId = TicketId;
    }

    public String getTicketName() {
        return TicketName;
    }

    public void setTicketName(String TicketName) {
        this.TicketName = TicketName;
    }

    public String getContentStatus() {
        return ContentStatus;
    }

    public void setContentStatus(String ContentStatus) {
        this.ContentStatus = ContentStatus;
    }

    public String getOpeningHours() {
        return OpeningHours;
    }

    public void setOpeningHours(String OpeningHours) {
        this.OpeningHours = OpeningHours;
    }

    public String getIssueDate() {
        return IssueDate;
    }

    public void setIssueDate(String IssueDate) {
        this.IssueDate = IssueDate;
    }

    public String getBeyondRevokeStartDate() {
        return BeyondRevokeStartDate;
    }

    public void setBeyondRevokeStartDate(String BeyondRevokeStartDate) {
        this.BeyondRevokeStartDate = BeyondRevokeStartDate;
    }

    public String getValidEndDate() {
        return ValidEndDate;
    }

    public void setValidEndDate(String ValidEndDate) {
        this.ValidEndDate = ValidEndDate;
    }

    public String getPlaceInfo() {
        return PlaceInfo;
    }

    public void setPlaceInfo(String PlaceInfo) {
        this.PlaceInfo = PlaceInfo;
    }

    public String getTicketImgUrl() {
        return TicketImgUrl;
    }

    public void setTicketImgUrl(String TicketImgUrl) {
        this.TicketImgUrl = TicketImgUrl;
    }

    public String getLat() {
        return Lat;
    }

    public void setLat(String Lat) {
        this.Lat = Lat;
    }

    public String getLng() {
        return Lng;
    }

    public void setLng(String Lng) {
        this.Lng = Lng;
    }

    public String getTel() {
        return Tel;
    }

    public void setTel(String Tel) {
        this.Tel = Tel;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public String getWebUrl() {
        return WebUrl;
    }

    public void setWebUrl(String WebUrl) {
        this.WebUrl = WebUrl;
    }

    public String getAppPackage() {
        return AppPackage;
    }

    public void setAppPackage(String AppPackage) {
        this.AppPackage = AppPackage;
    }

    public List<String> getReceiveSeatNo() {
        return ReceiveSeatNo;
    }

    public void setReceiveSeatNo(List<String> ReceiveSeatNo) {
        this.ReceiveSeatNo = ReceiveSeatNo;
    }

}
