/*
 * Drives the singleton PayBarcodeManager against a StandInServer whose members data file is edited
 * on disk, recording each barcode callback as a string of the form "code barcode-or-message". Each
 * test reaches the home state through StartTest.toHome, registers the listener, asks for a barcode
 * and blocks in request() until the first result arrives. The manager is cleared after every test
 * because the singleton's state outlives a single test.
 */
package com.fensatra.membership.smart.usim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fensatra.membership.smart.test.StandInServer;
import com.fensatra.membership.smart.ui.main.StartTest;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/** The one-time pay barcode: VPQ10 (payment info) then VPQ24 from the stand-in server, handed to the listener. */
@RunWith(RobolectricTestRunner.class)
public class PayBarcodeManagerTest {

    @Rule
    public StandInServer server = new StandInServer();

    /**
     * Filled from the manager's callback and polled by request(). Only entry 0 is read, so a test
     * that requests twice must clear the list in between.
     */
    final List<String> results = new ArrayList<>();

    final PayBarcodeManager.IPayBarcodeManager listener = new PayBarcodeManager.IPayBarcodeManager() {
        @Override
        public void onPayBarcodeResult(int resultCode, String message, String payBarcode) {
            // A barcode wins over the message, so a success reads like "0 9..." and a refusal
            // reads like "<RESULT_FAIL> <message>".
            results.add(resultCode + " " + (payBarcode != null ? payBarcode : message));
        }

        @Override
        public void onPayBarcodeRefreshResult(int resultCode, String message, String payBarcode) {
        }

        @Override
        public void onPayBarcodeTimer(int effectiveTime) {
        }
    };

    @After
    public void stopTimer() {
        // Clears the shared singleton, so no barcode or countdown from one test is left behind for
        // the next.
        PayBarcodeManager.getInstance().clear(true);
    }

    String request() {
        PayBarcodeManager.getInstance().setListener(listener);
        PayBarcodeManager.getInstance().requestOneTimeBarcode("OTP-AUTH");
        // Waits up to 10000 ms for the asynchronous callback before the first result is read.
        StandInServer.awaitUntil(() -> !results.isEmpty(), 10000);
        return results.get(0);
    }

    @Test
    public void paymentMemberGetsAOneTimeBarcode() throws Exception {
        Path members = server.dataDir().resolve("members.json");
        // Flips the first PayJoinYn value from N to Y in the server's members file, making that
        // member joined to mobile payment. The server is then restarted so the edit is in effect.
        Files.write(members, new String(Files.readAllBytes(members), "UTF-8").replaceFirst("\"PayJoinYn\": \"N\"", "\"PayJoinYn\": \"Y\"").getBytes("UTF-8"));
        server.restart();
        StartTest.toHome();
        String result = request();
        // Result code 0 followed by a 16-digit barcode that starts with 9, for example "0
        // 9123456789012345".
        assertTrue(result, result.matches("0 9\\d{15}"));
        assertTrue(PayBarcodeManager.getInstance().isValidOneTimeBarcode());
        // The barcode the manager holds must appear in the same members file, which ties it to the
        // server's data.
        assertTrue(new String(Files.readAllBytes(members), "UTF-8").contains(PayBarcodeManager.getInstance().getOneTimeBarcode()));
    }

    /** A new barcode restarts the countdown on the same timer thread: no idle thread is left per barcode. */
    @Test
    public void aNewBarcodeStartsNoNewTimerThread() throws Exception {
        Path members = server.dataDir().resolve("members.json");
        Files.write(members, new String(Files.readAllBytes(members), "UTF-8").replaceFirst("\"PayJoinYn\": \"N\"", "\"PayJoinYn\": \"Y\"").getBytes("UTF-8"));
        server.restart();
        StartTest.toHome();
        request();
        // java.util.Timer names its threads "Timer-N", so this counts the live timer threads after
        // the first barcode.
        long timers = Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
        // request() reads only results.get(0), so the first result is dropped before the second
        // request.
        results.clear();
        assertTrue(request().startsWith("0 "));
        assertEquals(timers, Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count());
    }

    @Test
    public void memberWithoutPaymentIsRefused() throws Exception {
        StartTest.toHome();
        // The file is not edited here, so the member keeps PayJoinYn N and gets RESULT_FAIL with
        // this message instead of a barcode.
        assertEquals(PayBarcodeManager.RESULT_FAIL + " Mobile payment is not joined.", request());
        assertTrue(!PayBarcodeManager.getInstance().isValidOneTimeBarcode());
    }
}
