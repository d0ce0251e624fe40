package com.WellaVik.mVaccine.b2b2c.util;

import android.content.Context;
import android.os.AsyncTask;

/**
 * Fetches the about screen's banner list (Global.mainBtmBanners, kept by the vaccine's banner server,
 * which this app doesn't reach: the list stays as it is) and hands their image addresses on.
 */
public final class MainBannerAsyncTask extends AsyncTask<Integer, Void, String[]> {
    private final BannerListener listener;
    private final Context context;

    public MainBannerAsyncTask(BannerListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    protected String[] doInBackground(Integer... index) {
        String[] urls = new String[Global.mainBtmBanners.size()];
        for (int i = 0; i < urls.length; i++) {
            urls[i] = ((AppInfo2) Global.mainBtmBanners.get(i)).getSignature();
        }
        return urls;
    }

    @Override
    protected void onPostExecute(String[] urls) {
        listener.onExeBannerDownloadAsyncTask("", urls);
    }
}
