/*
 * Wraps a native hash context, held as an opaque byte array, behind a start, feed and finish
 * sequence. init creates the context on first use and passes the chosen algorithm constant to the
 * native side. update feeds data into that context, and generate or finalizeAndGet return the
 * bytes from the native finalize call. finalizeAndGet and close delete the native context and
 * clear the field, so a later init starts with a fresh one. The static initializer loads the JNI
 * library and initializes the module when the class loads, before any native method can run.
 */
package com.lormerex.sdk.hash;

import com.lormerex.sdk.bs.IssacInitialize;
import com.lormerex.sdk.bs.IssacInitialize.Result;
import com.lormerex.sdk.bs.IssacSDKException;

import java.io.Closeable;

public class IssacHash implements Closeable {
    public static final int ISSACAPI_HAS160 = 1;
    public static final int ISSACAPI_MD5 = 4;
    public static final int ISSACAPI_RIPEMD160 = 3;
    public static final int ISSACAPI_SHA = 5;
    public static final int ISSACAPI_SHA1 = 2;
    public static final int ISSACAPI_SHA256 = 6;
    public static final int ISSACAPI_SHA384 = 7;
    public static final int ISSACAPI_SHA512 = 8;
    /**
     * Opaque handle returned by the native create call; it is null before the first init and again
     * after finalizeAndGet or close.
     */
    private byte[] hashContext_;

    public IssacHash() {
    }

    private static native byte[] ISSAC_HASH_CONTEXT_Create_() throws IssacSDKException;

    private static native void ISSAC_HASH_CONTEXT_Delete_(byte[] context) throws IssacSDKException;

    private static native byte[] ISSAC_HASH_Finalize_(byte[] context) throws IssacSDKException;

    private static native void ISSAC_HASH_Initialize_(byte[] context, int algorithm) throws IssacSDKException;

    private static native void ISSAC_HASH_Update_(byte[] context, byte[] data) throws IssacSDKException;

    public void init(int algorithm) throws IssacSDKException {
        // A context kept from an earlier init or generate is reused, so calling init again does
        // not create a second native context.
        if (this.hashContext_ == null) {
            this.hashContext_ = ISSAC_HASH_CONTEXT_Create_();
        }

        // The algorithm value is not checked here; it goes straight to the native call.
        ISSAC_HASH_Initialize_(this.hashContext_, algorithm);
    }

    public void update(byte[] inData) throws IssacSDKException {
        ISSAC_HASH_Update_(this.hashContext_, inData);
    }

    public byte[] generate() throws IssacSDKException {
        // Unlike finalizeAndGet, this keeps the context, so the same instance can be started again
        // with init.
        return ISSAC_HASH_Finalize_(this.hashContext_);
    }

    public byte[] finalizeAndGet() throws IssacSDKException {
        byte[] result = ISSAC_HASH_Finalize_(this.hashContext_);
        ISSAC_HASH_CONTEXT_Delete_(this.hashContext_);
        // Clearing the field after the delete makes a following close skip the native delete.
        this.hashContext_ = null;
        return result;
    }

    @Override
    public void close() throws IssacSDKException {
        // With the null check, calling close twice, or after finalizeAndGet, deletes nothing a
        // second time.
        if (this.hashContext_ != null) {
            ISSAC_HASH_CONTEXT_Delete_(this.hashContext_);
            this.hashContext_ = null;
        }

    }

    static {
        try {
            System.loadLibrary("wa_sdk_jni-3.0");
            Result result = IssacInitialize.initializeModule(false);
            // A failed module initialization is only logged, and the class still finishes loading.
            if (result != Result.Success) {
                System.err.println("[FAILED] initializeModule() failed : " + result.name());
            }
        } catch (UnsatisfiedLinkError e) {
            String javaLibPath = System.getProperty("java.library.path");
            System.err.println("[FAILED] cannot load wa_sdk_jni-3.0 from " + javaLibPath);
            // Rethrowing makes class initialization fail, so later uses of the class in this JVM
            // get NoClassDefFoundError.
            throw e;
        }
    }
}
