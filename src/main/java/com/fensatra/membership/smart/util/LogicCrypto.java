/*
 * Encrypts and decrypts short strings with AES, using the bytes of a key string as the key.
 * encrypt pads the message with spaces to a multiple of 16 characters, ciphers it with the
 * transformation named by a string resource, and returns lowercase hex. decrypt reverses that
 * path: hex to bytes, decipher, then strip spaces. getKey and makeKeyFromToken supply 16-character
 * keys taken from the stored MSP value or from a token, which gives a 16-byte key when those
 * characters are single-byte.
 */
package com.fensatra.membership.smart.util;

import android.text.TextUtils;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.UPayApplication;
import com.fensatra.membership.smart.preference.UPreference;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**************************************************************************/
/**
 * @file LogicCrypto.java
 * @remark 수신 스트링 복호화 함수 및 APIKEY, HASH토큰, 스마트 로그인키 생성 함수
 *************************************************************************/
public class LogicCrypto {
    /************************************************************************/
    /** 저장된 MSP 값의 마지막 16자리를 키로 반환 */
    /************************************************************************/
    public static String getKey() {
        String key = UPreference.getInstance().getMsp();
        if (!TextUtils.isEmpty(key)) {
            // Takes the last 16 characters, so the stored value needs at least 16 characters for
            // substring to succeed.
            return key.substring(key.length() - 16, key.length());
        }
        return "";
    }

    /*
     * AES 암호화
     * 
     * @param key - 대칭키
     * @param msg - 평문
     */
    public static String encrypt(String key, String msg) {
        try {
            Key aesKey = makeAESKey(key);
            // Padding is counted in characters before getBytes runs, so the 16-multiple holds in
            // bytes only for single-byte text.
            byte[] encodeData = aesEncode(padding16(msg).getBytes(), aesKey);
            return byte2hex(encodeData);

        } catch (Exception e) {
            // Any failure here, such as a key of unsupported length, yields an empty string
            // instead of an exception.
            return "";
        }
    }
    /**
     * Unlike encrypt, failures here are not caught: a bad key or bad ciphertext surfaces as the
     * RuntimeException thrown by aesDecode.
     */
    public static String decrypt(String key, String msg) {
        Key aesKey = makeAESKey(key);
        byte[] msg_byte = hexToByteArray(msg);
        byte[] dec_data = aesDecode(msg_byte, aesKey);
        String ret_msg = new String(dec_data);
        return removePadding(ret_msg);
    }
    /*
     * Convert byte[] to Hex
     */
    public static String byte2hex(byte[] bt) {
        String result = "";
        for (int i = 0; i < bt.length; i++) {
            // Masking with 0xFF maps a negative byte into 0-255, and single digits get a leading
            // zero, so each byte becomes two characters; for example, 10 gives "0a" and -1 gives
            // "ff".
            String str = Integer.toHexString(bt[i] & 0xFF);
            if (str.length() == 1) {
                result += "0" + str;
            }
            else {
                result += str;
            }
        }
        return result;
    }

    /*
     * Convert Hex to byte[]
     */

    public static byte[] hexToByteArray(String hex)
    {
        if (hex == null || hex.length() == 0)
        {
            return null;
        }

        // Two hex characters make each byte, and an odd trailing character is dropped; for
        // example, "abc" gives the single byte 0xab.
        byte[] byts = new byte[hex.length() / 2];
        for (int i = 0; i < byts.length; i++)
        {
            byts[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return byts;
    }

    public static Key makeAESKey(String key) {
        byte[] msg = key.getBytes();
        return new SecretKeySpec(msg, "AES");
    }
    /*
     * AES 인코딩
     */
    public static byte[] aesEncode(byte[] str, Key key) {
        try {
            Cipher cipher = Cipher.getInstance(UPayApplication.getContext().getString(R.string.enc_al_c));
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return cipher.doFinal(str);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    /*
     * AES 디코딩
     */
    public static byte[] aesDecode(byte[] str, Key key) {
        try {
            Cipher cipher = Cipher.getInstance(UPayApplication.getContext().getString(R.string.enc_al_c));
            cipher.init(Cipher.DECRYPT_MODE, key);
            return cipher.doFinal(str);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    public static String padding16(String str) {
        // Always adds 1 to 16 spaces. A 5-character string gets 11, while a 16-character string
        // gets a full extra 16.
        int len = 16 - (str.length() % 16);

        for (int i = 0; i < len; i++) {
            str = str + " ";
        }
        return str;
    }
    public static String removePadding(String str) {
        // Removes every space in the text, wherever it occurs, not only the trailing padding.
        if (str.indexOf(" ") != -1) {
            return str.replace(" ", "");
        }
        return str;
    }

    /**
     * 토큰의 마지막 16자리로 키 생성
     *
     * @param token - 생성된 토큰
     */
    public static String makeKeyFromToken(String token) {
        if (!TextUtils.isEmpty(token)) {
            // Same last-16-characters rule as getKey, so the token needs at least 16 characters.
            return token.substring(token.length() - 16, token.length());

        }
        return "";
    }
}
