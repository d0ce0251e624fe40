// Stand-in for the ad SDK's extra pop display parameters (not in the tree, not served).
package com.zenvitec.buzzad.benefit.pop.application;

public class ExtraShowPopParam {

    private final String purposeUnitId;

    public ExtraShowPopParam(String purposeUnitId) {
        this.purposeUnitId = purposeUnitId;
    }

    public String getPurposeUnitId() {
        return purposeUnitId;
    }
}
