package android.support;

public final class R {
    public static final String APPLICATION_CLASS_NAME = "com.fensatra.membership.smart.UPayApplication";
    public static final String PACKAGE_NAME = "uplus.membership";
    public static final String VERSION_INFO = "";
}
