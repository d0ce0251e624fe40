/*
 * Exercises the app's use of the ad SDK through real screens built with Robolectric: login and
 * logout, the inquiry and telecom buttons, the feed toolbar, and two SDK fragments. Pages the SDK
 * is asked to show are recorded in the static BuzzAdBenefit.shownPages as "kind:unitId" strings,
 * and tests read them by index, so the list is emptied before each test. Member state comes either
 * from StartTest.toHome or from the member helper, which writes UPreference directly. The
 * StandInServer rule is active for every test.
 */
package com.fensatra.membership.smart.zenvitec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.UPayApplication;
import com.fensatra.membership.smart.preference.UPreference;
import com.fensatra.membership.smart.test.StandInServer;
import com.fensatra.membership.smart.ui.center.ADInquiryActivity;
import com.fensatra.membership.smart.ui.center.CustomerCenterActivity;
import com.fensatra.membership.smart.ui.main.HomeTabActivity;
import com.fensatra.membership.smart.ui.main.StartTest;
import com.fensatra.membership.smart.ui.telecom.TelecomActivity;
import com.zenvitec.buzzad.benefit.BuzzAdBenefit;
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase;
import com.zenvitec.buzzad.benefit.presentation.bridgepoint.BridgePointFragment;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedViewModelFactory;
import com.zenvitec.buzzad.benefit.presentation.feed.tab.FeedTabAdFragment;
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.FeedToolbar;
import com.zenvitec.buzzscreen.extension.BuzzScreenHost;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The app's side of the ad SDK, from the screens that call it. */
@RunWith(RobolectricTestRunner.class)
public class ZenvitecManagerTest {

    @Rule
    public StandInServer server = new StandInServer();

    /**
     * Robolectric's application, used to build intents and to resolve the string resources
     * compared against.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void noPagesShown() {
        // shownPages is static and the assertions read positions 0 and 1, so entries from an
        // earlier test would shift them.
        BuzzAdBenefit.shownPages.clear();
    }

    /** The member state the start leaves (see StartTest.toHome), with this birth date. */
    private static void member(String birth) {
        // Writes straight into the shared preferences, so a screen built afterwards reads this
        // member without going through the start flow.
        UPreference.getInstance().setMemberStatus("41");
        UPreference.getInstance().setUserId("member-1");
        UPreference.getInstance().setGender("M");
        UPreference.getInstance().setBirth(birth);
    }

    @Test
    public void memberProfileSetOnLoginAndClearedOnLogout() throws Exception {
        // Building the home screen after toHome is what sets the lock-screen host's profile
        // checked below.
        Robolectric.buildActivity(HomeTabActivity.class, StartTest.toHome()).setup();
        BuzzScreenHost.UserProfile profile = BuzzScreenHost.getUserProfile();
        assertEquals(UPreference.getInstance().getUserId(), profile.getUserId());
        // The birth year is the first four characters of the stored birth date, for example
        // 19850312 gives 1985.
        assertEquals(Integer.parseInt(UPreference.getInstance().getBirth().substring(0, 4)), profile.getBirthYear());
        assertTrue(profile.isSynced());
        assertEquals(1, UPreference.getInstance().getLockAppFlag());

        // Log out from the customer centre's menu (its fifth row) and confirm in the dialog.
        Activity center = Robolectric.buildActivity(CustomerCenterActivity.class, new Intent(app, CustomerCenterActivity.class)).setup().get();
        RecyclerView menu = center.findViewById(R.id.list);
        // Position 4 is the fifth row. findViewHolderForAdapterPosition returns null for a row
        // that is not bound, so this relies on setup() having laid the list out.
        menu.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.panel_main).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_logout_init).performClick();
        // After the logout is confirmed, the host's profile has no user id and the customer centre
        // is finishing.
        assertNull(BuzzScreenHost.getUserProfile().getUserId());
        assertTrue(center.isFinishing());
    }

    @Test
    public void notSupportedUserGetsTheFixedProfile() throws Exception {
        Intent home = StartTest.toHome();
        // A member whose line does not take the lock-screen service.
        UPreference.getInstance().setMemberStatus("45");
        // The status is changed after toHome but before the home screen is built, so the screen
        // sees 45.
        Robolectric.buildActivity(HomeTabActivity.class, home).setup();
        // Instead of the member's id, the profile carries the fixed id from resources.
        assertEquals(app.getString(R.string.buzz_lock_app_not_supportd_user_id), BuzzScreenHost.getUserProfile().getUserId());
        assertEquals(1, UPreference.getInstance().getLockAppFlag());
    }

    @Test
    public void lockScreenHostInitAtStartAndItsFailure() {
        // The flag was set during application start, before the test body runs.
        assertTrue(UPayApplication.isBuzzScreenHostInit);
        // With an empty argument, init reports false.
        assertFalse(ZenvitecManager.getInstance().buzzScreeenInit(app, ""));
    }

    @Test
    public void inquiryPageUsesTheUnitIdOfTheServerType() {
        member("19850312");
        Activity inquiry = Robolectric.buildActivity(ADInquiryActivity.class, new Intent(app, ADInquiryActivity.class)).setup().get();
        inquiry.findViewById(R.id.btn_zenvitec_inquire).performClick();
        // The first click uses the default server type and shows the real unit id. The second
        // click, after server type 1 is set, shows the dev unit id, which is why shownPages
        // entries 0 and 1 differ.
        assertEquals(Integer.valueOf(1985), BuzzAdBenefit.getUserProfile().getBirthYear());
        UPreference.getInstance().setMembersServerType(1);
        inquiry.findViewById(R.id.btn_zenvitec_inquire).performClick();
        assertEquals("inquiry:" + app.getString(R.string.buzzfeed_unit_id_real), BuzzAdBenefit.shownPages.get(0));
        assertEquals("inquiry:" + app.getString(R.string.buzzfeed_unit_id_dev), BuzzAdBenefit.shownPages.get(1));
    }

    @Test
    public void telecomScreenWithoutBirthDateOpensTheFeed() {
        // The birth date is empty, and the feed must still open.
        member("");
        TelecomActivity telecom = Robolectric.buildActivity(TelecomActivity.class, new Intent(app, TelecomActivity.class)).setup().get();
        // The list rows' placeholder layout holds a view of the same id, so the screen's handler is called.
        telecom.onClick(telecom.findViewById(R.id.buzzfeed_btn));
        // Under the default server type, the feed is opened with the real unit id.
        assertEquals("feed:" + app.getString(R.string.buzzfeed_unit_id_real), BuzzAdBenefit.shownPages.get(0));
    }

    @Test
    public void feedToolbarHolderOffersTheInquiryPage() {
        Activity activity = Robolectric.buildActivity(ADInquiryActivity.class, new Intent(app, ADInquiryActivity.class)).setup().get();
        // Showing the feed puts a FeedConfig into the SDK's config, which is read back on the next
        // line.
        ZenvitecManager.getInstance().showBuzzFeed(activity);
        FeedConfig feed = BuzzAdBenefitBase.getInstance().getConfig().getUnitConfig(FeedConfig.class);
        // The toolbar holder builds its view for the feed's own unit id, so the inquiry page it
        // opens uses that id too.
        FeedToolbar toolbar = (FeedToolbar) feed.buildFeedToolbarHolder().getView(activity, feed.getUnitId());
        assertEquals(app.getString(R.string.buzzfeed_ad_discounts), toolbar.getTitle());
        // The toolbar's last child is the inquiry action. Clicking it records the inquiry page
        // second in shownPages.
        toolbar.getChildAt(toolbar.getChildCount() - 1).performClick();
        assertEquals("inquiry:" + feed.getUnitId(), BuzzAdBenefit.shownPages.get(1));
    }

    @Test
    public void bridgePointScreenWithoutPointManagerCloses() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow runs the fragment's lifecycle at once, so the host is already finishing when
        // the assertion runs.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new BridgePointFragment()).commitNow();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void feedTabListKeepsItsAdapterWhenTheViewIsRecreated() {
        FragmentManager fragments = Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager();
        FeedConfig feed = new FeedConfig.Builder("unit").build();
        FeedTabAdFragment tab = new FeedTabAdFragment();
        fragments.beginTransaction().add(android.R.id.content, tab).commitNow();
        // init runs after the fragment is added, with nulls for the two other arguments.
        tab.init(feed, null, new FeedViewModelFactory(feed), null);
        // A pager detaches a tab beyond its page limit and attaches it again on return.
        fragments.beginTransaction().detach(tab).commitNow();
        fragments.beginTransaction().attach(tab).commitNow();
        RecyclerView list = tab.requireView().findViewById(com.zenvitec.buzzad.benefit.presentation.feed.R.id.feedListView);
        // The adapter given before the detach must still be on the list of the recreated view.
        assertNotNull(list.getAdapter());
    }
}
