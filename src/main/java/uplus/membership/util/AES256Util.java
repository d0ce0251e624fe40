package uplus.membership.util;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;
import org.springframework.util.Assert;

import uplus.membership.R;

/**
 * 설명 : AES 키 기반 암호화/복호화
 */
public class AES256Util {
    private String iv;

    private Key keySpec;

    public AES256Util(String key) throws UnsupportedEncodingException, Exception {
        this.iv = "0000000000000000";

        int len = key.getBytes("UTF-8").length;

        this.keySpec = generateKey("AES", key, 1);
    }

    /**
     * 암호화 하는 부분.
     *
     * @param context context
     * @param str     str
     * @return 암호화 된 값
     * @throws NoSuchAlgorithmException    NoSuchAlgorithmException
     * @throws GeneralSecurityException    GeneralSecurityException
     * @throws UnsupportedEncodingException UnsupportedEncodingException
     */
    public String encrypt(Context context, String str) throws NoSuchAlgorithmException, GeneralSecurityException, UnsupportedEncodingException {
        Cipher c = Cipher.getInstance(context.getApplicationContext().getString(R.string.members_enc_al_a));
        c.init(Cipher.ENCRYPT_MODE, this.keySpec, new IvParameterSpec(this.iv.getBytes()));

        byte[] encrypted = c.doFinal(str.getBytes("UTF-8"));

        return new String(Base64.encodeBase64(encrypted));
    }

    /**
     * 복호화 하는 부분.
     *
     * @param context context
     * @param str     str
     * @return 복호화 된 값
     * @throws NoSuchAlgorithmException    NoSuchAlgorithmException
     * @throws GeneralSecurityException    GeneralSecurityException
     * @throws UnsupportedEncodingException UnsupportedEncodingException
     */
    public String decrypt(Context context, String str) throws NoSuchAlgorithmException, GeneralSecurityException, UnsupportedEncodingException {
        Cipher c = Cipher.getInstance(context.getApplicationContext().getString(R.string.members_enc_al_a));
        c.init(Cipher.DECRYPT_MODE, this.keySpec, new IvParameterSpec(this.iv.getBytes()));

        byte[] byteStr = Base64.decodeBase64(str.getBytes());

        return new String(c.doFinal(byteStr), "UTF-8");
    }

    private Key generateKey(String algorithm, String password, int keySize) throws Exception {
        Assert.hasText(algorithm);
        Assert.hasText(password);
        byte[] keyBytes = password.getBytes();
        return new SecretKeySpec(keyBytes, algorithm);
    }
}
