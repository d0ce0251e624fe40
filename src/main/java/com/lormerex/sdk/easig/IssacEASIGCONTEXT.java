/*
 * Drives a native signature-based challenge-response exchange. One side calls MakeChallenge; the
 * peer answers with MakeResponse or MakeResponse_WithHashNid, signing with its private key and
 * certificate. The reply is checked with AuthenticatePeer, or AuthenticatePeerMessage when only
 * the two messages are passed. Every operation passes the same easigcontext, created in the
 * constructor and released by Delete or close. Most methods first reject null or empty required
 * inputs with IssacSDKException before calling native code.
 */
package com.lormerex.sdk.easig;

import com.lormerex.sdk.bs.IssacCERTIFICATE;
import com.lormerex.sdk.bs.IssacCERTIFICATES;
import com.lormerex.sdk.bs.IssacCRL;
import com.lormerex.sdk.bs.IssacInitialize;
import com.lormerex.sdk.bs.IssacPOLICYCONTEXT;
import com.lormerex.sdk.bs.IssacPRIVATEKEY;
import com.lormerex.sdk.bs.IssacSDKException;

import java.io.Closeable;
import java.util.Date;

public class IssacEASIGCONTEXT implements Closeable {

    public static final int SHA1 = 134;
    public static final int SHA256 = 385;
    /**
     * Set in the constructor and nulled by Delete; every native operation receives it.
     */
    private byte[] easigcontext;

    static {
        // A library load failure is rethrown; a module initialization failure is only logged.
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

    public IssacEASIGCONTEXT() throws IssacSDKException {
        easigcontext = _ISSAC_EASIGCONTEXT_Create();
    }

    /**
     * Returns the challenge bytes generated through the shared context.
     */
    public byte[] MakeChallenge() throws IssacSDKException {
        return _ISSAC_EA_SIG_MakeChallenge(easigcontext);
    }

    /**
     * authMsg, key, the certificate chain and a policy with content are mandatory and checked in
     * that order. The root certificates and the CRL are optional. The native int result is
     * returned unchanged.
     */
    public int AuthenticatePeer(byte[] authMsg, byte[] key, IssacCERTIFICATES issacCert,
                                IssacCERTIFICATES issacroot, IssacPOLICYCONTEXT ipc, IssacCRL icrl, Date time,
                                int authtype) throws IssacSDKException {
        if (authMsg == null || authMsg.length == 0) {
            throw new IssacSDKException("challenge is not initialized!");
        }
        if (key == null || key.length == 0) {
            throw new IssacSDKException("response is not initialized!");
        }
        if (issacCert == null || issacCert.getCertificates() == null || issacCert.getCertificates().length == 0) {
            throw new IssacSDKException("certificates is not initialized!");
        }
        if (ipc == null || ipc.getPolicy() == null || ipc.getPolicy().length == 0) {
            throw new IssacSDKException("policy is not initialized!");
        }

        // Truncated to whole seconds, so 2500 ms becomes 2; a null time throws
        // NullPointerException.
        long sec = (time.getTime() / 1000);
        // Absent optional inputs are passed to native code as null instead of throwing.
        byte[] rootCertsMem = (issacroot == null) ? null : issacroot.getCertificates();
        byte[] crlMem = (icrl == null) ? null : icrl.getCrl();
        return _ISSAC_EA_SIG_AuthenticatePeer(authMsg, key, issacCert.getCertificates(), rootCertsMem,
                ipc.getPolicy(), crlMem, sec, authtype, easigcontext);
    }

    public byte[] MakeResponse(byte[] challengeMsg, IssacPRIVATEKEY ipk, IssacCERTIFICATE icert) throws IssacSDKException {
        // Checks run in the order challenge, certificate, key, so only the first missing input is
        // reported.
        if (challengeMsg == null || challengeMsg.length == 0) {
            throw new IssacSDKException("challenge is not initialized!");
        }
        if (icert == null || icert.getCertificate() == null || icert.getCertificate().length == 0) {
            throw new IssacSDKException("certificate is not initialized!");
        }
        if (ipk == null || ipk.getPrivatekey() == null || ipk.getPrivatekey().length == 0) {
            throw new IssacSDKException("privatekey is not initialized!");
        }
        return _ISSAC_EA_SIG_MakeResponse(challengeMsg, ipk.getPrivatekey(), icert.getCertificate(), easigcontext);
    }

    public byte[] MakeResponse_WithHashNid(byte[] challengeMsg, IssacPRIVATEKEY ipk, IssacCERTIFICATE icert, int hashNid)
            throws IssacSDKException {
        // The same three checks as MakeResponse; hashNid is not validated in Java and goes
        // straight to native code.
        if (challengeMsg == null || challengeMsg.length == 0) {
            throw new IssacSDKException("challenge is not initialized!");
        }
        if (icert == null || icert.getCertificate() == null || icert.getCertificate().length == 0) {
            throw new IssacSDKException("certificate is not initialized!");
        }
        if (ipk == null || ipk.getPrivatekey() == null || ipk.getPrivatekey().length == 0) {
            throw new IssacSDKException("privatekey is not initialized!");
        }
        return _ISSAC_EA_SIG_MakeResponse_WithHashNid(challengeMsg, ipk.getPrivatekey(), icert.getCertificate(), easigcontext, hashNid);
    }

    public void GetPeerCertificate(IssacCERTIFICATE peer) throws IssacSDKException {
        // The peer wrapper must already hold non-empty certificate bytes; that array is handed to
        // native code together with the context, and nothing is returned in Java.
        if (peer == null || peer.getCertificate() == null || peer.getCertificate().length == 0) {
            throw new IssacSDKException("certificate is not initialized!");
        }
        _ISSAC_EA_SIG_GetPeerCertificate(peer.getCertificate(), easigcontext);
    }

    public void Delete() throws IssacSDKException {
        // Idempotent: the null check prevents a double native delete.
        if (easigcontext != null) {
            _ISSAC_EASIGCONTEXT_Delete(easigcontext);
            easigcontext = null;
        }
    }

    @Override
    public void close() throws IssacSDKException {
        Delete();
    }

    /**
     * Passes only the two messages and the context, with no certificate, policy, CRL or time
     * arguments.
     */
    public int AuthenticatePeerMessage(byte[] authMsg, byte[] key) throws IssacSDKException {
        if (authMsg == null || authMsg.length == 0) {
            throw new IssacSDKException("challenge is not initialized!");
        }
        if (key == null || key.length == 0) {
            throw new IssacSDKException("response is not initialized!");
        }
        return _ISSAC_EA_SIG_AuthenticatePeerMessage(authMsg, key, easigcontext);
    }

    /**
     * All natives take the opaque context created here as a byte array.
     */
    static private native byte[] _ISSAC_EASIGCONTEXT_Create() throws IssacSDKException;

    static private native void _ISSAC_EASIGCONTEXT_Delete(byte[] context) throws IssacSDKException;

    static private native byte[] _ISSAC_EA_SIG_MakeChallenge(byte[] context) throws IssacSDKException;

    static private native byte[] _ISSAC_EA_SIG_MakeResponse(byte[] challenge, byte[] issacPrivatekey, byte[] issacCertificate,
                                                            byte[] context) throws IssacSDKException;

    static private native byte[] _ISSAC_EA_SIG_MakeResponse_WithHashNid(byte[] challenge, byte[] issacPrivatekey,
                                                                        byte[] issacCertificate, byte[] context, int hashNid) throws IssacSDKException;

    static private native void _ISSAC_EA_SIG_GetPeerCertificate(byte[] peerIssacCertificate, byte[] context)
            throws IssacSDKException;

    static private native int _ISSAC_EA_SIG_AuthenticatePeer(byte[] authenticationMessage, byte[] authenticateKey,
                                                             byte[] certificate, byte[] rootCertificate, byte[] policyContext, byte[] crl, long time, int authType, byte[] context);

    static private native int _ISSAC_EA_SIG_AuthenticatePeerMessage(byte[] challenge, byte[] response, byte[] context);
}
