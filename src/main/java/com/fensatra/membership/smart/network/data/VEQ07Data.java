/*
 * Holds one response's event id, event type and four image strings as plain getter and setter
 * pairs on top of ResultData. It declares no constructor, so every field starts as null rather
 * than "", unlike its sibling data classes. Callers must null-check any value that was never set.
 */
package com.fensatra.membership.smart.network.data;

public class VEQ07Data extends ResultData
{
    private String EventId;
    private String EventType;
    private String BgImg;
    private String RouletteImg;
    private String FingerStopImg;
    private String RouletteBtnImg;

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

    public String getBgImg()
    {
        return BgImg;
    }

    public void setBgImg(String bgImg)
    {
        BgImg = bgImg;
    }

    public String getRouletteImg()
    {
        return RouletteImg;
    }

    public void setRouletteImg(String rouletteImg)
    {
        RouletteImg = rouletteImg;
    }

    public String getFingerStopImg()
    {
        return FingerStopImg;
    }

    public void setFingerStopImg(String fingerStopImg)
    {
        FingerStopImg = fingerStopImg;
    }

    public String getRouletteBtnImg()
    {
        return RouletteBtnImg;
    }

    public void setRouletteBtnImg(String rouletteBtnImg)
    {
        RouletteBtnImg = rouletteBtnImg;
    }
}
