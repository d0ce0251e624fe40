/*
 * Reads and writes strings in private preference files named by the caller. The two decoding
 * UMembers readers fetch the stored value and then the same file's mCompareValue entry. They
 * decrypt the value with that entry as the key and URL-decode the result as UTF-8. An empty or
 * absent value is returned unchanged, and any failure while decrypting or decoding returns the
 * stored text as it is.
 */
package uplus.membership.util.sharepref;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.fensatra.membership.smart.util.LogicCrypto;

import java.net.URLDecoder;

import uplus.membership.util.CryptUtil;

/**
 * Shared preferences by file name. The UMembers readers read the main app's preference file,
 * whose encrypted entries use the file's stored compare value as key (LogicCrypto, or CryptUtil's
 * CBC for the CBC variant) and URL-encoded text.
 */
public class ShardPreferenceUtil {

    private static final String COMPARE_VALUE = "mCompareValue";

    private static SharedPreferences prefs(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static String getSharedPreferenceString(Context context, String file, String key, String defValue) {
        return prefs(context, file).getString(key, defValue);
    }

    public static void setSharedPreferenceString(Context context, String file, String key, String value) {
        // commit writes synchronously, so the value is saved before this returns and the calling
        // thread waits for the write.
        prefs(context, file).edit().putString(key, value).commit();
    }

    public static String getUMembersStringValue(Context context, String file, String key, String defValue) {
        return getSharedPreferenceString(context, file, key, defValue);
    }

    public static String getUMembersStringWithDecodedValue(Context context, String file, String key, String defValue) {
        String enc = getSharedPreferenceString(context, file, key, defValue);
        if (TextUtils.isEmpty(enc)) {
            return enc;
        }
        try {
            // The key comes from the same file as the value, so both readers must be given the
            // file that holds mCompareValue.
            String compare = getSharedPreferenceString(context, file, COMPARE_VALUE, "");
            return URLDecoder.decode(LogicCrypto.decrypt(compare, enc), "UTF-8");
        } catch (Exception e) {
            return enc;
        }
    }

    public static String getUMembersStringWithDecodedValueCBC(Context context, String file, String key, String defValue) {
        String enc = getSharedPreferenceString(context, file, key, defValue);
        if (TextUtils.isEmpty(enc)) {
            return enc;
        }
        try {
            String compare = getSharedPreferenceString(context, file, COMPARE_VALUE, "");
            // Same flow as the reader above, with CryptUtil.decodeWithName in place of
            // LogicCrypto.decrypt.
            return URLDecoder.decode(CryptUtil.decodeWithName(compare, enc), "UTF-8");
        } catch (Exception e) {
            return enc;
        }
    }
}
