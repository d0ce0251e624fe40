// Stand-in for the ad SDK's feed game (roulette) integration (not in the tree, not served): no game is
// integrated or available.
package com.zenvitec.buzzad.benefit.presentation.feed.game;

import android.app.Activity;
import android.content.Context;

import com.zenvitec.buzzad.benefit.externalprofile.domain.model.ExternalProfile;

import io.reactivex.Single;

public class SdkFeedGame {

    private ExternalProfile profile;

    public boolean isIntegrated() {
        return false;
    }

    public boolean isAvailable() {
        return false;
    }

    /** Whether a game could be launched: none is integrated. */
    public Single<Boolean> launch(Context context) {
        return Single.just(false);
    }

    public Single<Integer> getNotificationCount() {
        return Single.just(0);
    }

    /** No game is integrated, so starting always fails. */
    public void start(Activity activity, FeedGameStartListener listener) {
        if (listener != null) {
            listener.onFailure();
        }
    }

    public void setZenvitecEnabled(Boolean enabled) {
    }

    public boolean isProfileSet() {
        return profile != null;
    }

    public void setProfile(ExternalProfile profile, String adId) {
        this.profile = profile;
    }
}
