// Stand-in for the ad SDK base's configuration (not in the tree, not served): the default feed config;
// no push config is set, as the app configures none.
package com.zenvitec.buzzad.benefit;

import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig;
import com.zenvitec.buzzad.benefit.presentation.notification.PushConfig;

public class BuzzAdBenefitBaseConfig {

    private final FeedConfig feedConfig;

    BuzzAdBenefitBaseConfig(FeedConfig feedConfig) {
        this.feedConfig = feedConfig;
    }

    public PushConfig getPushConfig() {
        return null;
    }
}
