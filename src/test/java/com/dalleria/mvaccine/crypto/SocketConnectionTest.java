/*
 * Tests SocketConnection's reads against a loopback peer thread that sends a first part, waits 300
 * ms and then sends the rest, so one read from the socket can return fewer bytes than asked.
 */
package com.dalleria.mvaccine.crypto;

import static org.junit.Assert.assertArrayEquals;

import java.io.EOFException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;

/** Reads from a local peer that sends its bytes in parts. */
public class SocketConnectionTest {
    private static SocketConnection connectTo(ServerSocket server, byte[] first, byte[] rest) {
        // The peer runs on its own thread because accept() blocks until the SocketConnection below
        // connects; errors on the peer side are dropped, leaving the test's own assertions to
        // fail.
        new Thread(() -> {
            try (Socket peer = server.accept()) {
                OutputStream out = peer.getOutputStream();
                out.write(first);
                out.flush();
                Thread.sleep(300);
                out.write(rest);
                out.flush();
            } catch (Exception ignored) {
            }
        }).start();
        try {
            return new SocketConnection("127.0.0.1", server.getLocalPort());
        } catch (CertException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void readIntoWaitsForTheWholeBuffer() throws Exception {
        // Port 0 lets the system pick a free port, bound with a backlog of one to the loopback
        // address only.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            SocketConnection connection = connectTo(server, new byte[]{1}, new byte[]{2, 3});
            byte[] header = new byte[3];
            connection.readInto(header);
            connection.close();
            assertArrayEquals(new byte[]{1, 2, 3}, header);
        }
    }

    @Test(expected = EOFException.class)
    public void readFullyReportsAPeerThatClosesEarly() throws Exception {
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            // The peer sends one byte and an empty rest, then closes, so a three-byte readFully
            // reaches end of stream after one byte.
            SocketConnection connection = connectTo(server, new byte[]{1}, new byte[0]);
            connection.readFully(new byte[3]);
        }
    }
}
