/*
 * Holds one native end-to-end session context in ctx. generateSession or
 * generateSessionWithSessionKey creates the context on first use and sets up the session from
 * trusted certificates and a server key-share message. sessionEncrypt, sessionDecrypt and
 * getSessionKey then use that context. finalizeSession and close release it and set ctx to null,
 * so those three throw IssacSDKException until a generate call runs again.
 */
package com.lormerex.sdk.e2e;

import com.lormerex.sdk.bs.IssacBASE64;
import com.lormerex.sdk.bs.IssacInitialize;
import com.lormerex.sdk.bs.IssacSDKException;

import java.io.Closeable;

public class IssacE2E implements Closeable {

    /**
     * Null until the first generate call and again after finalizeSession; the session methods use
     * it as their started-or-not flag.
     */
    private byte[] ctx;

    static {
        // The same load-and-initialize sequence as the other wrappers; only a library load failure
        // stops class loading.
        try {
            System.loadLibrary("wa_sdk_jni-3.0");
            IssacInitialize.Result result = IssacInitialize.initializeModule(false);
            if (result != IssacInitialize.Result.Success) {
                System.err.println("[FAILED] initializeModule() failed : " + result.name());
            }
        } catch (UnsatisfiedLinkError e) {
            String libraryPath = System.getProperty("java.library.path");
            System.err.println("[FAILED] cannot load wa_sdk_jni-3.0 from " + libraryPath);
            throw e;
        }
    }

    public byte[] generateSession(byte[] trustedCertificates, int certificateFormat, int flags,
                                  String serverKeyShareMessageBase64) throws IssacSDKException {
        // Decodes the Base64 key share, then delegates to the byte-array overload.
        return generateSession(trustedCertificates, certificateFormat, flags, IssacBASE64.Decode(serverKeyShareMessageBase64));
    }

    public byte[] generateSession(byte[] trustedCertificates, int certificateFormat, int flags,
                                  byte[] serverKeyShareMessage) throws IssacSDKException {
        // An existing context is reused, so a second generate call on a live session passes the
        // same context to native code.
        if (ctx == null) {
            ctx = _contextCreate();
        }
        return _generateSession(ctx, trustedCertificates, certificateFormat, flags,
                serverKeyShareMessage);
    }

    public byte[] generateSessionWithSessionKey(byte[] trustedCertificates, int certificateFormat, int flags,
                                  byte[] serverKeyShareMessage, String sessionKeyBase64) throws IssacSDKException {
        // Only the session key is Base64-decoded; the key-share message is already bytes here.
        return generateSessionWithSessionKey(trustedCertificates, certificateFormat, flags,
                serverKeyShareMessage, IssacBASE64.Decode(sessionKeyBase64));
    }

    public byte[] generateSessionWithSessionKey(byte[] trustedCertificates, int certificateFormat, int flags,
                                  byte[] serverKeyShareMessage, byte[] sessionKey) throws IssacSDKException {
        if (ctx == null) {
            ctx = _contextCreate();
        }
        return _generateSessionWithSessionKey(ctx, trustedCertificates, certificateFormat, flags,
                serverKeyShareMessage, sessionKey);
    }

    public byte[] sessionEncrypt(byte[] data) throws IssacSDKException {
        // Guards against use before a session exists or after it was finalized.
        if (ctx == null) {
            throw new IssacSDKException("generateSession first");
        }
        return _sessionEncrypt(ctx, data);
    }

    public byte[] sessionDecrypt(byte[] data) throws IssacSDKException {
        if (ctx == null) {
            throw new IssacSDKException("generateSession first");
        }
        return _sessionDecrypt(ctx, data);
    }

    public void finalizeSession() throws IssacSDKException {
        // Safe to call repeatedly; after this, a generate call allocates a fresh context.
        if (ctx != null) {
            _contextDelete(ctx);
            ctx = null;
        }
    }

    /**
     * Same guard as encrypt and decrypt; returns whatever bytes the native layer gives for the
     * current context.
     */
    public byte[] getSessionKey() throws IssacSDKException {
        if (ctx == null) {
            throw new IssacSDKException("generateSession first");
        }
        return _getSessionKey(ctx);
    }

    @Override
    public void close() throws IssacSDKException {
        finalizeSession();
    }

    /**
     * The context handle is an opaque byte array created and freed only by these two natives.
     */
    static private native byte[] _contextCreate() throws IssacSDKException;

    static private native void _contextDelete(byte[] context) throws IssacSDKException;

    static private native byte[] _generateSession(byte[] context, byte[] trustedCertificates,
                                                         int certificateFormat, int flags, byte[] serverKeyShareMessage)
            throws IssacSDKException;

    static private native byte[] _generateSessionWithSessionKey(byte[] context, byte[] trustedCertificates,
                                                                    int certificateFormat, int flags, byte[] serverKeyShareMessage, byte[] sessionKey)
            throws IssacSDKException;

    static private native byte[] _sessionEncrypt(byte[] context, byte[] plainText) throws IssacSDKException;

    static private native byte[] _sessionDecrypt(byte[] context, byte[] encrypted) throws IssacSDKException;

    static private native byte[] _getSessionKey(byte[] context) throws IssacSDKException;

}
