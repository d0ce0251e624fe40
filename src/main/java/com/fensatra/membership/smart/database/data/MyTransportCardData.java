/*
 * Holds one transport card's details as String fields, all empty until set. The object is filled
 * and read only through the getter and setter pairs, with no validation or link between fields.
 */
package com.fensatra.membership.smart.database.data;

public class MyTransportCardData {

    /**
     * Not derived from the other fields; whatever fills this object must assign it explicitly.
     */
    private String ItemId ;
    private String TransportCardAid ;
    private String TransportCardName;
    /**
     * The snake_case fields are reached through getters and setters that keep the underscore, such
     * as getService_code, so callers must use those exact names.
     */
    private String service_code ;
    private String service_status_code;
    private String ThumbnailUrl ;
    private String MainState ;
    private String payment_type;
    private String financial_company_code;
    private String financial_company_name;
    private String server_type;

    /**
     * Every field starts as "", so getters return non-null values until a setter is passed null.
     */
    public MyTransportCardData(){
        ItemId = "";
        TransportCardAid = "";
        TransportCardName = "";
        service_code = "";
        service_status_code = "";
        ThumbnailUrl = "";
        MainState = "";
        payment_type = "";
        financial_company_code = "";
        financial_company_name = "";
        server_type = "";
    }

    public String getItemId() {
        return ItemId;
    }

    public void setItemId(String itemId) {
        ItemId = itemId;
    }

    public String getTransportCardAid() {
        return TransportCardAid;
    }

    public void setTransportCardAid(String transportCardAid) {
        TransportCardAid = transportCardAid;
    }

    public String getTransportCardName() {
        return TransportCardName;
    }

    public void setTransportCardName(String transportCardName) {
        TransportCardName = transportCardName;
    }

    public String getService_code() {
        return service_code;
    }

    public void setService_code(String service_code) {
        // The "this." prefix is required because the parameter has the same name as the field.
        // Without it the line would assign the parameter to itself and leave the field unchanged.
        // The same holds for every snake_case setter below.
        this.service_code = service_code;
    }

    public String getService_status_code() {
        return service_status_code;
    }

    public void setService_status_code(String service_status_code) {
        this.service_status_code = service_status_code;
    }

    public String getThumbnailUrl() {
        return ThumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        ThumbnailUrl = thumbnailUrl;
    }

    public String getMainState() {
        return MainState;
    }

    public void setMainState(String mainState) {
        MainState = mainState;
    }

    public String getPayment_type() {
        return payment_type;
    }

    public void setPayment_type(String payment_type) {
        this.payment_type = payment_type;
    }

    public String getFinancial_company_code() {
        return financial_company_code;
    }

    public void setFinancial_company_code(String financial_company_code) {
        this.financial_company_code = financial_company_code;
    }

    public String getFinancial_company_name() {
        return financial_company_name;
    }

    public void setFinancial_company_name(String financial_company_name) {
        this.financial_company_name = financial_company_name;
    }

    public String getServer_type() {
        return server_type;
    }

    public void setServer_type(String server_type) {
        this.server_type = server_type;
    }
}
