/*
 * Carries a flat set of string values for one response: today's value, an attend count, a month
 * count, start and end dates, an event id, a title and a background URL. Each has a plain getter
 * and setter.
 */
package com.fensatra.membership.smart.network.data;

public class VEQ09Data extends ResultData
{
    /**
     * Today, AttendStartDate and AttendEndDate are unparsed strings. No format or ordering is
     * enforced here, so range checks are left to callers.
     */
    private String Today;
    /**
     * AttendCount and MonthCnt are text. Integer.parseInt on their "" default throws
     * NumberFormatException, so test for empty before converting.
     */
    private String AttendCount;
    private String MonthCnt;
    private String AttendStartDate;
    private String AttendEndDate;
    private String EventId;
    private String AttendTitle;
    private String AttendBgUrl;


    /**
     * Setting every field to "" means a getter returns empty text rather than null unless a setter
     * was handed null.
     */
    public VEQ09Data()
    {
        Today = "";
        AttendCount = "";
        MonthCnt = "";
        AttendStartDate = "";
        AttendEndDate = "";
        EventId = "";
        AttendTitle = "";
        AttendBgUrl = "";
    }

    public String getToday()
    {
        return Today;
    }

    public void setToday(String today)
    {
        Today = today;
    }

    public String getAttendCount()
    {
        return AttendCount;
    }

    public void setAttendCount(String attendCount)
    {
        AttendCount = attendCount;
    }

    public String getMonthCnt()
    {
        return MonthCnt;
    }

    public void setMonthCnt(String monthCnt)
    {
        MonthCnt = monthCnt;
    }

    public String getAttendStartDate()
    {
        return AttendStartDate;
    }

    public void setAttendStartDate(String attendStartDate)
    {
        AttendStartDate = attendStartDate;
    }

    public String getAttendEndDate()
    {
        return AttendEndDate;
    }

    public void setAttendEndDate(String attendEndDate)
    {
        AttendEndDate = attendEndDate;
    }

    public String getEventId()
    {
        return EventId;
    }

    public void setEventId(String eventId)
    {
        EventId = eventId;
    }

    public String getAttendTitle()
    {
        return AttendTitle;
    }

    public void setAttendTitle(String attendTitle)
    {
        AttendTitle = attendTitle;
    }

    public String getAttendBgUrl()
    {
        return AttendBgUrl;
    }

    public void setAttendBgUrl(String attendBgUrl)
    {
        AttendBgUrl = attendBgUrl;
    }
}
