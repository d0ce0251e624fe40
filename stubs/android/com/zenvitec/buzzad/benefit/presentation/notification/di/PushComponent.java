// Stand-in for the ad SDK's Dagger push component (not in the tree, not served).
package com.zenvitec.buzzad.benefit.presentation.notification.di;

import android.content.Context;

import com.zenvitec.buzzad.benefit.presentation.notification.BuzzAdPush;

public interface PushComponent {

    void inject(BuzzAdPush buzzAdPush);

    Context context();
}
