// Stand-in for the device's text toast, for Robolectric, the app's host here: Robolectric's ShadowToast makes
// every text toast without a view, whatever the app targets, where a device gives an app that targets SDK 29 or
// lower (as the manifest does) the framework's text toast view, which the app reads (Toast.getView()). Named in
// src/test/resources/robolectric.properties; otherwise the toast is Robolectric's.
package com.fensatra.membership.smart.host;

import android.content.Context;
import android.os.Build;
import android.widget.Toast;
import android.widget.ToastPresenter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

@Implements(Toast.class)
public class ShadowTextToast extends ShadowToast {

    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = ShadowToast.makeText(context, text, duration);
        if (context.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.R) toast.setView(ToastPresenter.getTextToastView(context, text));
        return toast;
    }
}
