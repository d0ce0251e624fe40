/*
 * Plain holder for one region: every field has a getter and setter with no checks, so any value,
 * including null, is stored as given.
 */
package com.fensatra.membership.smart.ui.data;

/**
 * A region in the coupon region picker: its name, code and centre (latitude, longitude).
 */
public class CouponLocationData {

    private String region_name;
    private String region_code;
    /**
     * Latitude and longitude are kept as text; callers that need numbers must parse them and
     * handle a null or malformed value.
     */
    private String region_lat;
    private String region_lon;

    public String getRegion_name() {
        return region_name;
    }

    public void setRegion_name(String region_name) {
        this.region_name = region_name;
    }

    public String getRegion_code() {
        return region_code;
    }

    public void setRegion_code(String region_code) {
        this.region_code = region_code;
    }

    public String getRegion_lat() {
        return region_lat;
    }

    public void setRegion_lat(String region_lat) {
        this.region_lat = region_lat;
    }

    public String getRegion_lon() {
        return region_lon;
    }

    public void setRegion_lon(String region_lon) {
        this.region_lon = region_lon;
    }
}
