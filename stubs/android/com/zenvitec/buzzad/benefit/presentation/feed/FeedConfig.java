// Stand-in for the ad SDK's feed configuration (not in the tree, not served): unit id and toolbar holder
// class; header and reward notification use the SDK defaults, nothing else is configured.
package com.zenvitec.buzzad.benefit.presentation.feed;

import com.zenvitec.buzzad.benefit.presentation.feed.error.FeedErrorViewHolder;
import com.zenvitec.buzzad.benefit.presentation.feed.fab.OptInAndShowPopButtonHandler;
import com.zenvitec.buzzad.benefit.presentation.feed.header.DefaultFeedHeaderViewAdapter;
import com.zenvitec.buzzad.benefit.presentation.feed.header.FeedHeaderViewAdapter;
import com.zenvitec.buzzad.benefit.presentation.feed.reward.BaseRewardNotificationAdapter;
import com.zenvitec.buzzad.benefit.presentation.feed.reward.DefaultBaseRewardNotificationAdapter;
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.FeedToolbarHolder;

import java.io.Serializable;

public class FeedConfig implements Serializable {

    private final String unitId;
    private final Class<? extends FeedToolbarHolder> feedToolbarHolderClass;

    private FeedConfig(Builder builder) {
        unitId = builder.unitId;
        feedToolbarHolderClass = builder.feedToolbarHolderClass;
    }

    public String getUnitId() {
        return unitId;
    }

    /** A new holder of the configured class, or null when none is configured. */
    public FeedToolbarHolder buildFeedToolbarHolder() {
        if (feedToolbarHolderClass == null) {
            return null;
        }
        try {
            return feedToolbarHolderClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + feedToolbarHolderClass, e);
        }
    }

    public FeedHeaderViewAdapter buildHeaderViewAdapter() {
        return new DefaultFeedHeaderViewAdapter();
    }

    public BaseRewardNotificationAdapter buildBaseRewardNotificationAdapter() {
        return new DefaultBaseRewardNotificationAdapter();
    }

    public OptInAndShowPopButtonHandler buildOptInAndShowPopButtonHandler() {
        return null;
    }

    public FeedErrorViewHolder buildFeedErrorViewHolder() {
        return null;
    }

    public com.zenvitec.buzzad.benefit.presentation.Launcher getLauncher() {
        return null;
    }

    public boolean isProfileBannerEnabled() {
        return false;
    }

    public static class Builder {
        private final String unitId;
        private Class<? extends FeedToolbarHolder> feedToolbarHolderClass;

        public Builder(String unitId) {
            this.unitId = unitId;
        }

        public Builder feedToolbarHolderClass(Class<? extends FeedToolbarHolder> holderClass) {
            feedToolbarHolderClass = holderClass;
            return this;
        }

        public FeedConfig build() {
            return new FeedConfig(this);
        }
    }
}
