package com.lormerex.sdk.bs;

import java.io.Closeable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.EnumSet;

/**
 * Wraps a certificate object held by the native library. The byte array in certificate is that
 * object, and every native call receives it. Release it with Delete or close, for instance through
 * try-with-resources.
 */
public class IssacCERTIFICATE extends IssacCert implements Closeable {

    /**
     * enum.
     */
    public static enum RDN {
        /**
         * The native codes come from convertToInt, not from ordinal(), so reordering these
         * constants does not change what reaches the native side.
         */
        Country,
        Organization,
        OrganizationUnit,
        CommonName
    };

    /**
     * GetKeyUsageSet maps each token from GetKeyUsage with valueOf, so these names must match that
     * text exactly. Renaming a constant breaks the parsing of that usage.
     */
    public static enum KeyUsage {
        DigitalSignature,
        NonRepudiation,
        KeyEncipherment,
        DataEncipherment,
        KeyAgreement,
        KeyCertSign,
        CRLSign,
        EncipherOnly,
        DecipherOnly
    }

    /**
     * initializer.
     */
    static {
        // The library must be loaded before any native method of this class runs, which is why
        // loading happens in the static initializer.
        try {
            System.loadLibrary("wa_sdk_jni-3.0");

            // A failed module initialisation is only printed. The class still loads and the caller
            // sees no exception.
            IssacInitialize.Result result = IssacInitialize.initializeModule(false);
            if(result != IssacInitialize.Result.Success) {
                System.err.println("[FAILED] initializeModule() failed : " + result.name());
            }
        } catch (UnsatisfiedLinkError e) {
            String libraryPath = System.getProperty("java.library.path");
            System.err.println("[FAILED] cannot load wa_sdk_jni-3.0 from " + libraryPath);
            // UnsatisfiedLinkError is an Error, so it leaves the initializer unwrapped. The class
            // then fails to initialise, and later uses of it throw NoClassDefFoundError.
            throw e;
        }
    }

    /**
     * constructor.
     *
     * @throws IssacSDKException
     */
    public IssacCERTIFICATE() throws IssacSDKException {
        // Creates a new, empty native object for this instance.
        certificate = _ISSAC_CERTIFICATE_Create();
    }

    /**
     * constructor.
     *
     * @param cert
     * @throws IssacSDKException
     */
    public IssacCERTIFICATE(byte[] cert) throws IssacSDKException {
        if(cert == null || cert.length == 0) {
            throw new IssacSDKException("cert is not initialized!");
        }

        // The caller's array becomes this instance's state as is. Delete on this instance
        // therefore acts on the same array the caller passed in.
        certificate = cert;
    }

    /**
     * getter.
     */
    public byte[] getCertificate() {
        return certificate;
    }

    /**
     * read from the file.
     *
     * @param path
     * @throws IssacSDKException
     */
    public void Read_File(String path) throws IssacSDKException {
        if(path == null) {
            throw new IssacSDKException("filename is null!");
        }

        // If the object was released by Delete, a new one is created here, so an instance can be
        // reused for reading after Delete.
        if(certificate == null) {
            certificate = _ISSAC_CERTIFICATE_Create();
        }

        _ISSAC_CERTIFICATE_Read_File(certificate, path);
    }

    /**
     * save to a file.
     *
     * @param path
     * @throws IssacSDKException
     */
    public void Write_File(String path) throws IssacSDKException {
        if (path == null) {
            throw new IssacSDKException("filename is null!");
        }

        // Unlike the Read methods, this does not recreate the object, so after Delete the field is
        // null and goes to the native call unchanged.
        _ISSAC_CERTIFICATE_Write_File(path, certificate);
    }

    /**
     * read from memory.
     *
     * @param mem
     * @throws IssacSDKException
     */
    public void Read_Memory(byte[] mem) throws IssacSDKException {
        if(mem == null || mem.length == 0) {
            throw new IssacSDKException("buffer is not initialized!");
        }

        if(certificate == null) {
            certificate = _ISSAC_CERTIFICATE_Create();
        }

        _ISSAC_CERTIFICATE_Read_Memory(certificate, mem);
    }

    /**
     * save to memory.
     *
     * @return
     * @throws IssacSDKException
     */
    public byte[] Write_Memory() throws IssacSDKException {
        return _ISSAC_CERTIFICATE_Write_Memory(certificate);
    }

    /**
     * save to memory.
     *
     * @param options
     * @return
     * @throws IssacSDKException
     */
    public byte[] Write_MemoryEx(long options) throws IssacSDKException {
        return _ISSAC_CERTIFICATE_Write_MemoryEx(certificate, options);
    }

    /**
     * get the serial number of the certificate.
     *
     * @return
     * @throws IssacSDKException
     */
    public String GetSerialNumber() throws IssacSDKException {
        // All string getters follow one pattern: a null from the native call is returned as null,
        // never as an empty string, and any other bytes are decoded through IssacCharset.cis.
        byte[] retval = _ISSAC_CERTIFICATE_GetSerialNumber(certificate);
        if(retval == null) {
            return null;
        }

        return IssacCharset.cis.getString(retval);
    }

    /**
     * get the issuer name of the certificate.
     *
     * @return
     * @throws IssacSDKException
     */
    public String GetIssuerName() throws IssacSDKException {
        byte[] retval = _ISSAC_CERTIFICATE_GetIssuerName(certificate);
        if(retval == null) {
            return null;
        }

        return IssacCharset.cis.getString(retval);
    }

    /**
     * get the subject name of the certificate.
     *
     * @return
     * @throws IssacSDKException
     */
    public String GetSubjectName() throws IssacSDKException {
        byte[] retval = _ISSAC_CERTIFICATE_GetSubjectName(certificate);
        if(retval == null) {
            return null;
        }

        return IssacCharset.cis.getString(retval);
    }

    /**
     * get the subject name of the certificate.
     *
     * @return
     * @throws IssacSDKException
     */
    public String GetSubjectName_utf8() throws IssacSDKException {
        // The native call returns a String here, so IssacCharset.cis is not applied, unlike in
        // GetSubjectName.
        return _ISSAC_CERTIFICATE_GetSubjectName_utf8(certificate);
    }

    /**
     * get the subject name of the certificate.
     *
     * @return
     * @throws IssacSDKException
     */
    public byte[] GetSubjectNameByte() throws IssacSDKException {
        // Returns the same bytes GetSubjectName decodes, undecoded. A null from the native call
        // comes back as null.
        return _ISSAC_CERTIFICATE_GetSubjectName(certificate);
    }


    /**
     * get the UID of the certificate.
     *
     * @return
     * @throws IssacSDKException
     */
    public String GetUID() throws IssacSDKException {
        byte[] retval = _ISSAC_CERTIFICATE_GetUID(certificate);
        if(retval == null) {
            return null;
        }

        return IssacCharset.cis.getString(retval);
    }

    /**
     * get the subject rdn of the certificate.
     *
     * @param rdn
     * @param nNumber
     * @return
     * @throws IssacSDKException
     */
    public String GetSubjectRDN(RDN rdn, int nNumber) throws IssacSDKException {
        // rdn goes through convertToInt, so a null rdn throws NullPointerException in its switch.
        // nNumber is passed on unchanged.
        byte[] retval = _ISSAC_CERTIFICATE_GetSubjectRDN(certificate, convertToInt(rdn), nNumber);
        if(retval == null) {
            return null;
        }

        return IssacCharset.cis.getString(retval);
    }

    /**
     * get the issuer rdn of the certificate.
     *
     * @param rdn
     * @param nNumber
     * @return
     * @throws IssacSDKException
     */
    public String GetIssuerRDN(RDN rdn, int nNumber) throws IssacSDKException {
        byte[] retval = _ISSAC_CERTIFICATE_GetIssuerRDN(certificate, convertToInt(rdn), nNumber);
        if(retval == null) {
            return null;
        }

        return IssacCharset.cis.getString(retval);
    }

    /**
     * get the validity of the certificate.
     *
     * @return
     * @throws IssacSDKException
     */
    public String GetValidity() throws IssacSDKException {
        byte[] retval = _ISSAC_CERTIFICATE_GetValidity(certificate);
        if(retval == null) {
            return null;
        }

        return IssacCharset.cis.getString(retval);
    }

    /**
     * get the algorithm id of the certificate.
     *
     * @return
     * @throws IssacSDKException
     */
    public String GetAlgID() throws IssacSDKException {
        byte[] retval = _ISSAC_CERTIFICATE_GetAlgID(certificate);
        if(retval == null) {
            return null;
        }

        return IssacCharset.cis.getString(retval);
    }

    /**
     * get the key usage of the certificate.
     *
     * @return
     * @throws IssacSDKException
     */
    public String GetKeyUsage() throws IssacSDKException {
        byte[] retval = _ISSAC_CERTIFICATE_GetKeyUsage(certificate);
        if(retval == null) {
            return null;
        }

        return IssacCharset.cis.getString(retval);
    }

    /**
     * Parses the GetKeyUsage text into a set, for example "DigitalSignature | KeyCertSign" gives
     * {DigitalSignature, KeyCertSign}.
     */
    public EnumSet<KeyUsage> GetKeyUsageSet() {
        EnumSet<KeyUsage> keyUsages = EnumSet.noneOf(KeyUsage.class);

        // Spaces are removed before splitting on '|'. If GetKeyUsage returns null or empty text,
        // the empty set is returned.
        String usage = GetKeyUsage();
        usage = (usage == null) ? "" : usage.replaceAll(" ", "");
        if (usage.isEmpty()) {
            return keyUsages;
        }
        String[] usages = usage.split("\\|");
        for (String element : usages) {
            // valueOf throws IllegalArgumentException for any token that is not a constant name.
            // Empty usage text never reaches this loop.
            keyUsages.add(KeyUsage.valueOf(element));
        }

        return keyUsages;
    }

    /**
     * get the basic constraints of the certificate.
     *
     * @return
     * @throws IssacSDKException
     */
    public String GetBasicConstraints() throws IssacSDKException {
        byte[] retval = _ISSAC_CERTIFICATE_GetBasicConstraints(certificate);
        if(retval == null) {
            return null;
        }

        return IssacCharset.cis.getString(retval);
    }

    /**
     * get the certificate policy of the certificate.
     *
     * @return
     * @throws IssacSDKException
     */
    public String GetCertificatePolicy() throws IssacSDKException {
        byte[] retval = _ISSAC_CERTIFICATE_GetCertificatePolicy(certificate);
        if(retval == null) {
            return null;
        }

        return IssacCharset.cis.getString(retval);
    }

    /**
     * get the certificate policy oid of the certificate.
     *
     * @return
     * @throws IssacSDKException
     */
    public String GetCertificatePolicyOID() throws IssacSDKException {
        byte[] retval = _ISSAC_CERTIFICATE_GetCertificatePolicyOID(certificate);
        if(retval == null) {
            return null;
        }

        return IssacCharset.cis.getString(retval);
    }

    /**
     * get the subject key id of the certificate.
     *
     * @return
     * @throws IssacSDKException
     */
    public byte[] GetSubjectKeyID() throws IssacSDKException {
        return _ISSAC_CERTIFICATE_GetSubjectKeyID(certificate);
    }

    /**
     * get the issuer key id of the certificate.
     *
     * @return
     * @throws IssacSDKException
     */
    public byte[] GetIssuerKeyID() throws IssacSDKException {
        return _ISSAC_CERTIFICATE_GetIssuerKeyID(certificate);
    }

    /**
     * get the issuer name of the connected issuer certificate.
     *
     * @return
     * @throws IssacSDKException
     */
    public String GetIssuerOfIssuerName() throws IssacSDKException {
        byte[] retval = _ISSAC_CERTIFICATE_GetIssuerOfIssuerName(certificate);
        if(retval == null) {
            return null;
        }

        return IssacCharset.cis.getString(retval);
    }

    /**
     * get the issuer name of the connected issuer certificate.
     *
     * @return
     * @throws IssacSDKException
     */
    public String GetIssuerOfIssuerName_utf8() throws IssacSDKException {
        return _ISSAC_CERTIFICATE_GetIssuerOfIssuerName_utf8(certificate);
    }

    /**
     * get the issuer name of the connected issuer certificate.
     *
     * @return
     * @throws IssacSDKException
     */
    public byte[] GetIssuerOfIssuerNameByte() throws IssacSDKException {
        return _ISSAC_CERTIFICATE_GetIssuerOfIssuerName(certificate);
    }

    /**
     * get the issuer serial number of the certificate.
     *
     * @return
     * @throws IssacSDKException
     */
    public String GetIssuerSerialNumber() throws IssacSDKException {
        byte[] retval = _ISSAC_CERTIFICATE_GetIssuerSerialNumber(certificate);
        if(retval == null) {
            return null;
        }

        return IssacCharset.cis.getString(retval);
    }

    /**
     * get the starting validity date of the certificate.
     *
     * @return
     * @throws IssacSDKException
     */
    public String GetNotBefore() throws IssacSDKException {
        byte[] retval = _ISSAC_CERTIFICATE_GetNotBefore(certificate);
        if(retval == null) {
            return null;
        }

        return IssacCharset.cis.getString(retval);
    }

    /**
     * get the ending validity date of the certificate.
     *
     * @return
     * @throws IssacSDKException
     */
    public String GetNotAfter() throws IssacSDKException {
        byte[] retval = _ISSAC_CERTIFICATE_GetNotAfter(certificate);
        if(retval == null) {
            return null;
        }

        return IssacCharset.cis.getString(retval);
    }

    /**
     * Reads GetNotBefore text in the pattern of eight digits, a space and six digits. A null text
     * makes parse throw NullPointerException.
     */
    public Date GetNotBeforeDate() throws IssacSDKException {
        String notBefore = GetNotBefore();

        try {
            // A new formatter is built per call because SimpleDateFormat keeps mutable state and
            // is not thread-safe. It parses in the JVM default time zone and leniently, and text
            // after the pattern is ignored.
            SimpleDateFormat formatter  = new SimpleDateFormat("yyyyMMdd HHmmss");
            return formatter.parse(notBefore);
        } catch (ParseException e) {
            // Only the message of the ParseException is kept; the cause is not attached.
            throw new IssacSDKException(e.getMessage());
        }
    }

    /**
     * Same parsing rules as GetNotBeforeDate, applied to GetNotAfter.
     */
    public Date GetNotAfterDate() throws IssacSDKException {
        String notAfter = GetNotAfter();

        try {
            SimpleDateFormat formatter  = new SimpleDateFormat("yyyyMMdd HHmmss");
            return formatter.parse(notAfter);
        } catch (ParseException e) {
            throw new IssacSDKException(e.getMessage());
        }
    }

    /**
     * get the AIAS of the certificate.
     *
     * @return
     * @throws IssacSDKException
     */
    public String GetAIAS() throws IssacSDKException {
        byte[] retval = _ISSAC_CERTIFICATE_GetAIAS(certificate);
        if(retval == null) {
            return null;
        }

        return IssacCharset.cis.getString(retval);
    }

    /**
     * get the CDP of the certificate.
     *
     * @return
     * @throws IssacSDKException
     */
    public String GetCDP() throws IssacSDKException {
        byte[] retval = _ISSAC_CERTIFICATE_GetCDP(certificate);
        if(retval == null) {
            return null;
        }

        return IssacCharset.cis.getString(retval);
    }

    /**
     * copies a given certificate.
     *
     * @param src
     * @throws IssacSDKException
     */
    public void Copy(IssacCERTIFICATE src) throws IssacSDKException {
        // Only the source is checked here. This instance's own array goes to the native call as it
        // stands.
        if(src == null || src.getCertificate() == null || src.getCertificate().length == 0) {
            throw new IssacSDKException("certificate is not initialized!");
        }

        // Argument order is source first, then destination, so this instance receives the copy.
        _ISSAC_CERTIFICATE_Copy(src.getCertificate(), certificate);
    }

    /**
     * verify the imported certificate.
     *
     * @param paths
     * @param certificates
     * @param crls
     * @param policy
     * @param trustedCert_CRL
     * @param time
     * @param options
     * @return
     * @throws IssacSDKException
     */
    @Override
    public int Verify(IssacPATHS paths, IssacCERTIFICATES certificates, IssacCERTIFICATES crls, IssacPOLICYCONTEXT policy, IssacCRL trustedCert_CRL, Date time, int options) throws IssacSDKException {
        // certificates, policy and trustedCert_CRL are required and must be non-empty. paths and
        // crls may be null and are then passed as null.
        if(certificates == null || certificates.getCertificates() == null || certificates.getCertificates().length == 0) {
            throw new IssacSDKException("certificates is not initialized!");
        }

        if(policy == null || policy.getPolicy() == null || policy.getPolicy().length == 0) {
            throw new IssacSDKException("policy is not initialized!");
        }

        if(trustedCert_CRL == null || trustedCert_CRL.getCrl() == null || trustedCert_CRL.getCrl().length == 0) {
            throw new IssacSDKException("crl is not initialized!");
        }

        // Converts milliseconds to whole seconds by truncation, for example 90500 ms becomes 90. A
        // null time throws NullPointerException here, after the checks above.
        long ntime = time.getTime() / 1000;
        byte[] paths_buf = null, crls_buf = null;

        if(paths != null) {
            paths_buf = paths.getPaths();
        }

        if(crls != null) {
            crls_buf = crls.getCertificates();
        }

        return _ISSAC_CERTIFICATE_Verify(paths_buf, certificate, certificates.getCertificates(), crls_buf, policy.getPolicy(), trustedCert_CRL.getCrl(), ntime, options);
    }

    /**
     * verify the imported certificate.
     *
     * @param paths
     * @param certificates
     * @param crls
     * @param policy
     * @param trustedCert_CRL
     * @param options
     * @return
     * @throws IssacSDKException
     */
    @Override
    public int Verify(IssacPATHS paths, IssacCERTIFICATES certificates, IssacCERTIFICATES crls, IssacPOLICYCONTEXT policy, IssacCRL trustedCert_CRL, int options) throws IssacSDKException {
        if(certificates == null || certificates.getCertificates() == null || certificates.getCertificates().length == 0) {
            throw new IssacSDKException("certificates is not initialized!");
        }

        if(policy == null || policy.getPolicy() == null || policy.getPolicy().length == 0) {
            throw new IssacSDKException("policy is not initialized!");
        }

        if(trustedCert_CRL == null || trustedCert_CRL.getCrl() == null || trustedCert_CRL.getCrl().length == 0) {
            throw new IssacSDKException("crl is not initialized!");
        }

        byte[] paths_buf = null, crls_buf = null;

        if(paths != null) {
            paths_buf = paths.getPaths();
        }

        if(crls != null) {
            crls_buf = crls.getCertificates();
        }

        // Passes 0 as the time, where the other overload passes seconds derived from a Date.
        return _ISSAC_CERTIFICATE_Verify(paths_buf, certificate, certificates.getCertificates(), crls_buf, policy.getPolicy(), trustedCert_CRL.getCrl(), 0, options);
    }

    /**
     * reads the certificateList stored in memory.
     *
     * @param certList
     * @param options
     * @throws IssacSDKException
     */
    public void Read_Certificates(IssacCERTIFICATES certList, int options) throws IssacSDKException {
        if(certList == null || certList.getCertificates() == null || certList.getCertificates().length == 0) {
            throw new IssacSDKException("certificates is not initialized!");
        }

        if(certificate == null) {
            certificate = _ISSAC_CERTIFICATE_Create();
        }

        // Loads this certificate from the given list. How options selects the entry is decided by
        // the native call.
        _ISSAC_CERTIFICATE_Read_Certificates(certificate, certList.getCertificates(), options);
    }

    /**
     * Verify that the issuer certificate signed the signing certificate.
     *
     * @param issuerCert
     * @return
     * @throws IssacSDKException
     */
    public int VerifyCert(IssacCERTIFICATE issuerCert) throws IssacSDKException {
        if(issuerCert == null || issuerCert.getCertificate() == null || issuerCert.getCertificate().length == 0) {
            throw new IssacSDKException("ca certificate is not initialized!");
        }

        // The issuer's array goes first and this certificate second. The native int result is
        // returned without interpretation.
        return _ISSAC_CERTIFICATE_VerifyCert(issuerCert.getCertificate(), certificate);
    }

    /**
     * Verify the expiration date
     */
    public int VerifyTime(long time) {
        // time is passed unchanged. Unlike Verify, no millisecond-to-second conversion happens
        // here.
        return _ISSAC_CERTIFICATE_VerifyTime(certificate, time);
    }

    /**
     * imports the certificate and private key (in PKCS#12 format) from the binary data stored in memory.
     *
     * @param certificate
     * @param privatekey
     * @param data
     * @param password
     * @return
     */
    public static int read_From_Memory_InPKCS12(IssacCERTIFICATE certificate, IssacPRIVATEKEY privatekey, byte[] data, String password) {
        // Uses the same password for both the store and the key.
        return IssacCERTIFICATE.read_From_Memory_InPKCS12_Ex(certificate, privatekey, data, password, password);
    }

    /**
     * imports the certificate and private key (in PKCS#12 format) from the binary data stored in memory.
     *
     * @param certificate
     * @param privatekey
     * @param data
     * @param storePassword
     * @param keyPassword
     * @return
     */
    public static int read_From_Memory_InPKCS12_Ex(IssacCERTIFICATE certificate, IssacPRIVATEKEY privatekey, byte[] data, String storePassword, String keyPassword) {
        // A null wrapper becomes a null array for the native call rather than an exception.
        byte[] mycert = (certificate != null) ? certificate.getCertificate() : null;
        byte[] mypriv = (privatekey != null) ? privatekey.getPrivatekey() : null;

        // data is not checked, so a null data throws NullPointerException on data.length.
        return _ISSAC_CERTIFICATE_Read_From_Memory_InPKCS12_Ex(mycert, mypriv, data, data.length, storePassword, keyPassword);
    }

    /**
     * saves the certificate and private key (in PKCS#12 format) to the binary data stored in memory.
     *
     * @param options
     * @param certificate
     * @param privatekey
     * @param password
     * @return
     * @throws IssacSDKException
     */
    public static byte[] write_To_Memory_InPKCS12(int options, IssacCERTIFICATE certificate, IssacPRIVATEKEY privatekey, String password) throws IssacSDKException {
        // Uses the same password for both the store and the key.
        return IssacCERTIFICATE.write_To_Memory_InPKCS12_Ex(options, certificate, privatekey, password, password);
    }

    /**
     * saves the certificate and private key (in PKCS#12 format) to the binary data stored in memory.
     *
     * @param options
     * @param certificate
     * @param privatekey
     * @param storePassword
     * @param keyPassword
     * @return
     * @throws IssacSDKException
     */
    public static byte[] write_To_Memory_InPKCS12_Ex(int options, IssacCERTIFICATE certificate, IssacPRIVATEKEY privatekey, String storePassword, String keyPassword) throws IssacSDKException {
        // Unlike the other methods, this checks only for null arrays, not empty ones.
        if(certificate == null || certificate.getCertificate() == null) {
            throw new IssacSDKException("write_To_Memory_InPKCS12 failed (invalid certificate)");
        }

        if(privatekey == null || privatekey.getPrivatekey() == null) {
            throw new IssacSDKException("write_To_Memory_InPKCS12 failed (invalid privatekey)");
        }

        byte[] data = _ISSAC_CERTIFICATE_Write_To_Memory_InPKCS12_Ex(options, certificate.getCertificate(), privatekey.getPrivatekey(), storePassword, keyPassword);
        // An empty result is treated as a failure, just like null.
        if(data == null || data.length <= 0) {
            throw new IssacSDKException("write_To_Memory_InPKCS12 failed (Write_Memory)");
        }

        return data;
    }

    /**
     * deallocating the memory from the storage
     *
     * @throws IssacSDKException
     */
    public void Delete() throws IssacSDKException {
        // The field is set to null after release, so a second Delete or close does nothing.
        if(certificate != null) {
            _ISSAC_CERTIFICATE_Delete(certificate);
            certificate = null;
        }
    }

    @Override
    public void close() throws IssacSDKException {
        // Lets try-with-resources release the native object.
        Delete();
    }

    /* private data */
    private byte[] certificate;

    /* convert rdn to int */
    private int convertToInt(RDN rdn) {
        // The codes 1 to 4 are what the native RDN calls receive. A null rdn throws
        // NullPointerException at the switch.
        switch(rdn) {
            case Country:
                return 1;
            case Organization:
                return 2;
            case OrganizationUnit:
                return 3;
            case CommonName:
                return 4;
        }
        // Reached only by a constant added to RDN without a case above.
        return -1;
    }

    /* native functions */
    private static native byte[] _ISSAC_CERTIFICATE_Create() throws IssacSDKException;
    private static native void _ISSAC_CERTIFICATE_Read_File(byte[] certificate, String filename) throws IssacSDKException;
    private static native void _ISSAC_CERTIFICATE_Write_File(String filename, byte[] certificate) throws IssacSDKException;
    private static native void _ISSAC_CERTIFICATE_Read_Memory(byte[] certificate, byte[] buffer) throws IssacSDKException;
    private static native byte[] _ISSAC_CERTIFICATE_Write_Memory(byte[] certificate) throws IssacSDKException;
    private static native byte[] _ISSAC_CERTIFICATE_Write_MemoryEx(byte[] certificate, long options) throws IssacSDKException;
    private static native byte[] _ISSAC_CERTIFICATE_GetSerialNumber(byte[] certificate) throws IssacSDKException;
    private static native byte[] _ISSAC_CERTIFICATE_GetIssuerName(byte[] certificate) throws IssacSDKException;
    private static native byte[] _ISSAC_CERTIFICATE_GetSubjectName(byte[] certificate) throws IssacSDKException;
    private static native String _ISSAC_CERTIFICATE_GetSubjectName_utf8(byte[] certificate) throws IssacSDKException;
    private static native byte[] _ISSAC_CERTIFICATE_GetUID(byte[] certificate) throws IssacSDKException;
    private static native byte[] _ISSAC_CERTIFICATE_GetSubjectRDN(byte[] certificate, int rdn, int nNumber) throws IssacSDKException;
    private static native byte[] _ISSAC_CERTIFICATE_GetIssuerRDN(byte[] certificate, int rdn, int nNumber) throws IssacSDKException;
    private static native byte[] _ISSAC_CERTIFICATE_GetValidity(byte[] certificate) throws IssacSDKException;
    private static native byte[] _ISSAC_CERTIFICATE_GetAlgID(byte[] certificate) throws IssacSDKException;
    private static native byte[] _ISSAC_CERTIFICATE_GetKeyUsage(byte[] certificate) throws IssacSDKException;
    private static native byte[] _ISSAC_CERTIFICATE_GetBasicConstraints(byte[] certificate) throws IssacSDKException;
    private static native byte[] _ISSAC_CERTIFICATE_GetCertificatePolicy(byte[] certificate) throws IssacSDKException;
    private static native byte[] _ISSAC_CERTIFICATE_GetCertificatePolicyOID(byte[] certificate) throws IssacSDKException;
    private static native byte[] _ISSAC_CERTIFICATE_GetSubjectKeyID(byte[] certificate) throws IssacSDKException;
    private static native byte[] _ISSAC_CERTIFICATE_GetIssuerKeyID(byte[] certificate) throws IssacSDKException;
    private static native byte[] _ISSAC_CERTIFICATE_GetIssuerOfIssuerName(byte[] certificate) throws IssacSDKException;
    private static native String _ISSAC_CERTIFICATE_GetIssuerOfIssuerName_utf8(byte[] certificate) throws IssacSDKException;
    private static native byte[] _ISSAC_CERTIFICATE_GetIssuerSerialNumber(byte[] certificate) throws IssacSDKException;
    private static native byte[] _ISSAC_CERTIFICATE_GetNotBefore(byte[] certificate) throws IssacSDKException;
    private static native byte[] _ISSAC_CERTIFICATE_GetNotAfter(byte[] certificate) throws IssacSDKException;
    private static native byte[] _ISSAC_CERTIFICATE_GetAIAS(byte[] certificate) throws IssacSDKException;
    private static native byte[] _ISSAC_CERTIFICATE_GetCDP(byte[] certificate) throws IssacSDKException;
    private static native void _ISSAC_CERTIFICATE_Copy(byte[] src, byte[] dest) throws IssacSDKException;
    private static native int _ISSAC_CERTIFICATE_Verify(byte[] paths, byte[] certificate, byte[] certificates, byte[] crls, byte[] policy, byte[] crl, long time, int options) throws IssacSDKException;
    private static native void _ISSAC_CERTIFICATE_Read_Certificates(byte[] certificate, byte[] certList, int options) throws IssacSDKException;
    private static native int _ISSAC_CERTIFICATE_VerifyCert(byte[] issuerCert, byte[] certificate);
    private static native int _ISSAC_CERTIFICATE_VerifyTime(byte[] certificate, long time);
    private static native byte[] _ISSAC_CERTIFICATE_Write_To_Memory_InPKCS12(int options, byte[] certificate, byte[] privatekey, String password) throws IssacSDKException;
    private static native byte[] _ISSAC_CERTIFICATE_Write_To_Memory_InPKCS12_Ex(int options, byte[] certificate, byte[] privatekey, String storePassword, String keyPassword) throws IssacSDKException;
    private static native int _ISSAC_CERTIFICATE_Read_From_Memory_InPKCS12(byte[] certificate, byte[] privatekey, byte[] data, int len, String password);
    private static native int _ISSAC_CERTIFICATE_Read_From_Memory_InPKCS12_Ex(byte[] certificate, byte[] privatekey, byte[] data, int len, String storePassword, String keyPassword);
    private static native void _ISSAC_CERTIFICATE_Delete(byte[] certificate) throws IssacSDKException;
}
