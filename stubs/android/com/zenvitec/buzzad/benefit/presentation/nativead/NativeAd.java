// Stand-in for the ad SDK's native ad wrapper (not in the tree, not served; no ads are ever fetched).
package com.zenvitec.buzzad.benefit.presentation.nativead;

import com.zenvitec.buzzad.benefit.core.models.Ad;

public class NativeAd {

    private final Ad ad;

    public NativeAd(Ad ad) {
        this.ad = ad;
    }

    public Ad getAd() {
        return ad;
    }
}
