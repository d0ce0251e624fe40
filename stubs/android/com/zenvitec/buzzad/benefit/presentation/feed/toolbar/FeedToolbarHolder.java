// Stand-in for the ad SDK's feed toolbar holder interface (not in the tree, not served).
package com.zenvitec.buzzad.benefit.presentation.feed.toolbar;

import android.app.Activity;
import android.view.View;

public interface FeedToolbarHolder {

    View getView(Activity activity, String unitId);

    void onTotalRewardUpdated(int totalReward);

    void onFeedInit(Activity activity);
}
