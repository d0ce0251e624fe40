// Stand-in for the lock-screen SDK's host entry point (BuzzScreenHost), which is not in the tree and not
// served. It keeps the app signature, the client package and the user profile as given; init fails
// (throws) when the signature, application or client package is missing. Nothing is shown or fetched:
// launchClient is only recorded.
package com.zenvitec.buzzscreen.extension;

import android.app.Application;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class BuzzScreenHost {

    private static String appSignature;
    private static Application application;
    private static String clientPackageName;
    private static UserProfile userProfile = new UserProfile();

    /** Calls that would have opened the lock-screen client, in order. */
    public static final List<String> launchedClients = new ArrayList<>();

    public static void setLockScreenAppSignature(String signature) {
        appSignature = signature;
    }

    public static void init(Application app, String clientPackage) {
        if (TextUtils.isEmpty(appSignature)) {
            throw new IllegalStateException("lock screen app signature not set");
        }
        if (app == null || TextUtils.isEmpty(clientPackage)) {
            throw new IllegalArgumentException("application and client package are required");
        }
        application = app;
        clientPackageName = clientPackage;
    }

    public static UserProfile getUserProfile() {
        return userProfile;
    }

    public static void logout() {
        userProfile = new UserProfile();
    }

    /** True when the lock-screen client app is installed on the device. */
    public static boolean isClientActivated() {
        if (application == null) {
            return false;
        }
        try {
            application.getPackageManager().getPackageInfo(clientPackageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void launchClient() {
        launchedClients.add(String.valueOf(clientPackageName));
    }

    /** The profile handed to the lock-screen client; kept as given. */
    public static class UserProfile {
        private String userId;
        private int birthYear;
        private String gender;
        private boolean synced;

        public UserProfile setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public UserProfile setBirthYear(int birthYear) {
            this.birthYear = birthYear;
            return this;
        }

        public UserProfile setGender(String gender) {
            this.gender = gender;
            return this;
        }

        public void sync(boolean force) {
            synced = true;
        }

        public String getUserId() {
            return userId;
        }

        public int getBirthYear() {
            return birthYear;
        }

        public String getGender() {
            return gender;
        }

        public boolean isSynced() {
            return synced;
        }
    }
}
