/*
 * Reads and sets an operation state held in the native library through three static calls; nothing
 * is stored on the Java side.
 */
package com.lormerex.sdk.bs;

public class IssacCryptoOperationState {

    public static int GetState() {
        // Unlike the setters, the native getter declares no checked exception, so callers need no
        // try block.
        return _ISSAC_GetState();
    }

    public static void SetStateVerifiedService() throws IssacSDKException {
        _ISSAC_SetStateVerifiedService();
    }

    public static void SetStateNotVerifiedService() throws IssacSDKException {
        _ISSAC_SetStateNotVerifiedService();
    }

    static {
        // Static initialization loads the library and initializes the module before any of these
        // static natives can be invoked.
        String libName = "wa_sdk_jni-3.0";

        try {
            System.loadLibrary(libName);
            IssacInitialize.Result result = IssacInitialize.initializeModule(false);

            if (result != IssacInitialize.Result.Success)
                System.err.println("[FAILED] initializeModule() failed : " + result.name());
        } catch(UnsatisfiedLinkError e) {
            String linkPath = System.getProperty("java.library.path");
            System.err.println("[FAILED] cannot load " + libName + " from "  + linkPath);
            throw e;
        }
    }

    private native static int _ISSAC_GetState();
    private native static void _ISSAC_SetStateVerifiedService() throws IssacSDKException;
    private native static void _ISSAC_SetStateNotVerifiedService() throws IssacSDKException;
}
