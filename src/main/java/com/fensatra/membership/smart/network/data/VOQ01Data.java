package com.fensatra.membership.smart.network.data;

public class VOQ01Data extends ResultData {
    /**
     * Package-private fields, so classes in this package can reach them without the accessors.
     */
    String OptSvcAble = "";	//국가별 부가 서비스 신청가능 구분
    String StatusMessage = "";  //국가별 부가 서비스 안내 주의사항

    public String getOptSvcAble() {
        return OptSvcAble;
    }

    public String getStatusMessage() {
        return StatusMessage;
    }

    public void setOptSvcAble(String value) {
        OptSvcAble = value;
    }

    public void setStatusMessage(String value) {
        StatusMessage = value;
    }
}
