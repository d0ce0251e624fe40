/*
 * Wraps a native collection of certificate paths, kept as a byte array from the native create
 * call. AddPaths hands a certificate collection's bytes to native code, creating the collection
 * again if Delete cleared it. GetCount asks native code how many entries it holds. Delete, also
 * reached through close, releases the collection and sets the field to null.
 */
package com.lormerex.sdk.bs;

import java.io.Closeable;

public class IssacPATHS implements Closeable {
    private byte[] paths;

    public byte[] getPaths() {
        return this.paths;
    }

    public IssacPATHS() throws IssacSDKException {
        this.paths = _ISSAC_PATHS_Create();
    }

    public void AddPaths(IssacCERTIFICATES certificate) throws IssacSDKException {
        // Null, missing or empty certificate bytes are rejected before the native add.
        if(certificate == null || certificate.getCertificates() == null || certificate.getCertificates().length == 0) {
            throw new IssacSDKException("certificates is not initialized!");
        }

        if(paths == null) paths = _ISSAC_PATHS_Create();
        _ISSAC_PATHS_AddCertificates(paths, certificate.getCertificates());

    }

    public int GetCount() throws IssacSDKException {
        // The field is passed as is, including null after Delete.
        return  _ISSAC_PATHS_GetCount(paths);
    }

    public void Delete() throws IssacSDKException {
        // A second Delete or close finds null and does nothing.
        if(paths != null) {
            _ISSAC_PATHS_Delete(paths);
            paths = null;
        }
    }

    @Override
    public void close() throws IssacSDKException {
        Delete();
    }

    static {
        // Loads the JNI library and initializes the module the first time the class is used; a
        // load failure is printed and rethrown.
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

    private native static void _ISSAC_PATHS_AddCertificates(byte[] pathsBytes, byte[] certificatesBytes ) throws IssacSDKException;
    private native static byte[] _ISSAC_PATHS_Create() throws IssacSDKException;
    private native static int _ISSAC_PATHS_GetCount(byte[] paths) throws IssacSDKException;
    private native static void _ISSAC_PATHS_Delete(byte[]pathsBytes) throws IssacSDKException;
}
