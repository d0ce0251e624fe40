/*
 * Mutable pairing of a card id with a background colour string. Both fields start as empty
 * strings, so the getters return non-null values until a setter stores null.
 */
package com.fensatra.membership.smart.database.data;

public class MembershipBgColorData {
    private String BGColor;
    private String CardId;

    public MembershipBgColorData() {
        this.CardId = "";
        this.BGColor = "";
    }

    public String getCardId() {
        return this.CardId;
    }

    public void setCardId(String cardId) {
        this.CardId = cardId;
    }

    public String getBGColor() {
        return this.BGColor;
    }

    public void setBGColor(String bgColor) {
        this.BGColor = bgColor;
    }
}
