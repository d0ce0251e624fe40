/*
 * Wraps a native CMS signed-data context that is held as an opaque byte array. Static methods
 * build or check a signed blob in a single call. An instance instead loads an encoded structure
 * with Read_Memory, then queries the sign time, signers, signer certificates and signature checks
 * by signer index. Each instance method hands the same ctx to its native counterpart. The static
 * block loads the JNI library and initializes the module on class load; a load failure is
 * rethrown, while an initialization failure is only printed to stderr.
 */
package com.lormerex.sdk.cms;

import com.lormerex.sdk.bs.IssacCERTIFICATE;
import com.lormerex.sdk.bs.IssacInitialize;
import com.lormerex.sdk.bs.IssacPRIVATEKEY;
import com.lormerex.sdk.bs.IssacSDKException;

import java.io.Closeable;
import java.util.Date;

public class IssacCMS implements Closeable {

    /**
     * Hash identifiers; MakeSignedData forwards its hashalgid argument to the native call
     * unchanged.
     */
    public static final int HAS160 = 4;
    public static final int MD5 = 98;
    public static final int SHA1 = 134;
    public static final int SHA256 = 385;
    public static final int SHA384 = 386;
    public static final int SHA512 = 387;
    /**
     * GetSignerIdentifierType returns the raw native int, with no mapping to these constants in
     * Java.
     */
    public static final int SID_ISSUER_AND_SERIAL = 1;
    public static final int SID_SKID = 2;
    /**
     * Allocated when the object is built, set to null by close, and allocated again by Read_Memory
     * if it is null at that point.
     */
    private byte[] ctx = _ISSAC_CMS_Create();

    static {
        // A missing library is fatal and rethrown, but a failed initializeModule only logs, so the
        // class still loads.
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

    public static byte[] MakeSignedData(byte[] message, IssacPRIVATEKEY ipk, IssacCERTIFICATE icert,
                                        Date signTime, int hashalgid) {
        // Integer division truncates to whole seconds, so 1999 ms becomes 1 s; a null signTime
        // throws NullPointerException here.
        long unixtime = signTime.getTime() / 1000;
        // The key and certificate wrappers are unwrapped to their raw byte arrays before crossing
        // into native code.
        return _ISSAC_CMS_MakeSignedData(message, ipk.getPrivatekey(), icert.getCertificate(), unixtime, hashalgid);
    }

    /**
     * Needs no instance or context; the native int result is returned as is.
     */
    public static int VerifySignedData(byte[] signedData) {
        return _ISSAC_CMS_VerifySignedData(signedData);
    }

    public IssacCMS() throws IssacSDKException {
    }

    /**
     * Rejects null or empty input before any native call; recreating ctx lets a closed instance be
     * reused for a new read.
     */
    public void Read_Memory(byte[] data) throws IssacSDKException {
        if (data == null || data.length == 0) {
            throw new IssacSDKException("buffer is not initialized!");
        }
        if (ctx == null) {
            ctx = _ISSAC_CMS_Create();
        }
        _ISSAC_CMS_Read_Memory(ctx, data);
    }

    public byte[] Write_Memory() throws IssacSDKException {
        return _ISSAC_CMS_Write_Memory(ctx);
    }

    /**
     * The native value is in seconds; for example, 5 becomes new Date(5000).
     */
    public Date GetSignTime(int index) throws IssacSDKException {
        long sec = _ISSAC_CMS_GetSignTime(ctx, index);
        return new Date(sec * 1000);
    }

    /**
     * Inclusive range in whole seconds: beforeTime is the lower bound and afterTime the upper.
     * With bounds of 10500 ms and 20999 ms, the range is 10..20, so a sign time of 20 gives true
     * and 21 gives false. A sign time of zero or less gives false.
     */
    public boolean SignedBetween(int index, Date beforeTime, Date afterTime) throws IssacSDKException {
        long signtime = _ISSAC_CMS_GetSignTime(ctx, index);
        if (signtime <= 0) {
            return false;
        }
        return (beforeTime.getTime() / 1000) <= signtime && signtime <= (afterTime.getTime() / 1000);
    }

    public byte[] GetOriginalMessage() throws IssacSDKException {
        return _ISSAC_CMS_GetOriginalMessage(ctx);
    }

    public int GetSignerCount() throws IssacSDKException {
        return _ISSAC_CMS_GetSignerCount(ctx);
    }

    public int GetSignerIdentifierType(int index) throws IssacSDKException {
        return _ISSAC_CMS_GetSignerIdentifierType(ctx, index);
    }

    public String GetSignerInfoIssuer(int index) throws IssacSDKException {
        return _ISSAC_CMS_GetSignerInfoIssuer(ctx, index);
    }

    public byte[] GetSignerInfoSerial(int index) throws IssacSDKException {
        return _ISSAC_CMS_GetSignerInfoSerial(ctx, index);
    }

    public byte[] GetSignerInfoSKID(int index) throws IssacSDKException {
        return _ISSAC_CMS_GetSignerInfoSKID(ctx, index);
    }

    public IssacCERTIFICATE GetSignerCert(int index) throws IssacSDKException {
        return _ISSAC_CMS_GetSignerCert(ctx, index);
    }

    /**
     * Checks the signature of the signer at this index.
     */
    public void VerifySign(int index) throws IssacSDKException {
        _ISSAC_CMS_VerifySign(ctx, index);
    }

    /**
     * Checks against the given certificate's bytes instead of selecting a signer by index.
     */
    public void VerifySign(IssacCERTIFICATE ic) throws IssacSDKException {
        _ISSAC_CMS_VerifySign(ctx, ic.getCertificate());
    }

    @Override
    public void close() throws IssacSDKException {
        if (ctx != null) {
            _ISSAC_CMS_Delete(ctx);
            ctx = null;
        }
    }

    /**
     * Each native call receives the context as the same byte array held in ctx.
     */
    static private native byte[] _ISSAC_CMS_Create() throws IssacSDKException;

    static private native void _ISSAC_CMS_Delete(byte[] context) throws IssacSDKException;

    static private native void _ISSAC_CMS_Read_Memory(byte[] context, byte[] encodedMemory) throws IssacSDKException;

    static private native byte[] _ISSAC_CMS_Write_Memory(byte[] context) throws IssacSDKException;

    static private native long _ISSAC_CMS_GetSignTime(byte[] context, int signerIndex) throws IssacSDKException;

    static private native byte[] _ISSAC_CMS_GetOriginalMessage(byte[] context) throws IssacSDKException;

    static private native int _ISSAC_CMS_GetSignerCount(byte[] context) throws IssacSDKException;

    static private native int _ISSAC_CMS_GetSignerIdentifierType(byte[] context, int signerIndex) throws IssacSDKException;

    static private native String _ISSAC_CMS_GetSignerInfoIssuer(byte[] context, int signerIndex) throws IssacSDKException;

    static private native byte[] _ISSAC_CMS_GetSignerInfoSerial(byte[] context, int signerIndex) throws IssacSDKException;

    static private native byte[] _ISSAC_CMS_GetSignerInfoSKID(byte[] context, int signerIndex) throws IssacSDKException;

    static private native IssacCERTIFICATE _ISSAC_CMS_GetSignerCert(byte[] context, int signerIndex) throws IssacSDKException;


    static private native void _ISSAC_CMS_VerifySign(byte[] context, int signerIndex) throws IssacSDKException;

    static private native void _ISSAC_CMS_VerifySign(byte[] context, byte[] issacCertificate) throws IssacSDKException;


    static private native byte[] _ISSAC_CMS_MakeSignedData(byte[] message, byte[] issacPrivatekey,
                                                           byte[] issacCertificate, long signTime, int hashAlgId)
            throws IssacSDKException;

    static private native int _ISSAC_CMS_VerifySignedData(byte[] signedData) throws IssacSDKException;
}
