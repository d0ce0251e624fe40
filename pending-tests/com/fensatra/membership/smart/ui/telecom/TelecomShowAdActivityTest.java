package com.fensatra.membership.smart.ui.telecom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fensatra.membership.smart.tnkfactory.OfferwallActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The ad view opens the offerwall once and closes when the user comes back from it. */
@RunWith(RobolectricTestRunner.class)
public class TelecomShowAdActivityTest {

    @Test
    public void opensTheOfferwallThenClosesOnReturn() {
        ActivityController<TelecomShowAdActivity> controller = Robolectric.buildActivity(TelecomShowAdActivity.class).setup();
        Intent offerwall = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(OfferwallActivity.class.getName(), offerwall.getComponent().getClassName());
        assertFalse(controller.get().isFinishing());

        controller.pause().resume();
        assertTrue(controller.get().isFinishing());
    }
}
