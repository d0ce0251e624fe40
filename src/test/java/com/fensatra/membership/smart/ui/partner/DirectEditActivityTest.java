/*
 * Signs the member in and presses the direct list's button for a membership outside the catalogue.
 * It checks that the edit screen is what starts, then fills in a name and number there and
 * confirms. Finally it reads the server's stored members to see that the number was kept and the
 * membership saved with type R.
 */
package com.fensatra.membership.smart.ui.partner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.test.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class DirectEditActivityTest {

    @Rule
    public StandInServer server = new StandInServer();

    /** A membership of the member's own registered from the direct list's "other" button: the server keeps its number. */
    @Test
    public void registersOtherMembership() throws Exception {
        Member.signedIn();
        DirectListActivity list = Member.open(DirectListActivity.class);
        list.findViewById(R.id.btn_add_other_direct).performClick();
        // Robolectric records the started intent instead of launching it, and the test reuses it
        // to open the edit screen with the extras the list put in.
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(DirectEditActivity.class.getName(), intent.getComponent().getClassName());

        DirectEditActivity edit = Member.open(DirectEditActivity.class, intent);
        ((EditText) edit.findViewById(R.id.et_card_name)).setText("Gym Pass");
        ((EditText) edit.findViewById(R.id.et_card_number)).setText("5551234");
        edit.findViewById(R.id.btn_confirm).performClick();
        StandInServer.awaitUntil(() -> Member.storedMembers(server).contains("\"Barcode\":\"5551234\""), 30000);
        // Waiting for the finish as well means the type check runs after the edit screen has
        // closed itself, not just after the barcode shows up.
        StandInServer.awaitUntil(edit::isFinishing, 30000);
        assertTrue(Member.storedMembers(server).contains("\"DirectMembershipType\":\"R\""));
    }
}
