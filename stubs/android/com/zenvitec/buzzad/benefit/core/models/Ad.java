// Stand-in for the ad SDK core's ad model (not in the tree, not served).
package com.zenvitec.buzzad.benefit.core.models;

public class Ad {

    private final String title;
    private final String description;
    private final String callToAction;
    private final int reward;
    private final Creative creative;

    public Ad(String title, String description, String callToAction, int reward, Creative creative) {
        this.title = title;
        this.description = description;
        this.callToAction = callToAction;
        this.reward = reward;
        this.creative = creative;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public int getReward() {
        return reward;
    }

    /** Action (CPA) ads reward on the advertiser's action; the stand-in's ads carry no such type. */
    public boolean isActionType() {
        return false;
    }

    public Creative getCreative() {
        return creative;
    }
}
