package com.fensatra.membership.smart.network.data;

/**
 * Gson model whose field names are the JSON keys. Each field starts as "", so a missing key reads
 * as empty rather than null.
 */
public class VSQ12Data extends ResultData {
    private String Type="";             //Type Manual: 사용설명서 Caution: 주의사항
    private String Manual="";           //페이지 데이터를 직접 전달
    private String Caution="";          //페이지 데이터를 직접 전달
    private String ImageUrl="";         //이미지 url (Manual 인 경우)
    private String UsePlace="";         //즉시사용 가능 매장


    public String getType() {
        return Type;
    }

    /**
     * Accepts null, which replaces the "" default.
     */
    public void setType(String Type) {
        this.Type = Type;
    }

    public String getManual() {
        return Manual;
    }

    public void setManual(String Manual) {
        this.Manual = Manual;
    }

    public String getCaution() {
        return Caution;
    }

    public void setCaution(String Caution) {
        this.Caution = Caution;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String ImageUrl) {
        this.ImageUrl = ImageUrl;
    }

    public String getUsePlace() {
        return UsePlace;
    }

    public void setUsePlace(String UsePlace) {
        this.UsePlace = UsePlace;
    }
}
