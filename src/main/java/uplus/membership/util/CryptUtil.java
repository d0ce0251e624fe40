/*
 * Symmetric encryption helpers in two groups, plus two key sources. encryptAes256 and
 * decryptAes256 wrap AES256Util with a caller-supplied key. encode and decode use AES/CBC with a
 * key and IV that both come from one device-derived digest. The *WithName variants use the bytes
 * of a caller string as both key and IV. getOtp builds a time-stamped token and encrypts it with
 * the key stored by DBManager. getCryptKey creates a random key on first use and persists it in
 * shared preferences.
 */
package uplus.membership.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import uplus.membership.db.DBManager;
import uplus.membership.log.LogUtil;
import uplus.membership.util.sharepref.ShardPreferenceUtil;

/**
 * 설명 : 암호화
 */
public class CryptUtil {

    /**
     * AES256Util 로 암호화한다.
     *
     * @param context Context
     * @param text    암호화될 문자
     * @param key     암호화 KEY
     * @return 암호화된 문자
     * @throws Exception Exception
     */
    public static String encryptAes256(Context context, String text, String key) throws Exception {
        String result = null;

        // Null or empty text or key returns null. This is distinct from the "" returned when the
        // cipher call fails, so callers can tell a missing input from a failed encryption.
        if (TextUtils.isEmpty(text)) return null;
        if (TextUtils.isEmpty(key)) return null;

        AES256Util encryption = null;

        // A key that is non-empty but only whitespace passes the check above. It then fails the
        // hasText assertion inside AES256Util and lands here, returning null.
        try {
            encryption = new AES256Util(key);
        } catch (Exception e) {
            LogUtil.d(e.getMessage());
            return null;
        }

        // Cipher and encoding failures are only logged, so result stays null and the method falls
        // through to return "".
        try {
            result = encryption.encrypt(context, text);
        } catch (GeneralSecurityException e) {
            LogUtil.d(e.getMessage());
        } catch (UnsupportedEncodingException e) {
            LogUtil.d(e.getMessage());
        } catch (Exception e) {
            LogUtil.d(e.getMessage());
        }

        if (result != null) {
            return result;
        }
        return "";
    }

    /**
     * AES256Util 로 복호화 한다.
     *
     * @param context Context
     * @param text    복호화될 문자
     * @param key     복호화 KEY
     * @return 복호화된 문자
     * @throws Exception Exception
     */
    public static String decryptAes256(Context context, String text, String key) throws Exception {
        String result = null;

        // Same return contract as encryptAes256: null for missing input, "" when decryption
        // throws, for example on a wrong key or malformed Base64.
        if (TextUtils.isEmpty(text)) return null;
        if (TextUtils.isEmpty(key)) return null;

        AES256Util encryption = null;

        try {
            encryption = new AES256Util(key);
        } catch (Exception e) {
            LogUtil.d(e.getMessage());
            return null;
        }

        try {
            result = encryption.decrypt(context, text);
        } catch (GeneralSecurityException e) {
            LogUtil.d(e.getMessage());
        } catch (UnsupportedEncodingException e) {
            LogUtil.d(e.getMessage());
        } catch (Exception e) {
            LogUtil.d(e.getMessage());
        }

        if (result != null) {
            return result;
        }
        return "";
    }

    /**
     * OTP 값을 생성한다.
     *
     * @param context Context
     * @return key 값
     */
    public static String getOtp(Context context) {
        Log.d("TAG", "[TIME] getOtp");
        DBManager dbManager = new DBManager(context);

        String key = dbManager.getEncryptionKey();
        String auth_key = dbManager.getAuthKey();
        String result = "";

        // Returns "" without encrypting when either stored value is missing.
        if (key == null || auth_key == null)
            return result;

        // - 타입스템프 ( 년월일시분)
        TimeZone seoultime = TimeZone.getTimeZone("Asia/Seoul");

        // kk prints hours 1 to 24, so 00:05 appears as hour 24 and the stamp ends in "2405". Every
        // stamp is 10 digits.
        SimpleDateFormat simpleDataFormat = new SimpleDateFormat("yyMMddkkmm", Locale.KOREA);
        // Fixing the zone keeps the stamp independent of the device's zone setting.
        simpleDataFormat.setTimeZone(seoultime);
        String timestemp = simpleDataFormat.format(new Date());

        // The plaintext is the auth key followed by the minute stamp, so the encrypted OTP changes
        // every minute.
        String otp = auth_key + timestemp;

        try {
            // The key is read from the DB again here. If it is stored as "", encryptAes256 returns
            // null, so getOtp can return null as well as "".
            result = CryptUtil.encryptAes256(context, otp, dbManager.getEncryptionKey());
        } catch (Exception e) {
            LogUtil.d(e.getMessage());
        }

        return result;
    }

    /**
     * MD5 of the line number (empty when unavailable, because false is passed) followed by the
     * package name yields 16 bytes. If that reported number changes, values encoded earlier no
     * longer decode, and decode returns "". On failure buff stays null, and the SecretKeySpec
     * constructor in the callers then throws outside their try blocks.
     */
    private static byte[] getEncryptorKey(Context context) {
        byte[] buff = null;
        String ID = DeviceInfo.getCtn(context, false) + DeviceInfo.getPackageName(context);

        try {
            MessageDigest crypt = MessageDigest.getInstance("MD5");
            buff = crypt.digest(ID.getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return buff;
    }

    /**
     * 디바이스정보기반암호화
     *
     * @param context Context
     * @param str     문자열
     * @return 암호화된 문자열
     */
    public static String encode(Context context, String str) {
        // An empty input and a failed encryption both return "".
        if (str == null || str.isEmpty()) {
            return "";
        }

        // The digest is computed twice and gives identical bytes, used as both the AES-128 key and
        // the 16-byte IV.
        SecretKeySpec secureKey = new SecretKeySpec(getEncryptorKey(context), "AES");
        IvParameterSpec secureIvKey = new IvParameterSpec(getEncryptorKey(context));
        String encString = "";
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secureKey, secureIvKey);
            // Base64.DEFAULT adds line breaks and a trailing newline; decode accepts this form.
            encString = Base64.encodeToString(cipher.doFinal(str.getBytes("UTF-8")), Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return encString;
    }

    /**
     * 인자값 기반 암호화
     *
     * @param name 키값
     * @param str  문자열
     * @return 암호화된 문자열
     */
    public static String encodeWithName(String name, String str) {
        if (str == null || str.isEmpty()) {
            return "";
        }

        // Any name length is accepted here. cipher.init then rejects a key that is not 16, 24 or
        // 32 bytes and an IV that is not 16 bytes, so only 16-byte names succeed; other lengths
        // return "". A null name throws before the try.
        SecretKeySpec secureKey = new SecretKeySpec(name.getBytes(), "AES");
        IvParameterSpec secureIvKey = new IvParameterSpec(name.getBytes());
        String encString = "";
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secureKey, secureIvKey);
            encString = Base64.encodeToString(cipher.doFinal(str.getBytes("UTF-8")), Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return encString;
    }

    /**
     * 디바이스정보기반복호화
     *
     * @param context Context
     * @param str     암호화된 문자열
     * @return 원문
     */
    public static String decode(Context context, String str) {
        // Empty input returns "", and so does any failure below.
        if (str == null || str.isEmpty()) {
            return "";
        }

        SecretKeySpec secureKey = new SecretKeySpec(getEncryptorKey(context), "AES");
        IvParameterSpec secureIvKey = new IvParameterSpec(getEncryptorKey(context));
        String decryptedString = "";
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, secureKey, secureIvKey);
            byte[] decryptedBytes = cipher.doFinal(Base64.decode(str, Base64.DEFAULT));
            decryptedString = new String(decryptedBytes, "UTF-8");
        } catch (Exception e) {
            // Wrong key, bad padding and invalid Base64 (decode throws IllegalArgumentException)
            // all end here silently, with no stack trace.
            return "";
        }
        return decryptedString;
    }

    /**
     * 인자값기반복호화
     *
     * @param name 키값
     * @param str  암호화된 문자열
     * @return 원문
     */
    public static String decodeWithName(String name, String str) {
        if (str == null || str.isEmpty()) {
            return "";
        }

        SecretKeySpec secureKey = new SecretKeySpec(name.getBytes(), "AES");
        IvParameterSpec secureIvKey = new IvParameterSpec(name.getBytes());
        String decryptedString = "";
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, secureKey, secureIvKey);
            byte[] decryptedBytes = cipher.doFinal(Base64.decode(str, Base64.DEFAULT));
            decryptedString = new String(decryptedBytes, "UTF-8");
        } catch (Exception e) {
            return "";
        }
        return decryptedString;
    }

    /**
     * 키 조회
     *
     * @param context Context
     * @return String
     */
    public static String getCryptKey(Context context) {
        // An empty stored value means no key exists yet, so one is generated and saved. Later
        // calls return the saved key unchanged.
        String key = ShardPreferenceUtil.getSharedPreferenceString(context, "CRIPTKEY", "CRIPTKEY_VALUE", "");
        if (key.isEmpty()) {
            // 24 random bytes encode to 32 Base64 characters without padding, plus the newline
            // that DEFAULT appends.
            byte[] b = new byte[24];
            new SecureRandom().nextBytes(b);
            key = Base64.encodeToString(b, Base64.DEFAULT);
            ShardPreferenceUtil.setSharedPreferenceString(context, "CRIPTKEY", "CRIPTKEY_VALUE", key);
        }

        return key;
    }
}
