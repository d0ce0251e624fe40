/*
 * Robolectric test of the home partner map. With the device placed near one partner, the screen
 * opened from intent() must mark that partner and not a distant one. After the screen is destroyed
 * and reopened, it must mark the partner again without the terms dialog being answered a second
 * time. It reuses the marker and terms helpers of LocationActivityTest and the location shadow.
 */
package com.fensatra.membership.smart.ui.map;

import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.fensatra.membership.smart.test.StandInServer;
import com.fensatra.membership.smart.ui.partner.Member;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp", shadows = ShadowLocationServices.class)
public class LocationHomeActivityTest {

    @Rule
    public StandInServer server = new StandInServer();

    /** The home's partner map: the location terms agreed, the partners near the device's fix are marked, those far off are not. */
    @Test
    public void partnersNearTheDevice() throws Exception {
        Member.signedIn();
        ShadowLocationServices.at(37.5560, 126.9230);
        ActivityController<LocationHomeActivity> shown = Robolectric.buildActivity(LocationHomeActivity.class, intent()).setup();
        LocationHomeActivity screen = shown.get();
        LocationActivityTest.agreeToLocationTerms();
        StandInServer.awaitUntil(() -> LocationActivityTest.markers(screen).contains("Cine Town"), 30000);
        // This is checked only after Cine Town appears, so a missing Cafe Bean marker cannot come
        // from a map that has not loaded yet.
        assertFalse(LocationActivityTest.markers(screen).contains("Cafe Bean"));

        // closed and opened again, the terms agreed: the permission is checked and the fix taken at once
        shown.pause().stop().destroy();
        LocationHomeActivity again = Member.open(LocationHomeActivity.class, intent());
        StandInServer.awaitUntil(() -> LocationActivityTest.markers(again).contains("Cine Town"), 30000);
    }

    /**
     * Builds a new launch intent for each opening. lat and lon are passed as strings and move as
     * false.
     */
    private static Intent intent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocationHomeActivity.class);
        intent.putExtra("contentType", "");
        intent.putExtra("contentId", "");
        intent.putExtra("brandId", "B200");
        intent.putExtra("lat", "37.556318");
        intent.putExtra("lon", "126.922491");
        intent.putExtra("move", false);
        intent.putExtra("title", "Cine Town");
        return intent;
    }
}
