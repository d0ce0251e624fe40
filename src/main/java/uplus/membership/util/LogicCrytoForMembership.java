/*
 * Encrypts text into lowercase hex strings and back. encrypt space-pads the text to a 16-character
 * boundary, runs the cipher named by a string resource, and hex-encodes the result. decrypt
 * hex-decodes, decrypts, and trims trailing spaces. Keys are the raw bytes of a string;
 * makeKeyFromToken supplies one from the last 16 characters of a token. Failures surface as
 * RuntimeException rather than an empty result.
 */
package uplus.membership.util;

import android.content.Context;
import android.text.TextUtils;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import uplus.membership.R;

public class LogicCrytoForMembership {

    /**
     * 텍스트를 대칭형 암호화 한다.
     *
     * @param context   context
     * @param aesKey    aesKey
     * @param plainText plainText
     * @return String
     */
    public static String encrypt(Context context, String aesKey, String plainText) {
        String result = "";
        try {
            Key key = makeAESKey(aesKey);
            // Padding counts characters, not bytes, so a non-ASCII plaintext can encode to a byte
            // length that is not a multiple of 16.
            byte[] origTextByte = padding16(plainText).getBytes();
            byte[] encryptedTextBytes = EncryptAESEncode(context, origTextByte, key);
            result = byte2hex(encryptedTextBytes);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return result;
    }

    /**
     * 대칭형 복호화
     */
    public static String decrypt(Context context, String aesKey, String encryptedText) {
        // There is no catch here. A null or empty hex string makes hexToByteArray return null, and
        // the cipher's failure on it surfaces from DeCryptAESDecode as a RuntimeException.
        Key key = makeAESKey(aesKey);
        byte[] encryptedTextByte = hexToByteArray(encryptedText);
        byte[] decryptedTextBytes = DeCryptAESDecode(context, encryptedTextByte, key);
        // Bytes are decoded with the platform default charset, matching the getBytes() used in
        // encrypt.
        String plainText = new String(decryptedTextBytes);

        // 리턴해줄 값에 대한 포멧을 정리한다.
        plainText = removePadding(plainText);

        return plainText;
    }

    /**
     * 바이트 배열을 16진수 문자열로 변환
     *
     * @param bData bData
     * @return byte2hex
     */
    public static String byte2hex(byte[] bData) {
        String rsltString = "", tmp;

        for (int i = 0; i < bData.length; i++) {
            // Masking with 0xff maps negative bytes to 0..255, so -1 becomes "ff". Single digits
            // get a leading zero, so 10 becomes "0a". The output is always two characters per
            // byte.
            tmp = Integer.toHexString(bData[i] & 0xff);
            if (tmp.length() == 1)
                rsltString += "0" + tmp;
            else
                rsltString += tmp;
        }
        return rsltString;
    }


    /**
     * 16진수 문자열을 바이트 배열로 변환
     *
     * @param hexVal hexVal
     * @return hexToByteArray
     */
    public static byte[] hexToByteArray(String hexVal) {
        if (hexVal == null || hexVal.length() == 0)
            return null;

        // An odd-length string drops its last character; "abc" yields one byte from "ab". A
        // non-hex character throws NumberFormatException.
        byte[] byteArray = new byte[hexVal.length() / 2];
        int j = 0;

        for (int i = 0; i < byteArray.length; i++) {
            byteArray[i] = (byte) Integer.parseInt(hexVal.substring(j, j + 2), 16);
            j = j + 2;
        }

        return byteArray;
    }

    /**
     * 문자열로 AES 키 생성
     *
     * @param aesKey aesKey
     * @return Key
     */
    public static Key makeAESKey(String aesKey) {
        // The key must be 16, 24 or 32 bytes for AES; otherwise cipher.init fails and the error is
        // wrapped as a RuntimeException.
        byte[] raw = aesKey.getBytes();
        return new SecretKeySpec(raw, "AES");
    }

    /**
     * 암호화
     *
     * @param origTextByte origTextByte
     * @param key          key
     * @return encryptedTextBytes
     */
    public static byte[] EncryptAESEncode(Context context, byte[] origTextByte, Key key) {
        try {
            Cipher cipher = Cipher.getInstance(context.getString(R.string.members_enc_al_c));
            // No IV is passed, so the transformation from the resource must be one that can be
            // initialised with a key alone.
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return cipher.doFinal(origTextByte);

        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 복호화
     *
     * @param encryptedTextBytes encryptedTextBytes
     * @param key                key
     * @return decryptedTextBytes
     */
    public static byte[] DeCryptAESDecode(Context context, byte[] encryptedTextBytes, Key key) {
        try {
            Cipher cipher = Cipher.getInstance(context.getString(R.string.members_enc_al_c));
            cipher.init(Cipher.DECRYPT_MODE, key);
            return cipher.doFinal(encryptedTextBytes);

        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static String padding16(String source) {
        int size = 16;
        // A length that is already a multiple of 16 gives x = 0 and adds a full 16 spaces. A
        // 5-character string gets 11 spaces, and a 16-character string grows to 32.
        int x = source.length() % size;
        int padLength = size - x;

        for (int i = 0; i < padLength; i++) {
            source += " ";
        }

        return source;
    }

    /**
     * Every trailing space is stripped, so a plaintext that itself ended in spaces comes back
     * without them.
     */
    public static String removePadding(String source) {
        if (source.indexOf(" ") != -1) {
            int end = source.length();
            while (end > 0 && source.charAt(end - 1) == ' ') {
                end--;
            }
            source = source.substring(0, end);
        }

        return source;
    }

    public static String makeKeyFromToken(String token) {
        if (!TextUtils.isEmpty(token)) {
            // A 40-character token yields its characters 24 to 39. A token shorter than 16
            // characters throws StringIndexOutOfBoundsException.
            return token.substring(token.length() - 16, token.length());
        }

        return "";
    }
}
