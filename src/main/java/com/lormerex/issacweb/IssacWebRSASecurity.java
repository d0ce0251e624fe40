/*
 * Keeps an RSA public key and a private key as strings and passes them to native routines for
 * encryption and decryption. setPublickey must succeed before the exponent and modulus getters or
 * RSA_encrypt will work. setPrivatekey must run before RSA_decrypt. The base64 variants wrap these
 * calls with a separate IssacWebJNIServer for encoding and decoding. The d2b variants call a
 * different native decrypt with the stored private key.
 */
package com.lormerex.issacweb;

import java.math.BigInteger;
import java.nio.charset.Charset;

/*
 * <HOW TO USE>
 *  1. Create object
 *  2. call setPublickey(String)
 *  3. get Exponent & Modulus
 *  4. call setPrivatekey(String)
 *  5. call RSA_encrypt
 *  6. call RSA_decrypt
 *
 */
public class IssacWebRSASecurity extends IssacWebJNIServer {

    String s_priKey = null;
    String s_pubKey = null;
    /**
     * These hold lowercase hex without a prefix and are filled only together with s_pubKey.
     */
    String s_PublicKeyExponent = null;
    String s_PublicKeyModulus = null;

    public IssacWebRSASecurity( ) 
	{
		
	}


    public void setPublickey(String pubKey) throws Exception {
        if (pubKey != null && pubKey.length()>0) {
            // Assigned only after the native check, so a rejected key leaves the previous key set.
            byte[] exponent = _issacweb_get_publickey_exponent(pubKey);
            byte[] modulus = _issacweb_get_publickey_modulus(pubKey);

            if ((exponent==null) || (modulus==null)) {
                throw new Exception("INVALID RSA PublicKey");
            } else {
                this.s_pubKey = pubKey;
                // BigInteger reads the bytes as an unsigned big-endian magnitude. {0x01,0x00,0x01} gives "10001",
                // and a leading byte of 0x80 or more gives no "-" prefix.
                this.s_PublicKeyExponent = (new BigInteger(1, exponent).toString(16));
                this.s_PublicKeyModulus = new BigInteger(1, modulus).toString(16);
            }
        } else {
            throw new Exception("INVALID RSA PublicKey");
        }
    }

    /**
     * Validity is checked through s_pubKey alone, because the exponent and modulus are always set
     * in the same branch that sets it.
     */
    public String getPublickeyExponent() throws Exception {
        if (this.s_pubKey == null || this.s_pubKey.length() == 0) {
            throw new Exception("PublicKey is NOT setted.");
        }

        return this.s_PublicKeyExponent;
    }

    public String getPublickeyModulus() throws Exception {
        if (this.s_pubKey == null || this.s_pubKey.length() == 0) {
            throw new Exception("PublicKey is NOT setted.");
        }

        return this.s_PublicKeyModulus;
    }

    /**
     * Only emptiness is checked; the key is not parsed here, so a malformed key surfaces only when
     * a decrypt call uses it.
     */
    public void setPrivatekey(String priKey) throws Exception {
        if( priKey != null && priKey.length()>0) {
            this.s_priKey = priKey;
        } else {
            throw new Exception("INVALID RSA PrivateKey");
        }
    }

    public byte[] RSA_encrypt(String Source) throws Exception {
        if (this.s_pubKey == null || this.s_pubKey.length() == 0) {
            throw new Exception("PublicKey is NOT setted.");
        }

        // The plaintext is encoded with the platform default charset, which RSA_decrypt_base64
        // mirrors through IssacWebCharset.system. A null Source throws NullPointerException from
        // getBytes.
        return _issacweb_publickey_encrypt( Source.getBytes(Charset.defaultCharset().name()), this.s_pubKey);
    }

    public String RSA_encrypt_base64(String Source) throws Exception {
	IssacWebJNIServer jni_ = new IssacWebJNIServer();
        return jni_.issacweb_base64_encode(RSA_encrypt(Source));
    }

    public byte[] RSA_decrypt(byte[] bt) throws Exception {
        if (this.s_priKey == null || this.s_priKey.length() == 0) {
            throw new Exception("PrivateKey is NOT setted.");
        }

        return _issacweb_publickey_decrypt(bt, this.s_priKey);
    }

    /**
     * Base64-decodes the input, decrypts it with the private key and decodes the result with the
     * system charset. A null result from the native decrypt is returned as null.
     */
    public String RSA_decrypt_base64(String info) throws Exception {
	IssacWebJNIServer jni_ = new IssacWebJNIServer();
        byte[] tmp = jni_.issacweb_base64_decode(info);
        tmp = RSA_decrypt(tmp);
        if (tmp == null) {
            return null;
        } else {
            return IssacWebCharset.system.getString(tmp);
        }
    }
    
    /**
     * Same path as RSA_decrypt_base64, except the plaintext bytes are read as UTF-8.
     */
    public String RSA_decrypt_base64_utf8(String info) throws Exception {
	IssacWebJNIServer jni_ = new IssacWebJNIServer();
        byte[] tmp = jni_.issacweb_base64_decode(info);
        tmp = RSA_decrypt(tmp);
        if (tmp == null) {
            return null;
        } else {
            return new String(tmp, "utf-8");
        }
    }

    /**
     * Passes the current s_priKey, which is null if setPrivatekey was never called, with no check
     * of its own.
     */
    public String d2b_rsa_decrypt(String cipher) throws Exception {
        byte[] tmp = _d2b_rsa_decrypt(cipher, s_priKey);
        if (tmp == null) {
            return null;
        } else {
            return IssacWebCharset.system.getString(tmp);
        }
    }

    public String d2b_rsa_decrypt_utf8(String cipher) throws Exception {
        byte[] tmp = _d2b_rsa_decrypt(cipher, s_priKey);
        if (tmp == null) {
            return null;
        } else {
            return new String(tmp, "utf-8");
        }
    }

}
