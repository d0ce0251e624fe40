// Stand-in for the ad SDK's feed game (roulette) integration (not in the tree, not served): no game is
// integrated or available.
package com.zenvitec.buzzad.benefit.presentation.feed.game;

import com.zenvitec.buzzad.benefit.externalprofile.domain.model.ExternalProfile;

public class SdkFeedGame {

    private ExternalProfile profile;

    public boolean isIntegrated() {
        return false;
    }

    public boolean isProfileSet() {
        return profile != null;
    }

    public void setProfile(ExternalProfile profile, String adId) {
        this.profile = profile;
    }
}
