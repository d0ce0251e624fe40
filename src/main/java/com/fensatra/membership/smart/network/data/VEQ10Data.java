/*
 * Holds a list of Contents, each an image URL paired with a landing URL, plus an Attribute whose
 * Count string arrives alongside them. The constructor creates both, so getContents() can be
 * iterated straight away. Count is never derived from the list size, so the two may differ.
 */
package com.fensatra.membership.smart.network.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class VEQ10Data extends ResultData {

    @SerializedName("@Attribute")
    // 속성(속성XML형태)
    private Attribute Attribute;
    /**
     * getContents returns this list itself and setContents stores the caller's list, so both sides
     * share one list object.
     */
    private List<Contents> Contents;
    
    public VEQ10Data()
    {
        Attribute = new Attribute();
        Contents = new ArrayList<>();
    }

    public com.fensatra.membership.smart.network.data.VEQ10Data.Attribute getAttribute()
    {
        return Attribute;
    }

    public void setAttribute(com.fensatra.membership.smart.network.data.VEQ10Data.Attribute attribute)
    {
        Attribute = attribute;
    }

    public List<Contents> getContents()
    {
        return Contents;
    }

    public void setContents(List<Contents> contents)
    {
        Contents = contents;
    }

    public static class Attribute
    {
        private String Count;

        public Attribute()
        {
            Count = "";
        }

        public String getCount()
        {
            return Count;
        }

        public void setCount(String count)
        {
            Count = count;
        }
    }

    public static class Contents
    {
        private String ImgUrl;
        private String LandingUrl;

        public Contents()
        {
            ImgUrl = "";
            LandingUrl = "";
        }

        public String getImgUrl()
        {
            return ImgUrl;
        }

        public void setImgUrl(String imgUrl)
        {
            ImgUrl = imgUrl;
        }

        public String getLandingUrl()
        {
            return LandingUrl;
        }

        public void setLandingUrl(String landingUrl)
        {
            LandingUrl = landingUrl;
        }
    }
}
