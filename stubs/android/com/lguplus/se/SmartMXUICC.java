// Stand-in for the carrier's USIM secure-element access library (com.lguplus.se, not served
// here). It answers as a phone whose USIM holds no such applet: no secure-element channel opens.
package com.lguplus.se;

import java.io.IOException;

public class SmartMXUICC {

    public static SmartMXUICC createSmartMXUICC() {
        return new SmartMXUICC();
    }

    public int openSecureElementConnection(String reader) throws IOException {
        throw new IOException("no secure element applet on this USIM");
    }

    public byte[] exchangeAPDU(int channelId, byte[] apdu) throws IOException {
        throw new IOException("no open secure element channel");
    }

    public void closeSecureElementConnection(int channelId) throws IOException {
    }
}
