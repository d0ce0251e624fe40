package com.WellaVik.mVaccine.b2b2c.util;

import java.util.List;

/** The about screen's banners: the list fetched, then their images downloaded. */
public interface BannerListener {
    void onSetBannerImage(String errMsg, List mainBanners);

    void onExeBannerDownloadAsyncTask(String errType, String errMsg);

    void onExeBannerDownloadAsyncTask(String errMsg, String[] bannerUrls);
}
