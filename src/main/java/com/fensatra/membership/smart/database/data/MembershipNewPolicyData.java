/*
 * Mutable record, keyed by a card id, that carries two type-and-date pairs: one for alarm notices
 * and one for coupon notices. All five are held as plain strings with no parsing or validation.
 */
package com.fensatra.membership.smart.database.data;

public class MembershipNewPolicyData {
    private String CardId;
    private String NewAlarmNoticeDate;
    private String NewAlarmNoticeType;
    private String NewCouponNoticeDate;
    private String NewCouponNoticeType;

    /**
     * Every field starts as an empty string, so a fresh instance reads back non-null values. No
     * setter checks its argument, so null or malformed text can still be stored later.
     */
    public MembershipNewPolicyData() {
        this.CardId = "";
        this.NewAlarmNoticeType = "";
        this.NewAlarmNoticeDate = "";
        this.NewCouponNoticeType = "";
        this.NewCouponNoticeDate = "";
    }

    public String getCardId() {
        return this.CardId;
    }

    public void setCardId(String cardId) {
        this.CardId = cardId;
    }

    public String getNewAlarmNoticeType() {
        return this.NewAlarmNoticeType;
    }

    public void setNewAlarmNoticeType(String newAlarmNoticeType) {
        this.NewAlarmNoticeType = newAlarmNoticeType;
    }

    public String getNewAlarmNoticeDate() {
        return this.NewAlarmNoticeDate;
    }

    public void setNewAlarmNoticeDate(String newAlarmNoticeDate) {
        this.NewAlarmNoticeDate = newAlarmNoticeDate;
    }

    public String getNewCouponNoticeType() {
        return this.NewCouponNoticeType;
    }

    public void setNewCouponNoticeType(String newCouponNoticeType) {
        this.NewCouponNoticeType = newCouponNoticeType;
    }

    public String getNewCouponNoticeDate() {
        return this.NewCouponNoticeDate;
    }

    public void setNewCouponNoticeDate(String newCouponNoticeDate) {
        this.NewCouponNoticeDate = newCouponNoticeDate;
    }
}
