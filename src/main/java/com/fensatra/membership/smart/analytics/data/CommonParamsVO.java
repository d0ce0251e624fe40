/*
 * Keeps one process-wide set of shared analytics parameters that the event classes merge into
 * their own maps. All values live in static fields plus a static key-to-value map, so every handle
 * returned by getInstance reads and writes the same data. Each single-value setter updates both
 * the static field and the map, while the bulk setCommonParamsVO updates only the fields. The map
 * therefore holds just the keys set one at a time, and only the map is copied by the event
 * classes' setCommonParams. Callers go through getInstance, which creates the map on its first
 * call before any setter can reach it.
 */
package com.fensatra.membership.smart.analytics.data;

import android.os.Bundle;

import java.util.HashMap;

public class CommonParamsVO {
    // 공통 key
    private static String local_time_full;
    private static String local_time_hour;
    private static String local_time_date;

    private static String content_group;
    private static String content_group_level_1;
    private static String content_group_level_2;
    private static String content_group_level_3;
    private static String content_group_level_4;
    private static String content_group_level_5;

    private static String content_type;
    private static String screen_info;
    private static String entry_type;

    private static String affiliate_id;
    private static String affiliate_name;
    private static String affiliate_sector;

    private static String user_id_event;
    private static String svc_user_id_event;

    private static String login_status;

    private static String popup_name;

    /**
     * The bd_ and sd_ fields follow the same rules as the rest: one static field each, plus one
     * map key named as the field.
     */
    private static String bd_carrier_type;
    private static String bd_nw_info;
    private static String bd_view_curr_detail;
    private static String bd_view_curr_conts;
    private static String sd_rsvd_01;
    private static String sd_rsvd_02;
    private static String sd_rsvd_03;


    /**
     * Starts null and is created by the first getInstance call. It gains a key only when that
     * key's setter runs, so before any setter it is empty and merging it copies nothing.
     */
    private static HashMap<String, String> paramMap;

    /**
     * Single outer object, created lazily. The inner SCommonParamsVO handles need it because they
     * are non-static inner class instances.
     */
    private static CommonParamsVO instance = null;

    private CommonParamsVO() {
    }

    /**
     * Creates the outer object and the map on the first call, then returns a fresh SCommonParamsVO
     * on every call, the first included. Two calls give two different handles over the same static
     * state, so handles need not be kept or compared.
     */
    public static SCommonParamsVO getInstance() {
        // paramMap is assigned only inside this branch, so later calls reuse the same map and keep
        // its entries.
        if (instance == null) {
            instance = new CommonParamsVO();
            paramMap = new HashMap<>();
        }

        return instance.get();
    }

    /**
     * Builds an inner handle bound to this outer object. Being private, it is reached only through
     * getInstance.
     */
    private SCommonParamsVO get() {
        return new SCommonParamsVO();
    }

    /**
     * Access layer over the static state. It has no fields of its own, so all reads and writes go
     * to CommonParamsVO's static members.
     */
    public class SCommonParamsVO {

        /**
         * Private, so handles come only from the outer class, in practice through getInstance.
         */
        private SCommonParamsVO() {
        }

        /**
         * Lowercases the key and then calls the matching setter, so "Screen_Info" and
         * "SCREEN_INFO" both reach setScreen_info and are stored under screen_info. A key with no
         * case, such as "screen", falls to default and changes nothing. A null key throws
         * NullPointerException from toLowerCase.
         */
        public void setCommonparam(String key, String value){
            switch (key.toLowerCase()){
                // Case labels are lowercase and equal to the map key each setter writes, so after
                // lowercasing, the input key and the stored key are the same string.
                case "local_time_full" :
                    setLocal_time_full(value);
                    break;
                case "local_time_hour" :
                    setLocal_time_hour(value);
                    break;
                case "local_time_date" :
                    setLocal_time_date(value);
                    break;
                case "content_group" :
                    setContent_group(value);
                    break;
                case "content_group_level_1" :
                    setContent_group_level_1(value);
                    break;
                case "content_group_level_2" :
                    setContent_group_level_2(value);
                    break;
                case "content_group_level_3" :
                    setContent_group_level_3(value);
                    break;
                case "content_group_level_4" :
                    setContent_group_level_4(value);
                    break;
                case "content_group_level_5" :
                    setContent_group_level_5(value);
                    break;
                case "content_type" :
                    setContent_type(value);
                    break;
                case "screen_info" :
                    setScreen_info(value);
                    break;
                case "entry_type" :
                    setEntry_type(value);
                    break;
                case "affiliate_id" :
                    setAffiliate_id(value);
                    break;
                case "affiliate_name" :
                    setAffiliate_name(value);
                    break;
                case "affiliate_sector" :
                    setAffiliate_sector(value);
                    break;
                case "user_id_event" :
                    setUser_id_event(value);
                    break;
                case "svc_user_id_event" :
                    setSvc_user_id_event(value);
                    break;
                case "login_status" :
                    setLogin_status(value);
                    break;
                case "popup_name" :
                    setPopup_name(value);
                    break;
                case "bd_carrier_type" :
                    setBd_carrier_type(value);
                    break;
                case "bd_nw_info" :
                    setBd_nw_info(value);
                    break;
                case "bd_view_curr_detail" :
                    setBd_view_curr_detail(value);
                    break;
                case "bd_view_curr_conts" :
                    setBd_view_curr_conts(value);
                    break;
                case "sd_rsvd_01" :
                    setSd_rsvd_01(value);
                    break;
                case "sd_rsvd_02" :
                    setSd_rsvd_02(value);
                    break;
                case "sd_rsvd_03" :
                    setSd_rsvd_03(value);
                    break;
                // Unknown keys are ignored rather than added, so this method never puts a key
                // outside the names listed above.
                default:
                    break;
            }
        }

        /**
         * Assigns all 26 values at once, nulls included, but writes only the static fields.
         * paramMap keeps its old entries, so the new values show in the getters and toString but
         * not in getHashMap, getBundle or the event classes' setCommonParams.
         */
        public void setCommonParamsVO(String local_time_full, String local_time_hour, String local_time_date,
                                      String content_group, String content_group_level_1, String content_group_level_2, String content_group_level_3, String content_group_level_4, String content_group_level_5,
                                      String content_type, String screen_info, String entry_type, String affiliate_id, String affiliate_name, String affiliate_sector, String user_id_event, String svc_user_id_event, String login_status,
                                      String popup_name, String bd_carrier_type, String bd_nw_info, String bd_view_curr_detail, String bd_view_curr_conts, String sd_rsvd_01, String sd_rsvd_02, String sd_rsvd_03) {
            CommonParamsVO.local_time_full = local_time_full;
            CommonParamsVO.local_time_hour = local_time_hour;
            CommonParamsVO.local_time_date = local_time_date;

            CommonParamsVO.content_group = content_group;
            CommonParamsVO.content_group_level_1 = content_group_level_1;
            CommonParamsVO.content_group_level_2 = content_group_level_2;
            CommonParamsVO.content_group_level_3 = content_group_level_3;
            CommonParamsVO.content_group_level_4 = content_group_level_4;
            CommonParamsVO.content_group_level_5 = content_group_level_5;

            CommonParamsVO.content_type = content_type;
            CommonParamsVO.screen_info = screen_info;
            CommonParamsVO.entry_type = entry_type;

            CommonParamsVO.affiliate_id = affiliate_id;
            CommonParamsVO.affiliate_name = affiliate_name;
            CommonParamsVO.affiliate_sector = affiliate_sector;

            CommonParamsVO.user_id_event = user_id_event;
            CommonParamsVO.svc_user_id_event = svc_user_id_event;

            CommonParamsVO.login_status = login_status;

            CommonParamsVO.popup_name = popup_name;

            CommonParamsVO.bd_carrier_type= bd_carrier_type;
            CommonParamsVO.bd_nw_info= bd_nw_info;
            CommonParamsVO.bd_view_curr_detail=bd_view_curr_detail;
            CommonParamsVO.bd_view_curr_conts=bd_view_curr_conts;
            CommonParamsVO.sd_rsvd_01=sd_rsvd_01;
            CommonParamsVO.sd_rsvd_02=sd_rsvd_02;
            CommonParamsVO.sd_rsvd_03=sd_rsvd_03;
        }

        /**
         * Getters read the static field, not the map. After setCommonParamsVO, a getter can
         * therefore return a value that getHashMap does not contain.
         */
        public String getLocal_time_full() {
            return local_time_full;
        }

        /**
         * Each setter below writes the static field first and then puts the same value under the
         * field's own name. A null value is stored as a null map entry rather than removing the
         * key.
         */
        public void setLocal_time_full(String local_time_full) {
            CommonParamsVO.local_time_full = local_time_full;
            paramMap.put("local_time_full", CommonParamsVO.local_time_full);
        }

        public String getLocal_time_hour() {
            return local_time_hour;
        }

        public void setLocal_time_hour(String local_time_hour) {
            CommonParamsVO.local_time_hour = local_time_hour;
            paramMap.put("local_time_hour", CommonParamsVO.local_time_hour);
        }

        public String getLocal_time_date() {
            return local_time_date;
        }

        public void setLocal_time_date(String local_time_date) {
            CommonParamsVO.local_time_date = local_time_date;
            paramMap.put("local_time_date", CommonParamsVO.local_time_date);
        }

        public String getContent_group() {
            return content_group;
        }

        /**
         * Setting content_group does not clear or change the level_1 to level_5 keys; each level
         * has its own setter and map entry.
         */
        public void setContent_group(String content_group) {
            CommonParamsVO.content_group = content_group;
            paramMap.put("content_group", CommonParamsVO.content_group);
        }

        public String getContent_group_level_1() {
            return content_group_level_1;
        }

        public void setContent_group_level_1(String content_group_level_1) {
            CommonParamsVO.content_group_level_1 = content_group_level_1;
            paramMap.put("content_group_level_1", CommonParamsVO.content_group_level_1);
        }

        public String getContent_group_level_2() {
            return content_group_level_2;
        }

        public void setContent_group_level_2(String content_group_level_2) {
            CommonParamsVO.content_group_level_2 = content_group_level_2;
            paramMap.put("content_group_level_2", CommonParamsVO.content_group_level_2);
        }

        public String getContent_group_level_3() {
            return content_group_level_3;
        }

        public void setContent_group_level_3(String content_group_level_3) {
            CommonParamsVO.content_group_level_3 = content_group_level_3;
            paramMap.put("content_group_level_3", CommonParamsVO.content_group_level_3);
        }

        public String getContent_group_level_4() {
            return content_group_level_4;
        }

        public void setContent_group_level_4(String content_group_level_4) {
            CommonParamsVO.content_group_level_4 = content_group_level_4;
            paramMap.put("content_group_level_4", CommonParamsVO.content_group_level_4);
        }

        public String getContent_group_level_5() {
            return content_group_level_5;
        }

        public void setContent_group_level_5(String content_group_level_5) {
            CommonParamsVO.content_group_level_5 = content_group_level_5;
            paramMap.put("content_group_level_5", CommonParamsVO.content_group_level_5);
        }

        public String getContent_type() {
            return content_type;
        }

        /**
         * ContentsClickVO.setModule_name also writes content_type, putting an empty value in that
         * event's own map. Which value the event keeps depends on whether setModule_name runs
         * before or after its setCommonParams.
         */
        public void setContent_type(String content_type) {
            CommonParamsVO.content_type = content_type;
            paramMap.put("content_type", CommonParamsVO.content_type);
        }

        public String getScreen_info() {
            return screen_info;
        }

        /**
         * The event classes' setCommonParams copies this key over AppScreenViewVO's own
         * screen_info entry. A value set here therefore wins there whenever the merge runs last.
         */
        public void setScreen_info(String screen_info) {
            CommonParamsVO.screen_info = screen_info;
            paramMap.put("screen_info", CommonParamsVO.screen_info);
        }

        public String getEntry_type() {
            return entry_type;
        }

        public void setEntry_type(String entry_type) {
            CommonParamsVO.entry_type = entry_type;
            paramMap.put("entry_type", CommonParamsVO.entry_type);
        }

        public String getAffiliate_id() {
            return affiliate_id;
        }

        public void setAffiliate_id(String affiliate_id) {
            CommonParamsVO.affiliate_id = affiliate_id;
            paramMap.put("affiliate_id", CommonParamsVO.affiliate_id);
        }

        public String getAffiliate_name() {
            return affiliate_name;
        }

        public void setAffiliate_name(String affiliate_name) {
            CommonParamsVO.affiliate_name = affiliate_name;
            paramMap.put("affiliate_name", CommonParamsVO.affiliate_name);
        }

        public String getAffiliate_sector() {
            return affiliate_sector;
        }

        public void setAffiliate_sector(String affiliate_sector) {
            CommonParamsVO.affiliate_sector = affiliate_sector;
            paramMap.put("affiliate_sector", CommonParamsVO.affiliate_sector);
        }

        public String getUser_id_event() {
            return user_id_event;
        }

        public void setUser_id_event(String user_id_event) {
            CommonParamsVO.user_id_event = user_id_event;
            paramMap.put("user_id_event", CommonParamsVO.user_id_event);
        }

        public String getSvc_user_id_event() {
            return svc_user_id_event;
        }

        public void setSvc_user_id_event(String svc_user_id_event) {
            CommonParamsVO.svc_user_id_event = svc_user_id_event;
            paramMap.put("svc_user_id_event", CommonParamsVO.svc_user_id_event);
        }

        public String getLogin_status() {
            return login_status;
        }

        public void setLogin_status(String login_status) {
            CommonParamsVO.login_status = login_status;
            paramMap.put("login_status", CommonParamsVO.login_status);
        }

        public String getPopup_name() {
            return popup_name;
        }

        public void setPopup_name(String popup_name) {
            CommonParamsVO.popup_name = popup_name;
            paramMap.put("popup_name", CommonParamsVO.popup_name);
        }

        public String getBd_carrier_type() {
            return bd_carrier_type;
        }

        public void setBd_carrier_type(String bd_carrier_type) {
            CommonParamsVO.bd_carrier_type = bd_carrier_type;
            paramMap.put("bd_carrier_type", CommonParamsVO.bd_carrier_type);
        }

        public String getBd_nw_info() {
            return bd_nw_info;
        }

        public void setBd_nw_info(String bd_nw_info) {
            CommonParamsVO.bd_nw_info = bd_nw_info;
            paramMap.put("bd_nw_info", CommonParamsVO.bd_nw_info);
        }

        public String getBd_view_curr_detail() {
            return bd_view_curr_detail;
        }

        public void setBd_view_curr_detail(String bd_view_curr_detail) {
            CommonParamsVO.bd_view_curr_detail = bd_view_curr_detail;
            paramMap.put("bd_view_curr_detail", CommonParamsVO.bd_view_curr_detail);
        }

        public String getBd_view_curr_conts() {
            return bd_view_curr_conts;
        }

        public void setBd_view_curr_conts(String bd_view_curr_conts) {
            CommonParamsVO.bd_view_curr_conts = bd_view_curr_conts;
            paramMap.put("bd_view_curr_conts", CommonParamsVO.bd_view_curr_conts);
        }

        public String getSd_rsvd_01() {
            return sd_rsvd_01;
        }

        public void setSd_rsvd_01(String sd_rsvd_01) {
            CommonParamsVO.sd_rsvd_01 = sd_rsvd_01;
            paramMap.put("sd_rsvd_01", CommonParamsVO.sd_rsvd_01);
        }

        public String getSd_rsvd_02() {
            return sd_rsvd_02;
        }

        public void setSd_rsvd_02(String sd_rsvd_02) {
            CommonParamsVO.sd_rsvd_02 = sd_rsvd_02;
            paramMap.put("sd_rsvd_02", CommonParamsVO.sd_rsvd_02);
        }

        public String getSd_rsvd_03() {
            return sd_rsvd_03;
        }

        public void setSd_rsvd_03(String sd_rsvd_03) {
            CommonParamsVO.sd_rsvd_03 = sd_rsvd_03;
            paramMap.put("sd_rsvd_03", CommonParamsVO.sd_rsvd_03);
        }

        /**
         * Returns the live static map, not a copy. Every event's setCommonParams sees the latest
         * single-key updates, and a caller that changes the returned map changes the shared state
         * seen by all handles.
         */
        public HashMap<String, String> getHashMap() {
            return paramMap;
        }

        /**
         * Builds a new Bundle from the map only, with one putString per entry. Values assigned
         * only through setCommonParamsVO are therefore absent.
         */
        public Bundle getBundle() {
            Bundle bundle = new Bundle();
            for (String k : paramMap.keySet()) {
                bundle.putString(k, paramMap.get(k));
            }

            return bundle;
        }

        /**
         * Prints the static fields, not the map, in declaration order. Fields never set show as
         * null.
         */
        @Override
        public String toString() {
            return "CommonParams{" +
                    "local_time_full='" + local_time_full + '\'' +
                    ", local_time_hour='" + local_time_hour + '\'' +
                    ", local_time_date='" + local_time_date + '\'' +
                    ", content_group='" + content_group + '\'' +
                    ", content_group_level_1='" + content_group_level_1 + '\'' +
                    ", content_group_level_2='" + content_group_level_2 + '\'' +
                    ", content_group_level_3='" + content_group_level_3 + '\'' +
                    ", content_group_level_4='" + content_group_level_4 + '\'' +
                    ", content_group_level_5='" + content_group_level_5 + '\'' +
                    ", content_type='" + content_type + '\'' +
                    ", screen_info='" + screen_info + '\'' +
                    ", entry_type='" + entry_type + '\'' +
                    ", affiliate_id='" + affiliate_id + '\'' +
                    ", affiliate_name='" + affiliate_name + '\'' +
                    ", affiliate_sector='" + affiliate_sector + '\'' +
                    ", user_id_event='" + user_id_event + '\'' +
                    ", svc_user_id_event='" + svc_user_id_event + '\'' +
                    ", login_status='" + login_status + '\'' +
                    ", popup_name='" + popup_name + '\'' +
                    ", bd_carrier_type='" + bd_carrier_type + '\'' +
                    ", bd_nw_info='" + bd_nw_info + '\'' +
                    ", bd_view_curr_detail='" + bd_view_curr_detail + '\'' +
                    ", bd_view_curr_conts='" + bd_view_curr_conts + '\'' +
                    ", sd_rsvd_01='" + sd_rsvd_01 + '\'' +
                    ", sd_rsvd_02='" + sd_rsvd_02 + '\'' +
                    ", sd_rsvd_03='" + sd_rsvd_03 + '\'' +
                    '}';
        }
    }

}
