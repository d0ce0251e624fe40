/*
 * Gson output that pairs a CA org name with a fixed-size array of signed data entries, which are
 * filled one slot at a time.
 */
package com.fensatra.membership.smart.ui.mydata.cert.security;

import com.google.gson.annotations.SerializedName;

public class JsonResponse {
    @SerializedName("caOrg")
    private String caOrg;

    @SerializedName("signedDataList")
    private JsonSignedData[] signedDataList;

    public JsonResponse(int nDataCnt, String org){
        signedDataList = new JsonSignedData[nDataCnt];
        caOrg = org;
    }

    public JsonSignedData[] getSignedDataList() { return signedDataList; }

    /**
     * index must lie between 0 and nDataCnt-1, or an ArrayIndexOutOfBoundsException is thrown; a
     * slot never set serializes as null.
     */
    public void setSignedData(int index, JsonSignedData data){
        signedDataList[index] = data;
    }

}
