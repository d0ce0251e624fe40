// Stand-in for the ad SDK's core (BuzzAdBenefitCore; not in the tree, not served): keeps the user profile
// and preferences as given; there is no session, so no session key and no request headers.
package com.zenvitec.buzzad.benefit.core;

import android.content.Context;

import com.zenvitec.buzzad.benefit.core.auth.AuthManager;
import com.zenvitec.buzzad.benefit.core.models.UserPreferences;
import com.zenvitec.buzzad.benefit.core.models.UserProfile;
import com.zenvitec.buzzad.benefit.core.usercontext.GetUserContextUsecase;

import java.util.Collections;
import java.util.Map;

public class BuzzAdBenefitCore {

    private Context applicationContext;
    private String appId;
    private UserProfile userProfile;
    private UserPreferences userPreferences;
    private final AuthManager authManager = new AuthManager(this);

    public final GetUserContextUsecase getUserContextUsecase = new GetUserContextUsecase();

    public void init(Context context, String appId) {
        applicationContext = context.getApplicationContext();
        this.appId = appId;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public String getAppId() {
        return appId;
    }

    public UserProfile getUserProfile() {
        return userProfile;
    }

    public void setUserProfile(UserProfile userProfile) {
        this.userProfile = userProfile;
    }

    public UserPreferences getUserPreferences() {
        return userPreferences;
    }

    public void setUserPreferences(UserPreferences userPreferences) {
        this.userPreferences = userPreferences;
    }

    public AuthManager getAuthManager() {
        return authManager;
    }

    /** Campaign events go to the SDK server, which is not there: no dispatcher. */
    public Object getCampaignEventDispatcher() {
        return null;
    }

    public Map<String, String> getRequestHeader() {
        return Collections.emptyMap();
    }
}
