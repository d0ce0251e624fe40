/*
 * Runs the start against StandInServer and checks that the membership cards it synced come back
 * through DisplayUtil's widget list, which reads the stored lists through DatabaseProvider rather
 * than from the server.
 */
package com.fensatra.membership.smart.database;

import static org.junit.Assert.assertTrue;

import com.fensatra.membership.smart.test.StandInServer;
import com.fensatra.membership.smart.ui.data.MembershipData;
import com.fensatra.membership.smart.ui.main.StartTest;
import com.fensatra.membership.smart.util.DisplayUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The start's sync stores the server's lists; the widgets' list reads them back through DatabaseProvider. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseProviderTest {

    @Rule
    public StandInServer server = new StandInServer();

    @Test
    public void syncedCardsAreReadBackThroughTheProvider() throws Exception {
        StartTest.toHome();
        List<String> names = new ArrayList<>();
        // Each card becomes name/cardId; contains is used, so the list's order and any further
        // cards don't affect the test.
        for (MembershipData d : DisplayUtil.getMembershipWidgetList(RuntimeEnvironment.getApplication())) names.add(d.getName() + "/" + d.getCardId());
        assertTrue(names.contains("Carrier Membership/00030020"));
        assertTrue(names.contains("Cafe Bean Card/CAFE01"));
    }
}
