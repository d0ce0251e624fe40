/*
 * Wraps a certificate revocation list kept by the native library as a byte array that the native
 * create call returns. Every operation passes that array to a native method: the Read methods fill
 * it from a file or buffer, the Write methods serialize it, and the query methods verify or
 * inspect it. Delete releases it and sets the field to null. After that, Read_File and Read_Memory
 * create a new one, while the other methods pass the field as it stands. The static block loads
 * the JNI library, so it is in place before any native method of this class runs.
 */
package com.lormerex.sdk.bs;

import java.io.Closeable;
import java.util.Date;

public class IssacCRL implements Closeable {
    /**
     * Native list data created in the constructor and set to null by Delete; Read_File and
     * Read_Memory create it again when they find it null.
     */
    private byte[] crl;

    public byte[] getCrl() {
        // Returns the field itself, not a copy, so the caller sees whatever Delete or a Read
        // method leaves there.
        return this.crl;
    }

    public IssacCRL() throws IssacSDKException {
        this.crl = _ISSAC_CERTIFICATEREVLIST_Create();
    }

    public void Read_File(String filename) throws IssacSDKException {
        if(filename == null) throw new IssacSDKException("filename is not initialized!");

        // Creating the list again here lets an object that was already deleted be read into and
        // reused.
        if(crl == null) crl = _ISSAC_CERTIFICATEREVLIST_Create();
        _ISSAC_CERTIFICATEREVLIST_Read_File(crl,filename);
    }

    public void Write_File(String filename) throws IssacSDKException {
        if(filename == null) throw new IssacSDKException("filename is not initialized!");

        // This native call takes the filename first, the reverse of the order the read call uses.
        _ISSAC_CERTIFICATEREVLIST_Write_File(filename, crl);
    }

    public void Read_Memory(byte[] buffer) throws IssacSDKException {
        // An empty buffer is rejected the same way as a null one, before any native call.
        if(buffer == null || buffer.length == 0) throw new IssacSDKException("buffer is not initialized!");

        if(crl == null) crl = _ISSAC_CERTIFICATEREVLIST_Create();
        _ISSAC_CERTIFICATEREVLIST_Read_Memory(crl, buffer);
    }

    public byte[] Write_Memory() throws IssacSDKException {
        return _ISSAC_CERTIFICATEREVLIST_Write_Memory(crl);
    }

    public byte[] Write_MemoryEx(long now) throws IssacSDKException {
        // now goes to the native call unchanged; no millisecond-to-second conversion like the one
        // in ValidAt is done here.
        return _ISSAC_CERTIFICATEREVLIST_Write_MemoryEx(crl,now);
    }

    public int Verify(IssacCERTIFICATE crt) throws IssacSDKException {
        // The certificate's raw bytes must be present and non-empty; the int result comes straight
        // from native code.
        if(crt == null || crt.getCertificate() == null || crt.getCertificate().length == 0)
            throw new IssacSDKException("certificate is not initialized!");

        return _ISSAC_CERTIFICATEREVLIST_Verify(crl, crt.getCertificate());
    }

    public boolean ValidAt(Date datetime) throws IssacSDKException {
        // Date holds milliseconds since the epoch; integer division truncates to whole seconds,
        // e.g. 1700000000999 ms becomes 1700000000.
        long unixtime = datetime.getTime() / 1000;

        return _ISSAC_CERTIFICATEREVLIST_ValidAt(crl, unixtime);
    }

    public int GetCRLNumber() throws IssacSDKException {
        return _ISSAC_CERTIFICATEREVLIST_GetCRLNumber(crl);
    }

    public int GetDeltaCRLIndicator() throws IssacSDKException {
        return _ISSAC_CERTIFICATEREVLIST_GetDeltaCRLIndicator(crl);
    }

    public int CheckCertificateStatus(IssacCERTIFICATE certificate) throws IssacSDKException {
        if(certificate == null || certificate.getCertificate() == null || certificate.getCertificate().length == 0)
            throw new IssacSDKException("certificate is not initialized!");

        // The native call takes the certificate first and the list second, the reverse of Verify.
        return _ISSAC_CERTIFICATEREVLIST_CheckCertificateStatus(certificate.getCertificate(), crl);
    }

    public String GetNextUpdate() throws IssacSDKException {
        byte[] nextUpdate = _ISSAC_CERTIFICATEREVLIST_GetNextUpdate(crl);

        // A null from native code means there is no next-update value and is returned as null;
        // other bytes are decoded with the cis charset, MS949.
        if(nextUpdate == null)  {
            return null;
        } else {
            return IssacCharset.cis.getString(nextUpdate);
        }
    }

    public void Delete() throws IssacSDKException {
        // A second call finds the field null and does nothing, so Delete followed by close
        // releases the list only once.
        if(crl != null) {
            _ISSAC_CERTIFICATEREVLIST_Delete(crl);
            crl = null;
        }
    }

    @Override
    public void close() throws IssacSDKException {
        // Lets try-with-resources release the native list through Delete.
        Delete();
    }

    static {
        // Runs when the class first initializes; referring to IssacInitialize here first runs that
        // class's own static block, which also loads the library and initializes the module.
        String libName = "wa_sdk_jni-3.0";

        try {
            System.loadLibrary(libName);
            // A result other than Success is only printed; the class still loads and its methods
            // stay callable.
            IssacInitialize.Result result = IssacInitialize.initializeModule(false);

            if (result != IssacInitialize.Result.Success)
                System.err.println("[FAILED] initializeModule() failed : " + result.name());
        } catch(UnsatisfiedLinkError e) {
            String linkPath = System.getProperty("java.library.path");
            System.err.println("[FAILED] cannot load " + libName + " from "  + linkPath);
            // Rethrowing after printing java.library.path makes class initialization fail, so any
            // later use of this class fails too.
            throw e;
        }
    }

    /**
     * Native operations; each receives the list array produced by
     * _ISSAC_CERTIFICATEREVLIST_Create.
     */
    private native static byte[] _ISSAC_CERTIFICATEREVLIST_Create() throws IssacSDKException;
    private native static void _ISSAC_CERTIFICATEREVLIST_Read_File(byte[] certificateRevocationListBytes, String filename) throws IssacSDKException;
    private native static void _ISSAC_CERTIFICATEREVLIST_Write_File(String filename,byte[] certificateRevocationListBytes) throws IssacSDKException;
    private native static void _ISSAC_CERTIFICATEREVLIST_Read_Memory(byte[] certificateRevocationListBytes, byte[] buffer) throws IssacSDKException;
    private native static byte[] _ISSAC_CERTIFICATEREVLIST_Write_Memory(byte[] certificateRevocationListBytes) throws IssacSDKException;
    private native static byte[] _ISSAC_CERTIFICATEREVLIST_Write_MemoryEx(byte[] certificateRevocationListBytes, long date) throws IssacSDKException;
    private native static int _ISSAC_CERTIFICATEREVLIST_Verify(byte[] certificateRevocationListBytes, byte[] certificateBytes);
    private native static boolean _ISSAC_CERTIFICATEREVLIST_ValidAt(byte[] certificateRevocationListBytes, long seconds) throws IssacSDKException;
    private native static int _ISSAC_CERTIFICATEREVLIST_GetCRLNumber(byte[] certificateRevocationListBytes)throws IssacSDKException;
    private native static int _ISSAC_CERTIFICATEREVLIST_GetDeltaCRLIndicator(byte[] certificateRevocationListBytes)throws IssacSDKException;
    private native static int _ISSAC_CERTIFICATEREVLIST_CheckCertificateStatus(byte[] certificateBytes, byte[] certificateRevocationListBytes) throws IssacSDKException;
    private native static byte[] _ISSAC_CERTIFICATEREVLIST_GetNextUpdate(byte[] certificateRevocationListBytes) throws IssacSDKException;
    private native static void _ISSAC_CERTIFICATEREVLIST_Delete(byte[] certificateRevocationListBytes) throws IssacSDKException;
}
