/*
 * Exercises HomeTabActivity after the start hands over: tab switching, the slide menu, the home's
 * wallet, coupon and bell blocks, the back-press close flow, and the app-tech tab's blocks and ad
 * popup. It also covers a push opening the membership web screen and the JavaScript bridges of the
 * membership pages. Most tests go through home(), which waits for the home fragment to resume.
 * They then poll for server answers or drain the main looper, so clicks and fragment transactions
 * have run before anything is asserted. Started screens are read from Robolectric's record of
 * intents; a test that needs the next screen builds it from that intent.
 */
package com.fensatra.membership.smart.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import java.time.Duration;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.preference.UPreference;
import com.fensatra.membership.smart.test.StandInServer;
import com.fensatra.membership.smart.ui.coupon.CouponActivity;
import com.fensatra.membership.smart.ui.custom.AdPopup;
import com.fensatra.membership.smart.ui.custom.banner.BannerHomeFragment;
import com.fensatra.membership.smart.ui.data.BannerData;
import com.fensatra.membership.smart.ui.coupon.CouponDetailActivity;
import com.fensatra.membership.smart.ui.dialog.AppCloseDialog;
import com.fensatra.membership.smart.ui.event.EventDetailActivity;
import com.fensatra.membership.smart.ui.event.attendance.AttendanceEventActivity;
import com.fensatra.membership.smart.ui.membership.UMembershipActivity;
import com.fensatra.membership.smart.ui.notice.NoticeActivity;
import com.google.gson.Gson;

import uplus.membership.network.MembershipBridge;
import uplus.membership.network.MembershipSubBridge;
import uplus.membership.network.gson.JavaScriptGson;
import uplus.membership.ui.MembershipMainActivity;
import uplus.membership.ui.MembershipSubActivity;
import uplus.membership.ui.MembershipWebView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The home tab screen a member reaches from the start. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabActivityTest {

    /**
     * The rule is an instance field, so each test method gets its own server and data; one test
     * edits that data and restarts the server.
     */
    @Rule
    public StandInServer server = new StandInServer();

    @Test
    public void tabsSwitchAndSlideMenuOpensScreens() throws Exception {
        HomeTabActivity activity = home();

        activity.findViewById(R.id.navigation_apptech).performClick();
        // Showing and hiding tab fragments runs through the main looper; without idling, isVisible
        // and isHidden would still describe the previous tab.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getAppTechFragment().isVisible());
        assertTrue(activity.getHomeFragment().isHidden());
        // Each switch hides the tab shown before it, so after app-tech the subscribe click leaves
        // app-tech hidden.
        activity.findViewById(R.id.navigation_subscribe).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSubscribeFragment().isVisible());
        assertTrue(activity.getAppTechFragment().isHidden());
        activity.findViewById(R.id.navigation_home).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getHomeFragment().isVisible());

        // The menu button starts the drawer animation, which only moves as the clock advances.
        activity.findViewById(R.id.iv_btn_lnb).performClick();
        // The drawer slides in as frames are drawn.
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        // Twenty 50 ms steps advance one second, with a full draw after each, so the slide runs to
        // its end before isOpenLnb is read.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            activity.getWindow().getDecorView().draw(canvas);
        }
        assertTrue(activity.isOpenLnb());
        // The notice button lives in the slide fragment's own view, not in the activity layout.
        activity.getSlideFragment().getView().findViewById(R.id.btn_menu_notice).performClick();
        Intent notice = shadowOf(activity).getNextStartedActivity();
        assertEquals(NoticeActivity.class.getName(), notice.getComponent().getClassName());
        // The default passed is false, so a missing key_page_move extra fails here as well as a
        // false one.
        assertTrue(notice.getBooleanExtra("key_page_move", false));
    }

    @Test
    public void newIntentForTheSubscribeTabShowsIt() throws Exception {
        ActivityController<HomeTabActivity> controller = Robolectric.buildActivity(HomeTabActivity.class, StartTest.toHome()).setup();
        HomeTabActivity activity = controller.get();
        // Waiting for the resumed home fragment makes sure home is the shown tab when the new
        // intent comes in.
        StandInServer.awaitUntil(() -> activity.getHomeFragment() != null && activity.getHomeFragment().isResumed(), 10000);
        // A link asks for the subscribe tab while home is shown.
        controller.pause().newIntent(new Intent(activity, HomeTabActivity.class).putExtra("key_app_top", true).putExtra("tab_type", "NAVIGATION_SUBSCRIBE")).resume();
        // Idling lets the tab change that the new intent asks for run before the fragments are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        // getSubscribeFragment is checked for null first, because the subscribe tab need not have
        // been created before the intent.
        assertTrue(activity.getSubscribeFragment() != null && activity.getSubscribeFragment().isVisible());
        assertTrue(activity.getHomeFragment().isHidden());
    }

    @Test
    public void homeWalletCardsOpenTheMembershipScreen() throws Exception {
        HomeTabActivity activity = home();
        RecyclerView cards = activity.getHomeFragment().getView().findViewById(R.id.rv_info);
        // A member of status 41: the membership and payment rows, and the kok's benefit row (VMQ44).
        StandInServer.awaitUntil(() -> cards.getAdapter().getItemCount() == 3, 10000);
        // The tap on the first row opens the membership screen, read back from the record of
        // started activities.
        cards.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(UMembershipActivity.class.getName(), started.getComponent().getClassName());
    }

    /** A mall banner tapped, and the home closed before the mall's answer comes: the answer is let go. */
    @Test
    public void mallBannerAnswerAfterTheHomeClosedIsLetGo() throws Exception {
        // The controller is kept so the activity can be driven through pause, stop and destroy by
        // hand.
        ActivityController<HomeTabActivity> home = Robolectric.buildActivity(HomeTabActivity.class, StartTest.toHome()).setup();
        HomeTabActivity activity = home.get();
        StandInServer.awaitUntil(() -> activity.getHomeFragment() != null && activity.getHomeFragment().isResumed(), 10000);
        BannerData mall = new BannerData();
        // The banner data is set by hand and the fragment added over the content, so the test does
        // not depend on which banners the server sends.
        mall.setTargetType("50");
        mall.setExtCardCode("A2");
        Fragment banner = BannerHomeFragment.newInstance(mall, 0, 0, true, 0);
        // commitNow adds the fragment synchronously, so its view and banner image exist for the
        // click on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, banner).commitNow();
        banner.getView().findViewById(R.id.iv_banner).performClick();
        // The home is torn down right after the tap, before the mall's answer can come back.
        home.pause().stop().destroy();
        // The wait serves only as a two-second pause: the condition turns true once the clock
        // passes end, inside the five-second limit, giving the late answer time to arrive.
        long end = System.currentTimeMillis() + 2000;
        StandInServer.awaitUntil(() -> System.currentTimeMillis() > end, 5000);
        // peek leaves the record as it is; null means the activity recorded no start at all in
        // this test, neither from the tap nor from the late answer.
        assertEquals(null, shadowOf(activity).peekNextStartedActivity());
    }

    @Test
    public void backClosesTheWalletThenShowsTheCloseBannerAndExits() throws Exception {
        HomeTabActivity activity = home();
        // The home has loaded once the kok's benefit row is in (VMQ44, after VMQ07, whose answer shows a loading popup).
        RecyclerView cards = activity.getHomeFragment().getView().findViewById(R.id.rv_info);
        StandInServer.awaitUntil(() -> cards.getAdapter().getItemCount() == 3, 10000);
        // The first back closes the wallet sheet the home screen opens with.
        activity.onBackPressed();
        // One second of clock lets the sheet's close run before the check that the home is still
        // alive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(activity.isFinishing());
        // The second asks the server (VAQ06) for the close banner, which the close popup shows; it opens its event.
        activity.onBackPressed();
        // The close popup appears only after the close-banner answer, so the latest dialog is
        // polled until it is an AppCloseDialog.
        StandInServer.awaitUntil(() -> ShadowDialog.getLatestDialog() instanceof AppCloseDialog, 10000);
        AppCloseDialog close = (AppCloseDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, close.findViewById(R.id.ll_umembers_close_banner).getVisibility());
        // Tapping the banner image opens its event and must leave the home running.
        close.findViewById(R.id.iv_message).performClick();
        Intent event = shadowOf(activity).getNextStartedActivity();
        assertEquals(EventDetailActivity.class.getName(), event.getComponent().getClassName());
        assertFalse(activity.isFinishing());
        // The popup's exit button closes the app.
        activity.onBackPressed();
        // Each back press shows a new AppCloseDialog; waiting for one that is not the earlier
        // instance makes sure the exit button clicked belongs to the new popup.
        StandInServer.awaitUntil(() -> ShadowDialog.getLatestDialog() != close && ShadowDialog.getLatestDialog() instanceof AppCloseDialog, 10000);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_close).performClick();
        // isFinishing turns true once the exit button has called finish on the home.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void walletBarcodeTapOpensTheBarcodePopup() throws Exception {
        HomeTabActivity activity = home();
        View wallet = activity.findViewById(R.id.frame_wallet);
        // The barcode view is put into the wallet frame only after the wallet data loads, so
        // findViewById returns null until then.
        StandInServer.awaitUntil(() -> wallet.findViewById(R.id.iv_barcode) != null, 10000);
        wallet.findViewById(R.id.iv_barcode).performClick();
        // Idling lets the barcode popup open before its panels are read.
        shadowOf(Looper.getMainLooper()).idle();
        View popup = activity.findViewById(R.id.frame_barcode);
        // A normal barcode shows the membership and barcode panels and keeps the exception panel
        // gone.
        assertEquals(View.VISIBLE, popup.findViewById(R.id.panel_membership).getVisibility());
        assertEquals(View.GONE, popup.findViewById(R.id.panel_barcode_exception).getVisibility());
        assertEquals(View.VISIBLE, popup.findViewById(R.id.panel_barcode).getVisibility());
    }

    @Test
    public void waitingPaymentRequestNamesItsStore() throws Exception {
        // The server reads its answers from files in its data directory; this test rewrites the
        // payments file before the home starts.
        java.nio.file.Path payments = server.dataDir().resolve("payments.json");
        String text = java.nio.file.Files.readString(payments);
        // The waiting request's text is asserted first, so a changed data file fails here rather
        // than turning the replace below into a silent no-op.
        assertTrue(text.contains("\"CertType\": \"10\", \"Status\": \"WAIT\""));
        java.nio.file.Files.writeString(payments, text.replace("\"CertType\": \"10\", \"Status\": \"WAIT\"", "\"CertType\": \"03\", \"Status\": \"WAIT\""));
        // Restarting makes the server answer from the edited file.
        server.restart();
        Robolectric.buildActivity(HomeTabActivity.class, StartTest.toHome()).setup();
        // Every showing dialog is searched, not only the latest, because other popups can open on
        // the home around the payment one.
        StandInServer.awaitUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing()
                && StartTest.texts(d.getWindow().getDecorView()).contains("Cafe Bean requests a payment")), 10000);
    }

    @Test
    public void homeCouponBlockListsTheMembersCoupons() throws Exception {
        HomeTabActivity activity = home();
        RecyclerView coupons = activity.getHomeFragment().getView().findViewById(R.id.rv_coupon);
        // Both of member01's coupons: the issued one and the one waiting, which the start took.
        StandInServer.awaitUntil(() -> coupons.getAdapter() != null && coupons.getAdapter().getItemCount() == 2, 10000);
        // measure(0, 0) measures unspecified in both directions; the layout then gives a 480 x 400
        // px box, enough for row 0 to get a view holder.
        coupons.measure(0, 0);
        coupons.layout(0, 0, 480, 400);
        coupons.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        // The tapped row is the first of the two coupons, and it opens the coupon detail screen.
        assertEquals(CouponDetailActivity.class.getName(), detail.getComponent().getClassName());
    }

    @Test
    public void couponBoxRecommendsWhatTheMemberLacks() throws Exception {
        // A member with no coupons: the home keeps the server's recommendations (VGQ52) for the coupon box.
        Robolectric.buildActivity(HomeTabActivity.class, StartTest.toHome("01033330202")).setup();
        // Waiting until StartTest.db(551) has rows means the recommendations are stored before the
        // coupon box is built, since the box reads them from there.
        StandInServer.awaitUntil(() -> !StartTest.db(551).isEmpty(), 10000);
        CouponActivity box = Robolectric.buildActivity(CouponActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CouponActivity.class).putExtra("key_page_move", true)).setup().get();
        RecyclerView mine = box.findViewById(R.id.rcv_my_coupon);
        // The free coupons' section with the four free coupons, the shop's with five of its seven coupons.
        StandInServer.awaitUntil(() -> mine.getAdapter() != null && mine.getAdapter().getItemCount() == 11, 10000);
    }

    @Test
    public void bellShowsNewNotifications() throws Exception {
        HomeTabActivity activity = home();
        // Nothing was looked at yet: the notices and the running events are new.
        StandInServer.awaitUntil(() -> activity.findViewById(R.id.iv_btn_noti_new).getVisibility() == View.VISIBLE, 10000);
    }

    @Test
    public void appTechTabShowsEachBlockOnce() throws Exception {
        HomeTabActivity activity = home();
        // appTech switches to the tab and waits until its install list has an adapter.
        View tab = appTech(activity);
        RecyclerView installs = tab.findViewById(R.id.rv_install);
        // count walks the whole tab view tree, so finding each id exactly once means no block was
        // put in twice and none is missing.
        for (int id : new int[] {R.id.tv_welcome_message, R.id.cl_fee_discount, R.id.btn_attendance, R.id.rv_install,
                R.id.iv_lock_screen, R.id.rv_mission, R.id.iv_offerwall}) {
            assertEquals(1, count(tab, id));
        }
        // The welcome text of config.json, the two install ads of ads.json; the attendance block opens the attendance event.
        TextView welcome = tab.findViewById(R.id.tv_welcome_message);
        // The welcome text is filled from the server's config; only its fixed ending is compared.
        StandInServer.awaitUntil(() -> welcome.getText().toString().endsWith(", good to see you again."), 10000);
        // The install list's adapter exists once appTech returns, so the count of the two ads is
        // read without polling.
        assertEquals(2, installs.getAdapter().getItemCount());
        View attend = tab.findViewById(R.id.btn_attendance);
        // The attendance block gets its click listener only when its data has come, so clicking
        // before then would do nothing.
        StandInServer.awaitUntil(attend::hasOnClickListeners, 10000);
        attend.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AttendanceEventActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void appTechAdPopupOpensTheAdsPage() throws Exception {
        HomeTabActivity activity = home();
        // The advertising id is set before the ad is tapped, for the download step that follows.
        UPreference.getInstance().setAdId("ifa-0001"); // the device's advertising id, as Play services gives it
        RecyclerView installs = appTech(activity).findViewById(R.id.rv_install);
        // The install list is measured and laid out by hand, so row 0 has a view holder to tap.
        installs.measure(0, 0);
        installs.layout(0, 0, 480, 800);
        // The row's progress button opens the AdPopup; after idling, the fragment manager holds it
        // under its dialog tag.
        installs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_progress).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AdPopup popup = (AdPopup) activity.getSupportFragmentManager().findFragmentByTag("DIALOG_TAG_INSTALL");
        popup.getView().findViewById(R.id.btn_download).performClick();
        // The store page is started asynchronously after the download tap, so the test polls for
        // any started activity before reading its data URI.
        StandInServer.awaitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null, 10000);
        assertEquals("https://play.google.com/store/apps/details?id=example.pagebooks", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    /** The ad popup showing when the screen is recreated (a rotation, a restored process): the screen comes back, without the popup. */
    @Test
    public void appTechAdPopupClosesWhenTheScreenIsRecreated() throws Exception {
        ActivityController<HomeTabActivity> home = Robolectric.buildActivity(HomeTabActivity.class, StartTest.toHome()).setup();
        HomeTabActivity activity = home.get();
        // The home must be resumed before the tab switch, so the app-tech fragment exists.
        StandInServer.awaitUntil(() -> activity.getHomeFragment() != null && activity.getHomeFragment().isResumed(), 10000);
        RecyclerView installs = appTech(activity).findViewById(R.id.rv_install);
        installs.measure(0, 0);
        installs.layout(0, 0, 480, 800);
        installs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_progress).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // recreate destroys the activity and builds a new one from its saved state; the fragment
        // manager would normally restore a showing dialog fragment, so its absence shows the popup
        // was dismissed.
        home.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // After recreate, home.get() returns the new activity instance, whose fragment manager is
        // searched.
        assertEquals(null, home.get().getSupportFragmentManager().findFragmentByTag("DIALOG_TAG_INSTALL"));
    }

    /** The app-tech tab, once its blocks are in. */
    private static View appTech(HomeTabActivity activity) {
        // The click and the idle make the app-tech tab the shown fragment, so its view exists
        // below.
        activity.findViewById(R.id.navigation_apptech).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View tab = activity.getAppTechFragment().getView();
        // The install list gets its adapter only once the tab's blocks load; callers read it right
        // after this returns.
        StandInServer.awaitUntil(() -> tab.findViewById(R.id.rv_install) != null
                && ((RecyclerView) tab.findViewById(R.id.rv_install)).getAdapter() != null, 10000);
        return tab;
    }

    /**
     * Counts the views with the given id in the subtree of v, v included, depth first; for
     * example, a match at the root and one in a grandchild give 2.
     */
    private static int count(View v, int id) {
        int n = v.getId() == id ? 1 : 0;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) n += count(((ViewGroup) v).getChildAt(i), id);
        return n;
    }

    /** A push for a membership web page (type 52, the benefits) opens it with the membership's token and key (VMQ07). */
    @Test
    public void pushOpensTheMembershipWebScreenWithItsToken() throws Exception {
        Intent push = StartTest.toHome().putExtra("locationType", "10").putExtra("pushType", "52");
        push.removeExtra("key_payment_request_cert_type"); // the member's waiting payment would be answered first
        HomeTabActivity activity = Robolectric.buildActivity(HomeTabActivity.class, push).setup().get();
        // A one-element array lets the lambda keep the intent it finds, since a lambda can only
        // capture effectively final locals.
        Intent[] web = {null};
        StandInServer.awaitUntil(() -> {
            // Each poll drains all the starts recorded so far and keeps only a
            // MembershipMainActivity intent, so other screens the start opens do not end the wait.
            for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
                if (MembershipMainActivity.class.getName().equals(i.getComponent().getClassName())) web[0] = i;
            }
            return web[0] != null;
        }, 20000);
        // linktype 1 is what the push with type 52 opens; -1 marks a missing extra.
        assertEquals(1, web[0].getIntExtra("linktype", -1));
        // The token and key are each checked to be 32 characters long; their contents are not
        // compared.
        assertEquals(32, web[0].getStringExtra("token").length());
        assertEquals(32, web[0].getStringExtra("key").length());
    }

    /** On a device without a mobile radio (a Wi-Fi-only tablet) the membership page still gets the user info it asks for. */
    @Test
    public void membershipPageGetsTheUserInfoWithoutAMobileRadio() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Setting the mobile network info to null makes the device look as if it has no mobile
        // radio.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        // The membership screen is built directly from webIntent, without going through the start.
        WebView page = webPage(Robolectric.buildActivity(MembershipMainActivity.class, webIntent()).setup().get());
        ((MembershipBridge) shadowOf(page).getJavascriptInterface(MembershipWebView.BRIDGE_NAME)).Execute("getUserInfo", "cb", "");
        // The bridge answers by loading a javascript: URL on the main looper; idling lets that
        // load happen before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The prefix pins the result event's name and the callback id passed to Execute.
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("javascript:OnExecuteEvent('resultUserInfo', 'cb',"));
    }

    /** The membership page gets one result per item it sends to encrypt, an empty item in its place. */
    @Test
    public void membershipPageGetsOneEncryptedItemPerItemSent() throws Exception {
        // The web page is the first child of the screen's content view, as webPage expects.
        WebView page = webPage(Robolectric.buildActivity(MembershipMainActivity.class, webIntent()).setup().get());
        ((MembershipBridge) shadowOf(page).getJavascriptInterface(MembershipWebView.BRIDGE_NAME)).Execute("encryptParams", "cb", "{\"data\":[\"\",\"19730116\"]}");
        shadowOf(Looper.getMainLooper()).idle();
        String url = shadowOf(page).getLastLoadedUrl();
        // The JSON result is cut from the first { to the last } of the loaded URL; for
        // javascript:f('r','cb',{"data":[...]}) that is the object literal.
        JavaScriptGson.CryptData result = new Gson().fromJson(url.substring(url.indexOf("{"), url.lastIndexOf("}") + 1), JavaScriptGson.CryptData.class);
        // Two items sent give two results, and the empty first item comes back as an empty string
        // in its place.
        assertEquals(2, result.mData.size());
        assertEquals("", result.mData.get(0));
    }

    /** The payment page's back command closes it. */
    @Test
    public void paymentPageBackCommandClosesIt() throws Exception {
        // The payment screen is built with the same token and key extras as the membership screen.
        MembershipSubActivity sub = Robolectric.buildActivity(MembershipSubActivity.class, webIntent()).setup().get();
        ((MembershipSubBridge) shadowOf(webPage(sub)).getJavascriptInterface(MembershipWebView.BRIDGE_NAME)).Execute("onBackPress", "");
        // The back command finishes the screen through the main looper, so idling comes before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sub.isFinishing());
    }

    /**
     * Both extras are 32 characters, the same length the push test requires of a real token and
     * key.
     */
    private static Intent webIntent() {
        return new Intent().putExtra("token", "0123456789abcdef0123456789abcdef").putExtra("key", "0123456789abcdef0123456789abcdef");
    }

    /**
     * The content view's first child is taken as the WebView; if the layout put another view
     * first, the cast throws.
     */
    private static WebView webPage(Activity activity) {
        return (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Builds the home from the start's intent and waits up to ten seconds for the home fragment to
     * resume; the tests' view lookups rely on that.
     */
    private static HomeTabActivity home() throws Exception {
        HomeTabActivity activity = Robolectric.buildActivity(HomeTabActivity.class, StartTest.toHome()).setup().get();
        StandInServer.awaitUntil(() -> activity.getHomeFragment() != null && activity.getHomeFragment().isResumed(), 10000);
        return activity;
    }
}
