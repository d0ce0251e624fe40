/*
 * Wraps a native key-agreement context, held as an opaque byte array that the constructor creates.
 * Callers configure it with the setters for the curve, KDF, private key, and peer public key or
 * certificate. They drive it with Initialize and Finalize and read key bytes with GetSessionKey or
 * GenerateKey. Each of these operations first checks that the context array is non-null and
 * non-empty and otherwise throws IssacSDKException. After Delete or close nulls the field, every
 * such call fails in Java before reaching native code. Any required order of these calls beyond
 * that check is left to the native side, and the static initializer loads the JNI library and
 * module on class load.
 */
package com.lormerex.sdk.ka;

import com.lormerex.sdk.bs.IssacCERTIFICATE;
import com.lormerex.sdk.bs.IssacInitialize;
import com.lormerex.sdk.bs.IssacInitialize.Result;
import com.lormerex.sdk.bs.IssacPRIVATEKEY;
import com.lormerex.sdk.bs.IssacPUBLICKEY;
import com.lormerex.sdk.bs.IssacSDKException;

import java.io.Closeable;

public class IssacKACONTEXT implements Closeable {
    /**
     * Curve identifiers taken by SetParam_ECDH.
     */
    public static final int ISSAC_EC_CURVE_P192 = 0;
    public static final int ISSAC_EC_CURVE_P224 = 1;
    public static final int ISSAC_EC_CURVE_P256 = 2;
    public static final int ISSAC_EC_CURVE_P384 = 3;
    public static final int ISSAC_EC_CURVE_P521 = 4;
    /**
     * Hash identifiers for SetKDF; their values match the same-named constants in IssacHash and
     * IssacHMAC.
     */
    public static final int HAS160 = 1;
    public static final int SHA1 = 2;
    public static final int SHA256 = 6;
    /**
     * These key-exchange constants are not referenced inside this class.
     */
    public static final int KEX_DH = 0;
    public static final int KEX_DH_X9_42 = 1;
    public static final int KEX_ECDH = 2;
    public static final int KEX_ECCDH = 3;
    /**
     * Opaque native handle; it is null after Delete or close.
     */
    private byte[] kacontext;

    public IssacKACONTEXT() throws IssacSDKException {
        this.kacontext = _ISSAC_KACONTEXT_Create();
    }

    public IssacKACONTEXT(int param) throws IssacSDKException {
        // The one-argument form fixes isEc64bit at true.
        this.kacontext = _ISSAC_KACONTEXT_Create_Ex(param, true);
    }

    public IssacKACONTEXT(int param, boolean isEc64bit) throws IssacSDKException {
        this.kacontext = _ISSAC_KACONTEXT_Create_Ex(param, isEc64bit);
    }

    /**
     * Returns the field's own array reference rather than a copy, and it is null once the context
     * has been deleted.
     */
    public byte[] getKacontext() {
        return this.kacontext;
    }

    public byte[] Initialize() throws IssacSDKException {
        // Rejects both a deleted context (null) and a zero-length array before any native call.
        if (this.kacontext != null && this.kacontext.length != 0) {
            // Returns whatever bytes the native initialize call produces; nothing is stored here.
            return _ISSAC_KA_Initialize(this.kacontext);
        } else {
            throw new IssacSDKException("kacontext is not initialized!");
        }
    }

    public void SetParam_ECDH(int curve) throws IssacSDKException {
        if (this.kacontext != null && this.kacontext.length != 0) {
            _ISSAC_KACONTEXT_SetParam_ECDH(this.kacontext, curve);
        } else {
            throw new IssacSDKException("kacontext is not initialized!");
        }
    }

    /**
     * Both arguments go to the native call unchecked.
     */
    public void SetKDF(int cipherscheme, int hash) throws IssacSDKException {
        if (this.kacontext != null && this.kacontext.length != 0) {
            _ISSAC_KACONTEXT_SetKDF(this.kacontext, cipherscheme, hash);
        } else {
            throw new IssacSDKException("kacontext is not initialized!");
        }
    }

    public void SetKDF(int hash) throws IssacSDKException {
        if (this.kacontext != null && this.kacontext.length != 0) {
            // Uses the same native call as the two-argument overload, with cipherscheme fixed at
            // -1.
            _ISSAC_KACONTEXT_SetKDF(this.kacontext, -1, hash);
        } else {
            throw new IssacSDKException("kacontext is not initialized!");
        }
    }

    public void Finalize(byte[] sessionInfo) throws IssacSDKException {
        // The context is checked first, so a missing context is reported even when sessionInfo is
        // also missing.
        if (this.kacontext != null && this.kacontext.length != 0) {
            // A null or empty sessionInfo is rejected here rather than passed to native code.
            if (sessionInfo != null && sessionInfo.length != 0) {
                _ISSAC_KA_Finalize(this.kacontext, sessionInfo);
            } else {
                throw new IssacSDKException("sessioninfo is not initialized!");
            }
        } else {
            throw new IssacSDKException("kacontext is not initialized!");
        }
    }

    /**
     * The keysize is passed through unchecked, and the returned array comes directly from the
     * native call.
     */
    public byte[] GetSessionKey(int keysize) throws IssacSDKException {
        if (this.kacontext != null && this.kacontext.length != 0) {
            return _ISSAC_KA_GetSessionKey(this.kacontext, keysize);
        } else {
            throw new IssacSDKException("kacontext is not initialized!");
        }
    }

    public void SetParam_PrivateKey(IssacPRIVATEKEY privatekey) throws IssacSDKException {
        if (this.kacontext != null && this.kacontext.length != 0) {
            // A null privatekey causes a NullPointerException from getPrivatekey before the native
            // call.
            _ISSAC_KACONTEXT_SetParam_PrivateKey(this.kacontext, privatekey.getPrivatekey());
        } else {
            throw new IssacSDKException("kacontext is not initialized!");
        }
    }

    public void SetParam_PeerPublicKey(IssacPUBLICKEY publickey) throws IssacSDKException {
        if (this.kacontext != null && this.kacontext.length != 0) {
            // The key bytes are taken from the wrapper at call time, so later changes to that
            // wrapper do not reach this context.
            _ISSAC_KACONTEXT_SetParam_PeerPublicKey(this.kacontext, publickey.getPublickey());
        } else {
            throw new IssacSDKException("kacontext is not initialized!");
        }
    }

    public void SetParam_PeerCertificate(IssacCERTIFICATE certificate) throws IssacSDKException {
        if (this.kacontext != null && this.kacontext.length != 0) {
            _ISSAC_KACONTEXT_SetParam_PeerCertificate(this.kacontext, certificate.getCertificate());
        } else {
            throw new IssacSDKException("kacontext is not initialized!");
        }
    }

    /**
     * Like GetSessionKey, this only forwards keysize to its native counterpart and returns the
     * resulting bytes unchanged.
     */
    public byte[] GenerateKey(int keysize) throws IssacSDKException {
        if (this.kacontext != null && this.kacontext.length != 0) {
            return _ISSAC_KA_GenerateKey(this.kacontext, keysize);
        } else {
            throw new IssacSDKException("kacontext is not initialized!");
        }
    }

    public void Delete() throws IssacSDKException {
        // Only null is checked here, so Delete also runs the native delete on an empty array.
        if (this.kacontext != null) {
            _ISSAC_KACONTEXT_Delete(this.kacontext);
            // Clearing the field makes a second Delete or close a no-op and causes all the checked
            // operations to throw.
            this.kacontext = null;
        }

    }

    @Override
    public void close() throws IssacSDKException {
        // Delegating to Delete lets try-with-resources release the native context.
        this.Delete();
    }

    private static native byte[] _ISSAC_KACONTEXT_Create() throws IssacSDKException;

    private static native byte[] _ISSAC_KACONTEXT_Create_Ex(int param, boolean isEc64bit) throws IssacSDKException;

    private static native byte[] _ISSAC_KA_Initialize(byte[] context) throws IssacSDKException;

    private static native void _ISSAC_KACONTEXT_SetParam_ECDH(byte[] context, int curve) throws IssacSDKException;

    private static native void _ISSAC_KACONTEXT_SetKDF(byte[] context, int cipherscheme, int hash) throws IssacSDKException;

    private static native void _ISSAC_KA_Finalize(byte[] context, byte[] sessionInfo) throws IssacSDKException;

    private static native byte[] _ISSAC_KA_GetSessionKey(byte[] context, int keysize) throws IssacSDKException;

    private static native void _ISSAC_KACONTEXT_SetParam_PrivateKey(byte[] context, byte[] privatekey) throws IssacSDKException;

    private static native void _ISSAC_KACONTEXT_SetParam_PeerPublicKey(byte[] context, byte[] publickey) throws IssacSDKException;

    private static native void _ISSAC_KACONTEXT_SetParam_PeerCertificate(byte[] context, byte[] certificate) throws IssacSDKException;

    private static native byte[] _ISSAC_KA_GenerateKey(byte[] context, int keysize) throws IssacSDKException;

    private static native void _ISSAC_KACONTEXT_Delete(byte[] context) throws IssacSDKException;

    static {
        try {
            System.loadLibrary("wa_sdk_jni-3.0");
            Result result = IssacInitialize.initializeModule(false);
            // A failed module initialization is only logged, and the class still loads.
            if (result != Result.Success) {
                System.err.println("[FAILED] initializeModule() failed : " + result.name());
            }
        } catch (UnsatisfiedLinkError e) {
            String javaLibPath = System.getProperty("java.library.path");
            System.err.println("[FAILED] cannot load wa_sdk_jni-3.0 from " + javaLibPath);
            // Rethrowing makes class initialization fail, so constructors of this class cannot run
            // in this JVM afterwards.
            throw e;
        }
    }
}
