package com.dalleria.mvaccine.crypto;

/** Hidden-string helper: the tree holds its strings blank, so each call hands back what it is given. */
public final class RsaPublicKey {
    public static String decodeString(String s) {
        return s;
    }
}
