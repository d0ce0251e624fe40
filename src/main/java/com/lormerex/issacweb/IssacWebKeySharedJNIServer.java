/*
 * Overrides the two hybrid-decrypt entry points so that each call first allocates a fresh 32-byte
 * session-key buffer. It then hands that buffer, together with the ciphertext, to a native static
 * routine.
 */
package com.lormerex.issacweb;

public class IssacWebKeySharedJNIServer extends IssacWebJNIServer {

    public IssacWebKeySharedJNIServer() {
    }

    /**** hybrid decrypt ****/
    @Override
    public String issacweb_hybrid_decrypt_s(String l_EncData) throws NullPointerException, IssacWebServerException {

        // Null and empty input are both rejected before sessionKey is replaced, so a failed call
        // leaves the previous buffer in place.
        if (l_EncData == null || l_EncData.length() == 0)
            throw new NullPointerException("Input data should not be null");

        // The native call receives this array, so anything it writes there stays reachable through
        // sessionKey after the call returns.
        this.sessionKey = new byte[32];

        return _issacweb_hybrid_decrypt_s(l_EncData, this.sessionKey);
    }

    @Override
    public byte[] issacweb_hybrid_decrypt(byte[] l_EncData) throws NullPointerException, IssacWebServerException {

        if (l_EncData == null || l_EncData.length == 0)
            throw new NullPointerException("Input data should not be null");

        this.sessionKey = new byte[32];
        return _issacweb_hybrid_decrypt(l_EncData, this.sessionKey);
    }

    protected native static String _issacweb_hybrid_decrypt_s(String l_EncData, byte[] l_SessionKey) throws IssacWebServerException;

    protected native static byte[] _issacweb_hybrid_decrypt(byte[] l_EncData, byte[] l_SessionKey) throws IssacWebServerException;

}
