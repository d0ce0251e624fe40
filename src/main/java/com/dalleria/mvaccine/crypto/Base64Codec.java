package com.dalleria.mvaccine.crypto;

import java.util.Base64;

/** Base64, done by the JDK (decoding ignores line breaks). */
public final class Base64Codec {
    public static byte[] encode(byte[] data) {
        return Base64.getEncoder().encode(data);
    }

    public static byte[] decode(byte[] data) {
        return Base64.getMimeDecoder().decode(data);
    }

    public static byte[] decode(String data) {
        return Base64.getMimeDecoder().decode(data);
    }
}
