/*
 * Holds one parsed subcategory list: Contents, with a code and name per entry, and an "@Attribute"
 * block whose only field is Count. Values are stored as received, with "" and an empty list as
 * defaults.
 */
package com.fensatra.membership.smart.network.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class VMQ26Data extends ResultData {

    private List<Item> Contents = new ArrayList<>();
    @SerializedName("@Attribute")
    private Attribute Attribute = new Attribute();


    public List<Item> getContents() {
        return this.Contents;
    }
    public void setContents(List<Item> contents) {
        this.Contents = contents;
    }

    public Attribute getAttribute() {
        return this.Attribute;
    }
    public void setAttribute(Attribute attribute) {
        this.Attribute = attribute;
    }


    public static class Item
    {
        /**
         * A List does no deduplication, so two Items with the same StoreCd are both kept.
         */
        private String StoreCd = "";                //String	소분류 코드
        private String StoreName = "";              //String	소분류 이름

        public String getStoreCd() {
            return this.StoreCd;
        }
        public void setStoreCd(String storeCd) {
            this.StoreCd = storeCd;
        }

        public String getStoreName() {
            return this.StoreName;
        }
        public void setStoreName(String storeName) {
            this.StoreName = storeName;
        }
    }

    public static class Attribute
    {
        /**
         * Count is text and is not tied to getContents().size(). Parse it, guarding the ""
         * default, before using it as a number.
         */
        private String Count = "";                //String	소분류 리스트 총 건수

        public String getCount() {
            return Count;
        }

        public void setCount(String count) {
            Count = count;
        }
    }

}
