/*
 * Holds generated barcode bitmaps in one process-wide LRU memory cache, sized in kilobytes to an
 * eighth of the VM's maximum heap. Callers build a key from the barcode text, size and background
 * color with getKey, look it up, and add a bitmap only when no entry exists under that key.
 */
package com.fensatra.membership.smart.barcode;

import android.graphics.Bitmap;
import android.util.LruCache;

public class BarcodeCache {

    private static volatile BarcodeCache mInstance;
    private LruCache<String, Bitmap> mMemoryCache;

    public static BarcodeCache getInstance() {
        if(mInstance == null) {
            synchronized (BarcodeCache.class) {
                if(mInstance == null)
                    mInstance = new BarcodeCache();
            }
        }
        return mInstance;
    }

    public BarcodeCache() {
        // The budget is in kilobytes to match sizeOf: with a 256 MB heap limit, 268435456 / 1024 =
        // 262144, and dividing by 8 gives 32768 KB.
        int tempCacheSize = (int) (Runtime.getRuntime().maxMemory()/1024) / 8;
        mMemoryCache = new LruCache<String, Bitmap>(tempCacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount() / 1024;
            }
        };
    }

    public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
        if(getBitmapFromMemCache(key) == null)
            mMemoryCache.put(key, bitmap);
    }
    public Bitmap getBitmapFromMemCache(String key) {
        return mMemoryCache.get(key);
    }

    public String getKey(String text, int width, int height, int bgColor) {
        return new StringBuilder().append(text).append("_").append(width).append("_").append(height).append("_").append(bgColor).toString();
    }
}
