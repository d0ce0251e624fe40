/*
 * Holds one parsed classification list: Contents, with a name and code per entry, and an
 * "@Attribute" block with a total count and a Depth value. All values are strings defaulting to
 * "".
 */
package com.fensatra.membership.smart.network.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class VMQ31Data extends ResultData {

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

    /**
     * The setter keeps the reference given, so setAttribute(null) makes getAttribute() return
     * null.
     */
    public void setAttribute(Attribute attritube) {
        Attribute = attritube;
    }

    public static class Attribute
    {
        private String Count = "";                  //String	총조회건수
        /**
         * Depth is text, so compare levels with equals or after parsing. Count is likewise not
         * checked against getContents().size().
         */
        private String Depth = "";                  //String	단계

        public String getCount() {
            return Count;
        }

        public void setCount(String count) {
            Count = count;
        }

        public String getDepth() {
            return Depth;
        }

        public void setDepth(String depth) {
            Depth = depth;
        }
    }

    public static class Item {

        private String Name = "";                   //String	분류명
        private String Code = "";                   //String	분류코드

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getCode() {
            return Code;
        }

        public void setCode(String code) {
            Code = code;
        }
    }
}
