package com.wellevel.mylgid.query;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Makes a value safe for a URL query (UTF-8 percent-encoding); null becomes "".
 */
class ValueEncoder {

    static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
