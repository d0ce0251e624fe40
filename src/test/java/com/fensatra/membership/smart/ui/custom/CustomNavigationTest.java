/*
 * Builds CustomNavigation directly on the application context and records the params of each
 * report its listener gets, asserting that every report has type ACTION_TAB_BTN. Tapping the
 * subscribe tab reports its name with false and moves the selection from 0 to 2. rollbackHome,
 * given the tab being left, then reports the home tab with true and selects 0 again.
 */
package com.fensatra.membership.smart.ui.custom;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.ui.listener.OnActionItemListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomNavigationTest {

    @Test
    public void tappingATabReportsItAndRollbackReturnsHome() {
        Context context = RuntimeEnvironment.getApplication();
        CustomNavigation navigation = new CustomNavigation(context);
        List<Object[]> events = new ArrayList<>();
        navigation.setOnItemClickListener((type, params) -> {
            assertEquals(OnActionItemListener.ACTION_TAB_BTN, type);
            events.add(params);
        });

        navigation.findViewById(R.id.navigation_subscribe).performClick();
        assertEquals("NAVIGATION_SUBSCRIBE", events.get(0)[0]);
        assertEquals(false, events.get(0)[1]);
        assertEquals(2, navigation.getSelectedPosition());
        assertEquals(0, navigation.getPreSelectedPosition());

        navigation.rollbackHome("NAVIGATION_SUBSCRIBE");
        assertEquals("NAVIGATION_HOME", events.get(1)[0]);
        assertEquals(true, events.get(1)[1]);
        assertEquals(0, navigation.getSelectedPosition());
    }
}
