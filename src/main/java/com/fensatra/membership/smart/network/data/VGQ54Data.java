package com.fensatra.membership.smart.network.data;

/**
 * 멤버십 보유 포인트 조회 API
 * */
public class VGQ54Data extends ResultData {

    /** 잔여포인트 */
    private String MembersPoint;

    /**
     * Unlike its sibling classes, this field has no initializer, so it is null, not "", when the
     * response omits it.
     */
    public String getMembersPoint(){ return MembersPoint; }
    public void setMembersPoint(String membersPoint) { this.MembersPoint = membersPoint; }
}
