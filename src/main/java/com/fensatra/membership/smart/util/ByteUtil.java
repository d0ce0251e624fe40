/*
 * Converts between hex text and bytes, two hex digits per byte, and reads hex as UTF-8 text; null
 * or empty input gives null from both converters and "" from convertHexToString.
 */
package com.fensatra.membership.smart.util;

import java.nio.charset.StandardCharsets;

/**
 * Hex text and bytes.
 */
public class ByteUtil {

    public static byte[] hexToByteArray(String hex) {
        if (hex == null || hex.length() == 0) {
            return null;
        }
        // An odd-length string drops its last digit, so "abc" gives the single byte 0xab; a
        // non-hex pair throws NumberFormatException.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    public static String byteArrayToHex(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 0xff stops sign extension, so byte -1 prints as "ff"; the output is
            // lower-case.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /** The UTF-8 text whose bytes the hex string spells. */
    public static String convertHexToString(String hex) {
        byte[] bytes = hexToByteArray(hex);
        return bytes == null ? "" : new String(bytes, StandardCharsets.UTF_8);
    }
}
