// Stand-in for the ad SDK's pop preload callback (not in the tree, not served).
package com.zenvitec.buzzad.benefit.pop;

public interface PopAdLoadListener {
    void onComplete();
}
