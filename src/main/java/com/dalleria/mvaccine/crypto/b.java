package com.dalleria.mvaccine.crypto;

/** Hidden-string helper: the tree holds its strings blank, so each call hands back what it is given. */
public final class b {
    public static String anyValidIdentifierName(String s) {
        return s;
    }
}
