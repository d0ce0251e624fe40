/*
 * Holds one Hipass card entry as four String fields that start empty and change only through
 * setters, with no validation or derived values.
 */
package com.fensatra.membership.smart.database.data;

public class MyHipassData {

    private String ItemId = "";

    private String HiPassCardAid = "";

    private String HiPassCardName = "";

    private String ActiveState = "";

    /**
     * ItemId is independent of HiPassCardAid here; callers set each separately.
     */
    public String getItemId() {
        return ItemId;
    }

    public void setItemId(String itemId) {
        ItemId = itemId;
    }

    public String getHiPassCardAid() {
        return HiPassCardAid;
    }

    public void setHiPassCardAid(String hiPassCardAid) {
        HiPassCardAid = hiPassCardAid;
    }

    public String getHiPassCardName() {
        return HiPassCardName;
    }

    public void setHiPassCardName(String hiPassCardName) {
        HiPassCardName = hiPassCardName;
    }

    public String getActiveState() {
        return ActiveState;
    }

    /**
     * Stored as given; no allowed values are enforced.
     */
    public void setActiveState(String activeState) {
        ActiveState = activeState;
    }
}
