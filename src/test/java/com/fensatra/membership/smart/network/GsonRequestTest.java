/*
 * Feeds GsonRequest an HTML body under HTTP 200 and checks that parsing it yields a Volley
 * ParseError instead of a result.
 */
package com.fensatra.membership.smart.network;

import static org.junit.Assert.assertTrue;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** An answer that is not the server's envelope (a proxy's page, say) reaches the listener as an error. */
@RunWith(RobolectricTestRunner.class)
public class GsonRequestTest {

    static Response<Object> parse(String text) {
        // Method 1 is Volley's POST; the other arguments are null because only
        // parseNetworkResponse is called, directly, and no request is sent.
        GsonRequest request = new GsonRequest(1, "http://127.0.0.1/NfcSgw.do?ActionId=VGQ02", null, null, null, null);
        return request.parseNetworkResponse(new NetworkResponse(200, text.getBytes(), false, 0, Collections.emptyList()));
    }

    @Test
    public void answerThatIsNotTheEnvelopeIsAParseError() {
        Response<Object> r = parse("<html><body>Gateway timeout</body></html>");
        assertTrue(r.error instanceof ParseError);
    }
}
