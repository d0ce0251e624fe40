/*
 * Holds a coupon list response: Contents is a list of Item records and Attribute, bound to the
 * "@Attribute" JSON key, carries the count as text. Each Item describes one coupon with owner
 * name, order number, ticket id and name, a status code, hours, issue, restore and expiry dates,
 * place text, image, coordinates, phone, address, and a web URL or app package. All values,
 * including dates, counts and coordinates, are Strings defaulting to "". Seat numbers are the one
 * exception and are kept as a list of strings. Conversion and validation are left to the callers.
 */
package com.fensatra.membership.smart.network.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class VTQ01Data extends ResultData {
    /**
     * Starts empty. getContents returns this same list, so changes made through it change the
     * response object.
     */
    private List<Item> Contents = new ArrayList<>();

    @SerializedName("@Attribute")
    private Attribute Attribute = new Attribute();

    /**
     * Because every value is text, callers parse dates, counts and coordinates themselves. The ""
     * default fails numeric parsing, so an absent value must be checked for before conversion.
     */
    public static class Item {
        private String MemberName = "";         //쿠폰 소유자 성명
        private String OrderNo = "";            //주문번호
        private String IssueCount = "";         //쿠폰갯수
        private String TicketId = "";           //쿠폰번호
        private String TicketName = "";         //쿠폰명
        /**
         * Matched as an exact string. The "" default, or any code outside the three listed,
         * matches none of them.
         */
        private String ContentStatus = "";      //쿠폰사용가능여부 (P0001: 다운로드가능 P0002: 다운로드 및 사용가능 P0003: 다운로드 및 사용불가능)
        private String OpeningHours = "";       //이용가능시간
        private String IssueDate = "";          //발행일자
        private String BeyondRevokeStartDate = "";  //권한복원 기산일자
        private String ValidEndDate = "";       //유효기간 종료일
        private String PlaceInfo = "";          //사용가능한지역 정보
        private String TicketImgUrl = "";       //쿠폰이미지
        /**
         * Double.parseDouble("") throws NumberFormatException, so an Item without coordinates must
         * be detected before it is placed on a map.
         */
        private String Lat = "";                //위도
        private String Lng = "";                //경도
        private String Tel = "";                //전화번호
        private String Address = "";            //주소
        private String WebUrl = "";             //Web Url
        private String AppPackage = "";         //App Package Name
        /**
         * The only list-valued field in Item. It defaults to an empty list, not null.
         */
        private List<String> ReceiveSeatNo = new ArrayList<>();     //선택하지않음
        public String getMemberName() {
            return MemberName;
        }
        public void setMemberName(String memberName) {
            MemberName = memberName;
        }
        public String getOrderNo() {
            return OrderNo;
        }
        public void setOrderNo(String orderNo) {
            OrderNo = orderNo;
        }
        public String getIssueCount() {
            return IssueCount;
        }
        public void setIssueCount(String issueCount) {
            IssueCount = issueCount;
        }
        public String getTicketId() {
            return TicketId;
        }
        public void setTicketId(String ticketId) {
            TicketId = ticketId;
        }
        public String getTicketName() {
            return TicketName;
        }
        public void setTicketName(String ticketName) {
            TicketName = ticketName;
        }
        public String getContentStatus() {
            return ContentStatus;
        }
        public void setContentStatus(String contentStatus) {
            ContentStatus = contentStatus;
        }
        public String getOpeningHours() {
            return OpeningHours;
        }
        public void setOpeningHours(String openingHours) {
            OpeningHours = openingHours;
        }
        public String getIssueDate() {
            return IssueDate;
        }
        public void setIssueDate(String issueDate) {
            IssueDate = issueDate;
        }
        public String getBeyondRevokeStartDate() {
            return BeyondRevokeStartDate;
        }
        public void setBeyondRevokeStartDate(String beyondRevokeStartDate) {
            BeyondRevokeStartDate = beyondRevokeStartDate;
        }
        public String getValidEndDate() {
            return ValidEndDate;
        }
        public void setValidEndDate(String validEndDate) {
            ValidEndDate = validEndDate;
        }
        public String getPlaceInfo() {
            return PlaceInfo;
        }
        public void setPlaceInfo(String placeInfo) {
            PlaceInfo = placeInfo;
        }
        public String getTicketImgUrl() {
            return TicketImgUrl;
        }
        public void setTicketImgUrl(String ticketImgUrl) {
            TicketImgUrl = ticketImgUrl;
        }
        public String getLat() {
            return Lat;
        }
        public void setLat(String lat) {
            Lat = lat;
        }
        public String getLng() {
            return Lng;
        }
        public void setLng(String lng) {
            Lng = lng;
        }
        public String getTel() {
            return Tel;
        }
        public void setTel(String tel) {
            Tel = tel;
        }
        public String getAddress() {
            return Address;
        }
        public void setAddress(String address) {
            Address = address;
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
        public List<String> getReceiveSeatNo() {
            return ReceiveSeatNo;
        }
        /**
         * Stores the caller's list reference without copying it.
         */
        public void setReceiveSeatNo(List<String> receiveSeatNo) {
            ReceiveSeatNo = receiveSeatNo;
        }
    }

    public static class Attribute {
        /**
         * Kept as text. The "" default is not a number, and nothing here keeps it in step with
         * Contents.size().
         */
        private String Count = "";     //List 배열에 속하는 Item 의 개수
        public String getCount() {
            return Count;
        }
        public void setCount(String count) {
            Count = count;
        }
    }

    public List<Item> getContents() {
        return Contents;
    }

    public void setContents(List<Item> contents) {
        Contents = contents;
    }

    public Attribute getAttribute() {
        return Attribute;
    }

    public void setAttribute(Attribute attribute) {
        Attribute = attribute;
    }
}
