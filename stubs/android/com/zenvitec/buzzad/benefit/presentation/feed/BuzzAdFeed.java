// Stand-in for the ad SDK's feed launcher (not in the tree, not served): show() fetches no ads and opens
// no page; it records the feed it would show.
package com.zenvitec.buzzad.benefit.presentation.feed;

import android.content.Context;

import com.zenvitec.buzzad.benefit.BuzzAdBenefit;

public class BuzzAdFeed {

    private final FeedConfig feedConfig;

    private BuzzAdFeed(FeedConfig feedConfig) {
        this.feedConfig = feedConfig;
    }

    public void show(Context context) {
        BuzzAdBenefit.shownPages.add("feed:" + feedConfig.getUnitId());
    }

    public static class Builder {
        private FeedConfig feedConfig;

        public Builder feedConfig(FeedConfig feedConfig) {
            this.feedConfig = feedConfig;
            return this;
        }

        public BuzzAdFeed build() {
            return new BuzzAdFeed(feedConfig);
        }
    }
}
