// Stand-in for the ad SDK core's auth manager (not in the tree, not served): reads the core's profile.
package com.zenvitec.buzzad.benefit.core.auth;

import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore;
import com.zenvitec.buzzad.benefit.core.models.UserProfile;

public class AuthManager {

    private final BuzzAdBenefitCore core;

    public AuthManager(BuzzAdBenefitCore core) {
        this.core = core;
    }

    /** Issued by the SDK's server session, which the stand-in never opens. */
    public String getAuthToken() {
        return null;
    }

    public UserProfile getUserProfile() {
        return core.getUserProfile();
    }
}
