/*
 * Holds a response giving a member Id and MemberStatus, both as strings that stay empty when
 * absent.
 */
package com.fensatra.membership.smart.network.data;

public class VIA14Data extends ResultData {

    private String Id = "";
    private String MemberStatus = "";

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }
    public String getMemberStatus() {
        return MemberStatus;
    }
    public void setMemberStatus(String memberStatus) {
        MemberStatus = memberStatus;
    }
}
