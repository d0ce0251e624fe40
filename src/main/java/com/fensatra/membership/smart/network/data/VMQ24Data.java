package com.fensatra.membership.smart.network.data;

public class VMQ24Data extends ResultData {

    private String Type = "";                   //String	앱구분 Y : Android N : iOS (공통 T1)  A1 : Android A2: iOS (TBS) C1 : Android C2 : iOS (ATTA)
    private String Manual = "";                 //String	앱 사용 메뉴얼 	탭(\nn) 처리되어 있음, HTML 템플릿 적용 필요
    private String Caution = "";                //String	유의사항	탭(\nn) 처리되어 있음, HTML 템플릿 적용 필요	 	NFC 유의사항 untap(\n) link(tttp://)로 처리 :
    /**
     * A value starting with "RC|" is not a bare URL until those three characters are removed.
     */
    private String ImageUrl = "";               //String	이미지 URL	만능리모콘  ImageUrl 정보가 맨 앞에 “RC|” 표시 existManual 값이 N 인 경우 iOS
    private String SimpleDesc = "";             //String	간편사용 안내	{N}/{C}

    public String getType() {
        return this.Type;
    }

    public void setType(String type) {
        this.Type = type;
    }

    public String getManual() {
        return this.Manual;
    }

    public void setManual(String manual) {
        this.Manual = manual;
    }

    public String getCaution() {
        return this.Caution;
    }

    public void setCaution(String caution) {
        this.Caution = caution;
    }

    public String getImageUrl() {
        return this.ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.ImageUrl = imageUrl;
    }

    public String getSimpleDesc() {
        return this.SimpleDesc;
    }
    /**
     * The parameter shares the field's name, so "this." is what makes the assignment reach the
     * field.
     */
    public void setSimpleDesc(String SimpleDesc) {
        this.SimpleDesc = SimpleDesc;
    }
}
