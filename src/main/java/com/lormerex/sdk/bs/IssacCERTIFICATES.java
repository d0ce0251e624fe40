/*
 * Keeps a certificate list as a byte array that is handed to the private native functions as the
 * list for each operation. The static block loads the JNI library and initializes the module when
 * the class loads; a missing library rethrows, while a failed initialization is only printed. An
 * instance starts from a natively created list or from caller bytes, the adders create a new list
 * if the field is null, and Delete or close releases the list and nulls the field.
 */
package com.lormerex.sdk.bs;

import java.io.Closeable;

public class IssacCERTIFICATES implements Closeable {

    /**
     * initializer.
     */
    static {
        try {
            System.loadLibrary("wa_sdk_jni-3.0");

            IssacInitialize.Result result = IssacInitialize.initializeModule(false);
            if(result != IssacInitialize.Result.Success) {
                System.err.println("[FAILED] initializeModule() failed : " + result.name());
            }
        } catch (UnsatisfiedLinkError e) {
            String libraryPath = System.getProperty("java.library.path");
            System.err.println("[FAILED] cannot load wa_sdk_jni-3.0 from " + libraryPath);
            // Rethrowing stops the class from loading when the library is absent, after the search
            // path has been printed.
            throw e;
        }
    }

    /**
     * constructor.
     *
     * @throws IssacSDKException
     */
    public IssacCERTIFICATES() throws IssacSDKException {
        certificates = _ISSAC_CERTIFICATES_Create();
    }

    /**
     * constructor.
     *
     * @param certs
     * @throws IssacSDKException
     */
    public IssacCERTIFICATES(byte[] certs) throws IssacSDKException {
        // Null or zero-length input is rejected, but the array is stored as given without any
        // native call, so its content is not checked here.
        if(certs == null || certs.length == 0) {
            throw new IssacSDKException("certs is not initialized!");
        }

        certificates = certs;
    }

    /**
     * getter.
     * @throws IssacSDKException
     */
    public byte[] getCertificates() throws IssacSDKException {
        // Returns the stored array itself, which is null after Delete; IssacCERTIFICATE.Verify and
        // Read_Certificates pass it straight to native code and reject it when null or empty.
        return certificates;
    }

    /**
     * adds the certificate to the end of List.
     *
     * @param cert
     * @throws IssacSDKException
     */
    public void AddCertificate(IssacCERTIFICATE cert) throws IssacSDKException {
        if(cert == null || cert.getCertificate() == null || cert.getCertificate().length == 0) {
            throw new IssacSDKException("certificate is not initialized!");
        }

        // After Delete the field is null, so adding creates a new list here instead of passing
        // null to native code.
        if(certificates == null) {
            certificates = _ISSAC_CERTIFICATES_Create();
        }

        _ISSAC_CERTIFICATES_AddCertificate(certificates, cert.getCertificate());
    }

    /**
     * adds the certificate to the end of List.
     *
     * @param certList
     * @param nIndex
     * @throws IssacSDKException
     */
    public void AddCertificateFromCertificates(IssacCERTIFICATES certList, int nIndex) throws IssacSDKException {
        // The source list must be non-empty bytes; nIndex is forwarded unchecked to native code.
        if(certList == null || certList.getCertificates() == null || certList.getCertificates().length == 0) {
            throw new IssacSDKException("certlist is not initialized!");
        }

        if(certificates == null) {
            certificates = _ISSAC_CERTIFICATES_Create();
        }

        _ISSAC_CERTIFICATES_AddCertificateFromCertificates(certificates, certList.getCertificates(), nIndex);
    }

    /**
     * gets a count of Certificates.
     *
     * @return
     * @throws IssacSDKException
     */
    public int GetCount() throws IssacSDKException {
        // No lazy creation here: after Delete the field passed is null.
        return _ISSAC_CERTIFICATES_GetCount(certificates);
    }

    /**
     * gets an element from Certificates by offset.
     *
     * @param nIndex
     * @return
     * @throws IssacSDKException
     */
    public IssacCERTIFICATE GetCertificate(int nIndex) throws IssacSDKException {
        return _ISSAC_CERTIFICATES_GetCertificate(certificates, nIndex);
    }

    /**
     * gets Certificates used at a particular path.
     *
     * @param paths
     * @param nPathIndex
     * @throws IssacSDKException
     */
    public void GetPathFromPaths(IssacPATHS paths, int nPathIndex) throws IssacSDKException {
        byte[] paths_buf = null;

        // A null paths object is forwarded as a null buffer rather than rejected; the method
        // returns nothing, so its effect is on the list passed as the first argument.
        if(paths != null) {
            paths_buf = paths.getPaths();
        }

        _ISSAC_CERTIFICATES_GetPathFromPaths(certificates, paths_buf, nPathIndex);
    }

    /**
     * deallocating the memory from the storage
     *
     * @throws IssacSDKException
     */
    public void Delete() throws IssacSDKException {
        // The null check makes a second Delete or close do nothing, since the field is cleared
        // after the first release.
        if(certificates != null) {
            _ISSAC_CERTIFICATES_Delete(certificates);
            certificates = null;
        }
    }

    /**
     * Implementing Closeable lets try-with-resources release the native list through Delete.
     */
    @Override
    public void close() throws IssacSDKException {
        Delete();
    }

    /* private data */
    private byte[] certificates;

    /* native functions */
    private static native byte[] _ISSAC_CERTIFICATES_Create() throws IssacSDKException;
    private static native void _ISSAC_CERTIFICATES_AddCertificate(byte[] certificates, byte[] certificate) throws IssacSDKException;
    private static native void _ISSAC_CERTIFICATES_AddCertificateFromCertificates(byte[] certificates, byte[] certList, int nIndex) throws IssacSDKException;
    private static native int _ISSAC_CERTIFICATES_GetCount(byte[] certificates) throws IssacSDKException;
    private static native IssacCERTIFICATE _ISSAC_CERTIFICATES_GetCertificate(byte[] certificates, int nIndex) throws IssacSDKException;
    private static native void _ISSAC_CERTIFICATES_GetPathFromPaths(byte[] certificates, byte[] paths, int nPathIndex) throws IssacSDKException;
    private static native void _ISSAC_CERTIFICATES_Delete(byte[] certificates) throws IssacSDKException;
}
