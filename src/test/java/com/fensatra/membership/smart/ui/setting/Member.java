package com.fensatra.membership.smart.ui.setting;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.ResponseListener;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.ResultData;
import com.fensatra.membership.smart.network.data.VAQ01Data;
import com.fensatra.membership.smart.preference.UPreference;
import com.fensatra.membership.smart.test.StandInServer;
import com.fensatra.membership.smart.ui.dialog.LoadingDialog;
import com.fensatra.membership.smart.ui.common.UiConstants;
import com.fensatra.membership.smart.ui.main.StartTest;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Test helper: the phone of a member of the stand-in server's data with the preference values the
 * start leaves (permissions granted, phone, id, member status) and the session of its VAQ01, kept as the start keeps it.
 */
public final class Member {

    public static final String CTN = "01012345678";

    public static void logIn() throws Exception {
        logIn(CTN, "member01", "41");
    }

    /** The device with this phone number, its permissions granted (as the start asks for them), and a session. */
    public static void phone(String ctn) throws Exception {
        logIn(ctn, null, "");
    }

    public static void logIn(String ctn, String id, String status) throws Exception {
        StartTest.device();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(UiConstants.ALL_PERMS);
        TelephonyManager tm = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
        shadowOf(tm).setLine1Number(ctn);
        UPreference pref = UPreference.getInstance();
        pref.setUserPhone(ctn);
        if (id != null) pref.setUserId(id);
        pref.setMemberStatus(status);
        final boolean[] done = {false};
        NetworkController.getInstance().requestVAQ01(new ResponseListener() {
            @Override
            public void onResponseSuccess(String actionId, Object response, Object rawData) {
                ResultData session = ((NfcSgwData) rawData).getData("VAQ01");
                if ("200".equals(session.getCode())) ((VAQ01Data) session).savePreference();
                done[0] = true;
            }

            @Override
            public void onResponseError(String actionId, Object response, VolleyError error) {
                done[0] = true;
            }
        });
        StandInServer.awaitUntil(() -> done[0], 5000);
    }

    /**
     * The list row (or view) showing this text: lists are laid out on a tall screen first, so that
     * every row is bound.
     */
    public static View row(View root, String text) {
        if (root instanceof RecyclerView) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 8000);
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = row(g.getChildAt(i), text);
                if (found != null) return root instanceof RecyclerView ? g.getChildAt(i) : found;
            }
        }
        return null;
    }

    /** The last dialog still showing other than the progress spinner. */
    public static Dialog dialog() {
        Dialog last = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && !(d instanceof LoadingDialog)) last = d;
        return last;
    }
}
