/*
 * Collects user attributes for analytics as strings, each set through its own setter, which writes
 * both the field and a map entry named after it. Nothing is preset: fields start null and the map
 * starts empty. As a result, the map, and the Bundle that getBundle builds from it, contain only
 * the keys whose setters have run. getHashMap exposes that map for other code to read or merge,
 * and toString prints the fields rather than the map.
 */
package com.fensatra.membership.smart.analytics.data;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Iterator;

public class UserParamsVO {
    /**
     * Every field defaults to null and has no map entry until its setter is called.
     */
    private String user_agent;

    private String client_id;

    private String platform_type;

    private String user_id;

    private String uplus_id;

    private String ctn;

    private String sns_id;

    private String svc_user_id;

    private String my_lg_id;

    private String member_type;

    private String gender;

    private String age;

    private String user_number;

    private String join_number;

    private String user_address;

    private String marketing_agreement;

    private String login_type;

    private String own_third_type;

    private String user_mykok_type;

    private String geo_service_agreement;

    private String ad_agreement_app;

    private String ad_agreement_sms;

    /**
     * Assigned in the constructor, so it exists before any setter runs; a key appears here only
     * after its setter has been called, even if the value passed was null.
     */
    private HashMap<String, String> paramMap;


    /**
     * Creates the empty map and nothing else; a Bundle built now has no keys at all.
     */
    public UserParamsVO(){
        paramMap = new HashMap<>();
    }

    public String getUser_agent() {
        return user_agent;
    }

    /**
     * Each setter stores the value, then puts it under its field's name, replacing any earlier
     * value; calling a setter again keeps a single entry for that key.
     */
    public void setUser_agent(String user_agent) {
        this.user_agent = user_agent;
        paramMap.put("user_agent", this.user_agent);
    }

    public String getClient_id() {
        return client_id;
    }
    public void setClient_id(String client_id) {
        this.client_id = client_id;
        paramMap.put("client_id", this.client_id);
    }

    /**
     * The one-line getters return the field, which matches the map entry unless a caller has
     * changed the map through getHashMap.
     */
    public String getPlatform_type() { return platform_type; }
    public void setPlatform_type(String platform_type) {
        this.platform_type = platform_type;
        paramMap.put("platform_type", this.platform_type);
    }

    public String getUser_id() { return user_id; }
    public void setUser_id(String user_id) {
        this.user_id = user_id;
        paramMap.put("user_id", this.user_id);
    }

    public String getUplus_id() {
        return uplus_id;
    }
    public void setUplus_id(String uplus_id) {
        this.uplus_id = uplus_id;
        paramMap.put("uplus_id", this.uplus_id);
    }

    public String getCtn() {
        return ctn;
    }
    public void setCtn(String ctn) {
        this.ctn = ctn;
        paramMap.put("ctn", this.ctn);
    }

    public String getSns_id() {
        return sns_id;
    }
    public void setSns_id(String sns_id) {
        this.sns_id = sns_id;
        paramMap.put("sns_id", this.sns_id);
    }

    public String getSvc_user_id() { return svc_user_id; }
    public void setSvc_user_id(String svc_user_id) {
        this.svc_user_id = svc_user_id;
        paramMap.put("svc_user_id", this.svc_user_id);
    }

    public String getMy_lg_id() { return my_lg_id; }
    public void setMy_lg_id(String my_lg_id) {
        this.my_lg_id = my_lg_id;
        paramMap.put("my_lg_id", this.my_lg_id);
    }

    public String getMember_type() { return member_type; }
    public void setMember_type(String member_type) {
        this.member_type = member_type;
        paramMap.put("member_type", this.member_type);
    }

    public String getGender() { return gender; }
    public void setGender(String gender) {
        this.gender = gender;
        paramMap.put("gender", this.gender);
    }

    public String getAge() {
        return age;
    }
    public void setAge(String age) {
        this.age = age;
        paramMap.put("age", this.age);
    }

    public String getUser_number() {
        return user_number;
    }
    public void setUser_number(String user_number) {
        this.user_number = user_number;
        paramMap.put("user_number", this.user_number);
    }

    public String getJoin_number() {
        return join_number;
    }
    public void setJoin_number(String join_number) {
        this.join_number = join_number;
        paramMap.put("join_number", this.join_number);
    }

    public String getUser_address() { return user_address; }
    public void setUser_address(String user_address) {
        this.user_address = user_address;
        paramMap.put("user_address", this.user_address);
    }

    public String getMarketing_agreement() { return marketing_agreement; }
    public void setMarketing_agreement(String marketing_agreement) {
        this.marketing_agreement = marketing_agreement;
        paramMap.put("marketing_agreement", this.marketing_agreement);
    }

    public String getLogin_type() { return login_type; }
    public void setLogin_type(String login_type) {
        this.login_type = login_type;
        paramMap.put("login_type", this.login_type);
    }

    public String getOwn_third_type() { return own_third_type; }
    public void setOwn_third_type(String own_third_type) {
        this.own_third_type = own_third_type;
        paramMap.put("own_third_type", this.own_third_type);
    }

    public String getUser_mykok_type() { return user_mykok_type; }
    public void setUser_mykok_type(String user_mykok_type) {
        this.user_mykok_type = user_mykok_type;
        paramMap.put("user_mykok_type", this.user_mykok_type);
    }

    public String getGeo_service_agreement() {
        return geo_service_agreement;
    }
    public void setGeo_service_agreement(String geo_service_agreement) {
        this.geo_service_agreement = geo_service_agreement;
        paramMap.put("geo_service_agreement", this.geo_service_agreement);
    }

    public String getAd_agreement_app() {
        return ad_agreement_app;
    }
    public void setAd_agreement_app(String ad_agreement_app) {
        this.ad_agreement_app = ad_agreement_app;
        paramMap.put("ad_agreement_app", this.ad_agreement_app);
    }

    public String getAd_agreement_sms() {
        return ad_agreement_sms;
    }
    public void setAd_agreement_sms(String ad_agreement_sms) {
        this.ad_agreement_sms = ad_agreement_sms;
        paramMap.put("ad_agreement_sms", this.ad_agreement_sms);
    }

    /**
     * Returns the map itself, so anything a caller puts or removes through it changes what
     * getBundle later emits, though not the fields or toString.
     */
    public HashMap<String, String> getHashMap(){
        return paramMap;
    }

    /**
     * Copies every entry with putString into a new Bundle that holds the values as they were at
     * this call; keys never set are absent rather than empty.
     */
    public Bundle getBundle() {
        Bundle bundle = new Bundle();

        Iterator iterator = paramMap.keySet().iterator();

        while(iterator.hasNext()){
            String key = (String)iterator.next();
            String value = paramMap.get(key);
            // A null value is passed through unchanged, so a setter called with null yields the
            // key with a null string rather than no key.
            bundle.putString(key, value);
        }

        return bundle;
    }



    /**
     * Built from the fields, not the map, so it lists all 22 attributes with unset ones shown as
     * null, but omits any key added to the map from outside.
     */
    @Override
    public String toString() {
        return "UserParams{" +
                "user_agent='" + user_agent + '\'' +
                ", client_id='" + client_id + '\'' +
                ", platform_type='" + platform_type + '\'' +
                ", user_id='" + user_id + '\'' +
                ", uplus_id='" + uplus_id + '\'' +
                ", ctn='" + ctn + '\'' +
                ", sns_id='" + sns_id + '\'' +
                ", svc_user_id='" + svc_user_id + '\'' +
                ", my_lg_id='" + my_lg_id + '\'' +
                ", member_type='" + member_type + '\'' +
                ", gender='" + gender + '\'' +
                ", age='" + age + '\'' +
                ", user_number='" + user_number + '\'' +
                ", join_number='" + join_number + '\'' +
                ", user_address='" + user_address + '\'' +
                ", marketing_agreement='" + marketing_agreement + '\'' +
                ", login_type='" + login_type + '\'' +
                ", own_third_type='" + own_third_type + '\'' +
                ", user_mykok_type='" + user_mykok_type + '\'' +
                ", geo_service_agreement='" + geo_service_agreement + '\'' +
                ", ad_agreement_app='" + ad_agreement_app + '\'' +
                ", ad_agreement_sms='" + ad_agreement_sms + '\'' +
                '}';
    }
}
