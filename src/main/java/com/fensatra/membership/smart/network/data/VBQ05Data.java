/*
 * Models a response with two independent blocks. SubList pairs sub-category ids with names and
 * carries a count. List holds SBrandItem entries with an attribute block. Both blocks are created
 * eagerly, so getSubList and getList return an object even when the response omits that key. They
 * are null only after an explicit JSON null or a null setter argument.
 */
package com.fensatra.membership.smart.network.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class VBQ05Data extends ResultData {

    private SubList SubList = new SubList();
    private BrandList List = new BrandList();

    public VBQ05Data.SubList getSubList() {
        return SubList;
    }

    public void setSubList(VBQ05Data.SubList subList) {
        SubList = subList;
    }

    public BrandList getList() {
        return List;
    }

    public void setList(BrandList brandList) {
        List = brandList;
    }

    public static class SubList {
        private List<Item> Contents = new ArrayList<>();
        @SerializedName("@Attribute")
        private Attribute Attribute = new Attribute();

        public List<Item> getContents() {
            return Contents;
        }

        public void setContents(List<Item> contents) {
            Contents = contents;
        }

        public Attribute getAttribute() {
            return Attribute;
        }

        public void setAttribute(SubList.Attribute attribute) {
            Attribute = attribute;
        }

        public static class Item {
            private String SubCategoryId = "";
            private String SubCategoryName = "";

            public Item() {
            }

            /**
             * Lets code build an entry directly: new Item("12", "Shoes") sets SubCategoryId to
             * "12" and SubCategoryName to "Shoes". The separate no-argument constructor above lets
             * Gson instantiate through a constructor, so the empty-string initializers apply to
             * keys the response lacks.
             */
            public Item(String id, String name) {
                SubCategoryId = id;
                SubCategoryName = name;
            }

            public String getSubCategoryId() {
                return SubCategoryId;
            }

            public void setSubCategoryId(String subCategoryId) {
                SubCategoryId = subCategoryId;
            }

            public String getSubCategoryName() {
                return SubCategoryName;
            }

            public void setSubCategoryName(String subCategoryName) {
                SubCategoryName = subCategoryName;
            }

        }

        /**
         * The sub-category block reads only Count, kept as the raw string from the response.
         */
        public static class Attribute {
            private String Count = "";

            public Attribute() {
            }

            public String getCount() {
                return Count;
            }

            public void setCount(String count) {
                Count = count;
            }

        }

    }

    /**
     * Reuses VBQ08Data.Attribute instead of declaring its own. This block's Count, ContYn and
     * ContKey therefore parse exactly like VBQ08Data's, and any change to that class changes this
     * one too.
     */
    public static class BrandList {
        private List<SBrandItem> Contents = new ArrayList<>();
        @SerializedName("@Attribute")
        private VBQ08Data.Attribute Attribute = new VBQ08Data.Attribute();

        public List<SBrandItem> getContents() {
            return Contents;
        }

        public void setContents(List<SBrandItem> contents) {
            Contents = contents;
        }

        public VBQ08Data.Attribute getAttribute() {
            return Attribute;
        }

        public void setAttribute(VBQ08Data.Attribute attribute) {
            Attribute = attribute;
        }

    }

}
