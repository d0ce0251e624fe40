/*
 * Sends a VGQ02 request through NetworkController to StandInServer after the start has logged in,
 * and checks what reaches the listener: the parsed card list for a member, or code 302 and its
 * message for the number the server answers that way.
 */
package com.fensatra.membership.smart.network;

import static org.junit.Assert.assertEquals;

import com.android.volley.VolleyError;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.ResultData;
import com.fensatra.membership.smart.network.data.VGQ02Data;
import com.fensatra.membership.smart.test.StandInServer;
import com.fensatra.membership.smart.ui.main.StartTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A request from NetworkController to the stand-in server, its answer parsed and handed to the listener. */
@RunWith(RobolectricTestRunner.class)
public class NetworkControllerTest {

    @Rule
    public StandInServer server = new StandInServer();

    /** The listener's calls: the ActionId and the parsed data (or the error). */
    static class Answers implements ResponseListener {
        final List<Object> got = new ArrayList<>();

        @Override
        public void onResponseSuccess(String action, Object tag, Object response) {
            // Success hands over the raw NfcSgwData; getData(action) turns it into the data type
            // for that ActionId, such as VGQ02Data.
            got.add(((NfcSgwData) response).getData(action));
        }

        @Override
        public void onResponseError(String action, Object tag, VolleyError error) {
            got.add(error);
        }

        Object await() {
            // Volley delivers on the main looper, so awaitUntil runs it for up to ten seconds
            // until the first call arrives, whose value is returned.
            StandInServer.awaitUntil(() -> !got.isEmpty(), 10000);
            return got.get(0);
        }
    }

    @Test
    public void membershipCardsArriveParsedAtTheListener() throws Exception {
        StartTest.toHome();
        Answers answers = new Answers();
        NetworkController.getInstance().requestVGQ02(answers, "00");
        VGQ02Data cards = (VGQ02Data) answers.await();
        assertEquals("200", cards.getCode());
        assertEquals("00030020", cards.getContents().get(0).getCardId());
        assertEquals("9410123456789012", cards.getContents().get(0).getContentNo());
        assertEquals(2, cards.getContents().size());
    }

    @Test
    public void serverErrorAnswerReachesTheListenerWithItsCode() throws Exception {
        StartTest.toHome("01077778888");
        Answers answers = new Answers();
        NetworkController.getInstance().requestVGQ02(answers, "00");
        // The answer is cast to ResultData, not VolleyError, so the server's error code comes
        // through onResponseSuccess as parsed data.
        ResultData data = (ResultData) answers.await();
        assertEquals("302", data.getCode());
        assertEquals("Not a member.", data.getMessage());
    }
}
