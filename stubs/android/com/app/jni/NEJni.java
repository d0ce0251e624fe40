// Stand-in for com.app.jni.NEJni, the app guard's native library (not available): its two entry points
// run the guard's environment checks natively. This plain stand-in finds nothing to object to, so the
// guard screen goes on to the app's main screen as it does when its checks pass.
package com.app.jni;

import android.app.Activity;
import android.app.Application;

public class NEJni {

    /** Called by com.apps.GuardActivity.onCreate: the guard's check for the guard screen. */
    public static void call_process(Activity activity) {
        com.apps.GuardActivity.launchMain();
    }

    /** Called first in UPayApplication.onCreate: the guard's check at application start. */
    public static void call__process2(Application application) {
    }
}
