// Stand-in for the ad SDK's entry point (BuzzAdBenefit; not in the tree, not served). It keeps the config,
// and (in the shared core of BuzzAdBenefitBase) the user profile and preferences as given, fetches no
// ads, and records the pages it would show.
package com.zenvitec.buzzad.benefit;

import android.content.Context;

import com.zenvitec.buzzad.benefit.core.models.UserPreferences;
import com.zenvitec.buzzad.benefit.core.models.UserProfile;

import java.util.ArrayList;
import java.util.List;

public class BuzzAdBenefit {

    private static final BuzzAdBenefit instance = new BuzzAdBenefit();

    /** Pages the SDK would have opened, e.g. "inquiry:UNIT_ID" or "feed:UNIT_ID", in order. */
    public static final List<String> shownPages = new ArrayList<>();

    public static BuzzAdBenefit getInstance() {
        return instance;
    }

    public static void init(Context context, BuzzAdBenefitConfig benefitConfig) {
        BuzzAdBenefitBase base = BuzzAdBenefitBase.getInstance();
        base.getCore().init(context, context.getPackageName());
        base.setConfig(new BuzzAdBenefitBaseConfig(benefitConfig.getDefaultFeedConfig()));
    }

    public static UserProfile getUserProfile() {
        return BuzzAdBenefitBase.getInstance().getCore().getUserProfile();
    }

    public static void setUserProfile(UserProfile profile) {
        BuzzAdBenefitBase.getInstance().getCore().setUserProfile(profile);
    }

    public static UserPreferences getUserPreferences() {
        return BuzzAdBenefitBase.getInstance().getCore().getUserPreferences();
    }

    public static void setUserPreferences(UserPreferences preferences) {
        BuzzAdBenefitBase.getInstance().getCore().setUserPreferences(preferences);
    }

    public void showInquiryPage(Context context, String unitId) {
        shownPages.add("inquiry:" + unitId);
    }
}
