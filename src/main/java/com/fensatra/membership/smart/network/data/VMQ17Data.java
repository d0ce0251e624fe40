/*
 * Holds a short list of Items (nickname, content number, image URL) plus an "@Attribute" block
 * with a count, filled by Gson by field name. Both start non-null, and Count is kept as received
 * without any check against the list size.
 */
package com.fensatra.membership.smart.network.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class VMQ17Data extends ResultData {
    /**
     * getContents returns this list by reference, so a caller's changes alter this object's list.
     */
    private List<Item> Contents = new ArrayList<Item>();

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

    public void setAttribute(Attribute attribute) {
        Attribute = attribute;
    }

    public static class Item {
        private String CardNickname = "";
        private String ContentNo = "";
        private String ImageUrl = "";

        public String getCardNickname() {
            return CardNickname;
        }

        public void setCardNickname(String cardNickname) {
            CardNickname = cardNickname;
        }

        public String getContentNo() {
            return ContentNo;
        }

        public void setContentNo(String contentNo) {
            ContentNo = contentNo;
        }

        public String getImageUrl() {
            return ImageUrl;
        }

        public void setImageUrl(String imageUrl) {
            ImageUrl = imageUrl;
        }
    }

    public static class Attribute {
        private String Count = "";

        public String getCount() {
            return Count;
        }

        public void setCount(String count) {
            Count = count;
        }
    }
}
