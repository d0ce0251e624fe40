package com.fensatra.membership.smart.network.data;

public class VMA19Data extends ResultData {
    private String BrandId              = "";   // 브랜드 ID
    /**
     * Base64 text, so decode it before reading the email and phone number.
     */
    private String UserInfo             = "";   // BASE64 이메일 & 전화번호 정보
    /**
     * "Y" or "N" as text. Compare with the literal rather than treating it as a boolean.
     */
    private String NeedMembershipSync   = "";   // 멤버십 연동 필요여부(Y: 필요/멤버십 연동, N: 불필요/가맹점 자체회원)
    private String StatusMessage        = "";   // 멤버십 회원 탈퇴처리 버튼 노출 여부 처리 위한 문구

    public String getNeedMembershipSync() {
        return NeedMembershipSync;
    }

    public String getStatusMessage() {
        return StatusMessage;
    }

    public void setNeedMembershipSync(String needMembershipSync) {
        NeedMembershipSync = needMembershipSync;
    }

    public void setStatusMessage(String statusMessage) {
        StatusMessage = statusMessage;
    }

    public String getBrandId() {
        return BrandId;
    }

    public void setBrandId(String brandId) {
        BrandId = brandId;
    }

    public String getUserInfo() {
        return UserInfo;
    }

    public void setUserInfo(String userInfo) {
        UserInfo = userInfo;
    }
}
