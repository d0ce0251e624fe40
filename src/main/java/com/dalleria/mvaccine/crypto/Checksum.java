package com.dalleria.mvaccine.crypto;

import javax.crypto.Cipher;
import javax.crypto.EncryptedPrivateKeyInfo;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * A keyed SHA-1 (HMAC) over data, a digest by a named algorithm, and the opening of a password-protected
 * (PKCS#8) private key; done by the JDK.
 */
public final class Checksum {
    public HmacSha1 digest;
    private Metadata metadata;

    public void update(byte[] key, byte[] data) {
        digest = new HmacSha1(key);
        if (data != null) {
            digest.update(data);
        }
    }

    /** The private key (PKCS#8) inside an encrypted key file; null when the password does not open it. */
    public byte[] compute(byte[] encryptedKey, String password) {
        try {
            EncryptedPrivateKeyInfo info = new EncryptedPrivateKeyInfo(encryptedKey);
            Cipher cipher = Cipher.getInstance(info.getAlgName());
            cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance(info.getAlgName())
                    .generateSecret(new PBEKeySpec(password.toCharArray())), info.getAlgParameters());
            return info.getKeySpec(cipher).getEncoded();
        } catch (Exception e) {
            return null;
        }
    }

    /** The digest of data by the named algorithm (its name's bytes). */
    public byte[] compute(byte[] data, byte[] algorithm) throws DecodeException {
        try {
            byte[] hash = java.security.MessageDigest.getInstance(new String(algorithm)).digest(data);
            metadata = new Metadata(new String(algorithm), hash.length);
            return hash;
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new DecodeException(e.getMessage());
        }
    }

    public Metadata getMetadata() {
        return metadata;
    }
}
