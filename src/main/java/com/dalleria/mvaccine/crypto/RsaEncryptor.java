package com.dalleria.mvaccine.crypto;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/** RSA (PKCS#1 v1.5) encryption for an X.509 public key, as Base64 text; done by the JDK. */
public final class RsaEncryptor {
    public String encryptToString(byte[] message, byte[] publicKey) throws DecodeException {
        try {
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(publicKey));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return new String(Base64Codec.encode(cipher.doFinal(message)));
        } catch (Exception e) {
            throw new DecodeException(e.getMessage());
        }
    }
}
