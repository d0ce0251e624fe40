// Stand-in for the ad SDK's init configuration (not in the tree, not served): holds the default feed config.
package com.zenvitec.buzzad.benefit;

import android.content.Context;

import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig;

public class BuzzAdBenefitConfig {

    private final FeedConfig defaultFeedConfig;

    private BuzzAdBenefitConfig(FeedConfig defaultFeedConfig) {
        this.defaultFeedConfig = defaultFeedConfig;
    }

    public FeedConfig getDefaultFeedConfig() {
        return defaultFeedConfig;
    }

    public static class Builder {
        private FeedConfig defaultFeedConfig;

        public Builder(Context context) {
        }

        public Builder setDefaultFeedConfig(FeedConfig feedConfig) {
            defaultFeedConfig = feedConfig;
            return this;
        }

        public BuzzAdBenefitConfig build() {
            return new BuzzAdBenefitConfig(defaultFeedConfig);
        }
    }
}
