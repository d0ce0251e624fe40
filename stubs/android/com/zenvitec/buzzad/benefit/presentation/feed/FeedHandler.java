// Stand-in for the ad SDK's feed ad loader (not in the tree, not served): fetches no ads, so preload
// always reports an empty response.
package com.zenvitec.buzzad.benefit.presentation.feed;

import com.zenvitec.buzzad.benefit.core.ad.AdError;
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticle;
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd;

public class FeedHandler {

    public interface FeedPreloadListener {
        void onPreloaded();

        void onError(AdError adError);
    }

    private final String unitId;

    public FeedHandler(String unitId) {
        this.unitId = unitId;
    }

    public void preload(FeedPreloadListener listener) {
        listener.onError(new AdError(com.zenvitec.buzzad.benefit.core.network.ApiException.ErrorType.EMPTY_RESPONSE));
    }

    public NativeAd getFirstNativeAd() {
        return null;
    }

    public NativeArticle getFirstNativeArticle() {
        return null;
    }
}
