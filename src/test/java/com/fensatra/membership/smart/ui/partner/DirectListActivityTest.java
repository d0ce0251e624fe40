/*
 * Waits for the direct list's two catalogue rows, taps the Green Gym Pass row and follows the
 * intent it starts into the edit screen, where a number and memo are entered and confirmed. Once
 * the server holds card DC001, the card is read back from the local database and opened in the
 * detail screen, which must show the memo and the number.
 */
package com.fensatra.membership.smart.ui.partner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.database.DatabaseManager;
import com.fensatra.membership.smart.test.StandInServer;
import com.fensatra.membership.smart.ui.data.MembershipData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class DirectListActivityTest {

    @Rule
    public StandInServer server = new StandInServer();

    /** A card of the direct catalogue's first category registered with its number; its detail shows the number and memo. */
    @Test
    public void catalogueCardRegisteredThenDetail() throws Exception {
        Member.signedIn();
        DirectListActivity list = Member.open(DirectListActivity.class);
        RecyclerView rows = list.findViewById(R.id.rv_direct_membership);
        // The adapter can hold its rows before the list lays them out, so the looper then runs 100
        // ms to draw them; clickInRow only matches views that pass isShown.
        StandInServer.awaitUntil(() -> rows.getAdapter().getItemCount() == 2, 30000);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(Member.clickInRow(rows, "Green Gym Pass", R.id.ll_row));
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(DirectEditActivity.class.getName(), intent.getComponent().getClassName());

        DirectEditActivity edit = Member.open(DirectEditActivity.class, intent);
        ((EditText) edit.findViewById(R.id.et_card_number)).setText("7001002003");
        ((EditText) edit.findViewById(R.id.et_card_memo)).setText("front desk");
        edit.findViewById(R.id.btn_confirm).performClick();
        StandInServer.awaitUntil(edit::isFinishing, 30000);
        assertTrue(Member.storedMembers(server).contains("\"CardId\":\"DC001\""));

        // The same type number 503 goes to the query and to MembershipData. get(0) throws when no
        // row comes back, so this read must follow the wait for the save.
        List<HashMap<String, String>> stored = DatabaseManager.getSingleton(RuntimeEnvironment.getApplication()).requestDataBase(503, "DC001");
        MembershipData card = new MembershipData(stored.get(0), 503);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DirectDetailActivity.class).putExtra("key_o_membership_data", card);
        DirectDetailActivity detail = Member.open(DirectDetailActivity.class, open);
        assertEquals("front desk", ((TextView) detail.findViewById(R.id.tv_memo)).getText().toString());
        // Spaces are removed from the shown texts so the number still matches if the screen shows
        // it with spaces in it.
        assertTrue(Member.texts(detail.getWindow().getDecorView()).replace(" ", "").contains("7001002003"));
    }
}
