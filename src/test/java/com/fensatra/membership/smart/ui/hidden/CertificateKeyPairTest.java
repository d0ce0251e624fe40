/*
 * Exercises the hidden certificate screens and the IssacSdk helpers with key files copied from
 * test resources into the app's files directory. The export and import test creates a relay code
 * and exports the stored pair under a password. It then deletes the local files, imports the pair
 * back by the same code and compares what was written. The detail test drives the password check
 * and signing from the detail screen. The last test builds a certificate with Bouncy Castle and
 * saves it through the SDK.
 */
package com.fensatra.membership.smart.ui.hidden;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.test.StandInServer;
import com.fensatra.membership.smart.ui.mydata.cert.security.IssacSdk;
import com.fensatra.membership.smart.ui.setting.Member;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.Date;

/**
 * The test certificate screens on the PKI SDK (its native library's stand-in): a stored key pair
 * (a test certificate and its password-protected private key) goes out through the relay as a
 * PKCS#12 and comes back in; the detail screen reads the certificate, checks the key's password and
 * signs a sample person-info request with the key.
 */
@RunWith(RobolectricTestRunner.class)
public class CertificateKeyPairTest {

    /**
     * Subject DN of the resource certificate. It is also the name of the folder the pair is stored
     * under and the text of its row in the certificate list.
     */
    private static final String DN = "cn=Kim Minsu,ou=personal4IB,o=KICA,c=KR";
    /**
     * Password of signPri.key, used for the export field, the password check, the signing and the
     * PKCS#12 packing.
     */
    private static final String PASSWORD = "13579";

    @Rule
    public StandInServer server = new StandInServer();

    /**
     * Reads a class-path resource that sits beside this class; the stream is closed by
     * try-with-resources.
     */
    private static byte[] resource(String name) throws Exception {
        try (InputStream in = CertificateKeyPairTest.class.getResourceAsStream(name)) {
            return in.readAllBytes();
        }
    }

    /** The key pair's folder, as the import stores it: NPKI/KICA/USER/subject DN. */
    private static File keyPairDir() {
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), "NPKI/KICA/USER/" + DN);
    }

    /**
     * Files.write creates or truncates each file, so every test starts from the exact resource
     * bytes.
     */
    private static void storeKeyPair() throws Exception {
        keyPairDir().mkdirs();
        Files.write(new File(keyPairDir(), "signCert.der").toPath(), resource("signCert.der"));
        Files.write(new File(keyPairDir(), "signPri.key").toPath(), resource("signPri.key"));
    }

    /**
     * Concatenates the EditText contents of the given ids in order. It joins the four code boxes
     * into one code and also reads single detail fields.
     */
    private static String text(Activity a, int... ids) {
        StringBuilder sb = new StringBuilder();
        for (int id : ids) sb.append(((EditText) a.findViewById(id)).getText());
        return sb.toString();
    }

    /**
     * Polls up to 8 seconds for the exact toast text. It then asserts the text, so a mismatch
     * reports both the expected and the actual toast.
     */
    private static void awaitToast(String text) {
        StandInServer.awaitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 8000);
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void keyPairExportedThroughTheRelayIsImportedBack() throws Exception {
        Member.logIn();
        storeKeyPair();
        TestCertMainActivity a = Robolectric.buildActivity(TestCertMainActivity.class).setup().get();
        View root = a.findViewById(android.R.id.content);
        ((EditText) a.findViewById(R.id.input_address)).setText(a.getString(R.string.mydata_pki_relay_url));

        Member.row(root, "Create export code").performClick();
        awaitToast("[SUCCESS] :: AUTHCODE IS CREATED!");
        // The export code is the four boxes joined; the import step below splits it back into
        // four-character pieces.
        String code = text(a, R.id.export_code_1, R.id.export_code_2, R.id.export_code_3, R.id.export_code_4);
        ((EditText) a.findViewById(R.id.input_export)).setText(PASSWORD);
        Member.row(root, "Export certificate").performClick();
        // Export picks its certificate through startActivityForResult. The test builds the picker
        // from that intent, taps the DN row and hands the picker's result code and intent back to
        // the main screen by hand.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        TestCertRecyclerActivity list = Robolectric.buildActivity(TestCertRecyclerActivity.class, pick).setup().get();
        Member.row(list.findViewById(R.id.recycler_cert), DN).performClick();
        shadowOf(a).receiveResult(pick, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        awaitToast("[SUCCESS] :: KEY PAIR IS EXPORTED!");

        // Deleting the whole NPKI folder means the files compared afterwards can only have been
        // written by the import.
        assertTrue(IssacSdk.deleteIssacKeyPair(new File(a.getFilesDir(), "NPKI").getPath()));
        int[] fields = {R.id.import_code_1, R.id.import_code_2, R.id.import_code_3, R.id.import_code_4};
        // Slices the 16-character code into characters 0-3, 4-7, 8-11 and 12-15, one slice per
        // box.
        for (int i = 0; i < 4; i++) ((EditText) a.findViewById(fields[i])).setText(code.substring(4 * i, 4 * i + 4));
        Member.row(root, "Import certificate").performClick();
        awaitToast("[NOTICE] :: KEY PAIR IS IMPORTED! AND SERVER DELETE KEY PAIR!");

        byte[] cert = Files.readAllBytes(new File(keyPairDir(), "signCert.der").toPath());
        byte[] key = Files.readAllBytes(new File(keyPairDir(), "signPri.key").toPath());
        // The certificate must come back byte for byte. The key is checked by pairing it with the
        // certificate under the password, not by its bytes.
        assertArrayEquals(resource("signCert.der"), cert);
        assertTrue(IssacSdk.checkIssacKeyPair(Base64.getEncoder().encodeToString(cert), Base64.getEncoder().encodeToString(key), PASSWORD));
    }

    @Test
    public void detailShowsTheCertificateChecksTheKeyPasswordAndSigns() throws Exception {
        storeKeyPair();
        // With the type extra set to list, a row tap is expected to start the detail screen, which
        // is then read as the next started activity.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TestCertRecyclerActivity.class).putExtra("type", "list");
        TestCertRecyclerActivity list = Robolectric.buildActivity(TestCertRecyclerActivity.class, open).setup().get();
        Member.row(list.findViewById(R.id.recycler_cert), DN).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        TestCertDetailsActivity d = Robolectric.buildActivity(TestCertDetailsActivity.class, detail).setup().get();
        // These three fields are read from the resource certificate. The expected strings are
        // exactly the text the screen shows.
        assertEquals("DigitalSignature | NonRepudiation", text(d, R.id.text_certUsage));
        assertEquals("1.2.410.200004.5.2.1.2", text(d, R.id.text_certPolicyOid));
        assertEquals("cn=KICA Test CA,ou=Test CA,o=KICA,c=KR", text(d, R.id.text_issuerName));

        ((EditText) d.findViewById(R.id.text_pwd_check)).setText("wrong-password");
        Member.row(d.findViewById(android.R.id.content), "Check password").performClick();
        // The wrong password is tried first, so the check is shown to depend on the password
        // before the right one passes.
        assertEquals("[ERROR] KEYPAIR IS NOT OK", ShadowToast.getTextOfLatestToast());
        ((EditText) d.findViewById(R.id.text_pwd_check)).setText(PASSWORD);
        Member.row(d.findViewById(android.R.id.content), "Check password").performClick();
        assertEquals("[SUCCESS] KEYPAIR IS OK", ShadowToast.getTextOfLatestToast());

        ((EditText) d.findViewById(R.id.text_pwd_ucpidsign)).setText(PASSWORD);
        Member.row(d.findViewById(android.R.id.content), "UCPID sign").performClick();
        // Only the start of the result is matched: the success label, a CRLF, a blank line, then
        // the first character of the signed output.
        assertTrue(text(d, R.id.text_result_ucpidsign).startsWith("[SUCCESS] SIGNING IS SUCCESSFUL\r\n\nM"));
    }

    /** A certificate without a key usage extension is imported, as the km pair. */
    @Test
    public void keyPairWithoutKeyUsageIsImported() throws Exception {
        // A new RSA key pair whose public key goes into the certificate built below.
        KeyPair kp = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        // Issuer and subject are given country first. The folder checked below names the same
        // subject in reverse order, cn first. Validity runs for 86400000 ms, one day from now.
        byte[] cert = new JcaX509v3CertificateBuilder(new X500Name("c=KR,o=KICA,ou=Test CA,cn=KICA Test CA"), BigInteger.ONE,
                new Date(), new Date(System.currentTimeMillis() + 86400000L), new X500Name("c=KR,o=KICA,ou=personal4IB,cn=Lee Jiwoo"),
                kp.getPublic()).build(new JcaContentSignerBuilder("SHA256withRSA").build(kp.getPrivate())).getEncoded();
        // Packs the certificate and the resource private key into a PKCS#12 string, passing the
        // same password for both password arguments.
        String pfx = IssacSdk.setPfxFromKeyPairBySdk(Base64.getEncoder().encodeToString(cert),
                Base64.getEncoder().encodeToString(resource("signPri.key")), PASSWORD, PASSWORD);
        // A null return from saveKeyPairBySdk is what this test treats as a successful save.
        assertNull(IssacSdk.saveKeyPairBySdk(RuntimeEnvironment.getApplication(), PASSWORD, pfx));
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "NPKI/KICA/USER/cn=Lee Jiwoo,ou=personal4IB,o=KICA,c=KR");
        // Lacking a key usage extension, the certificate is stored as kmCert.der in the subject's
        // folder.
        assertArrayEquals(cert, Files.readAllBytes(new File(dir, "kmCert.der").toPath()));
    }
}
