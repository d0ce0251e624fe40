// Stand-in for the ad SDK base's configuration (not in the tree, not served): the default feed config; no
// push config (the app configures none); the external-auth feature is the SDK default, whose login check
// passes at once because the app's member is already signed in.
package com.zenvitec.buzzad.benefit;

import com.zenvitec.buzzad.benefit.config.ConfigurableFeature;
import com.zenvitec.buzzad.benefit.core.extauth.ExtauthProviderConfig;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig;
import com.zenvitec.buzzad.benefit.presentation.notification.PushConfig;

public class BuzzAdBenefitBaseConfig {

    private final FeedConfig feedConfig;
    private final ExtauthProviderConfig extauthProviderConfig = new ExtauthProviderConfig();

    BuzzAdBenefitBaseConfig(FeedConfig feedConfig) {
        this.feedConfig = feedConfig;
        extauthProviderConfig.feedOpenActionFactory = (context, unitId) -> listener -> listener::onLoggedIn;
    }

    public PushConfig getPushConfig() {
        return null;
    }

    /** The unit configs set at init: only the default feed config. */
    public <T> T getUnitConfig(Class<T> type) {
        return type.isInstance(feedConfig) ? type.cast(feedConfig) : null;
    }

    public <T> T getFeatureConfig(ConfigurableFeature feature, Class<T> type) {
        return feature == ConfigurableFeature.EXTAUTH_PROVIDER ? type.cast(extauthProviderConfig) : null;
    }
}
