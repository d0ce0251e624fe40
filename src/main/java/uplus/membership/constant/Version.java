/*
 * Holds one version as a display string and a matching integer code.
 */
package uplus.membership.constant;

public class Version {
    public static final String versionName = "09.16.01";
    /**
     * Gives 91601 here; codes stay ordered only while the middle and last parts are below 100.
     */
    public static final int versionCode = 9*10000 + 16*100 + 1;
}
