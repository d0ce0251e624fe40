/*
 * Holds the three String values CI, Birth and Sex from the VGQ32 reply, each "" until set or
 * filled from the reply.
 */
package com.fensatra.membership.smart.network.data;

/**
 * [APP/에이전트] 인증처리 후 CI, 생년월일, 성별 가져오기
 */
public class VGQ32Data extends ResultData{

    private String CI = "";
    private String Birth = "";
    private String Sex = "";

    public String getCI() {
        return CI;
    }

    public void setCI(String CI) {
        this.CI = CI;
    }

    public String getBirth() {
        return Birth;
    }

    public void setBirth(String birth) {
        Birth = birth;
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String sex) {
        Sex = sex;
    }
}
