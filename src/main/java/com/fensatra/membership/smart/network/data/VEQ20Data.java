/*
 * Wraps one list of Contents records, each made of six strings: an ads id, a title, a reward, an
 * icon, call-to-action text and a description. The list starts empty and is handed out and stored
 * by reference, so edits made through getContents() change this response.
 */
package com.fensatra.membership.smart.network.data;

import java.util.ArrayList;
import java.util.List;

public class VEQ20Data extends ResultData
{
    /**
     * Replacing this list with setContents(null) makes getContents() return null instead of the
     * empty default.
     */
    private List<Contents> Contents;

    public VEQ20Data()
    {
        Contents = new ArrayList<>();
    }

    public List<Contents> getContents()
    {
        return Contents;
    }

    public void setContents(List<Contents> contents)
    {
        Contents = contents;
    }

    public static class Contents
    {
        private String AdsId;
        private String Title;
        /**
         * ActionReward is text. A caller that needs a number must parse it, and the "" default
         * does not parse.
         */
        private String ActionReward;
        private String AdsIcon;
        private String CallToAction;
        private String ActionDescription;

        /**
         * Every field starts as "", so an item built here, or one left partly unset, reads as
         * empty text instead of null.
         */
        public Contents()
        {
            AdsId = "";
            Title = "";
            ActionReward = "";
            AdsIcon = "";
            CallToAction = "";
            ActionDescription = "";
        }

        public String getAdsId()
        {
            return AdsId;
        }

        public void setAdsId(String adsId)
        {
            AdsId = adsId;
        }

        public String getTitle()
        {
            return Title;
        }

        public void setTitle(String title)
        {
            Title = title;
        }

        public String getActionReward()
        {
            return ActionReward;
        }

        public void setActionReward(String actionReward)
        {
            ActionReward = actionReward;
        }

        public String getAdsIcon()
        {
            return AdsIcon;
        }

        public void setAdsIcon(String adsIcon)
        {
            AdsIcon = adsIcon;
        }

        public String getCallToAction()
        {
            return CallToAction;
        }

        public void setCallToAction(String callToAction)
        {
            CallToAction = callToAction;
        }

        public String getActionDescription()
        {
            return ActionDescription;
        }

        public void setActionDescription(String actionDescription)
        {
            ActionDescription = actionDescription;
        }
    }
}
