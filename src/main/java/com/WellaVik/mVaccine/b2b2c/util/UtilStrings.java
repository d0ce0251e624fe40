package com.WellaVik.mVaccine.b2b2c.util;

/** Hidden-string helper: hands back what it is given. */
final class UtilStrings {
    public static String decode(String s) {
        return s;
    }
}
