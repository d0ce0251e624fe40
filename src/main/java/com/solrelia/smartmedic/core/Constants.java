package com.solrelia.smartmedic.core;

/**
 * Scan engine settings. The engine's servers (licence properties, update information, patterns and their
 * signatures) are reached under baseUrl, which points at this machine's stand-in server.
 */
public class Constants {
    public static String site_id = "";
    public static String license_key = "";
    public static String product_version = "";
    public static boolean debug = false;
    public static boolean DUALdebug = false;
    public static boolean reportProgress = false;
    public static long testDNS_join_time = 3000;
    public static String baseUrl = "http://127.0.0.1:18090/vaccine/";
    public static String updateUrl = baseUrl;
    public static String infoUrl = baseUrl;
    public static String patternUrl = baseUrl;
    public static String verifyUrl = baseUrl;
    // Licence values the engine falls back to when its properties hold none (hex); none is issued here.
    public static String dual_license = "0";
    public static String dual_cloud_license = "0";
}
