/*
 * Models one response payload with two parts: a Detail block with service-notice, birthday and
 * closing banner fields, and a marketing popup block with a list of popup entries plus an
 * attribute count. Each nested type is a plain holder. Its fields start as empty strings or fresh
 * objects, so a new instance, or a payload missing a key, yields empty values rather than nulls.
 * TargetInfo describes where a popup, birthday or closing banner leads, while Notice carries a
 * shorter three-field form for the service notice. The toString methods chain into the nested
 * objects for logging.
 */
package com.fensatra.membership.smart.network.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VAQ06Data extends ResultData {
    /**
     * Under Gson's default naming the field name, not the accessor name, is the JSON key, so
     * renaming this field changes which key fills it.
     */
    private Detail Detail = new Detail();   // 고객배너
    /**
     * Named List but typed MarketingPopup, so with Gson's default naming it is filled from the key
     * "List". Field names and type names live in separate namespaces, so this field does not hide
     * java.util.List, which the nested classes below still use.
     */
    private MarketingPopup List = new MarketingPopup();      // 마케팅팝업

    /**
     * Replaces the whole block, so passing null makes getDetail return null and any caller reading
     * nested fields through it would then throw.
     */
    public void setDetail(com.fensatra.membership.smart.network.data.VAQ06Data.Detail detail) {this.Detail = detail;    }

    public com.fensatra.membership.smart.network.data.VAQ06Data.Detail getDetail() { return Detail; }

    public MarketingPopup getMarketingPopup() {
        return List;
    }

    public void setMarketingPopup(MarketingPopup mMarketingPopup) {
        this.List = mMarketingPopup;
    }

    // 마케팅 팝업 정보
    public static class MarketingPopup  {
        /**
         * Starts as an empty mutable ArrayList, so getContents returns null only after
         * setContents(null). The getter hands out the live list, so callers that add or remove
         * entries change this object.
         */
        private List<MarketingPopUpInfo> Contents = new ArrayList<MarketingPopUpInfo>();        // 컨텐츠 정보
        @SerializedName("@Attribute")
        private Attribute Attribute = new Attribute();       // 속성값

        public Attribute getAttribute() {
            return Attribute;
        }

        /**
         * Stores the caller's list itself rather than a copy, so later changes to that list show
         * up here.
         */
        public void setContents(List<MarketingPopUpInfo> _contents) {
            this.Contents =_contents;
        }
        public void setAttribute(Attribute Attribute) {
            this.Attribute = Attribute;
        }

        public List<MarketingPopUpInfo> getContents() {
            return Contents;
        }

        @Override
        public String toString() {
            // With a count of "2" the result starts "MarketingPopup {Attribute Count = Count=
            // 2Contents = [", because Attribute.toString adds its own "Count= " prefix and nothing
            // separates it from Contents. A null Attribute or Contents throws NullPointerException
            // here.
            return "MarketingPopup" + " {" +
                    "Attribute Count = " + Attribute.toString() +
                    "Contents = " + Contents.toString() +
                    "}";
        }

        /**
         * One popup entry. It can be Java-serialized only because its TargetInfo field is
         * Serializable too; adding a field of a non-serializable type would make serializing an
         * entry throw NotSerializableException.
         */
        public static class MarketingPopUpInfo implements Serializable {
            private String MarketingId = "";            // 마케팅팝업 ID
            private String MarketingDesc  = "";         // 마케팅팝업 내용
            private String MarketingImgUrl = "";        // 마케팅팝업 이미지 URL
            private TargetInfo MarketingLinkInfo = new TargetInfo();        // 마케팅 팝업 타겟 정보
            /**
             * Display order is kept as text, so a caller ordering entries must parse it first,
             * since as strings "10" sorts before "9".
             */
            private String DisplayOrde = "";              //DisplayOrder String
            /**
             * Kept as raw text; nothing in this class parses or checks it.
             */
            private String EndDate = "";                   //배너노출 종료일자
            private String ExtCardCode = "";               // 연계 서비스 CD

            public String getMarketingId() {
                return MarketingId;
            }
            public String getMarketingDesc() {
                return MarketingDesc;
            }

            public String getMarketingImgUrl() {
                return MarketingImgUrl;
            }
            public TargetInfo getMarketingLinkInfo() {
                return MarketingLinkInfo;
            }

            public void setMarketingId(String MarketingId) {
                this.MarketingId = MarketingId;
            }
            public void setMarketingDesc(String MarketingDesc) {
                this.MarketingDesc = MarketingDesc;
            }

            public void setMarketingImgUrl(String MarketingImgUrl) {
                this.MarketingImgUrl = MarketingImgUrl;
            }
            public void setMarketingLinkInfo(TargetInfo MarketingLinkInfo) {
                this.MarketingLinkInfo = MarketingLinkInfo;
            }

            public String getDisplayOrde() {
                return DisplayOrde;
            }

            public String getEndDate() {
                return EndDate;
            }

            public String getExtCardCode() {
                return ExtCardCode;
            }

            public void setDisplayOrde(String displayOrde) {
                this.DisplayOrde = displayOrde;
            }

            public void setEndDate(String endDate) {
                this.EndDate = endDate;
            }

            public void setExtCardCode(String extCardCode) {
                this.ExtCardCode = extCardCode;
            }

            @Override
            public String toString() {
                // Prints only the ID, description, image URL and link info; DisplayOrde, EndDate
                // and ExtCardCode do not appear. MarketingLinkInfo.toString is called directly, so
                // a null link info throws NullPointerException.
                return  "MarketingPopUpInfo" + '{' +
                        " ," + "MarketingId='" + MarketingId + '\'' +
                        "," + "MarketingDesc='" + MarketingDesc + '\'' +
                        "," + "MarketingImgUrl='" + MarketingImgUrl + '\'' +
                        "," + "MarketingLinkInfo='" + MarketingLinkInfo.toString() +
                        "}";
            }
        }

        public static class Attribute  {
            /**
             * Public as well as wrapped by accessors, so it can be changed either way. It holds
             * text such as "3" and must be parsed before any arithmetic.
             */
            public String Count  = "";

            public String getCount() {
                return Count;
            }

            public void setCount(String count) {
                this.Count = count;
            }

            @Override
            public String toString() {
                // For a count of "3" this yields "Count= 3", which MarketingPopup.toString embeds
                // after its own label.
                return "Count= " + Count;
            }

        }
    }

    /**
     * Pairs a target type and content identity with link details, which are split into a web URL
     * and an app type, URL and package. MarketingPopUpInfo and the birthday and closing banners in
     * Detail all use this type, so a field change here affects all three.
     */
    public static class TargetInfo implements Serializable{
        private String TargetType = "";             // 타겟유형
        private String TargetContentType = "";      // 타겟 콘텐츠 유형
        private String TargetContentId = "";        // 타겟 콘텐츠 ID
        private String TargetContentName = "";      // 타겟 콘텐츠명
        private String TargetLinkType = "";         // 타겟 링크 유형
        private String TargetLinkWebUrl = "";       // 웹 URL
        private String TargetLinkAppType = "";      // 앱 타겟 유형
        private String TargetLinkAppUrl = "";       // 앱 URL
        private String TargetLinkAppPackage = "";   // 앱 패키지명

        public String getTargetType() {
            return TargetType;
        }
        public String getTargetContentType() {
            return TargetContentType;
        }

        public String getTargetContentId() {
            return TargetContentId;
        }

        public String getTargetContentName() {
            return TargetContentName;
        }

        public String getTargetLinkType() {
            return TargetLinkType;
        }

        public String getTargetLinkWebUrl() {
            return TargetLinkWebUrl;
        }

        public String getTargetLinkAppType() {
            return TargetLinkAppType;
        }

        public String getTargetLinkAppUrl() {
            return TargetLinkAppUrl;
        }

        public String  getTargetLinkAppPackage() {
            return TargetLinkAppPackage;
        }

        public void setTargetType(String TargetType) {
            this.TargetType = TargetType;
        }
        public void setTargetContentType(String TargetContentType) {
            this.TargetContentType = TargetContentType;
        }

        public void setTargetContentId(String TargetContentId) {
            this.TargetContentId = TargetContentId;
        }

        public void setTargetContentName(String TargetContentName) {
            this.TargetContentName = TargetContentName;
        }

        public void setTargetLinkType(String TargetLinkType) {
            this.TargetLinkType = TargetLinkType;
        }

        public void setTargetLinkWebUrl(String TargetLinkWebUrl) {
            this.TargetLinkWebUrl = TargetLinkWebUrl;
        }

        public void setTargetLinkAppType(String TargetLinkAppType) {
            this.TargetLinkAppType = TargetLinkAppType;
        }

        public void setTargetLinkAppUrl(String TargetLinkAppUrl) {
            this.TargetLinkAppUrl = TargetLinkAppUrl;
        }

        public void setTargetLinkAppPackage(String TargetLinkAppPackage) {
            this.TargetLinkAppPackage = TargetLinkAppPackage;
        }

        @Override
        public String toString() {
            // Fields are separated by a single quote. With TargetType "A" and every other field
            // empty, the output begins "MarketingTargetInfo { TargetType= A'TargetContentType= '".
            // The TargetLinkType label has no "=", so its value follows the name directly.
            return "MarketingTargetInfo" +
                    " { " + "TargetType= " + TargetType  +
                    "'" + "TargetContentType= " + TargetContentType  +
                    "'" + "TargetContentId= " + TargetContentId  +
                    "'" + "TargetContentName= " + TargetContentName  +
                    "'" + "TargetLinkType" + TargetLinkType  +
                    "'" + "TargetLinkWebUrl= " + TargetLinkWebUrl  +
                    "'" + "TargetLinkAppType=" + TargetLinkAppType  +
                    "'" + "TargetLinkAppUrl=" + TargetLinkAppUrl  +
                    "'" + "TargetLinkAppPackage=" + TargetLinkAppPackage  +
                    "'}";
        }
    }

    // 공지 정보
    public static class Notice implements Serializable {
        /**
         * Carries only the type and content-identity part of TargetInfo, without URLs or package.
         * Detail uses it for the service-notice link.
         */
        private String TargetType = "";             // 타겟유형
        private String TargetContentType = "";      // 타겟 콘텐츠 유형
        private String TargetContentId = "";        // 타겟 콘텐츠 ID
        public String getTargetType() {
            return TargetType;
        }
        public String getTargetContentType() {
            return TargetContentType;
        }

        public String getTargetContentId() {
            return TargetContentId;
        }

        public void setTargetType(String TargetType) {
            this.TargetType = TargetType;
        }
        public void setTargetContentType(String TargetContentType) {
            this.TargetContentType = TargetContentType;
        }

        public void setTargetContentId(String TargetContentId) {
            this.TargetContentId = TargetContentId;
        }

        @Override
        public String toString() {
            // With all three fields empty this gives "Notice {TargetType= 'TargetContentType=
            // 'TargetContentId= '}".
            return "Notice {" +
                    "TargetType= " + TargetType  +
                    "'" + "TargetContentType= " + TargetContentType  +
                    "'" + "TargetContentId= " + TargetContentId  +
                    "'}";
        }
    }

    /**
     * Groups three banners that follow the same Id/Desc/ImgUrl/link-info pattern: the service
     * notice with a Notice link, the birthday banner with a user name and a TargetInfo link, and
     * the closing banner with a TargetInfo link plus CloseGleYn. Unlike its Notice and TargetInfo
     * parts, Detail itself does not implement Serializable.
     */
    public static class Detail {                              // 고객배너
        private String ServiceNoticeId = "";            // 서비스 공지 ID
        private String ServiceNoticeDesc  = "";         // 서비스 공지 내용
        private String ServiceNoticeImgUrl = "";        // 서비스 공지 이미지 URL
        private Notice ServiceNoticeLinkInfo = new Notice();        // 서비스 공지 타겟 정보
        private String BirthDayUserName = "";           // 고객이름
        private String BirthDayId = "";                 // 고객배너(생일) 배너 ID
        private String BirthDayDesc = "";               // 고객배너(생일) 배너 내용
        private String BirthDayImgUrl = "";             // 고객배너(생일) 배너 이미지 URL
        private TargetInfo BirthDayLinkInfo = new TargetInfo();        // 고객배너(생일) 타겟 정보
        private String CloseId = "";                 // 종료 배너 ID
        private String CloseDesc = "";               // 종료 배너 내용
        private String CloseImgUrl = "";             // 종료 배너 이미지 URL
        private TargetInfo CloseLinkInfo = new TargetInfo();   // 종료 배너 타겟 정보
        /**
         * Raw text flag; nothing here limits it to particular values, and callers get the empty
         * default when the key is absent.
         */
        private String CloseGleYn = "";                  // 다시보지않기 여부


        public String getServiceNoticeId() {
            return ServiceNoticeId;
        }

        public String getServiceNoticeDesc() {
            return ServiceNoticeDesc;
        }

        public String getServiceNoticeImgUrl() {
            return ServiceNoticeImgUrl;
        }


        public Notice getServiceNoticeLinkInfo() {
            return ServiceNoticeLinkInfo;
        }

        public String getCloseId() {
            return CloseId;
        }

        public String getCloseDesc() {
            return CloseDesc;
        }

        public String getCloseImgUrl() {
            return CloseImgUrl;
        }


        public void setServiceNoticeId(String ServiceNoticeId) {
            this.ServiceNoticeId = ServiceNoticeId;
        }

        public void setServiceNoticeDesc(String ServiceNoticeDesc) {
            this.ServiceNoticeDesc = ServiceNoticeDesc;
        }

        public void setServiceNoticeImgUrl(String ServiceNoticeImgUrl) {
            this.ServiceNoticeImgUrl = ServiceNoticeImgUrl;
        }

        public void setServiceNoticeLinkInfo(Notice ServiceNoticeLinkInfo) {
            this.ServiceNoticeLinkInfo = ServiceNoticeLinkInfo;
        }

        public void setCloseId(String CloseId) { this.CloseId = CloseId; }
        public void setCloseDesc(String CloseDesc) {
            this.CloseDesc = CloseDesc;
        }

        public void setCloseImgUrl(String CloseImgUrl) {
            this.CloseImgUrl = CloseImgUrl;
        }

        public void setCloseLinkInfo(TargetInfo CloseLinkInfo) {
            this.CloseLinkInfo = CloseLinkInfo;
        }

        public String getCloseGleYn() {
            return CloseGleYn;
        }

        public void setCloseGleYn(String closeGleYn) {
            CloseGleYn = closeGleYn;
        }

        public TargetInfo getCloseLinkInfo() {
            return CloseLinkInfo;
        }
        public String getBirthDayUserName() {
            return BirthDayUserName;
        }
        public String getBirthDayId() {
            return BirthDayId;
        }
        public String getBirthDayDesc() {
            return BirthDayDesc;
        }
        public String getBirthDayImgUrl() {
            return BirthDayImgUrl;
        }
        public TargetInfo getBirthDayLinkInfo() {
            return BirthDayLinkInfo;
        }


        public void setBirthDayUserName(String BirthDayUserName) {
            this.BirthDayUserName = BirthDayUserName;
        }
        public void setBirthDayId(String BirthDayId) {
            this.BirthDayId = BirthDayId;
        }
        public void setBirthDayDesc(String BirthDayDesc) {
            this.BirthDayDesc = BirthDayDesc;
        }
        public void setBirthDayImgUrl(String BirthDayImgUrl) {
            this.BirthDayImgUrl = BirthDayImgUrl;
        }
        public void setBirthDayLinkInfo(TargetInfo BirthDayLinkInfo) {
            this.BirthDayLinkInfo = BirthDayLinkInfo;
        }


        @Override
        public String toString() {
            // Leaves out BirthDayUserName and CloseGleYn, and labels the birthday fields
            // "BirtyDay". It calls toString on each of the three link objects directly, so any of
            // them set to null throws NullPointerException.
            return "Detail {" +
                    "ServiceNoticeId= " + ServiceNoticeId  +
                    "'" + "ServiceNoticeDesc= " + ServiceNoticeDesc +
                    "'" + "ServiceNoticeImgUrl= " + ServiceNoticeImgUrl  +
                    "'" + "ServiceNoticeLinkInfo= " + ServiceNoticeLinkInfo.toString()  +
                    "BirtyDayId= " + BirthDayId  +
                    "'" + "BirtyDayDesc=" + BirthDayDesc +
                    "'" + "BirtyDayImgUrl=" + BirthDayImgUrl +
                    "'" + "BirtyDayLinkInfo=" + BirthDayLinkInfo.toString()  +
                    "CloseId=" + CloseId +
                    "'" + "CloseDesc=" + CloseDesc +
                    "'" + "CloseImgUrl=" + CloseImgUrl  +
                    "'" + "CloseLinkInfo=" + CloseLinkInfo.toString()  +
                    "}";
        }
    }


}
