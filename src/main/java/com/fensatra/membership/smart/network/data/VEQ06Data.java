/*
 * Groups one response into four parts: a Detail of event strings, a List of attend and special
 * entries with their counts, an AttendInfo result code and popup message, and a list of banner
 * items. The constructor builds every part up front, so each getter returns a usable object until
 * a setter replaces it. Every value is a String, counts and orders included, so any arithmetic or
 * date handling is left to callers. Inside this file the nested class named List hides
 * java.util.List, which is why the banner list uses the full java.util name.
 */
package com.fensatra.membership.smart.network.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class VEQ06Data extends ResultData
{
    private Detail Detail;
    private List List;
    private AttendInfo AttendInfo;
    /**
     * This field is typed through java.util.List because, inside VEQ06Data, the simple name List
     * means the nested class further down.
     */
    private java.util.List<AttendBannerItem> AttendBannerList;

    /**
     * Builds every part eagerly, so callers can chain getDetail().getEventName() or loop over
     * getAttendBannerList() without a null check. This holds until a setter swaps a part out. new
     * AttendInfo() here ties that inner instance to this object.
     */
    public VEQ06Data()
    {
        Detail = new Detail();
        List = new List();
        AttendInfo = new AttendInfo();
        AttendBannerList = new ArrayList<>();
    }

    public com.fensatra.membership.smart.network.data.VEQ06Data.Detail getDetail()
    {
        return Detail;
    }

    public void setDetail(com.fensatra.membership.smart.network.data.VEQ06Data.Detail vEQ06Data_Detail)
    {
        Detail = vEQ06Data_Detail;
    }

    /**
     * Returns the held object itself rather than a copy, so changes made through it show up in
     * this response.
     */
    public com.fensatra.membership.smart.network.data.VEQ06Data.List getList()
    {
        return List;
    }

    public void setList(com.fensatra.membership.smart.network.data.VEQ06Data.List vEQ06Data_List)
    {
        List = vEQ06Data_List;
    }

    public com.fensatra.membership.smart.network.data.VEQ06Data.AttendInfo getAttendInfo()
    {
        return AttendInfo;
    }

    public void setAttendInfo(com.fensatra.membership.smart.network.data.VEQ06Data.AttendInfo vEQ06Data_AttendInfo)
    {
        AttendInfo = vEQ06Data_AttendInfo;
    }

    /**
     * Stores the given reference as it is. Passing null makes getAttendBannerList return null
     * instead of the empty list the constructor set.
     */
    public void setAttendBannerList(java.util.List<AttendBannerItem> attendBannerList)
    {
        AttendBannerList = attendBannerList;
    }

    /**
     * Returns the live list, so adding to it or clearing it changes this response's banners.
     */
    public java.util.List<AttendBannerItem> getAttendBannerList()
    {
        return AttendBannerList;
    }

    /**
     * A flat set of event strings. Each starts as an empty string rather than null, so text and
     * image consumers get "" for any value nothing has assigned.
     */
    public static class Detail
    {
        private String EventId;
        private String EventType;
        private String EventName;
        private String EventMonth;
        private String BgImg;
        private String CalImg;
        private String AttendBtnImg;
        private String StampImg;
        private String SpecialImg;
        /**
         * Today is kept as an unparsed String with no date format enforced here. Callers that
         * compare it with other dates must parse it themselves.
         */
        private String Today;

        public Detail()
        {
            EventId = "";
            EventType = "";
            EventName = "";
            EventMonth = "";
            BgImg = "";
            CalImg = "";
            AttendBtnImg = "";
            StampImg = "";
            SpecialImg = "";
            Today = "";
        }


        public String getEventId()
        {
            return EventId;
        }

        public void setEventId(String eventId)
        {
            EventId = eventId;
        }

        public String getEventType()
        {
            return EventType;
        }

        public void setEventType(String eventType)
        {
            EventType = eventType;
        }

        public String getEventName()
        {
            return EventName;
        }

        public void setEventName(String eventName)
        {
            EventName = eventName;
        }

        public String getEventMonth()
        {
            return EventMonth;
        }

        public void setEventMonth(String eventMonth)
        {
            EventMonth = eventMonth;
        }

        public String getBgImg()
        {
            return BgImg;
        }

        public void setBgImg(String bgImg)
        {
            BgImg = bgImg;
        }

        public String getCalImg()
        {
            return CalImg;
        }

        public void setCalImg(String calImg)
        {
            CalImg = calImg;
        }

        public String getAttendBtnImg()
        {
            return AttendBtnImg;
        }

        public void setAttendBtnImg(String attendBtnImg)
        {
            AttendBtnImg = attendBtnImg;
        }

        public String getStampImg()
        {
            return StampImg;
        }

        public void setStampImg(String stampImg)
        {
            StampImg = stampImg;
        }

        public String getSpecialImg()
        {
            return SpecialImg;
        }

        public void setSpecialImg(String specialImg)
        {
            SpecialImg = specialImg;
        }

        public String getToday()
        {
            return Today;
        }

        public void setToday(String today)
        {
            Today = today;
        }
    }

    /**
     * Pairs two string lists with an Attribute that carries counts. Nothing here ties AttendCount
     * to AttendList.size() or SpecialCount to SpecialList.size(), so the two can disagree and
     * callers must choose which one to trust.
     */
    public static class List
    {
        @SerializedName("@Attribute")
        // 속성(속성XML형태)
        private Attribute Attribute;

        /**
         * Each entry is a raw String in whatever format the response supplies; this class does not
         * check it.
         */
        private java.util.List<String> AttendList;
        private java.util.List<String> SpecialList;

        public List()
        {
            Attribute = new Attribute();
            AttendList = new ArrayList<>();
            SpecialList = new ArrayList<>();
        }

        public com.fensatra.membership.smart.network.data.VEQ06Data.List.Attribute getAttribute()
        {
            return Attribute;
        }

        public void setAttribute(com.fensatra.membership.smart.network.data.VEQ06Data.List.Attribute attribute)
        {
            Attribute = attribute;
        }

        public java.util.List<String> getAttendList()
        {
            return AttendList;
        }

        public void setAttendList(java.util.List<String> attendList)
        {
            AttendList = attendList;
        }

        public java.util.List<String> getSpecialList()
        {
            return SpecialList;
        }

        public void setSpecialList(java.util.List<String> specialList)
        {
            SpecialList = specialList;
        }

        public static class Attribute
        {
            /**
             * The counts are Strings that start as "". Integer.parseInt("") throws
             * NumberFormatException, so a caller converting them must first check for the empty
             * default.
             */
            private String AttendCount;
            private String SpecialCount;


            public Attribute()
            {
                AttendCount = "";
                SpecialCount = "";
            }

            public String getAttendCount()
            {
                return AttendCount;
            }

            public void setAttendCount(String attendCount)
            {
                AttendCount = attendCount;
            }

            public String getSpecialCount()
            {
                return SpecialCount;
            }

            public void setSpecialCount(String specialCount)
            {
                SpecialCount = specialCount;
            }
        }
    }

    /**
     * A non-static inner class, so each instance is bound to an enclosing VEQ06Data and is created
     * through one, as the outer constructor does. It has getters only; outside this constructor,
     * no shown code assigns ResultCode or PopupMsg.
     */
    public class AttendInfo
    {
        private String ResultCode;
        private String PopupMsg;

        public AttendInfo()
        {
            ResultCode = "";
            PopupMsg = "";
        }

        public String getResultCode()
        {
            return ResultCode;
        }

        public String getPopupMsg()
        {
            return PopupMsg;
        }
    }

    /**
     * A banner record with seventeen package-private fields and getters only. Within this file
     * only the constructor assigns the fields, though other classes in this package could write
     * them directly.
     */
    public static class AttendBannerItem
    {
        String BannerType;
        String EventId;
        String EventName;
        String ImageUrl;
        String EndDate;
        /**
         * The Target* values are independent strings. Nothing here checks that they agree with
         * TargetType or TargetLinkType, or that the URL fields are well formed.
         */
        String TargetType;
        String TargetContentType;
        String TargetContentId;
        String TargetContentName;
        String TargetLinkType;
        String TargetLinkWebUrl;
        String TargetLinkAppType;
        String TargetLinkAppUrl;
        String TargetLinkAppPackage;
        /**
         * DisplayOrder is a String, so sorting banners by it compares text. For example, "10"
         * sorts before "9" unless the caller parses it to a number first.
         */
        String DisplayOrder;
        String ExtCardCode;
        String NewImageUrl;

        public AttendBannerItem()
        {
            BannerType = "";
            EventId = "";
            EventName = "";
            ImageUrl = "";
            EndDate = "";
            TargetType = "";
            TargetContentType = "";
            TargetContentId = "";
            TargetContentName = "";
            TargetLinkType = "";
            TargetLinkWebUrl = "";
            TargetLinkAppType = "";
            TargetLinkAppUrl = "";
            TargetLinkAppPackage = "";
            DisplayOrder = "";
            ExtCardCode = "";
            NewImageUrl = "";
        }

        public String getBannerType()
        {
            return BannerType;
        }

        public String getEventId()
        {
            return EventId;
        }

        public String getEventName()
        {
            return EventName;
        }

        public String getImageUrl()
        {
            return ImageUrl;
        }

        public String getEndDate(){
            return EndDate;
        }

        public String getTargetType()
        {
            return TargetType;
        }

        public String getTargetContentType()
        {
            return TargetContentType;
        }

        public String getTargetContentId()
        {
            return TargetContentId;
        }

        public String getTargetContentName()
        {
            return TargetContentName;
        }

        public String getTargetLinkType()
        {
            return TargetLinkType;
        }

        public String getTargetLinkWebUrl()
        {
            return TargetLinkWebUrl;
        }

        public String getTargetLinkAppType()
        {
            return TargetLinkAppType;
        }

        public String getTargetLinkAppUrl()
        {
            return TargetLinkAppUrl;
        }

        public String getTargetLinkAppPackage()
        {
            return TargetLinkAppPackage;
        }

        public String getDisplayOrder()
        {
            return DisplayOrder;
        }

        public String getExtCardCode()
        {
            return ExtCardCode;
        }

        public String getNewImageUrl()
        {
            return NewImageUrl;
        }
    }
}
