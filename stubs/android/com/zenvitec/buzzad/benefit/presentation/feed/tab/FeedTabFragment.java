// Stand-in for the ad SDK's feed tab base fragment (not in the tree, not served): keeps the tab index,
// session id and ad event listener, and forwards ad events to the listener.
package com.zenvitec.buzzad.benefit.presentation.feed.tab;

import androidx.fragment.app.Fragment;

import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedFragment;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedViewModelFactory;
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd;
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdEventListener;
import com.zenvitec.buzzad.benefit.presentation.reward.RewardResult;

public abstract class FeedTabFragment extends Fragment implements NativeAdEventListener {

    private String sessionId;
    private NativeAdEventListener nativeAdEventListener;

    public abstract void init(FeedConfig feedConfig, FeedFragment.FeedScrollListener feedScrollListener,
                              FeedViewModelFactory feedViewModelFactory, String sessionId);

    public abstract void notifyAppBarOffsetChanged();

    public abstract void refresh();

    public abstract void setFeedScrollListener(FeedFragment.FeedScrollListener feedScrollListener);

    public int getTabIndex() {
        return getArguments() == null ? 0 : getArguments().getInt("com.zenvitec.buzzad.benefit.presentation.feed.tab.TAB_INDEX");
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setOnNativeAdEventListener(NativeAdEventListener listener) {
        nativeAdEventListener = listener;
    }

    @Override
    public void onImpressed(NativeAd nativeAd) {
        if (nativeAdEventListener != null) nativeAdEventListener.onImpressed(nativeAd);
    }

    @Override
    public void onClicked(NativeAd nativeAd) {
        if (nativeAdEventListener != null) nativeAdEventListener.onClicked(nativeAd);
    }

    @Override
    public void onRewardRequested(NativeAd nativeAd) {
        if (nativeAdEventListener != null) nativeAdEventListener.onRewardRequested(nativeAd);
    }

    @Override
    public void onRewarded(NativeAd nativeAd, RewardResult result) {
        if (nativeAdEventListener != null) nativeAdEventListener.onRewarded(nativeAd, result);
    }

    @Override
    public void onParticipated(NativeAd nativeAd) {
        if (nativeAdEventListener != null) nativeAdEventListener.onParticipated(nativeAd);
    }
}
