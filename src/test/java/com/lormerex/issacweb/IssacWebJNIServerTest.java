/*
 * Checks that IssacWebJNIServer's hybrid encryption with a caller-supplied session key leaves the
 * caller's array untouched and keeps those same bytes as its session key.
 */
package com.lormerex.issacweb;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The server's hybrid encryption; instrumented so that its native library's load does nothing. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.lormerex.issacweb")
public class IssacWebJNIServerTest {
    @Test
    public void givenSessionKeyIsKept() throws Exception {
        byte[] key = "0123456789abcdef".getBytes("US-ASCII");
        IssacWebJNIServer server = new IssacWebJNIServer();
        server.issacweb_hybrid_encrypt_ex_with_sessionkey("text".getBytes("US-ASCII"), key, "public key", IssacWebServer.SEED, 0);
        // The caller's 16 bytes must be unchanged, and the server's sessionKey field must hold
        // equal bytes.
        assertArrayEquals("0123456789abcdef".getBytes("US-ASCII"), key);
        assertArrayEquals(key, server.sessionKey);
    }
}
