/*
 * Holds a user name, three new-item counts and a current time, all as strings that start empty,
 * each with a plain getter and setter. Nothing here converts or checks any of them.
 */
package com.fensatra.membership.smart.network.data;

public class VGA20Data extends ResultData
{
    private String UserName;
    /**
     * The three *NewCnt fields are counts held as text. Integer.parseInt on their "" default
     * throws NumberFormatException, so check for empty before converting.
     */
    private String CouponStoreOrderNewCnt;
    private String FavoritePlaceNewCnt;
    private String AlarmPlaceNewCnt;
    /**
     * CurrentTime is stored exactly as received, with no format or time zone applied.
     */
    private String CurrentTime;

    public VGA20Data()
    {
        UserName = "";
        CouponStoreOrderNewCnt = "";
        FavoritePlaceNewCnt = "";
        AlarmPlaceNewCnt = "";
        CurrentTime = "";
    }

    public String getUserName()
    {
        return UserName;
    }

    public void setUserName(String userName)
    {
        UserName = userName;
    }

    public String getCouponStoreOrderNewCnt()
    {
        return CouponStoreOrderNewCnt;
    }

    public void setCouponStoreOrderNewCnt(String couponStoreOrderNewCnt)
    {
        CouponStoreOrderNewCnt = couponStoreOrderNewCnt;
    }

    public String getFavoritePlaceNewCnt()
    {
        return FavoritePlaceNewCnt;
    }

    public void setFavoritePlaceNewCnt(String favoritePlaceNewCnt)
    {
        FavoritePlaceNewCnt = favoritePlaceNewCnt;
    }

    public String getAlarmPlaceNewCnt()
    {
        return AlarmPlaceNewCnt;
    }

    public void setAlarmPlaceNewCnt(String alarmPlaceNewCnt)
    {
        AlarmPlaceNewCnt = alarmPlaceNewCnt;
    }

    public String getCurrentTime()
    {
        return CurrentTime;
    }

    public void setCurrentTime(String currentTime)
    {
        CurrentTime = currentTime;
    }
}
