package com.WellaVik.mVaccine.b2b2c.util;

/** Hidden-string helper: hands back what it is given. */
public final class StringDecryptor {
    public static String decrypt(String s) {
        return s;
    }
}
