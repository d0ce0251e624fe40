/*
 * Tests the widget settings activity after a start reaches home. The first test creates a 2by2
 * widget, sends the settings action to its provider, and builds the activity from the intent that
 * gets started. It then picks a colour and saves, which should finish the screen, store the colour
 * and redraw the widget. The second test adds three partner cards to the server's members.json and
 * restarts it. It then unticks a row, scrolls far down and back, and reads that row's item from
 * the adapter.
 */
package com.fensatra.membership.smart.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.preference.UPreference;
import com.fensatra.membership.smart.test.StandInServer;
import com.fensatra.membership.smart.ui.data.MembershipData;
import com.fensatra.membership.smart.ui.main.StartTest;
import com.woxthebox.draglistview.DragListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.nio.file.Files;
import java.nio.file.Path;

/** The widget's settings: the member's stored cards in the drag list; saving redraws the widget. */
@RunWith(RobolectricTestRunner.class)
public class WidgetMembershipSettingActivityTest {

    @Rule
    public StandInServer server = new StandInServer();

    @Test
    public void settingsListTheCardsAndSavingRedrawsTheWidget() throws Exception {
        StartTest.toHome();
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(MembershipWidgetProvider_2by2.class, R.layout.view_widget_membership_2by2);

        // The widget's settings button.
        app.sendBroadcast(new Intent(WidgetAction.ACTION_MEMBERSHIP_SETTING_ACTIVITY).setClass(app, MembershipWidgetProvider_2by2.class));
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(WidgetMembershipSettingActivity.class.getName(), settings.getComponent().getClassName());

        // The started intent is reused to build the activity, as the widget would open it.
        WidgetMembershipSettingActivity activity = Robolectric.buildActivity(WidgetMembershipSettingActivity.class, settings).setup().get();
        DragListView list = activity.findViewById(R.id.dv_list);
        assertTrue(list.getAdapter().getItemCount() > 1);
        assertEquals(View.GONE, activity.findViewById(R.id.li_no_list).getVisibility());

        ((RadioButton) activity.findViewById(R.id.rb_black)).setChecked(true);
        activity.findViewById(R.id.btn_save_setting).performClick();
        // Idling lets the save's redraw broadcast reach the provider before the widget view is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // Choosing rb_black is stored as colour value 1.
        assertEquals(1, UPreference.getInstance().getWidgetBGMembershipColor());
        assertEquals(View.VISIBLE, widgets.getViewFor(id).findViewById(R.id.gv_wiget).getVisibility());
    }

    /** A partner card the member unticks stays hidden after the list is scrolled past it and back. */
    @Test
    public void untickedCardStaysHiddenAfterScrolling() throws Exception {
        Path members = server.dataDir().resolve("members.json");
        String cafe = "{\"CardId\": \"CAFE01\", \"ContentNo\": \"7700112233445566\", \"ContentStatus\": \"20\"}";
        // String.replace is literal, so the cafe entry must match the file's text exactly; if it
        // does not, nothing is added and row 4 may not exist.
        Files.writeString(members, Files.readString(members).replace(cafe, cafe
                + ", {\"CardId\": \"MOVIE01\", \"ContentNo\": \"7700112233440001\", \"ContentStatus\": \"20\"}"
                + ", {\"CardId\": \"BAKE01\", \"ContentNo\": \"7700112233440002\", \"ContentStatus\": \"20\"}"
                + ", {\"CardId\": \"BOOK01\", \"ContentNo\": \"7700112233440003\", \"ContentStatus\": \"20\"}"));
        // The restart makes the server read the edited file.
        server.restart();
        StartTest.toHome();
        WidgetMembershipSettingActivity activity = Robolectric.buildActivity(WidgetMembershipSettingActivity.class).setup().get();
        DragListView list = activity.findViewById(R.id.dv_list);
        RecyclerView rows = list.getRecyclerView();

        // Row 4: the first partner card, below the carrier card, the payment row and their headers.
        rows.scrollToPosition(4);
        // After the scroll, idling lets the row be laid out; findViewHolderForAdapterPosition
        // returns null for a row without a view.
        shadowOf(Looper.getMainLooper()).idle();
        rows.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.cb_show).performClick();
        // Twenty steps of 100 down and then up, so row 4's holder is recycled and bound again,
        // which is when the tick could be lost.
        for (int dy : new int[] {100, -100}) {
            for (int i = 0; i < 20; i++) {
                rows.scrollBy(0, dy);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        // What saving writes for that card.
        assertEquals("N", ((Pair<Long, MembershipData>) list.getAdapter().getItemList().get(4)).second.getIsWidgetShow());
    }
}
