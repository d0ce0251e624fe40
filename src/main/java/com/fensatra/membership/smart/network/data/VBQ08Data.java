/*
 * Parses a response made of an SBrandItem list under Contents and an "@Attribute" block with
 * Count, ContYn and ContKey, all kept as strings. Missing keys leave an empty list or empty
 * strings, and inherited ResultData fields come from the same object.
 */
package com.fensatra.membership.smart.network.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class VBQ08Data extends ResultData {

    private List<SBrandItem> Contents = new ArrayList<>();
    @SerializedName("@Attribute")
    private Attribute Attribute = new Attribute();

    public List<SBrandItem> getContents() {
        return Contents;
    }

    public void setContents(List<SBrandItem> contents) {
        Contents = contents;
    }

    public Attribute getAttribute() {
        return Attribute;
    }

    public void setAttribute(Attribute attribute) {
        Attribute = attribute;
    }

    /**
     * VBQ05Data.BrandList uses this Attribute for its own block, so adding or renaming a field
     * here changes how both responses parse.
     */
    public static class Attribute {

        private String Count = "";
        private String ContYn = "";
        private String ContKey = "";

        public Attribute() {
        }

        public String getCount() {
            return Count;
        }

        public void setCount(String count) {
            Count = count;
        }

        public String getContYn() {
            return ContYn;
        }

        public void setContYn(String contYn) {
            ContYn = contYn;
        }

        public String getContKey() {
            return ContKey;
        }

        public void setContKey(String contKey) {
            ContKey = contKey;
        }


    }

}
