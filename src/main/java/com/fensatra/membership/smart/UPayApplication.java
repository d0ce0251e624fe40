/*
 * Sets up the whole app process when it starts. It wires preferences, networking and other
 * singletons, runs a one-time conversion of stored values, registers lifecycle callbacks and
 * creates the notification channel. It also holds static flags and values that screens read and
 * write for the life of the process, so they go back to their defaults whenever the process
 * restarts. getContext() and getApplication() return null until onCreate has run. initCompareValue
 * works only after UPreference has been initialised.
 */
package com.fensatra.membership.smart;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.multidex.MultiDexApplication;

import androidx.multidex.MultiDex;

import com.app.jni.NEJni;
import com.bumptech.glide.Glide;
import com.fensatra.membership.smart.zenvitec.ZenvitecManager;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.preference.UPreference;
import com.fensatra.membership.smart.quavavio.TDManager;
import com.fensatra.membership.smart.ui.common.LifecycleCallback;
import com.fensatra.membership.smart.usim.PayBarcodeManager;
import com.fensatra.membership.smart.util.DisplayUtil;
import com.fensatra.membership.smart.util.ULog;
import com.fensatra.membership.smart.util.Utility;

public class UPayApplication extends MultiDexApplication {
    /**
     * Set in onCreate, so anything that runs before it gets null.
     */
    private static Context appContext;
    /**
     * Starts true, so the first check in a new process sees that payment info is needed until a
     * caller clears it.
     */
    private static boolean needToRequestPaymentInfo = true;
    private static Application mApplication;
    private static String baseStart;
    private static boolean needToShowTutorial = false; // 튜토리얼 진행 여부
    private static boolean needToShowSystemEventPop = true; // 시스템 이벤트 팝업 체크 여부

    public static boolean isBuzzScreenHostInit = false; // BuzzScreenHost 상태
    private static String otherValue;

    @Override
    public void onCreate() {
        super.onCreate();
        NEJni.call__process2(this);
        // Must be set before anything calls getContext(); the Zenvitec init below reads a string
        // resource through it.
        appContext = getApplicationContext();
        mApplication = this;
        ULog.debug("MSP_UUID: " + UPayApplication.class.getSimpleName() + " onCreate()");
        MultiDex.install(this);
        UPreference.getInstance().init(UPayApplication.this);
        NetworkController.getInstance().init(UPayApplication.this);
        TDManager.getInstance().initQuavaVio(UPayApplication.this);
        // Runs after UPreference.init above because it reads and writes stored values through
        // UPreference.
        initCompareValue();

        // The returned result is kept in the public static field so other code can check it later.
        isBuzzScreenHostInit = ZenvitecManager.getInstance().buzzScreeenInit(this,
                getContext().getString(R.string.buzz_lock_app_package_name));

        registerActivityLifecycleCallbacks(LifecycleCallback.getInstance());
        // Set to true again on every process start, whatever it was before the restart.
        PayBarcodeManager.getInstance().setNeedPasswordCheck(true);
        initChannels(this);

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    public static Context getContext() {
        return appContext;
    }

    public static boolean isNeedToShowTutorial() {
        return needToShowTutorial;
    }

    public static void setNeedToShowTutorial(boolean needToShow) {
        needToShowTutorial = needToShow;
    }

    public static boolean isNeedToShowSystemEventPop() {
        return needToShowSystemEventPop;
    }

    public static void setNeedToShowSystemEventPop(boolean needToShow) {
        needToShowSystemEventPop = needToShow;
    }

    public static void setNeedToRequestPaymentInfo(boolean isNeed) {
        needToRequestPaymentInfo = isNeed;
    }

    public static boolean isNeedToRequestPaymentInfo() {
        return needToRequestPaymentInfo;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        ULog.info("onTerminate()");
        NetworkController.getInstance().clear();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Frees Glide's in-memory image cache and the network layer's cache when the system
        // reports low memory.
        Glide.get(this).clearMemory();
        NetworkController.getInstance().clearCache();
    }

    public void initChannels(Context context) {
        // NotificationChannel exists only from API 26 (Android O), so older versions return here
        // and create no channel.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationChannel channel = new NotificationChannel(DisplayUtil.getNotiChannelId(context),
                DisplayUtil.getNotiChannelName(context), NotificationManager.IMPORTANCE_DEFAULT);

        channel.setDescription(getString(R.string.app_name));
        // Creating a channel with an id that already exists only updates its name and description,
        // so calling this on every start adds no duplicates.
        notificationManager.createNotificationChannel(channel);
    }

    public static Application getApplication() {
        return mApplication;
    }

    /**
     * Reads the value from UPreference on each call instead of caching it here.
     */
    public static String getBaseValueTemp() {
        return UPreference.getInstance().getBaseValueUuid();
    }

    public static String getBaseStart() {
        return baseStart;
    }

    /**
     * The class name is needed because the parameter hides the static field.
     */
    public static void setBaseStart(String baseStart) {
        UPayApplication.baseStart = baseStart;
    }

    /**
     * A one-time conversion guarded by the convert flag. It joins the package name and a random
     * UUID, then splits the result at index 16 into two compare values. If the package name is the
     * 16-character APPLICATION_ID "uplus.membership", the first value is exactly that name and the
     * second is the whole UUID text.
     */
    private void initCompareValue() {
        String randomUuid = Utility.getRandomUuid();
        String packageAndUuid = getApplication().getPackageName() + randomUuid;
        String compareValue = packageAndUuid.substring(0, 16);
        boolean converted = UPreference.getInstance().getConvertFlag();
        if (!converted) {
            UPreference.getInstance().setCompareValue(compareValue);

            // The user id, password and phone are read while the first compare value is set and
            // written back only after the second value replaces it. Keep these reads before the
            // second setCompareValue and the writes after it.
            String userId = UPreference.getInstance().getUserId();
            String password = UPreference.getInstance().getAppPassword();
            String phoneNumber = UPreference.getInstance().getUserPhone();

            compareValue = packageAndUuid.substring(16);
            UPreference.getInstance().setCompareValue(compareValue);

            UPreference.getInstance().setUserId(userId);
            UPreference.getInstance().setAppPassword(password);
            UPreference.getInstance().setUserPhone(phoneNumber);

            // Set last, so if the process dies partway through, the flag stays false and the whole
            // conversion runs again on the next start.
            UPreference.getInstance().setConvertFlag(true);
        }
    }

    public static void setOtherValue(String value) {
        otherValue = value;
    }

    public static String getOtherValue() {
        return otherValue;
    }
}
