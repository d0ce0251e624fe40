/*
 * Robolectric tests of the store map screen, run with the StandInServer rule and with
 * ShadowLocationServices in place of the fused location client. One test goes from a brand's
 * detail screen through the location-terms dialog to the map and waits for a store marker. The
 * other opens the map directly with storage denied and checks that the my-location button leaves
 * no running location callbacks. The static helpers markers and agreeToLocationTerms are also used
 * by LocationHomeActivityTest, so a change to them affects both classes.
 */
package com.fensatra.membership.smart.ui.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.test.StandInServer;
import com.fensatra.membership.smart.ui.brand.BrandDetailActivity;
import com.fensatra.membership.smart.ui.partner.Member;

import net.daum.mf.map.api.MapPOIItem;
import net.daum.mf.map.api.MapView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp", shadows = ShadowLocationServices.class)
public class LocationActivityTest {

    @Rule
    public StandInServer server = new StandInServer();

    /** The names of the markers on the screen's map. */
    static List<String> markers(android.app.Activity screen) {
        List<String> names = new ArrayList<>();
        ViewGroup map = screen.findViewById(R.id.map_layout);
        // The MapView is looked for only as the first child of map_layout. Until the screen adds
        // it the list stays empty, so awaitUntil can poll this helper again and again without an
        // exception.
        if (map.getChildCount() > 0) for (MapPOIItem item : ((MapView) map.getChildAt(0)).getPOIItems()) names.add(item.getItemName());
        return names;
    }

    /** Agrees to the location terms the screen asks for (once per member). */
    static void agreeToLocationTerms() {
        // Waits up to 30 seconds for a dialog that is showing and contains the agree string, so
        // the press below does not land on an earlier dialog or on one still loading.
        StandInServer.awaitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && Member.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(RuntimeEnvironment.getApplication().getString(R.string.agree)), 30000);
        Member.pressInDialog(RuntimeEnvironment.getApplication().getString(R.string.agree));
    }

    /** A brand's nearby stores: the location terms agreed, the map opens at the device's fix with the brand's stores near it. */
    @Test
    public void brandStoresNearTheDevice() throws Exception {
        Member.signedIn();
        // The fix must be in place before the map asks for updates, because the shadow client
        // reads the last known GPS location at request time.
        ShadowLocationServices.at(37.4980, 127.0270);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrandDetailActivity.class);
        intent.putExtra("key_id", "B100");
        BrandDetailActivity brand = Member.open(BrandDetailActivity.class, intent);
        brand.findViewById(R.id.btn_map).performClick();
        agreeToLocationTerms();
        // Robolectric does not launch the map screen on its own. The started intent is captured
        // and opened by hand, after checking that the brand id moved from key_id to brandId.
        StandInServer.awaitUntil(() -> shadowOf(brand.getApplication()).peekNextStartedActivity() != null, 30000);
        Intent map = shadowOf(brand.getApplication()).getNextStartedActivity();
        assertEquals("B100", map.getStringExtra("brandId"));

        LocationActivity screen = Member.open(LocationActivity.class, map);
        StandInServer.awaitUntil(() -> markers(screen).contains("Cafe Bean"), 30000);
    }

    /** Storage not allowed, the map takes no fix at once: "my location" takes one, and the updates stop at the fix. */
    @Test
    public void myLocationStopsTheUpdatesAtTheFix() throws Exception {
        Member.signedIn();
        ShadowLocationServices.at(37.4980, 127.0270);
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocationActivity.class);
        intent.putExtra("brandId", "B100");
        LocationActivity screen = Member.open(LocationActivity.class, intent);
        screen.findViewById(R.id.location_my_button).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // at() empties running and requestLocationUpdates fills it. An empty set after the main
        // looper idles therefore means every callback the button registered was removed once the
        // posted fix arrived.
        assertTrue(ShadowLocationServices.running.isEmpty());
    }
}
