// Stand-in for the ad SDK's push component provider (not in the tree, not served).
package com.zenvitec.buzzad.benefit.presentation.notification.di;

public interface PushComponentProvider {

    PushComponent getPushComponent();
}
