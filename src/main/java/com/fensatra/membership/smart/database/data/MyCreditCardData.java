/*
 * Holds one card entry as ten String fields with plain getters and setters and no other logic.
 * There is no explicit constructor, so a new instance has every field set to the empty string
 * until setters fill it. Values are stored without checks, so a setter given null leaves that
 * field null.
 */
package com.fensatra.membership.smart.database.data;

public class MyCreditCardData {

    /**
     * ItemId is set only through its setter; nothing in this class derives it from the service or
     * company fields.
     */
    private String ItemId = "";

    private String service_aid = "";

    private String service_name = "";

    private String service_code = "";

    private String service_status_code = "";

    private String ThumbnailUrl = "";

    private String MainState = "";

    private String financial_company_code = "";

    private String financial_company_name = "";

    /**
     * Accessor names copy each field's spelling, snake_case or PascalCase, e.g. getServer_type
     * beside getMainState.
     */
    private String server_type = "";

    public String getItemId() {
        return ItemId;
    }

    public void setItemId(String itemId) {
        ItemId = itemId;
    }

    public String getService_aid() {
        return service_aid;
    }

    public void setService_aid(String service_aid) {
        this.service_aid = service_aid;
    }

    public String getService_name() {
        return service_name;
    }

    public void setService_name(String service_name) {
        this.service_name = service_name;
    }

    public String getService_code() {
        return service_code;
    }

    public void setService_code(String service_code) {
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

    /**
     * Stores the value as given; no set of allowed values is enforced.
     */
    public void setServer_type(String server_type) {
        this.server_type = server_type;
    }
}
