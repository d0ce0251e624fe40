/*
 * Holds four independent string fields, each filled from the response key of the same name and
 * left as an empty string when that key is absent; beyond plain getters and setters the class has
 * no logic.
 */
package com.fensatra.membership.smart.network.data;

/**
 * 메뉴방문여부 조회 API
 * */
public class VGQ57Data extends ResultData {

    /** 콕홈 방문 여부 */
    private String KokMenu = "";
    /** 제휴홈 방문 여부 */
    private String CoopMenu = "";
    /** 영화 방문 여부 */
    private String MovieMenu = "";
    /** 가족홈 방문 여부 */
    private String FamilyMenu = "";

    public String getKokMenu() {
        return KokMenu;
    }
    /**
     * Setters assign without any check, so null is accepted.
     */
    public void setKokMenu(String kokMenu) {
        KokMenu = kokMenu;
    }

    public String getCoopMenu() {
        return CoopMenu;
    }
    public void setCoopMenu(String coopMenu) {
        CoopMenu = coopMenu;
    }

    public String getMovieMenu() {
        return MovieMenu;
    }
    public void setMovieMenu(String movieMenu) {
        MovieMenu = movieMenu;
    }

    public String getFamilyMenu() {
        return FamilyMenu;
    }
    public void setFamilyMenu(String familyMenu) {
        FamilyMenu = familyMenu;
    }
}
