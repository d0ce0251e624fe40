/*
 * Converts bytes to hex text and back with two lookup tables, one for each letter case. Encode
 * writes two characters per byte, high nibble first. Decode splits the text into character pairs,
 * and hexToInt maps each character to its 0-15 value, accepting either case.
 */
package com.lormerex.sdk.bs;

public class IssacHex {
    private static final byte[] HEX_TABLE_UPPER = "0123456789ABCDEF".getBytes();
    private static final byte[] HEX_TABLE_LOWER = "0123456789abcdef".getBytes();

    public static String Encode(byte[] input, boolean isUpperCase) throws IssacSDKException {
        if (input == null)
            throw new IssacSDKException("data is null!");

        int length = input.length;
        byte[] out = new byte[length * 2];

        if (isUpperCase) {
            for (int i = 0; i < length; i++) {
                // Masking turns the signed byte into 0-255: byte 0xF0 (-16) yields 240, so 240>>>4
                // is 15 and the table index stays in range. Example: 0x3C gives '3' then 'C'.
                int value = input[i] & 0xff;
                out[i * 2] = HEX_TABLE_UPPER[value >>> 4];
                out[i * 2 + 1] = HEX_TABLE_UPPER[value & 0x0f];
            }
        } else {
            for (int i = 0; i < length; i++) {
                int value = input[i] & 0xff;
                out[i * 2] = HEX_TABLE_LOWER[value >>> 4];
                out[i * 2 + 1] = HEX_TABLE_LOWER[value & 0x0f];
            }
        }

        return new String(out);
    }

    public static byte[] Decode(String input) throws IssacSDKException {
        if (input == null)
            throw new IssacSDKException("code is null!");

        // The string is turned into bytes with the platform default charset before decoding.
        return Decode(input.getBytes());
    }

    private static byte[] Decode(byte[] input) throws IssacSDKException {
        // Odd lengths cannot form whole pairs and are rejected; an empty string yields an empty
        // array.
        if (input.length % 2 != 0)
            throw new IssacSDKException("invalid hex length!");

        byte[] out = new byte[input.length / 2];

        for (int i = 0; i < input.length; i += 2) {
            // Example: "3c" gives 3<<4 | 12 = 60, the byte 0x3C.
            out[i / 2] = (byte) ((hexToInt(input[i]) << 4) | hexToInt(input[i + 1]));
        }

        return out;
    }

    private static int hexToInt(byte data) throws IssacSDKException {
        if ('0' <= data && data <= '9')
            return data - '0';
        else if ('A' <= data && data <= 'F')
            return data - 'A' + 10;
        else if ('a' <= data && data <= 'f')
            return data - 'a' + 10;
        else
            throw new IssacSDKException("invalid hex character!");
    }
}
