/*
 * Holds one row of telecom point history as four strings, built from one of four response item
 * types. Each constructor maps its item's getters onto the same fields, so a single list can mix
 * rows from different sources.
 */
package com.fensatra.membership.smart.ui.data;

import com.fensatra.membership.smart.network.data.VPQ21Data;
import com.fensatra.membership.smart.network.data.VPQ22Data;

public class TelecomPointData {
    /**
     * These fields have no defaults, so any field a constructor does not set stays null, unlike
     * the "" defaults in MembershipDetailData.
     */
    private String PointType;    //적립항목 항목코드
    private String SavePointName;    //적립항목명 각 통신사의 적립항목 이름 (예. 기본적립, 멤버십전용 추가적립포인트 등)
    private String SavePoint;    //적립포인트 적립된 포인트 (예.2,500P)
    private String SavePointDate;

    public TelecomPointData(VPQ22Data.ExtList.ContentsItem item) {
        PointType = item.getPointType();
        SavePointName = item.getSavePointName();
        SavePoint = item.getSavePoint();
        // This source has no date, so the date is set to "" explicitly.
        SavePointDate = "";
    }

    public TelecomPointData(VPQ22Data.List.Item item) {
        PointType = item.getPointType();
        SavePointName = item.getSavePointName();
        SavePoint = item.getSavePoint();
        SavePointDate = item.getSavePointDate();
    }

    /**
     * SavePointDate is not assigned here and stays null, unlike the VPQ22 ExtList case, which sets
     * it to "".
     */
    public TelecomPointData(VPQ21Data.ExtList.Item item) {
        PointType = item.getPointType();
        SavePointName = item.getSavePointName();
        SavePoint = item.getSavePoint();
    }

    /**
     * Gift purchases are mapped onto the same fields: the gift name becomes the name, the bought
     * points become the point value and the purchase date becomes the date. PointType stays null.
     */
    public TelecomPointData(VPQ21Data.List.Item item) {
        SavePointName = item.getDataGiftName();
        SavePoint = item.getBuyPoint();
        SavePointDate = item.getBuyDate();
    }

    public TelecomPointData() {

    }

    public String getPointType() {
        return PointType;
    }

    public void setPointType(String pointType) {
        PointType = pointType;
    }

    public String getSavePointName() {
        return SavePointName;
    }

    public void setSavePointName(String savePointName) {
        SavePointName = savePointName;
    }

    public String getSavePoint() {
        return SavePoint;
    }

    public void setSavePoint(String savePoint) {
        SavePoint = savePoint;
    }

    public String getSavePointDate() {
        return SavePointDate;
    }

    public void setSavePointDate(String savePointDate) {
        SavePointDate = savePointDate;
    }
}
