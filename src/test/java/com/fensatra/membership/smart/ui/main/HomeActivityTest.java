/*
 * Starts the older HomeActivity with the start's extras and waits for its slide fragment to
 * attach, then checks that its root layout is a drawer.
 */
package com.fensatra.membership.smart.ui.main;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.test.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The older home screen, registered in the manifest. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * A fresh server for each test method.
     */
    @Rule
    public StandInServer server = new StandInServer();

    @Test
    public void opensWithItsSlideMenu() throws Exception {
        // setClass keeps the start intent's extras but points it at HomeActivity, whatever class
        // the intent named before.
        Intent intent = StartTest.toHome().setClass(org.robolectric.RuntimeEnvironment.getApplication(), HomeActivity.class);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        // The slide fragment is added after setup, so the lookup is polled until a SlideFragment
        // sits in that container.
        StandInServer.awaitUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.fm_slide) instanceof SlideFragment, 10000);
        assertTrue(home.findViewById(R.id.drawer_layout) instanceof androidx.drawerlayout.widget.DrawerLayout);
    }
}
