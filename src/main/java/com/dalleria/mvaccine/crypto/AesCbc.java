/*
 * Thin wrapper over the JDK cipher. Both directions go through run, which builds a new
 * AES/CBC/NoPadding cipher on each call from the raw key and IV.
 */
package com.dalleria.mvaccine.crypto;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** AES in CBC mode without padding (the callers pad), done by the JDK. */
public final class AesCbc {
    public byte[] encrypt(byte[] data, byte[] iv, byte[] key) throws DecodeException {
        return run(Cipher.ENCRYPT_MODE, data, key, iv);
    }

    public byte[] decrypt(byte[] data, byte[] iv, byte[] key) throws DecodeException {
        return run(Cipher.DECRYPT_MODE, data, key, iv);
    }

    /**
     * The public methods take (data, iv, key) but run takes (data, key, iv). Data must be a
     * multiple of 16 bytes, the key 16, 24 or 32 bytes, and the IV 16 bytes. Any violation becomes
     * a DecodeException carrying the JDK message.
     */
    private static byte[] run(int mode, byte[] data, byte[] key, byte[] iv) throws DecodeException {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new DecodeException(e.getMessage());
        }
    }
}
