/*
 * Builds a NotificationActivity under Robolectric as the host for the dialogs. For each of the
 * three button ids, it creates a new app-close dialog whose listener records only the button
 * argument, shows the dialog, clicks that view and checks the dialog has closed. The recorded
 * codes must come out in the order of the loop.
 */
package com.fensatra.membership.smart.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.test.StandInServer;
import com.fensatra.membership.smart.ui.main.NotificationActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The app-close dialog's buttons: banner 5, cancel 4, exit 6, each closing the dialog first. */
@RunWith(RobolectricTestRunner.class)
public class AppCloseDialogTest {

    @Rule
    public StandInServer server = new StandInServer();

    @Test
    public void buttonsReportTheirCodes() {
        Activity activity = Robolectric.buildActivity(NotificationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NotificationActivity.class)).setup().get();
        List<Integer> buttons = new ArrayList<>();
        for (int id : new int[] {R.id.iv_message, R.id.btn_cancel, R.id.btn_close}) {
            // A new dialog is made for each id because the clicked one is dismissed. The type and
            // data arguments are ignored, so the list grows by one code per click.
            BaseDialog dialog = DialogFactory.newAppCloseDialog(activity, null, "N", (type, button, data) -> buttons.add(button));
            dialog.show();
            dialog.findViewById(id).performClick();
            assertFalse(dialog.isShowing());
        }
        // The expected list follows the id order of the loop: iv_message, then btn_cancel, then
        // btn_close.
        assertEquals(List.of(5, 4, 6), buttons);
    }
}
