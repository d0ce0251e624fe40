package com.solrelia.smartmedic.core;

/**
 * Scan engine settings. Only what the app's start sets is here so far (written by ui-main for
 * IntroActivity); the engine's own values belong to its part.
 */
public class Constants {
    public static String site_id;
    public static String license_key;
}
