/*
 * Opens the hidden certificate test screen signed in, with its address field set to the relay URL
 * resource. One test creates an auth code, confirms the alert and checks that the code was copied
 * into the import boxes. It then checks that importing by that code, with nothing uploaded, fails.
 * The other test checks that the certificate list refuses to open with no key pair files and opens
 * once one signCert.der exists.
 */
package com.fensatra.membership.smart.ui.hidden;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.test.StandInServer;
import com.fensatra.membership.smart.ui.setting.Member;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** The hidden certificate test screen: relay codes from the stand-in relay, and the certificate list. */
@RunWith(RobolectricTestRunner.class)
public class TestCertMainActivityTest {

    @Rule
    public StandInServer server = new StandInServer();

    /**
     * Logs in and builds the screen, then sets the address field that the relay actions use to the
     * relay URL resource.
     */
    private TestCertMainActivity open() throws Exception {
        Member.logIn();
        TestCertMainActivity a = Robolectric.buildActivity(TestCertMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TestCertMainActivity.class)).setup().get();
        ((EditText) a.findViewById(R.id.input_address)).setText(a.getString(R.string.mydata_pki_relay_url));
        return a;
    }

    /**
     * Joins the EditText contents of the given ids in order, here four code boxes.
     */
    private static String code(TestCertMainActivity a, int... ids) {
        StringBuilder sb = new StringBuilder();
        for (int id : ids) sb.append(((EditText) a.findViewById(id)).getText());
        return sb.toString();
    }

    @Test
    public void relayCodeIsCopiedAndImportWithoutUploadIsRefused() throws Exception {
        TestCertMainActivity a = open();
        Member.row(a.findViewById(android.R.id.content), "Create auth code").performClick();
        // Waits for any toast to appear, then checks its exact text.
        StandInServer.awaitUntil(() -> ShadowToast.getTextOfLatestToast() != null, 5000);
        assertEquals("[SUCCESS] :: AUTHCODE IS CREATED!", ShadowToast.getTextOfLatestToast());
        // Confirming the alert fills the import boxes. Idling the main looper lets that work run
        // before the boxes are read.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        String auth = code(a, R.id.auth_code_1, R.id.auth_code_2, R.id.auth_code_3, R.id.auth_code_4);
        // The four auth boxes together hold 16 characters.
        assertEquals(16, auth.length());
        assertEquals(auth, code(a, R.id.import_code_1, R.id.import_code_2, R.id.import_code_3, R.id.import_code_4));

        Member.row(a.findViewById(android.R.id.content), "Import certificate").performClick();
        // Nothing was exported under this code, so the import is expected to fail with the error
        // toast carrying 7002.
        StandInServer.awaitUntil(() -> "[ERROR] :: KEY PAIR CANNOT IMPORT! (7002)".equals(ShadowToast.getTextOfLatestToast()), 5000);
    }

    @Test
    public void certificateListOpensOnlyWithAStoredKeyPair() throws Exception {
        TestCertMainActivity a = open();
        Member.row(a.findViewById(android.R.id.content), "Certificate list").performClick();
        // With no key pair files present, the button shows only this notice.
        assertEquals("[NOTICE] :: THERE IS NO KEY PAIR!", ShadowToast.getTextOfLatestToast());

        // A folder under another CA directory holding a two-byte signCert.der is enough for the
        // list to open.
        File dir = new File(a.getFilesDir(), "NPKI/yessign/USER/cn=Kim Minsu");
        dir.mkdirs();
        Files.write(new File(dir, "signCert.der").toPath(), new byte[] {0x30, 0x00});
        Member.row(a.findViewById(android.R.id.content), "Certificate list").performClick();
        Intent list = shadowOf(a).getNextStartedActivity();
        assertEquals(TestCertRecyclerActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("list", list.getStringExtra("type"));
    }
}
