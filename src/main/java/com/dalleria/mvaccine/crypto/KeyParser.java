/*
 * Parses a DER SEQUENCE holding two INTEGERs into two int word arrays, wordsP and wordsQ, using
 * BerCodec and RsaCodec. parseWords leaves its word count in lengthValue and its header length in
 * tailLength, and parse reads both right after each call, so the two calls must stay in order. The
 * byte[] constructor runs parse; the no-arg constructor only preallocates. unscramble and the
 * identity helpers are static and share no state.
 */
package com.dalleria.mvaccine.crypto;

public final class KeyParser {
    public static final int MAX_WORDS = 64;
    /**
     * Holds the word count of the second integer, not a running sum.
     */
    public int consumedTotal;
    int lengthValue;
    public int lengthP;
    /**
     * Set from the first integer's headerLength; parse adds it to the offset to reach the second
     * integer.
     */
    int tailLength;
    public int[] wordsP;
    public int[] wordsQ;

    public KeyParser(byte[] kpfData) throws DecodeException {
        parse(kpfData);
    }

    public KeyParser() {
        // Room for 65 and 33 words; nothing is parsed here.
        this.wordsP = new int[65];
        this.wordsQ = new int[33];
    }

    // Characters are XORed with two alternating keys, starting from the end.
    public static String unscramble(String obfuscated) {
        int length = obfuscated.length();
        char[] buf = new char[length];
        int idx = length - 1;
        while (idx >= 0) {
            char ch = obfuscated.charAt(idx);
            int prev = idx - 1;
            // The last char uses 88 and the one before it 99. Keys alternate from the end, so for
            // length 3, indexes 2 and 0 use 88 and index 1 uses 99.
            buf[idx] = (char) (ch ^ 88);
            if (prev < 0) {
                break;
            }
            idx = prev - 1;
            buf[prev] = (char) (obfuscated.charAt(prev) ^ 99);
        }
        return new String(buf);
    }

    public int[] parseWords(byte[] derBuffer, int offset) throws DecodeException {
        BerCodec ber = new BerCodec();
        DecodedField fld = ber.decodeInteger(derBuffer, offset);
        int endOffset = offset + fld.headerLength;
        int idx = 0;
        // Skips leading zero bytes, such as the sign padding before a high-bit integer.
        while (fld.bytes[idx] == 0) {
            idx++;
        }
        // Ceiling division of the remaining bytes by 4: 129 content bytes with one leading zero
        // give (128+3)/4 = 32 words; 258 with one zero give 65, which is rejected.
        this.lengthValue = ((fld.contentLength - idx) + 3) / 4;
        if (this.lengthValue > 64) {
            StringBuilder sb = new StringBuilder();
            throw new DecodeException(sb.insert(0, DecodeException.decodeString("")).append(this.lengthValue).toString());
        }
        this.tailLength = endOffset - offset;
        return RsaCodec.toIntsTrimmed(fld.bytes, idx);
    }

    public void parse(byte[] kpfData) throws DecodeException {
        BerCodec ber = new BerCodec();
        if (kpfData == null) {
            throw new DecodeException(DecodeException.decodeString(""));
        }
        DecodedField sequence = ber.decodeSequence(kpfData, 0);
        int endOffset = 0 + sequence.headerLength;
        // The outer sequence must fill the input exactly, with no trailing bytes.
        if (endOffset + sequence.contentLength != kpfData.length) {
            throw new DecodeException(DecodeException.decodeString(""));
        }
        this.wordsP = parseWords(kpfData, endOffset);
        this.lengthP = this.lengthValue;
        this.wordsQ = parseWords(kpfData, endOffset + this.tailLength);
        // This is the second call's count, since lengthValue was overwritten.
        this.consumedTotal = this.lengthValue;
    }

    // Hidden-string helpers: the tree holds these strings blank, so each hands back what it is given.
    public static String decode(String s) {
        return s;
    }

    public static String text(String s) {
        return s;
    }

    public static String decodeString(String s) {
        return s;
    }
}
