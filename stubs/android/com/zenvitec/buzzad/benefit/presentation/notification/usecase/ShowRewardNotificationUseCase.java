// Stand-in for the ad SDK's reward notification use case (not in the tree, not served): would show the
// SDK's notification, so the request is recorded.
package com.zenvitec.buzzad.benefit.presentation.notification.usecase;

import android.content.Context;

import com.zenvitec.buzzad.benefit.presentation.notification.RewardNotificationConfig;

import java.util.ArrayList;
import java.util.List;

public class ShowRewardNotificationUseCase {

    public static final List<Integer> shownPositions = new ArrayList<>();

    public void execute(Context context, RewardNotificationConfig config, int position) {
        shownPositions.add(position);
    }
}
