package com.dalleria.mvaccine.crypto;

/** What the last digest was: its algorithm and length. */
public final class Metadata {
    public final String algorithm;
    public final int length;

    Metadata(String algorithm, int length) {
        this.algorithm = algorithm;
        this.length = length;
    }
}
