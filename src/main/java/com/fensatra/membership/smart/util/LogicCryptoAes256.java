/*
 * Encrypts and decrypts with AES, with both the key and the ciphertext carried as hex strings. The
 * key hex is decoded into raw key bytes, and the cipher transformation is read from a string
 * resource. Results pass back through ByteUtil conversions. Crypto errors are declared rather than
 * caught, so callers must handle them.
 */
package com.fensatra.membership.smart.util;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.UPayApplication;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**************************************************************************/
/**
 * @file LogicCryptoAes256.java
 * @remark Hex 키를 이용한 AES 암/복호화
 *************************************************************************/
public class LogicCryptoAes256 {
    public static String encryptAES(String key, String value) throws NoSuchPaddingException, BadPaddingException,
            IllegalBlockSizeException, NoSuchAlgorithmException, InvalidKeyException {
        // The key length in bytes is half the hex length; for example, 32 hex characters give a
        // 16-byte key and 64 give a 32-byte key.
        byte[] bytekey = ByteUtil.hexToByteArray(key);
        // Plaintext bytes come from the platform default charset.
        byte[] bytevalue = value.getBytes();

        SecretKeySpec sKeySpec = new SecretKeySpec(bytekey, "AES");

        Cipher cipher = Cipher.getInstance(UPayApplication.getContext().getString(R.string.enc_al_b));
        cipher.init(Cipher.ENCRYPT_MODE, sKeySpec);
        byte[] encrypted = cipher.doFinal(bytevalue);

        return ByteUtil.byteArrayToHex(encrypted);
    }
    public static String decryptAES(String key, String value) throws NoSuchPaddingException, BadPaddingException,
            IllegalBlockSizeException, NoSuchAlgorithmException, InvalidKeyException {
        byte[] bytekey = ByteUtil.hexToByteArray(key);
        byte[] bytevalue = ByteUtil.hexToByteArray(value);

        SecretKeySpec sKeySpec = new SecretKeySpec(bytekey, "AES");

        Cipher cipher = Cipher.getInstance(UPayApplication.getContext().getString(R.string.enc_al_b));
        cipher.init(Cipher.DECRYPT_MODE, sKeySpec);
        byte[] decrypted = cipher.doFinal(bytevalue);

        // The returned text is built by converting the decrypted bytes to hex and then passing
        // that hex through ByteUtil.convertHexToString.
        String hex = ByteUtil.byteArrayToHex(decrypted);
        return ByteUtil.convertHexToString(hex);
    }
}
