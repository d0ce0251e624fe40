/*
 * Downloads and decodes each given image address in turn on a background thread, then hands the
 * outcome to the BannerListener on the main thread. The listener gets either every bitmap in
 * argument order together with the errMsg passed to the constructor, or null with the message of
 * the first failure.
 */
package com.WellaVik.mVaccine.b2b2c.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/** Downloads the banners' images; the listener gets them, or the error, on the main thread. */
public final class BannerDownloadAsyncTask extends AsyncTask<String, Void, List> {
    private final Context context;
    private String errMsg;
    private final BannerListener listener;

    public BannerDownloadAsyncTask(Context context, String errMsg, BannerListener listener) {
        this.context = context;
        this.errMsg = errMsg;
        this.listener = listener;
    }

    @Override
    protected List doInBackground(String... urls) {
        List images = new ArrayList();
        for (String url : urls) {
            try (InputStream in = new URL(url).openStream()) {
                Bitmap image = BitmapFactory.decodeStream(in);
                // A stream that cannot be decoded as an image counts as a failure; the exception
                // message is the address.
                if (image == null) throw new java.io.IOException(url);
                images.add(image);
            } catch (Exception e) {
                // A failure with no message becomes the text "null".
                errMsg = String.valueOf(e.getMessage());
                // One failed address stops the loop; the bitmaps already decoded are dropped.
                return null;
            }
        }
        return images;
    }

    @Override
    protected void onPostExecute(List images) {
        listener.onSetBannerImage(errMsg, images);
    }
}
