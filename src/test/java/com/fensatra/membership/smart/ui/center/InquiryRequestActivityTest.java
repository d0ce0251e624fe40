/*
 * Fills in a 1:1 inquiry's title and body and presses confirm without a type, which gives the
 * select-type message. It then picks the first type from the drop-down dialog and sends. Once the
 * activity finishes, members.json must hold the bracketed category with the title, followed by the
 * body. A new inquiry screen's my-inquiries tab must then show today's date.
 */
package com.fensatra.membership.smart.ui.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.test.StandInServer;
import com.fensatra.membership.smart.ui.setting.Member;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

/** A 1:1 inquiry from the customer centre's inquiry menu: its type is required, then it is sent and kept. */
@RunWith(RobolectricTestRunner.class)
public class InquiryRequestActivityTest {

    @Rule
    public StandInServer server = new StandInServer();

    @Test
    public void inquiryNeedsTypeThenIsSent() throws Exception {
        Member.logIn();
        InquiryRequestActivity a = Robolectric.buildActivity(InquiryRequestActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InquiryRequestActivity.class).putExtra("key_id", 1)).setup().get();
        ((EditText) a.findViewById(R.id.et_title)).setText("Card not shown");
        ((EditText) a.findViewById(R.id.et_body)).setText("My card does not show a barcode.");
        a.findViewById(R.id.btn_confirm).performClick();
        // With no type chosen, confirming shows only the select-type message, and that dialog is
        // dismissed before the picker is opened.
        assertEquals(a.getString(R.string.inquiry_required_select_type),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        a.findViewById(R.id.drop_inquiry).performClick();
        Dialog types = ShadowDialog.getLatestDialog();
        ListView list = types.findViewById(R.id.list_view);
        // Runs pending main-thread work so the picker's list is set up before its first item is
        // made and clicked.
        ShadowLooper.idleMainLooper();
        // performItemClick needs a view, so getView(0, null, list) builds one for position 0. That
        // is the category later read back from index 0 of array_common_inquiry_category.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        types.findViewById(R.id.bt_right).performClick();
        // Idling 600 ms of main-looper time lets any delayed work from closing the picker run
        // before confirm is pressed again.
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        a.findViewById(R.id.btn_confirm).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_right).performClick();
        StandInServer.awaitUntil(a::isFinishing, 5000);
        String category = a.getResources().getStringArray(R.array.array_common_inquiry_category)[0];
        // With category C and title "Card not shown", the subject is stored as "[C] Card not
        // shown", followed directly by the content field.
        assertTrue(Files.readString(server.dataDir().resolve("members.json"))
                .contains("\"GuestInquirySubject\":\"[" + category + "] Card not shown\",\"GuestInquiryContent\":\"My card does not show a barcode.\""));

        // My inquiries list it with the day it was sent.
        InquiryActivity mine = Robolectric.buildActivity(InquiryActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                InquiryActivity.class).putExtra("key_tab_type", 1)).setup().get();
        View root = mine.findViewById(android.R.id.content);
        Member.row(root, mine.getResources().getStringArray(R.array.array_tab_button_menu_inquire)[1]).performClick();
        // The pattern ends with a space, so it matches the date only where a space follows it in
        // the row's text.
        String today = new SimpleDateFormat("yyyy.MM.dd ").format(new Date());
        // The Member imported here is the setting package's, so texts is called on the partner
        // package's Member by its full name.
        StandInServer.awaitUntil(() -> com.fensatra.membership.smart.ui.partner.Member.texts(root).contains(today), 5000);
    }
}
