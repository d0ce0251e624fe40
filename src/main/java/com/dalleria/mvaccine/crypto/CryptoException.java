package com.dalleria.mvaccine.crypto;

import java.math.BigInteger;

/**
 * Big-number arithmetic on little-endian 32-bit word arrays (as RsaCodec keeps them), done by the JDK's
 * BigInteger; and hidden-string helpers, which hand back what they are given (the tree holds them blank).
 */
public final class CryptoException {
    public int[] result;
    public int[] buffer;

    public static String decode(String s) {
        return s;
    }

    public static String decodeString(String s) {
        return s;
    }

    public static String decodeMessage(String s) {
        return s;
    }

    /** The byte length of a modulus of the given words. */
    public static int modulusBytes(int[] words, int length) {
        return (toBig(words, length).bitLength() + 7) / 8;
    }

    public int[] modExp(int[] base, int baseLength, int[] exp, int expLength, int[] mod, int modLength) {
        return toWords(toBig(base, baseLength).modPow(toBig(exp, expLength), toBig(mod, modLength)));
    }

    public int[] modExp(int[] base, int exp, int[] mod) {
        return toWords(toBig(base, base.length).modPow(BigInteger.valueOf(exp), toBig(mod, mod.length)));
    }

    public int[] reduce(int[] a, int aLength, int[] mod, int modLength) {
        return toWords(toBig(a, aLength).mod(toBig(mod, modLength)));
    }

    public int[] multiply(int[] a, int aLength, int[] b, int bLength) {
        return toWords(toBig(a, aLength).multiply(toBig(b, bLength)));
    }

    /** result = a + b; its length in words. */
    public int normalizedLength(int[] a, int aLength, int[] b, int bLength) {
        result = toWords(toBig(a, aLength).add(toBig(b, bLength)));
        return result.length;
    }

    /** buffer = a - b; its length in words. */
    public int subtract(int[] a, int aLength, int[] b, int bLength) {
        buffer = toWords(toBig(a, aLength).subtract(toBig(b, bLength)));
        return buffer.length;
    }

    public int compare(int[] a, int aLength, int[] b, int bLength) {
        return toBig(a, aLength).compareTo(toBig(b, bLength));
    }

    static BigInteger toBig(int[] words, int length) {
        return new BigInteger(1, RsaCodec.intsToBytes(words, Math.min(length, words.length) * 4));
    }

    static int[] toWords(BigInteger value) {
        return RsaCodec.toInts(value.signum() < 0 ? new byte[0] : value.toByteArray());
    }
}
