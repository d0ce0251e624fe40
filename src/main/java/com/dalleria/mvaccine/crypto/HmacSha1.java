/*
 * Holds one initialised Mac: update feeds it bytes, and doFinal returns the 20-byte tag and resets
 * the Mac for reuse with the same key.
 */
package com.dalleria.mvaccine.crypto;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/** HMAC-SHA1, done by the JDK. */
public final class HmacSha1 {
    private final Mac mac;

    public HmacSha1(byte[] key) {
        try {
            mac = Mac.getInstance("HmacSHA1");
            // SecretKeySpec rejects an empty key, so a one-byte zero key is used in its place.
            mac.init(new SecretKeySpec(key.length == 0 ? new byte[1] : key, "HmacSHA1"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public void update(byte[] data) {
        mac.update(data);
    }

    public byte[] doFinal() {
        return mac.doFinal();
    }
}
