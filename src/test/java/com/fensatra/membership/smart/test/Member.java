package com.fensatra.membership.smart.test;

import static org.robolectric.Shadows.shadowOf;

import com.fensatra.membership.smart.ui.common.UiConstants;
import com.fensatra.membership.smart.ui.main.StartTest;

import org.robolectric.RuntimeEnvironment;

/** The state the start leaves for the stand-in server's member01, for the shop screens' tests. */
public final class Member {

    private Member() {
    }

    /** The start's device (StartTest.device()) with the permissions the start asks for granted, and the camera's. */
    public static void device() throws Exception {
        StartTest.device();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(UiConstants.ALL_PERMS);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(UiConstants.CAMERA_PERMS);
    }

    /** The member brought through the start to the home screen (session and synced cards and coupons), as StartTest.toHome() does. */
    public static void login() throws Exception {
        StartTest.toHome();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(UiConstants.CAMERA_PERMS);
    }
}
