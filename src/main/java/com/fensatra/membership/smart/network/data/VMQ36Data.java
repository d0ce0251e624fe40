/*
 * Carries a single favourite-state flag string from the response, empty until it is filled.
 */
package com.fensatra.membership.smart.network.data;

public class VMQ36Data extends ResultData {
    private String FavYn = "";          //즐겨찾기상태

    public String getFavYn() {
        return FavYn;
    }

    public void setFavYn(String value) {
        FavYn = value;
    }
}
