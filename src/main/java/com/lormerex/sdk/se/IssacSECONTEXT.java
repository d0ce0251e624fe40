package com.lormerex.sdk.se;

import com.lormerex.sdk.bs.IssacCharset;
import com.lormerex.sdk.bs.IssacInitialize;
import com.lormerex.sdk.bs.IssacSDKException;

import java.io.Closeable;

public class IssacSECONTEXT implements Closeable
{
    public static final int ISSACAPI_PAD = 1;
    public static final int ISSACAPI_PAD_PKCS7 = 1;
    public static final int ISSACAPI_PAD_X9_23 = 2;
    public static final int ISSACAPI_PAD_ZERO = 3;
    public static final int ISSACAPI_NPAD = 0;

    public static final int ISSACAPI_RIJNDAEL = 6;
    public static final int ISSACAPI_RIJNDAEL256 = 12;
    public static final int ISSACAPI_NEAT = 5;

    public static final int ISSACAPI_PACA = 1;
    public static final int ISSACAPI_SEED = 2;
    public static final int ISSACAPI_DES = 3;
    public static final int ISSACAPI_TDES = 4;
    public static final int ISSACAPI_AES128 = 6;
    public static final int ISSACAPI_BLOWFISH = 7;
    public static final int ISSACAPI_IDEA = 8;
    public static final int ISSACAPI_ARIA = 9;
    public static final int ISSACAPI_ARIA192 = 10;
    public static final int ISSACAPI_ARIA256 = 11;
    public static final int ISSACAPI_AES256 = 12;
    public static final int ISSACAPI_ARIA_GPKI = 13;
    public static final int ISSACAPI_LEA128 = 14;
    public static final int ISSACAPI_LEA192 = 15;
    public static final int ISSACAPI_LEA256 = 16;

    public static final int KEYUSAGE_ENC = 1;
    public static final int KEYUSAGE_IV = 2;
    public static final int KEYUSAGE_MAC = 3;
    public static final int ERROR_INVALID_STATE = -9001;
    public static final int ERROR_CIS_NOT_READY = -9005;
    public static final int ERROR_CONDITIONAL_SELFTEST = -9006;
    public static final int ERROR_FAULT_DETECTION_RBG = -9007;
    public static final int ERROR_INVALID_HASH_ALG = -5282;
    public static final int ERROR_REQUEST_TOO_LONG_RANDOM = -5289;

    public static final int SHA1 = 0;
    public static final int SHA256 = 1;
    public static final int HAS160 = 2;


    public static final int ISSACAPI_SE_ECB_MODE = 1;
    public static final int ISSACAPI_SE_CBC_MODE = 2;
    public static final int ISSACAPI_SE_CFB_MODE = 3;
    public static final int ISSACAPI_SE_CFB_BYTE_MODE = 4;
    public static final int ISSACAPI_SE_OFB_MODE = 5;
    public static final int ISSACAPI_SE_OFB_BYTE_MODE = 6;
    public static final int ISSACAPI_SE_CTS_MODE = 7;
    public static final int ISSACAPI_SE_CFB1_MODE = 8;
    public static final int ISSACAPI_SE_CTR_MODE = 9;
    public static final int ISSACAPI_SE_MCFB_MODE = 10;
    public static final int ISSACAPI_SE_GCM_MODE = 11;
    public static final int ISSACAPI_SE_CCM_MODE = 12;

    public static final int ISSACAPI_SE_PBKDF_ENCKEY = 1;
    public static final int ISSACAPI_SE_PBKDF_IV = 2;
    public static final int ISSACAPI_SE_PBKDF_MACKEY = 3;

    private byte [] secontext;

    public IssacSECONTEXT() throws IssacSDKException
    {
        secontext = _ISSAC_SECONTEXT_Create();
    }

    public byte [] getSecontext()
    {
        return secontext;
    }

    public void Set(char [] key, char [] iv, int mode, int cipher_id) throws IssacSDKException
    {
        // Arguments validation
        if (key == null || key.length == 0)
            throw new IssacSDKException("key is not initialized!");
        if (mode < 0)
            throw new IssacSDKException("mode is not initialized!");
        if (cipher_id < 0)
            throw new IssacSDKException("cipher_id is not initialized!");
        if (secontext == null)
            secontext = _ISSAC_SECONTEXT_Create();

        _ISSAC_SECONTEXT_Set(secontext, key, iv, mode, cipher_id);
    }

    /**
     * 이 함수는 더 이상 사용되지 않습니다.
     * 대신 Set(char[] key, char[] iv, int mode, int cipher_id)를 사용하십시오.
     */
    @Deprecated
    public void Set(char [] key, int cipher_id) throws IssacSDKException
    {
        // Arguments validation
        if (key == null || key.length == 0)
            throw new IssacSDKException("key is not initialized!");
        if (cipher_id < 0)
            throw new IssacSDKException("cipher_id is not initialized!");
        if (secontext == null)
            secontext = _ISSAC_SECONTEXT_Create();

        char [] iv = {'\0', '\u0001'}; // fixed iv
        _ISSAC_SECONTEXT_Set(secontext, key, iv, IssacSECONTEXT.ISSACAPI_SE_ECB_MODE, cipher_id);
    }

    public void Set(byte [] key, byte [] iv, int mode, int cipher_id) throws IssacSDKException
    {
        // Arguments validation
        if (key == null || key.length == 0)
            throw new IssacSDKException("key is not initialized!");
        if (mode < 0)
            throw new IssacSDKException("mode is not initialized!");
        if (cipher_id < 0)
            throw new IssacSDKException("cipher_id is not initialized!");
        if (secontext == null)
            secontext = _ISSAC_SECONTEXT_Create();

        _ISSAC_SECONTEXT_Set_byte(secontext, key, iv, mode, cipher_id);
    }

    public void Set(byte [] key, int mode, int cipher_id) throws IssacSDKException
    {
        // Arguments validation
        if (key == null || key.length == 0)
            throw new IssacSDKException("key is not initialized!");
        if (mode < 0)
            throw new IssacSDKException("mode is not initialized!");
        if (cipher_id < 0)
            throw new IssacSDKException("cipher_id is not initialized!");
        if (secontext == null)
            secontext = _ISSAC_SECONTEXT_Create();

        _ISSAC_SECONTEXT_Set_byte(secontext, key, mode, cipher_id);
    }

    public void Set(byte [] key, int cipher_id) throws IssacSDKException
    {
        // Arguments validation
        if (key == null || key.length == 0)
            throw new IssacSDKException("key is not initialized!");
        if (cipher_id < 0)
            throw new IssacSDKException("cipher_id is not initialized!");
        if (secontext == null)
            secontext = _ISSAC_SECONTEXT_Create();

        byte [] iv = new byte [3]; // zero-filled iv
        _ISSAC_SECONTEXT_Set_byte(secontext, key, iv, IssacSECONTEXT.ISSACAPI_SE_ECB_MODE, cipher_id);
    }

    public void Copy(IssacSECONTEXT destination_secontext) throws IssacSDKException
    {
        // Arguments validation
        if (destination_secontext.getSecontext() == null || destination_secontext.getSecontext().length == 0)
            throw new IssacSDKException("destination_secontext is not initialized!");

        _ISSAC_SECONTEXT_Copy(destination_secontext.getSecontext(), secontext);
    }

    private static native void _ISSAC_SECONTEXT_Copy(byte [] destination_secontext, byte [] source_secontext) throws IssacSDKException;

    private static native byte [] _ISSAC_SECONTEXT_Create() throws IssacSDKException;

    private static native void _ISSAC_SECONTEXT_Delete(byte [] secontext) throws IssacSDKException;

    private static native void _ISSAC_SECONTEXT_Set(byte [] secontext, char [] key, char [] iv, int mode, int cipher_id) throws IssacSDKException;

    private static native void _ISSAC_SECONTEXT_Set_byte(byte [] secontext, byte [] key, byte [] iv, int mode, int cipher_id) throws IssacSDKException;

    private static native void _ISSAC_SECONTEXT_Set_byte(byte [] secontext, byte [] key, int mode, int cipher_id) throws IssacSDKException;

    public native static byte [] MakeRandom(int size) throws IssacSDKException;

    public byte [] Encrypt_CMS(byte [] plaintext) throws IssacSDKException
    {
        // Arguments validation
        if (plaintext == null || plaintext.length == 0)
            throw new IssacSDKException("plaintext is not initialized!");
        return _ISSAC_SE_Encrypt_CMS(plaintext, secontext);
    }

    public byte [] Decrypt_CMS(byte [] ciphertext) throws IssacSDKException
    {
        // Arguments validation
        if (ciphertext == null || ciphertext.length == 0)
            throw new IssacSDKException("ciphertext is not initialized!");
        return _ISSAC_SE_Decrypt_CMS(ciphertext, secontext);
    }

    private static native byte [] _ISSAC_SE_Encrypt_CMS(byte [] plaintext, byte [] secontext) throws IssacSDKException;

    private static native byte [] _ISSAC_SE_Decrypt_CMS(byte [] ciphertext, byte [] secontext) throws IssacSDKException;

    public byte [] Encrypt(byte [] plaintext) throws IssacSDKException
    {
        // Arguments validation
        if (plaintext == null || plaintext.length == 0)
            throw new IssacSDKException("plaintext is not initialized!");
        return _ISSAC_SE_Encrypt(plaintext, secontext);
    }

    public byte [] Decrypt(byte [] ciphertext) throws IssacSDKException
    {
        // Arguments validation
        if (ciphertext == null || ciphertext.length == 0)
            throw new IssacSDKException("ciphertext is not initialized!");
        return _ISSAC_SE_Decrypt(ciphertext, secontext);
    }

    public byte [] Encrypt(byte [] plaintext, int pad) throws IssacSDKException
    {
        // Arguments validation
        if (plaintext == null || plaintext.length == 0)
            throw new IssacSDKException("plaintext is not initialized!");
        return _ISSAC_SE_Encrypt(plaintext, secontext, pad);
    }

    public byte [] Decrypt(byte [] ciphertext, int pad) throws IssacSDKException
    {
        // Arguments validation
        if (ciphertext == null || ciphertext.length == 0)
            throw new IssacSDKException("ciphertext is not initialized!");
        return _ISSAC_SE_Decrypt(ciphertext, secontext, pad);
    }

    public void Encrypt_File(String ciphertext_file, String plaintext_file) throws IssacSDKException
    {
        // Arguments validation
        if (plaintext_file == null)
            throw new IssacSDKException("plaintext_file is not initialized!");
         _ISSAC_SE_Encrypt_File(ciphertext_file, plaintext_file, secontext);
    }

    public void Decrypt_File(String plaintext_file, String ciphertext_file) throws IssacSDKException
    {
        // Arguments validation
        if (ciphertext_file == null)
            throw new IssacSDKException("ciphertext_file is not initialized!");
         _ISSAC_SE_Decrypt_File(plaintext_file, ciphertext_file, secontext);
    }

    public void Encrypt_File(String ciphertext_file, String plaintext_file, int pad) throws IssacSDKException
    {
        // Arguments validation
        if (plaintext_file == null)
            throw new IssacSDKException("plaintext_file is not initialized!");
         _ISSAC_SE_Encrypt_File(ciphertext_file, plaintext_file, secontext, pad);
    }

    public void Decrypt_File(String plaintext_file, String ciphertext_file, int pad) throws IssacSDKException
    {
        // Arguments validation
        if (ciphertext_file == null)
            throw new IssacSDKException("ciphertext_file is not initialized!");
         _ISSAC_SE_Decrypt_File(plaintext_file, ciphertext_file, secontext, pad);
    }

    public byte [] Encrypt_Auth(byte [] plaintext,byte [] aadbuf, byte [] tag, int tag_len) throws IssacSDKException
    {
        // Arguments validation
        if (plaintext == null || plaintext.length == 0)
            throw new IssacSDKException("plaintext is not initialized!");
        return _ISSAC_SE_Encrypt_Auth(plaintext, aadbuf, tag, tag_len, secontext);
    }

    public byte [] Decrypt_Auth(byte [] ciphertext, byte [] aadbuf, byte [] tag, int tag_len) throws IssacSDKException
    {
        // Arguments validation
        if (ciphertext == null || ciphertext.length == 0)
            throw new IssacSDKException("ciphertext is not initialized!");
        return _ISSAC_SE_Decrypt_Auth(ciphertext, aadbuf, tag, tag_len, secontext);
    }

    private static native byte [] _ISSAC_SE_Encrypt(byte [] plaintext, byte [] secontext) throws IssacSDKException;

    private static native byte [] _ISSAC_SE_Decrypt(byte [] ciphertext, byte [] secontext) throws IssacSDKException;

    private static native byte [] _ISSAC_SE_Encrypt(byte [] plaintext, byte [] secontext, int pad) throws IssacSDKException;

    private static native byte [] _ISSAC_SE_Decrypt(byte [] ciphertext, byte [] secontext, int pad) throws IssacSDKException;

    private static native void _ISSAC_SE_Encrypt_File(String ciphertext_file, String plaintext_file, byte [] secontext) throws IssacSDKException;

    private static native void _ISSAC_SE_Decrypt_File(String plaintext_file, String ciphertext_file, byte [] secontext) throws IssacSDKException;

    private static native void _ISSAC_SE_Encrypt_File(String ciphertext_file, String plaintext_file, byte [] secontext, int pad) throws IssacSDKException;

    private static native void _ISSAC_SE_Decrypt_File(String plaintext_file, String ciphertext_file, byte [] secontext, int pad) throws IssacSDKException;

    private static native byte [] _ISSAC_SE_Encrypt_Auth(byte [] plaintext,byte [] aadbuf, byte [] tag, int tag_len, byte [] secontext) throws IssacSDKException;

    private static native byte [] _ISSAC_SE_Decrypt_Auth(byte [] ciphertext, byte [] aadbuf, byte [] tag, int tag_len, byte [] secontext) throws IssacSDKException;

    public static byte [] PBKDF_PKCS12_GetKey(int type, String password) throws IssacSDKException
    {
        return PBKDF_PKCS12_GetKey(type, IssacCharset.system.getBytes(password));
    }

    public static byte [] PBKDF_PKCS12_GetKey_Advanced(int type, String password, int hash_alg, byte [] salt, int iter, int len) throws IssacSDKException
    {
        return PBKDF_PKCS12_GetKey_Advanced(type, IssacCharset.system.getBytes(password), hash_alg, salt, iter, len);
    }

    public static byte [] PBKDF2_GetKey(int type, String password, byte [] salt, int iter, int len) throws IssacSDKException
    {
        return PBKDF2_GetKey(type, IssacCharset.system.getBytes(password), salt, iter, len);
    }

    public native static byte [] PBKDF_PKCS12_GetKey(int type, byte [] password) throws IssacSDKException;

    public native static byte [] PBKDF_PKCS12_GetKey_Advanced(int type, byte [] password, int hash_alg, byte [] salt, int iter, int len) throws IssacSDKException;

    public native static byte [] PBKDF2_GetKey(int type, byte [] password, byte [] salt, int iter, int len) throws IssacSDKException;

    public void Delete() throws IssacSDKException
    {
        if (secontext != null) {
            _ISSAC_SECONTEXT_Delete(secontext);
            secontext = null;
        }
    }

    @Override
    public void close() throws IssacSDKException
    {
        this.Delete();
    }

    static
    {
        String library_name = "wa_sdk_jni-3.0";

        try {
            System.loadLibrary(library_name);

            IssacInitialize.Result result = IssacInitialize.initializeModule(false);
            if (result != IssacInitialize.Result.Success)
                System.err.println("[FAILED] initializeModule() failed : " + result.name());
        } catch (UnsatisfiedLinkError e) {
            String library_path = System.getProperty("java.library.path");
            System.err.println("[FAILED] cannot load " + library_name + " from " + library_path);
            throw e;
        }
    }
}
