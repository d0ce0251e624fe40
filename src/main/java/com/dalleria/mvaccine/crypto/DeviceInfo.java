/*
 * Static holder filled by initialize or init. One of these must run before the getters; until then
 * the getters return the fields' initial values.
 */
package com.dalleria.mvaccine.crypto;

import android.content.Context;
import android.provider.Settings;

import java.io.File;

/** The device's identity for the secure session: its Android id and a seed byte kept in the session's folder. */
final class DeviceInfo {
    private static String deviceId = "";
    private static byte seed;

    static void initialize(Context context) {
        init(context.getFilesDir().getAbsolutePath(), context);
    }

    static void init(String path, Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null Android id is stored as empty, so getDeviceId never returns null.
        deviceId = id == null ? "" : id;
        File file = new File(path, "device.seed");
        // When the seed file is missing or empty, one fresh random byte is generated and written
        // back, so later runs read the same byte.
        byte[] stored = file.exists() ? FileUtil.readAll(file.getAbsolutePath()) : null;
        if (stored == null || stored.length == 0) {
            stored = new RandomGenerator().nextBytes(1);
            FileUtil.writeFile(file.getAbsolutePath(), stored, false);
        }
        seed = stored[0];
    }

    static String getDeviceId() {
        return deviceId;
    }

    static byte getSeed() {
        return seed;
    }
}
