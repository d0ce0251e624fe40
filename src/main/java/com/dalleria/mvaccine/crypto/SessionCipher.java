/*
 * Encrypts data for an RSA public key by putting a 20-byte token, a fresh 16-byte IV and a fresh
 * 16-byte AES key in front of it. The IV and key stay in the instance so that decrypt can later
 * AES-CBC-decrypt a Base64 reply with them. decrypt therefore depends on an earlier encrypt call
 * on the same instance, and each encrypt call replaces the session values.
 */
package com.dalleria.mvaccine.crypto;

import java.io.IOException;

/**
 * Encrypts a message together with a fresh session key and IV for a public key,
 * and decrypts replies with that session key.
 */
public final class SessionCipher {

    /**
     * The token used by the latest encrypt call, either random or a copy of fixedToken.
     */
    public byte[] token;
    public byte[] publicKey = null;
    /**
     * Session key and IV from the latest encrypt call; decrypt uses these.
     */
    private byte[] sessionKey = null;
    private byte[] sessionIv = null;

    /**
     * fixedToken must be null or exactly 20 bytes long. The message is data plus 52 bytes, so 10
     * data bytes give a 62-byte message before RSA encryption.
     */
    public String encrypt(byte[] data, byte[] fixedToken) throws IOException, DecodeException {
        if (data == null) {
            throw new DecodeException(RsaPublicKey.decodeString(""));
        }

        if (fixedToken != null && fixedToken.length != 20) {
            throw new DecodeException(BerCodec.decodeString(""));
        }

        RandomGenerator random = new RandomGenerator();
        sessionKey = random.nextBytes(16);
        sessionIv = random.nextBytes(16);
        if (fixedToken == null) {
            token = random.nextBytes(20);
        } else {
            System.arraycopy(fixedToken, 0, token = new byte[fixedToken.length], 0, fixedToken.length);
        }

        // Layout: token (20) | IV (16) | key (16) | data
        byte[] message = new byte[data.length + 52];
        System.arraycopy(token, 0, message, 0, 20);
        System.arraycopy(sessionIv, 0, message, 20, 16);
        System.arraycopy(sessionKey, 0, message, 36, 16);
        System.arraycopy(data, 0, message, 52, data.length);

        return new RsaEncryptor().encryptToString(message, publicKey);
    }

    /**
     * Base64-decodes the key text into publicKey bytes.
     */
    public SessionCipher(String encodedKey) throws IOException {
        publicKey = Base64Codec.decode(encodedKey);
    }

    public SessionCipher(byte[] publicKey) throws IOException {
        this.publicKey = publicKey;
    }

    /**
     * Uses a random token.
     */
    public String encrypt(byte[] data) throws IOException, DecodeException {
        return encrypt(data, null);
    }

    /**
     * Uses the session IV and key from the last encrypt call. For example, 48 decrypted bytes that
     * end in 0x03 give 45 plain bytes, and a last byte above 16 is rejected.
     */
    public byte[] decrypt(byte[] response) throws DecodeException {
        byte[] encrypted = Base64Codec.decode(response);
        byte[] decrypted = new AesCbc().decrypt(encrypted, sessionIv, sessionKey);
        // Strip the block padding; its length is stored in the last byte.
        int padding = decrypted[decrypted.length - 1] & 0xff;
        if (padding > 16) {
            throw new DecodeException(RsaPublicKey.decodeString(""));
        }
        byte[] plain = new byte[decrypted.length - padding];
        System.arraycopy(decrypted, 0, plain, 0, decrypted.length - padding);
        return plain;
    }
}
