package com.fensatra.membership.smart.network.data;

/**
 * Class Name : VIQ28Data
 * Description : 멤버십 OneID 정보를 암호화 조회(TVPoint 포인트 합산>-tv포인트에서 멤버십포인트,tv포인트 합산시)
 */
public class VIQ28Data extends ResultData {
    /**
     * Getters only: values come from deserialization and cannot be changed afterwards through this
     * class.
     */
    private String  LGID_NAME           = "";   // 회원명
    private String  LGID_CTN            = "";   // 전화번호
    /**
     * Two-digit codes kept as text. Parsing them to a number would drop the leading zero, so "02"
     * would become 2.
     */
    private String  LGID_TELECOM        = "";   // 이동통신사 KT: 02, SKT: 03, LGU+: 05, 알뜰폰: 32
    private String  LGID_BIRTHDAY       = "";   // 생년월일
    private String  LGID_GENDER         = "";   // 성별 F:여성, M:남성
    private String  LGID_NATION         = "";   // 내외국인 구분 LO:한국인, FO:외국인
    private String  DasKey              = "";   // DAS에 접속하기 위한 Key
    private String  DasSsoKey           = "";   // DAS SSO Key

    public String getLGID_NAME() {
        return LGID_NAME;
    }

    public String getLGID_CTN() {
        return LGID_CTN;
    }

    public String getLGID_TELECOM() {
        return LGID_TELECOM;
    }

    public String getLGID_BIRTHDAY() {
        return LGID_BIRTHDAY;
    }

    public String getLGID_GENDER() {
        return LGID_GENDER;
    }

    public String getLGID_NATION() {
        return LGID_NATION;
    }

    public String getDasKey() {
        return DasKey;
    }

    public String getDasSsoKey() {
        return DasSsoKey;
    }

}
