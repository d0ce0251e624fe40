/*
 * Builds an AES key from a string's bytes and encrypts text with a cipher whose transformation
 * name is read from an Android string resource, returning the result as Base64. genKey makes the
 * SecretKey that encData takes. encData catches every exception and returns null, so callers must
 * handle a null result.
 */
package com.fensatra.membership.smart.util;

import android.util.Base64;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.UPayApplication;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 암호화
 */
public class EncryptionUtil {
    private static final String TAG = "EncryptionUtil";

    /**
     * key 길이
     */
    private static final int KEY_LENGTH = 32;

    /**
     * 암호화 알고리즘
     */
    private static final String ENCRYPTION_ALGORITHM = "AES";

    /**
     * 최대 비밀번호 길이
     */
    public static final int MAX_PASSWORD_LEN = 4;

    /**
     * key 생성
     * @param key 키값
     * @return Secret Key
     */
    public static SecretKey genKey(String key) {
        // getBytes() uses the platform default charset, so non-ASCII characters can give more
        // bytes than characters. A length other than 32 is only logged, and the key spec is built
        // from whatever bytes there are.
        byte[] keyBytes = key.getBytes();
        if (keyBytes.length != KEY_LENGTH)
            ULog.error(TAG, "key bytes len : " + keyBytes.length);

        return new SecretKeySpec(keyBytes, ENCRYPTION_ALGORITHM);
    }

    /**
     * 암호화
     * @param data 암호화할 데이터
     * @param key key 값
     * @return 암호화된 Base64 데이터
     */
    public static String encData(String data, SecretKey key) {
        String encData = null;
        try {
            // The transformation is looked up from resources on each call, so the application
            // context must already be available.
            Cipher cipher = Cipher.getInstance(UPayApplication.getContext().getString(R.string.enc_al_a));
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] encBytes = cipher.doFinal(data.getBytes());

            // Base64.DEFAULT wraps long output and ends with a newline, so the returned text
            // contains line breaks.
            encData = Base64.encodeToString(encBytes, Base64.DEFAULT);

        } catch (NoSuchPaddingException | NoSuchAlgorithmException | InvalidKeyException | IllegalBlockSizeException
                | BadPaddingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Still null when any step above threw.
        return encData;
    }
}
