/*
 * Walks from the launcher to the home and through its main controls using real touch events. The
 * 360 x 740 dp configuration with native graphics gives views real sizes and positions. touch
 * scrolls a control into view and checks that it is shown, sized and wholly inside the window. It
 * then sends a down and an up at the control's centre through the window, so a control that is
 * covered or off the screen fails or gives the touch to the view on top. startedLast drains the
 * record of started screens, and drawFrames advances the clock while drawing so drawer slides
 * finish.
 */
package com.fensatra.membership.smart.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.test.StandInServer;
import com.fensatra.membership.smart.ui.dialog.AppCloseDialog;
import com.fensatra.membership.smart.ui.membership.UMembershipActivity;
import com.fensatra.membership.smart.ui.notice.NoticeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The way in from the launcher on a 360 x 740 dp phone, by touches at each control's centre. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest {

    /**
     * A fresh server for each test method.
     */
    @Rule public StandInServer server = new StandInServer();

    @Test
    public void walkFromTheLauncherByTouch() throws Exception {
        StartTest.device();
        // The lambda is handed each permission screen on the way in and touches its right button,
        // as a user would; the home is then built from the intent through returns.
        HomeTabActivity home = Robolectric.buildActivity(HomeTabActivity.class, StartTest.through(StartTest.launch().get(), 20000,
                perm -> touch(perm, perm.findViewById(R.id.permission_right_button)))).setup().get();
        StandInServer.awaitUntil(() -> home.getHomeFragment() != null && home.getHomeFragment().isResumed(), 10000);
        RecyclerView cards = home.getHomeFragment().getView().findViewById(R.id.rv_info);
        // The three wallet rows must be in before the first is touched.
        StandInServer.awaitUntil(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == 3, 10000);
        home.onBackPressed(); // closes the wallet sheet the home opens with
        // One second of clock lets the wallet sheet finish closing, so it no longer covers the
        // cards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // getChildAt(0) is the first laid-out row view; it must lie wholly on the screen for touch
        // to accept it.
        touch(home, cards.getChildAt(0));
        assertEquals(UMembershipActivity.class.getName(), startedLast(home));

        touch(home, home.findViewById(R.id.navigation_apptech));
        // The message in each assertion names the tab that failed to show.
        assertTrue("the app-tech tab is not shown", home.getAppTechFragment() != null && home.getAppTechFragment().isVisible());
        touch(home, home.findViewById(R.id.navigation_subscribe));
        assertTrue("the subscribe tab is not shown", home.getSubscribeFragment() != null && home.getSubscribeFragment().isVisible());
        touch(home, home.findViewById(R.id.navigation_home));
        assertTrue(home.getHomeFragment().isVisible());

        // startedLast is called here only to drain starts left by earlier touches, so the next
        // check sees only the bell's start.
        startedLast(home);
        touch(home, home.findViewById(R.id.iv_btn_noti));
        assertEquals(NotificationActivity.class.getName(), startedLast(home));

        // The menu touch starts the drawer slide; drawFrames runs it to the end before isOpenLnb
        // is read.
        touch(home, home.findViewById(R.id.iv_btn_lnb));
        drawFrames(home);
        assertTrue(home.isOpenLnb());
        // Draining again leaves only the notice menu's start for the next check.
        startedLast(home);
        touch(home, home.getSlideFragment().getView().findViewById(R.id.btn_menu_notice));
        assertEquals(NoticeActivity.class.getName(), startedLast(home));

        // The drawer may still be open after the notice menu; one back closes it, so the next back
        // reaches the close popup.
        if (home.isOpenLnb()) home.onBackPressed();
        // The frames let the drawer's closing slide finish before the back press.
        drawFrames(home);
        home.onBackPressed();
        StandInServer.awaitUntil(() -> ShadowDialog.getLatestDialog() instanceof AppCloseDialog, 10000);
        Dialog close = ShadowDialog.getLatestDialog();
        // The dialog has its own window above the activity, so the touch is sent through that
        // window.
        touch(close.getWindow(), close.findViewById(R.id.btn_close));
        // The exit touch both dismisses the popup and finishes the home.
        assertFalse(close.isShowing());
        assertTrue(home.isFinishing());
    }

    /**
     * Sends the touch through the activity's own window.
     */
    static void touch(Activity activity, View control) {
        touch(activity.getWindow(), control);
    }

    /** A finger on the control's centre: it must have a size and lie wholly on the screen (its scrolling
     *  parent scrolled to it first); the touch goes through the window to whatever view lies on top there. */
    static void touch(Window window, View control) {
        // With immediate set to true, scrolling parents bring the whole control into view without
        // animating; idling lets the new layout settle before its position is read.
        control.requestRectangleOnScreen(new Rect(0, 0, control.getWidth(), control.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        // Failure messages name the control by its resource entry name, or by toString when it has
        // no id.
        String name = control.getId() == View.NO_ID ? control.toString() : control.getResources().getResourceEntryName(control.getId());
        View decor = window.getDecorView();
        int[] at = new int[2]; control.getLocationInWindow(at);
        int w = control.getWidth(), h = control.getHeight();
        assertTrue(name + " is not shown", control.isShown());
        assertTrue(name + " has no size: " + w + "x" + h, w > 0 && h > 0);
        // The whole box must fit in the window: a 100 x 50 control at 300,700 in a 1080 x 2000
        // window passes, since 400 <= 1080 and 750 <= 2000.
        assertTrue(name + " is off the screen at " + at[0] + "," + at[1] + " " + w + "x" + h,
                at[0] >= 0 && at[1] >= 0 && at[0] + w <= decor.getWidth() && at[1] + h <= decor.getHeight());
        // The centre of a control at 40,200 sized 100 x 60 is 90,230.
        float x = at[0] + w / 2f, y = at[1] + h / 2f;
        long t = SystemClock.uptimeMillis();
        // Both events share the down time t; going through the window's callback sends them
        // through normal touch dispatch, so the view on top at that point gets them.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
            window.getCallback().dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
        // Idling runs the click and whatever it posts before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The last screen the activity started since the previous look. */
    private static String startedLast(Activity activity) {
        String last = null;
        // Each getNextStartedActivity call removes one intent from the record; the loop keeps the
        // class of the last one, and null when nothing was started.
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) last = i.getComponent().getClassName();
        return last;
    }

    /** The drawer slides as frames are drawn. */
    private static void drawFrames(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // The bitmap matches the decor view's size, so each draw covers the whole window.
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        // Twenty steps of 50 ms, with a draw after each idle, move the clock one second while
        // frames are drawn.
        for (int i = 0; i < 20; i++, decor.draw(canvas)) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }
}
