/*
 * Adds one package-private StarPoint string to ResultData; same-package code can bypass the
 * accessors.
 */
package com.fensatra.membership.smart.network.data;

public class VDQ04Data extends ResultData {

    String StarPoint = "";

    public String getStarPoint() {
        return StarPoint;
    }

    public void setStarPoint(String starPoint) {
        StarPoint = starPoint;
    }
}
