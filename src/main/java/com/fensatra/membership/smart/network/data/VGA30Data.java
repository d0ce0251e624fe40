/*
 * Holds one server time string, empty until set, with no parsing or time zone handling.
 */
package com.fensatra.membership.smart.network.data;

public class VGA30Data extends ResultData {

    private String ServerTime;

    public VGA30Data()
    {
        ServerTime = "";
    }

    public String getServerTime()
    {
        return ServerTime;
    }

    public void setServerTime(String serverTime)
    {
        ServerTime = serverTime;
    }
}
