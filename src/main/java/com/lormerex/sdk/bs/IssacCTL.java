/*
 * Wraps a certificate trust list held by the native library as a byte array from the native create
 * call. It follows the same lifecycle as the revocation-list wrapper. The Read methods fill the
 * list, creating it again if Delete cleared it, and Write_File and Write_Memory serialize it.
 * Verify, ValidAt and the two trust checks query it. Delete releases the array and sets the field
 * to null, and close calls Delete.
 */
package com.lormerex.sdk.bs;

import java.io.Closeable;
import java.util.Date;

public class IssacCTL implements Closeable {
    /**
     * Set to null by Delete; the Read methods create a new one when they find it null.
     */
    private byte[] ctl;

    /**
     * Returns the field itself, so callers see null after Delete.
     */
    public byte[] getCtl() { return ctl; }

    public IssacCTL() throws IssacSDKException {
        ctl = _ISSAC_CERTIFICATETRUSTLIST_Create();
    }

    public void Read_File(String filename) throws IssacSDKException {
        if(filename == null) throw new IssacSDKException("filename is not initialized!");

        // Creating the list again here lets a deleted object be read into again.
        if(ctl == null) ctl = _ISSAC_CERTIFICATETRUSTLIST_Create();
        _ISSAC_CERTIFICATETRUSTLIST_Read_File(ctl, filename);
    }

    public void Write_File(String filename) throws IssacSDKException {
        if(filename == null) throw new IssacSDKException("filename is not initialized!");

        // The filename comes first in this native call, unlike the read call.
        _ISSAC_CERTIFICATETRUSTLIST_Write_File(filename, ctl);
    }

    public void Read_Memory(byte[] buffer) throws IssacSDKException {
        // A zero-length buffer is rejected before it reaches native code.
        if(buffer == null || buffer.length == 0) throw new IssacSDKException("buffer is not initialized!");

        if(ctl == null) ctl = _ISSAC_CERTIFICATETRUSTLIST_Create();
        _ISSAC_CERTIFICATETRUSTLIST_Read_Memory(ctl, buffer);
    }

    public byte[] Write_Memory() throws IssacSDKException {
        return _ISSAC_CERTIFICATETRUSTLIST_Write_Memory(ctl);
    }

    public int Verify(IssacCERTIFICATE certificate) throws IssacSDKException {
        // Requires non-empty certificate bytes; the int status is returned unchanged from native
        // code.
        if(certificate == null || certificate.getCertificate() == null || certificate.getCertificate().length == 0)
            throw new IssacSDKException("certificate is not initialized!");

        return _ISSAC_CERTIFICATETRUSTLIST_Verify(ctl, certificate.getCertificate());
    }

    public boolean ValidAt(Date datetime) throws IssacSDKException {
        // Milliseconds since the epoch become whole seconds by truncating division, e.g. 2500 ms
        // gives 2.
        long unixtime = datetime.getTime() / 1000;

        return _ISSAC_CERTIFICATETRUSTLIST_ValidAt(ctl, unixtime);
    }

    public int IsCertificateTrusted(IssacCERTIFICATE certificate) throws IssacSDKException {
        // Same non-empty check as Verify; the native call receives the list first, then the
        // certificate.
        if(certificate == null || certificate.getCertificate() == null || certificate.getCertificate().length == 0)
            throw new IssacSDKException("certificate is not initialized!");

        return _ISSAC_CERTIFICATETRUSTLIST_IsCertificateTrusted(ctl, certificate.getCertificate());
    }

    public int IsCertificateFromCertificatesTrusted(IssacCERTIFICATES certificates, int index)
            throws IssacSDKException {
        // Only the collection as a whole is checked for content; index is passed to native code
        // without a range check here.
        if(certificates == null || certificates.getCertificates() == null || certificates.getCertificates().length == 0)
            throw new IssacSDKException("certificates is not initialized!");

        return _ISSAC_CERTIFICATETRUSTLIST_IsCertificateFromCertificatesTrusted(ctl, certificates.getCertificates(), index);
    }

    public void Delete() throws IssacSDKException {
        // After the first call the field is null, so repeated Delete or close calls do nothing
        // more.
        if(ctl != null) {
            _ISSAC_CERTIFICATETRUSTLIST_Delete(ctl);
            ctl = null;
        }
    }

    @Override
    public void close() throws IssacSDKException {
        // Allows try-with-resources to free the native list.
        Delete();
    }

    static {
        // Loads the JNI library when the class initializes. A failed load is printed together with
        // java.library.path and rethrown, while an initialization result other than Success is
        // only printed.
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

    /**
     * Native operations; each receives the trust-list array as produced by
     * _ISSAC_CERTIFICATETRUSTLIST_Create.
     */
    private native static byte[] _ISSAC_CERTIFICATETRUSTLIST_Create() throws IssacSDKException;
    private native static void _ISSAC_CERTIFICATETRUSTLIST_Read_File(byte[] certificatetrustlistbytes, String filename) throws IssacSDKException;
    private native static void _ISSAC_CERTIFICATETRUSTLIST_Write_File(String filename,byte[] certificatetrustlistbytes) throws IssacSDKException;
    private native static void _ISSAC_CERTIFICATETRUSTLIST_Read_Memory(byte[] certificatetrustlistbytes, byte[] buffer) throws IssacSDKException;
    private native static byte[] _ISSAC_CERTIFICATETRUSTLIST_Write_Memory(byte[] certificatetrustlistbytes) throws IssacSDKException;
    private native static int _ISSAC_CERTIFICATETRUSTLIST_Verify(byte[] certificatetrustlistbytes, byte[] certificatebytes) throws IssacSDKException;
    private native static boolean _ISSAC_CERTIFICATETRUSTLIST_ValidAt(byte[] certificateRevocationListBytes, long seconds) throws IssacSDKException;
    private native static int _ISSAC_CERTIFICATETRUSTLIST_IsCertificateTrusted(byte[] certificatetrustlistbytes, byte[] certificatebytes) throws IssacSDKException;
    private native static int _ISSAC_CERTIFICATETRUSTLIST_IsCertificateFromCertificatesTrusted(byte[] certificatetrustlistbytes, byte[] certificatesbytes, int index) throws IssacSDKException;
    private native static void _ISSAC_CERTIFICATETRUSTLIST_Delete(byte[] certificatetrustlistbytes) throws IssacSDKException;
}
