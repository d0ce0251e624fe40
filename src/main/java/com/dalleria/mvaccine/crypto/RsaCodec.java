/*
 * Performs RSA operations with PKCS#1 v1.5 style padding, using the big-integer helper
 * CryptoException for the arithmetic. encryptPublic pads with padType2 and then calls
 * modPowPublic; encryptPrivate pads with padType1 and then calls modPowPrivateChecked.
 * decryptPrivate calls modPowPrivate and then unpad, and verify opens a signature and compares it
 * with a padType1 block built from the data. Numbers move between big-endian byte arrays and
 * little-endian int word arrays through toInts and intsToBytes. Padding is built one byte shorter
 * than the modulus so that the padded value stays below it.
 */
package com.dalleria.mvaccine.crypto;

import com.solrelia.smartmedic.core.AutoConnections;

public final class RsaCodec {
    public static final int MAX_CHUNK = 64;

    public byte[] padType1(byte[] classId, int certificateLength) throws DecodeException {
        // Builds a type 1 block: 0x01, 0xFF filler, 0x00, then the prefix and the digest of the input.

        byte[] padding = {};

        Sha1Digest digest = new Sha1Digest();
        byte[] digestInput = new byte[20];
        // The 20-byte SHA-1 digest of classId follows a 15-byte prefix, which gives the 35-byte
        // block placed at the end.
        digest.update(classId, 0, classId.length);
        digest.finish(digestInput, 0);

        byte[] digestInput_ = new byte[35];
        System.arraycopy(padding, 0, digestInput_, 0, 15);
        System.arraycopy(digestInput, 0, digestInput_, 15, 20);

        byte[] cleartext;

        // 45 is 35 block bytes plus the 0x01 and 0x00 markers plus at least 8 filler bytes.
        // Example: for length 127 there are 127 - 35 - 2 = 90 bytes of 0xFF, so the layout is 1 +
        // 90 + 1 + 35 = 127.
        if (certificateLength < 45) {
            throw new DecodeException(BerCodec.decode("") + certificateLength);
        }

        byte[] magicBuffer = null;

        int paddingLength = certificateLength - digestInput_.length - 2;
        magicBuffer = new byte[paddingLength];
        for (int i = 0; i < paddingLength; i++) {
            magicBuffer[i] = (byte)0xff;
        }
        cleartext = new byte[certificateLength];
        cleartext[0] = 0x01;
        System.arraycopy(magicBuffer, 0, cleartext, 1, magicBuffer.length);
        int k = 1 + magicBuffer.length;
        cleartext[k++] = 0x0;
        System.arraycopy(digestInput_, 0, cleartext, k, digestInput_.length);

        return cleartext;
    }

    public byte[] padType2(byte[] b, int certificateLength) throws DecodeException {
        // Builds a type 2 block: 0x02, non-zero random filler, 0x00, then the data.

        byte[] cleartext;
        // Subtracting 10 leaves room for the two marker bytes and at least 8 filler bytes.
        // Example: for length 127 and 16 data bytes there are 127 - 16 - 2 = 109 filler bytes.
        int maxLen = certificateLength - 10;
        int blockLen = b.length;

        if (blockLen > maxLen) {
            throw new DecodeException(AutoConnections.decode("") + blockLen + BerCodec.decode("") + certificateLength);
        }

        int paddingLength = certificateLength - blockLen - 2;

        RandomGenerator generator = new RandomGenerator((short) 0x01);
        byte[] fill = generator.nextBytes(paddingLength);

        for (int i = 0; i < paddingLength; i++) {
            // Zero bytes are drawn again because 0x00 is the separator that unpad looks for, so a
            // zero in the filler would cut the data short.
            if (fill[i] == 0) {
                byte newbyte;
                do {
                    newbyte = (byte)generator.nextBytes(1)[0];
                    fill[i] = newbyte;
                } while (newbyte == 0);
            }
        }

        cleartext = new byte[certificateLength];
        cleartext[0] = 0x02;

        int k = 1;
        System.arraycopy(fill, 0, cleartext, 1, paddingLength);
        k += paddingLength;

        cleartext[k++] = 0x0;

        System.arraycopy(b, 0, cleartext, k, blockLen);

        return cleartext;
    }

    public byte[] unpad(byte[] cleartext) throws DecodeException {
        // Reverse of padType2.

        int offset = 0;
        int cleartextLength = cleartext.length;

        if (cleartextLength < 10) {
            throw new DecodeException(BerCodec.decode(""));
        }

        // A block that starts with 0x02 is scanned from index 1. Any other first byte is accepted
        // only if the second byte is zero, and the scan then starts at index 2.
        if (cleartext[0] != 0x02) {
            if (cleartext[1] != 0) {
                throw new DecodeException(AutoConnections.decode("") + cleartext[0]);
            }

            offset = 2;
        } else {
            offset = 1;
        }

        // After the loop, offset points just past the first zero byte found; if no zero was seen,
        // the check below throws.
        for (int i = 0; i < cleartextLength - 2; i++) {
            if (cleartext[offset++] == 0) {
                break;
            }
        }

        if (cleartext[offset - 1] != 0) {
            throw new DecodeException(BerCodec.decode(""));
        }

        // Example: 0x02, 9 filler bytes, 0x00 and then the data leave offset at 11, which passes;
        // an offset below 8 means the filler was too short.
        if (offset < 8) {
            throw new DecodeException(AutoConnections.decode(""));
        }

        byte[] block = new byte[cleartextLength - offset];
        System.arraycopy(cleartext, offset, block, 0, cleartextLength - offset);

        return block;
    }

    public int verify(KeyParser certificate, byte[] canonical, byte[] packet) throws DecodeException {
        // Compares the opened signature block with the type 1 encoding of the data.

        int certificateLength = CryptoException.modulusBytes(certificate.wordsP, certificate.lengthP);
        // The signature must be exactly as long as the modulus. The opened value is taken as
        // certificateLength - 1 bytes, the same length padType1 produces, so the two blocks can be
        // compared byte for byte.
        if (packet.length != certificateLength) {
            throw new DecodeException(BerCodec.decode(""));
        }

        int[] words = toInts(packet);
        words = modPowPublicChecked(certificate, words);
        byte[] b2 = intsToBytes(words, certificateLength - 1);
        byte[] b3 = padType1(canonical, certificateLength - 1);

        int result = new BerCodec().compareBytes(b2, b3);

        return result;
    }

    public byte[] encryptPublic(KeyParser k, byte[] cleartext) throws DecodeException {
        int certificateLength = CryptoException.modulusBytes(k.wordsP, k.lengthP);

        // The padded block is one byte shorter than the modulus, while the output fills the whole
        // modulus length.
        byte[] padding = padType2(cleartext, certificateLength - 1);
        int[] words = toInts(padding);

        int[] output = modPowPublic(k, words);

        return intsToBytes(output, certificateLength);
    }

    public byte[] encryptPrivate(RsaPrivateKey k, byte[] cleartext) throws DecodeException {
        int certificateLength = CryptoException.modulusBytes(k.n, k.nLength);

        byte[] padding = padType1(cleartext, certificateLength - 1);
        int[] words = toInts(padding);

        int[] output = modPowPrivateChecked(k, words);

        return intsToBytes(output, certificateLength);
    }

    public byte[] decryptPrivate(RsaPrivateKey k, byte[] ciphertext) throws DecodeException {
        byte[] clearText = null;

        int certificateLength = CryptoException.modulusBytes(k.n, k.nLength);

        // The ciphertext must be exactly as long as the modulus, and the decrypted value is cut to
        // one byte less before unpad.
        if (certificateLength != ciphertext.length) {
            throw new DecodeException(AutoConnections.decode(""));
        }

        int[] words = toInts(ciphertext);
        words = modPowPrivate(k, words);
        clearText = unpad(intsToBytes(words, certificateLength - 1));

        return clearText;
    }

    public int[] modPowPublic(KeyParser key, int[] words) throws DecodeException {
        CryptoException bigint = new CryptoException();

        // Rejects a value with more words than key.lengthP before the exponentiation.
        if (words.length > key.lengthP) {
            throw new DecodeException(BerCodec.decode("") + words.length + AutoConnections.decode("") + key.lengthP);
        }

        words = bigint.modExp(words, words.length, key.wordsQ, key.wordsQ.length, key.wordsP, key.wordsP.length);
        return words;
    }

    public int[] modPowPrivate(RsaPrivateKey key, int[] number) throws DecodeException {
        int[] rawBytes = null;
        CryptoException bigint = new CryptoException();

        if (number.length > key.nLength) {
            throw new DecodeException(BerCodec.decode("") + number.length);
        }

        // If any CRT component has zero length, the three-argument modExp with n is used in place
        // of the CRT path.
        if (key.dpLength == 0 || key.dqLength == 0 || key.qInvLength == 0) {
            rawBytes = bigint.modExp(number, key.eLength, key.n);
        } else {
            // Chinese remainder form: separate exponentiations modulo p and q, then recombined.
            int numberLength = number.length;
            int numberCopy[] = new int[numberLength];

            System.arraycopy(number, 0, numberCopy, 0, number.length);

            int[] m1 = bigint.reduce(numberCopy, numberLength, key.p, key.pLength);
            int[] p1 = bigint.modExp(m1, m1.length, key.dp, key.dpLength, key.p, key.pLength);

            // The copy is refilled so that the reduction modulo q starts from the original words.
            System.arraycopy(number, 0, numberCopy, 0, number.length);

            int[] m2 = bigint.reduce(numberCopy, numberLength, key.q, key.qLength);
            int[] p2 = bigint.modExp(m2, m2.length, key.dq, key.dqLength, key.q, key.qLength);

            // The helper keeps state between calls: normalizedLength leaves its value in
            // bigint.result and subtract leaves its value in bigint.buffer, so these calls must
            // run in this order.
            int p1Length = bigint.normalizedLength(p1, p1.length, key.p, key.pLength);

            int diffLength = bigint.subtract(bigint.result, p1Length, p2, p2.length);

            int v = bigint.compare(bigint.buffer, diffLength, key.p, key.pLength);
            int p3;
            // When the difference is greater than p, p is subtracted once before it is multiplied
            // by qInv.
            if (v > 0) {
                p3 = bigint.subtract(bigint.buffer, diffLength, key.p, key.pLength);
            } else {
                p3 = diffLength;
            }

            int[] hProduct = bigint.multiply(bigint.buffer, p3, key.qInv, key.qInvLength);

            // h = qInv * (m1 - m2) mod p, and the result is m2 + h * q, which the helper leaves in
            // bigint.result.
            int[] h = bigint.reduce(hProduct, hProduct.length, key.p, key.pLength);
            int[] tmpResult = bigint.multiply(h, h.length, key.q, key.qLength);
            int resultLength = bigint.normalizedLength(p2, p2.length, tmpResult, tmpResult.length);

            rawBytes = new int[resultLength];

            System.arraycopy(bigint.result, 0, rawBytes, 0, resultLength);
        }

        return rawBytes;
    }

    public int[] modPowPublicChecked(KeyParser key, int[] blockValue) throws DecodeException {
        int[] result = null;

        // Repeats the same word count check that modPowPublic makes, then delegates to it.
        if (blockValue.length > key.lengthP) {
            throw new DecodeException(AutoConnections.decode(""));
        }

        result = modPowPublic(key, blockValue);
        return result;
    }

    public int[] modPowPrivateChecked(RsaPrivateKey k, int[] blockValue) throws DecodeException {
        int[] result = null;

        // Checks the word count against nLength before delegating to modPowPrivate.
        if (blockValue.length > k.nLength) {
            throw new DecodeException(AutoConnections.decode("") + blockValue.length);
        }

        result = modPowPrivate(k, blockValue);

        return result;
    }

    /**
     * The last byte becomes the low byte of word 0. Example: {01,02,03,04,05} gives two words,
     * 0x02030405 and 0x00000001.
     */
    public static int[] toInts(byte[] in) {
        int[] out = new int[(3 + in.length) /  4];
        for (int i = 0; i < in.length; i ++) {
            out[i >>> 2] ^= (in[in.length - i - 1] & 0xFF) << ((i & 3) << 3);
        }
        return out;
    }

    /**
     * Leaves out the first trimLeft bytes, which are the most significant ones, and converts the
     * rest in the same way as toInts.
     */
    public static int[] toIntsTrimmed(byte[] in, int trimLeft) {
        int[] out = new int[(3 + in.length - trimLeft) /  4];
        for (int i = 0; i < in.length - trimLeft; i ++) {
            out[i >>> 2] ^= (in[in.length - i - 1] & 0xFF) << ((i & 3) << 3);
        }
        return out;
    }

    /**
     * Writes exactly the requested number of bytes, most significant first, and drops any higher
     * words; in must hold at least (bytes + 3) / 4 words.
     */
    public static byte[] intsToBytes(int[] in, int bytes) {
        byte[] out = new byte[bytes];
        for (int i = 0; i < bytes; i ++) {
            out[bytes - i - 1] = (byte) ((in[i >>> 2] >>> ((i & 3) << 3)) & 0xFF);
        }
        return out;
    }

    public static int verifySignature(byte[] message, byte[] signature, byte[] cert) throws Exception {
        CertRecord cr = new CertRecord(cert);

        byte[] modulus = cr.getB3Bytes();

        int hashAlgorithm = 0;
        // The hash name chooses algorithm id 2 or 20 for the native call, and any other name
        // leaves it at 0.
        if (cr.hashName.equals("")) {
            hashAlgorithm = 2;
        } else if (cr.hashName.equals("")) {
            hashAlgorithm = 20;
        }

        int result = KSNative.nativePkcs1Verify(message, message.length, modulus, modulus.length, signature, signature.length, hashAlgorithm);

        // A negative native result becomes an exception; any other value is returned to the
        // caller.
        if (result < 0) {
            throw new Exception(AutoConnections.decode("") + result);
        }
        return result;
    }
}
