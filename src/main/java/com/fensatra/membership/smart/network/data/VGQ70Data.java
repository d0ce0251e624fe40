/*
 * Holds a list response: a Contents array whose entries each carry one ReqCode, plus an
 * "@Attribute" object with BlockType and Count. Gson fills these by field name, and the
 * initializers leave empty defaults for keys the JSON omits.
 */
package com.fensatra.membership.smart.network.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class VGQ70Data extends ResultData{
    private List<Item> Contents = new ArrayList<>();
    /**
     * The JSON key begins with @, which a Java field name cannot, so the annotation maps it here.
     */
    @SerializedName("@Attribute")
    private Attribute Attribute = new Attribute();

    public List<VGQ70Data.Item> getContents() {
        return Contents;
    }

    public void setContents(List<VGQ70Data.Item> contents) {
        Contents = contents;
    }

    public VGQ70Data.Attribute getAttribute() {
        return Attribute;
    }

    public void setAttribute(VGQ70Data.Attribute attribute) {
        Attribute = attribute;
    }

    public static class Item{
        private String ReqCode = "";

        public String getReqCode() {
            return ReqCode;
        }

        public void setReqCode(String reqCode) {
            ReqCode = reqCode;
        }
    }

    public static class Attribute{
        private String BlockType = "";
        /**
         * Count is text, and nothing here keeps it equal to the size of Contents.
         */
        private String Count = "";

        public String getBlockType() {
            return BlockType;
        }

        public void setBlockType(String blockType) {
            BlockType = blockType;
        }

        public String getCount() {
            return Count;
        }

        public void setCount(String count) {
            Count = count;
        }
    }
}
