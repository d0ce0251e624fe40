/*
 * Converts text to and from Base64 over its UTF-8 bytes in two forms: the standard alphabet,
 * optionally wrapped in URL percent-encoding, or the URL-safe alphabet. Each method turns null
 * input into "", and the encoders also return "" if UTF-8 were unsupported.
 */
package com.fensatra.membership.smart.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * Base64 of UTF-8 text. The flag says whether the Base64 text is also URL-encoded.
 */
public class Base64Util {

    private static final String CHARSET = "UTF-8";

    public static String encode(String text) {
        return encode(text, false);
    }

    public static String encode(String text, boolean urlEncode) {
        if (text == null) {
            return "";
        }
        try {
            // NO_WRAP keeps the output on one line, so no newline ends up inside a header or query
            // value.
            String encoded = Base64.encodeToString(text.getBytes(CHARSET), Base64.NO_WRAP);
            // Example: "a" encodes to "YQ==", which becomes "YQ%3D%3D" when urlEncode is set.
            return urlEncode ? URLEncoder.encode(encoded, CHARSET) : encoded;
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    public static String decode(String text) throws UnsupportedEncodingException {
        return decode(text, false);
    }

    public static String decode(String text, boolean urlDecode) throws UnsupportedEncodingException {
        if (text == null) {
            return "";
        }
        // Percent-decoding comes first, the reverse of encode; malformed Base64 makes
        // Base64.decode throw IllegalArgumentException.
        String encoded = urlDecode ? URLDecoder.decode(text, CHARSET) : text;
        return new String(Base64.decode(encoded, Base64.DEFAULT), CHARSET);
    }

    public static String encodeSafeUrl(String text) {
        if (text == null) {
            return "";
        }
        try {
            // URL_SAFE writes '-' and '_' in place of '+' and '/' but keeps the '=' padding.
            return Base64.encodeToString(text.getBytes(CHARSET), Base64.URL_SAFE | Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    public static String decodeSafeUrl(String text) throws UnsupportedEncodingException {
        if (text == null) {
            return "";
        }
        // Decoding needs URL_SAFE as well, or '-' and '_' would be rejected.
        return new String(Base64.decode(text, Base64.URL_SAFE), CHARSET);
    }
}
