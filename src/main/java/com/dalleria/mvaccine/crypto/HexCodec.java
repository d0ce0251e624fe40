package com.dalleria.mvaccine.crypto;

public final class HexCodec {

    /**
     * Encodes the supplied bytes into a hexadecimal string representation,
     * processing the data in sixteen-byte rows. {@code upperCase} selects the
     * letter case (0 = lower, otherwise upper), and {@code separated} = 1
     * inserts a separator between bytes.
     */
    public static String encodeHex(byte[] data, int upperCase, int separated) {
        int dataLength = data.length;
        int lastRowIdx = dataLength / 16;
        final StringBuffer buf = new StringBuffer(256);
        int rowCnt = 0;
        while (rowCnt <= lastRowIdx) {
            StringBuffer rowBuf = new StringBuffer(83);
            int rowStart = rowCnt * 16;
            int rowSize = Math.min(16, dataLength - rowStart);
            for (int idx = 0; idx < rowSize; idx++) {
                int pos = rowStart + idx;
                char highNibble = FileUtil.toDigitChar(data[pos] >> 4 & 15, 16);
                char lowNibble = FileUtil.toDigitChar(data[pos] & 15, 16);
                if (upperCase == 0) {
                    rowBuf.append(Character.toLowerCase(highNibble));
                    rowBuf.append(Character.toLowerCase(lowNibble));
                } else {
                    rowBuf.append(Character.toUpperCase(highNibble));
                    rowBuf.append(Character.toUpperCase(lowNibble));
                }
                if (separated == 1 && (rowCnt != lastRowIdx || idx != rowSize - 1)) {
                    rowBuf.append(StringDecoder.decode(""));
                }
            }
            rowCnt++;
            buf.append(rowBuf.toString());
        }
        return buf.toString();
    }

    /**
     * Decodes a hexadecimal-encoded byte array into a newly allocated byte
     * array. Each ordered pair of characters is interpreted as a single byte
     * value and stored in the result.
     *
     * @param data hexadecimal-encoded bytes to decode
     * @return decoded bytes, or null if input length is not even
     */
    public static byte[] decodeHex(final byte[] data) {
        if(data.length % 2 == 1) {
            return null;
        }
        final byte[] result = new byte[data.length / 2];
        int nibble;
        int byteIdx = 0;
        while(byteIdx < data.length) {
            if(data[byteIdx] >= 97) {
                nibble = data[byteIdx] - 97;
                nibble += 10;
            } else if(data[byteIdx] < 65) {
                nibble = data[byteIdx] - 48;
            } else {
                nibble = data[byteIdx] - 65;
                nibble += 10;
            }
            int hexNibble;
            if(data[byteIdx + 1] >= 97) {
                hexNibble = data[byteIdx + 1] - 97 + 10;
            } else if(data[byteIdx + 1] >= 65) {
                hexNibble = data[byteIdx + 1] - 65 + 10;
            } else {
                hexNibble = data[byteIdx + 1] - 48;
            }
            int value = (nibble << 4) + hexNibble;
            result[byteIdx / 2] = (byte)value;
            byteIdx += 2;
        }
        return result;
    }

    /**
     * Encodes the given data as an unseparated hexadecimal string, using
     * uppercase letters (digits keep their normal glyphs).
     *
     * @param data bytes to encode
     * @return upper-case hexadecimal string representation
     */
    public static String toUpperHex(final byte[] data) {
        return HexCodec.encodeHex(data, 1, 0);
    }

    /**
     * Encodes the given data as a separated hexadecimal string, using
     * lowercase letters and a separator between bytes.
     *
     * @param data bytes to encode
     * @return separated lower-case hexadecimal string
     */
    public static String toSeparatedLowerHex(final byte[] data) {
        return HexCodec.encodeHex(data, 0, 1);
    }

    /**
     * Encodes the given data as a separated hexadecimal string, using
     * uppercase letters and a separator between bytes.
     *
     * @param data bytes to encode
     * @return separated upper-case hexadecimal string
     */
    public static String toSeparatedUpperHex(final byte[] data) {
        return HexCodec.encodeHex(data, 1, 1);
    }

    /**
     * Decodes a hexadecimal-encoded String into a newly allocated byte array.
     * The String is first converted to bytes; each ordered pair of characters
     * is interpreted as a single byte value and stored in the result.
     *
     * @param data hexadecimal-encoded String to decode
     * @return decoded bytes, or null if input length is not even
     */
    public static byte[] decodeHex(final String data) {
        return decodeHex(data.getBytes());
    }

    /**
     * Encodes the given data as an unseparated hexadecimal string, using
     * lowercase letters (digits keep their normal glyphs).
     *
     * @param data bytes to encode
     * @return lower-case hexadecimal string representation
     */
    public static String toLowerHex(final byte[] data) {
        return HexCodec.encodeHex(data, 0, 0);
    }
}
