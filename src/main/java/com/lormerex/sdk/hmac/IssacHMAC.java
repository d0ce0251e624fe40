/*
 * Wraps a native keyed-MAC context, held as an opaque byte array, in the same start, feed and
 * finish pattern as the hash wrapper. init creates the context on first use and passes the key and
 * algorithm constant to the native initializer. update streams data into it, and generate or
 * finalizeAndGet return the result bytes from the native finalize call. finalizeAndGet and close
 * delete the native context and null the field. A static initializer loads the JNI library and
 * initializes the module when the class loads.
 */
package com.lormerex.sdk.hmac;

import com.lormerex.sdk.bs.IssacInitialize;
import com.lormerex.sdk.bs.IssacInitialize.Result;
import com.lormerex.sdk.bs.IssacSDKException;

import java.io.Closeable;

public class IssacHMAC implements Closeable {
    public static final int ISSACAPI_HAS160 = 1;
    public static final int ISSACAPI_MD5 = 4;
    public static final int ISSACAPI_RIPEMD160 = 3;
    public static final int ISSACAPI_SHA = 5;
    public static final int ISSACAPI_SHA1 = 2;
    public static final int ISSACAPI_SHA256 = 6;
    public static final int ISSACAPI_SHA384 = 7;
    public static final int ISSACAPI_SHA512 = 8;
    /**
     * Opaque native handle; it is null before the first init and after finalizeAndGet or close.
     */
    private byte[] context_;

    public IssacHMAC() {
    }

    private static native byte[] ISSAC_HMAC_CONTEXT_Create_() throws IssacSDKException;

    private static native void ISSAC_HMAC_CONTEXT_Delete_(byte[] context) throws IssacSDKException;

    private static native byte[] ISSAC_HMAC_Finalize_(byte[] context) throws IssacSDKException;

    private static native void ISSAC_HMAC_Initialize_(byte[] context, byte[] key, int algorithm) throws IssacSDKException;

    private static native void ISSAC_HMAC_Update_(byte[] context, byte[] data) throws IssacSDKException;

    public void init(byte[] key, int algorithm) throws IssacSDKException {
        // An existing context is reused, so calling init again with a new key does not allocate
        // another native context.
        if (this.context_ == null) {
            this.context_ = ISSAC_HMAC_CONTEXT_Create_();
        }

        // The key and algorithm go to the native side unchecked, and neither is stored in this
        // object.
        ISSAC_HMAC_Initialize_(this.context_, key, algorithm);
    }

    public void update(byte[] inData) throws IssacSDKException {
        ISSAC_HMAC_Update_(this.context_, inData);
    }

    public byte[] generate() throws IssacSDKException {
        // The context is kept, so a later init can restart the computation on the same native
        // context.
        return ISSAC_HMAC_Finalize_(this.context_);
    }

    public byte[] finalizeAndGet() throws IssacSDKException {
        byte[] result = ISSAC_HMAC_Finalize_(this.context_);
        ISSAC_HMAC_CONTEXT_Delete_(this.context_);
        // Nulling after the delete lets a later close skip the native delete and makes the next
        // init create a new context.
        this.context_ = null;
        return result;
    }

    @Override
    public void close() throws IssacSDKException {
        // The null check makes repeated close calls harmless.
        if (this.context_ != null) {
            ISSAC_HMAC_CONTEXT_Delete_(this.context_);
            this.context_ = null;
        }

    }

    static {
        try {
            System.loadLibrary("wa_sdk_jni-3.0");
            Result result = IssacInitialize.initializeModule(false);
            // A failed module initialization is only printed, and loading continues.
            if (result != Result.Success) {
                System.err.println("[FAILED] initializeModule() failed : " + result.name());
            }
        } catch (UnsatisfiedLinkError e) {
            String javaLibPath = System.getProperty("java.library.path");
            System.err.println("[FAILED] cannot load wa_sdk_jni-3.0 from " + javaLibPath);
            // The rethrow fails class initialization, so later uses of the class throw
            // NoClassDefFoundError.
            throw e;
        }
    }
}
