// Stand-in for the ad SDK's entry point (BuzzAdBenefit; not in the tree, not served). It keeps the config,
// user profile and preferences as given, fetches no ads, and records the pages it would show.
package com.zenvitec.buzzad.benefit;

import android.content.Context;

import com.zenvitec.buzzad.benefit.core.models.UserPreferences;
import com.zenvitec.buzzad.benefit.core.models.UserProfile;

import java.util.ArrayList;
import java.util.List;

public class BuzzAdBenefit {

    private static final BuzzAdBenefit instance = new BuzzAdBenefit();

    private static BuzzAdBenefitConfig config;
    private static UserProfile userProfile;
    private static UserPreferences userPreferences;

    /** Pages the SDK would have opened, e.g. "inquiry:UNIT_ID" or "feed:UNIT_ID", in order. */
    public static final List<String> shownPages = new ArrayList<>();

    public static BuzzAdBenefit getInstance() {
        return instance;
    }

    public static void init(Context context, BuzzAdBenefitConfig benefitConfig) {
        config = benefitConfig;
    }

    public static BuzzAdBenefitConfig getConfig() {
        return config;
    }

    public static UserProfile getUserProfile() {
        return userProfile;
    }

    public static void setUserProfile(UserProfile profile) {
        userProfile = profile;
    }

    public static UserPreferences getUserPreferences() {
        return userPreferences;
    }

    public static void setUserPreferences(UserPreferences preferences) {
        userPreferences = preferences;
    }

    public void showInquiryPage(Context context, String unitId) {
        shownPages.add("inquiry:" + unitId);
    }
}
