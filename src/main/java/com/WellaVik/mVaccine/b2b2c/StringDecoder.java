package com.WellaVik.mVaccine.b2b2c;

/** Hidden-string helper: hands back what it is given. */
public final class StringDecoder {
    public static String decode(String s) {
        return s;
    }
}
