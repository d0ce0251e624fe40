/*
 * Runs the start to the home screen against StandInServer and checks, through the events and user
 * properties recorded by FirebaseAnalytics in tests, that a screen-view event for the expected
 * screen and a client id were sent.
 */
package com.fensatra.membership.smart.analytics;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fensatra.membership.smart.test.StandInServer;
import com.fensatra.membership.smart.ui.main.StartTest;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The screens' analytics events, handed to Firebase Analytics (its stand-in keeps them). */
@RunWith(RobolectricTestRunner.class)
public class UGoogleAnalyticsTest {

    @Rule
    public StandInServer server = new StandInServer();

    @Test
    public void startsScreenViewsReachFirebase() throws Exception {
        StartTest.toHome();
        FirebaseAnalytics firebase = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication());
        // The flag is OR-ed over every logged event, so one app_screen_view event with the
        // expected screen_info anywhere in the log passes, whatever else was logged.
        boolean permissionScreen = false;
        for (FirebaseAnalytics.LoggedEvent e : firebase.getLoggedEvents())
            permissionScreen |= "app_screen_view".equals(e.name) && "권한".equals(e.params.getString("screen_info"));
        assertTrue(permissionScreen);
        // the start's GAUtil.setGAClientID: the client id as a user property
        assertFalse(firebase.getUserProperties().get("client_id").isEmpty());
    }
}
