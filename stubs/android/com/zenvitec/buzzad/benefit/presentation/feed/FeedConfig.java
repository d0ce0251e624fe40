// Stand-in for the ad SDK's feed configuration (not in the tree, not served): unit id and toolbar holder class.
package com.zenvitec.buzzad.benefit.presentation.feed;

import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.FeedToolbarHolder;

public class FeedConfig {

    private final String unitId;
    private final Class<? extends FeedToolbarHolder> feedToolbarHolderClass;

    private FeedConfig(Builder builder) {
        unitId = builder.unitId;
        feedToolbarHolderClass = builder.feedToolbarHolderClass;
    }

    public String getUnitId() {
        return unitId;
    }

    public Class<? extends FeedToolbarHolder> getFeedToolbarHolderClass() {
        return feedToolbarHolderClass;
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
