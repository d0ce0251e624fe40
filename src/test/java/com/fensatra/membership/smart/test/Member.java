package com.fensatra.membership.smart.test;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import com.android.volley.VolleyError;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.ResponseListener;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.VAQ01Data;
import com.fensatra.membership.smart.ui.common.UiConstants;
import com.fensatra.membership.smart.ui.main.StartTest;
import com.fensatra.membership.smart.ui.main.SyncDataController;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The state the start leaves for a member (the stand-in server's member01): the device, its
 * permissions and phone number, and the session (VAQ01) the start asks for and saves.
 */
public final class Member {

    public static final String CTN = "01012345678";

    private Member() {
    }

    /** The start's device (StartTest.device()) with the permissions granted and the member's phone number. */
    public static void device() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // device() installs the package again as getPackageInfo(name, 0) gives it, without its
        // components; keep them (the photo screens' file provider), with device()'s signature.
        PackageManager pm = app.getPackageManager();
        PackageInfo full = pm.getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES | PackageManager.GET_PROVIDERS
                | PackageManager.GET_SERVICES | PackageManager.GET_RECEIVERS | PackageManager.GET_META_DATA);
        StartTest.device();
        full.signatures = pm.getPackageInfo(app.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
        shadowOf(pm).installPackage(full);
        shadowOf(app).grantPermissions(UiConstants.ALL_PERMS);
        shadowOf(app).grantPermissions(UiConstants.CAMERA_PERMS);
        shadowOf(app.getSystemService(TelephonyManager.class)).setLine1Number(CTN);
    }

    /** device() and the session (VAQ01) the start asks for and saves. */
    public static void login() throws Exception {
        device();
        final VAQ01Data[] session = new VAQ01Data[1];
        NetworkController.getInstance().requestVAQ01(new ResponseListener() {
            @Override
            public void onResponseSuccess(String actionId, Object response, Object rawData) {
                session[0] = (VAQ01Data) ((NfcSgwData) rawData).getData("VAQ01");
            }

            @Override
            public void onResponseError(String actionId, Object response, VolleyError error) {
                throw new AssertionError("VAQ01 failed: " + error);
            }
        });
        StandInServer.awaitUntil(() -> session[0] != null, 10000);
        session[0].savePreference();
    }

    /** The start's sync of the member's cards and coupons into the app's database (as after joining). */
    public static void sync() {
        final String[] result = new String[1];
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new SyncDataController(host, new SyncDataController.ISyncDataListener() {
            @Override
            public void onSyncSuccess() {
                result[0] = "ok";
            }

            @Override
            public void onSyncFail(String msg) {
                result[0] = "failed " + msg;
            }

            @Override
            public void onSyncMMSFinish(boolean isSuccess) {
            }
        }).requestJoinAndSync();
        StandInServer.awaitUntil(() -> result[0] != null, 10000);
        if (!"ok".equals(result[0])) throw new AssertionError("sync " + result[0]);
    }
}
