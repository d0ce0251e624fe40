/*
 * Holds one landing URL string, which starts as "" until it is set, on top of ResultData.
 */
package com.fensatra.membership.smart.network.data;

public class VEQ21Data extends ResultData
{
    private String LandingUrl;

    public VEQ21Data()
    {
        LandingUrl = "";
    }

    public String getLandingUrl()
    {
        return LandingUrl;
    }

    public void setLandingUrl(String landingUrl)
    {
        LandingUrl = landingUrl;
    }
}
