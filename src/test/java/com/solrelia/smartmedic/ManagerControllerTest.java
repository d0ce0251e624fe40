/*
 * Toggles ManagerController's display monitor through monRmControl and counts the display-added
 * events that reach a recording listener. The static mDisplayListener is swapped for the recorder
 * before the calls and restored afterwards, and the monitor is switched off in the finally block,
 * because both are static state shared beyond this test.
 */
package com.solrelia.smartmedic;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.ContextWrapper;
import android.hardware.display.DisplayManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The screen-mirroring monitor hears the displays added while it is on. */
@RunWith(RobolectricTestRunner.class)
public class ManagerControllerTest {

    @Test
    public void monitorTurnedOffAndOnAgainStillHearsDisplays() {
        Context app = RuntimeEnvironment.getApplication();
        // the display service's name is a hidden string, which hands back "" here
        Context context = new ContextWrapper(app) {
            @Override
            public Object getSystemService(String name) {
                // Every requested name maps to the display service, so the controller gets a
                // DisplayManager whatever name it passes.
                return app.getSystemService(Context.DISPLAY_SERVICE);
            }
        };
        List<Integer> added = new ArrayList<>();
        DisplayManager.DisplayListener monitor = ManagerController.mDisplayListener;
        // The recorder is installed before the first monRmControl call, so the controller
        // registers it in place of its own listener.
        ManagerController.mDisplayListener = new DisplayManager.DisplayListener() {
            public void onDisplayAdded(int displayId) {
                added.add(displayId);
            }

            public void onDisplayRemoved(int displayId) {
            }

            public void onDisplayChanged(int displayId) {
            }
        };
        try {
            ManagerController.monRmControl(context, true, null);
            ManagerController.monRmControl(context, false, null);
            // The sequence is on, off, on, on. The repeated "on" must not register the listener a
            // second time, so one added display yields exactly one event.
            ManagerController.monRmControl(context, true, null);
            ManagerController.monRmControl(context, true, null);
            ShadowDisplayManager.addDisplay("w360dp-h740dp");
            // Display callbacks are delivered through the main looper here, so it is drained
            // before counting.
            ShadowLooper.idleMainLooper();

            assertEquals(1, added.size());
        } finally {
            ManagerController.monRmControl(context, false, null);
            // Restores the original listener even if the assertion failed.
            ManagerController.mDisplayListener = monitor;
        }
    }
}
