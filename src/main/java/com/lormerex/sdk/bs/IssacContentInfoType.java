/*
 * Offers two static native transforms on byte data. Each rejects null or empty input with
 * IssacSDKException, then passes the data and its int type unchanged to native code and returns
 * the array that comes back. The static block loads the JNI library and runs module initialization
 * when the class first initializes.
 */
package com.lormerex.sdk.bs;

public class IssacContentInfoType {

    public static byte[] AddContentInfoType(byte[] data, int type) throws IssacSDKException {
        if (data == null || data.length == 0)
            throw new IssacSDKException("data is not initialized!");

        return _ISSAC_AddContentInfoType(data, type);
    }

    public static byte[] DeleteContentInfoType(byte[] cInfo, int type) throws IssacSDKException {
        if (cInfo == null || cInfo.length == 0)
            throw new IssacSDKException("cInfo is not initialized!");

        return _ISSAC_DeleteContentInfoType(cInfo, type);
    }

    static {
        // A load failure is printed with java.library.path and rethrown; an initialization result
        // other than Success is only printed.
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

    private native static byte[] _ISSAC_AddContentInfoType(byte[] data, int type) throws IssacSDKException;
    private native static byte[] _ISSAC_DeleteContentInfoType(byte[] cInfo, int type) throws IssacSDKException;
}
