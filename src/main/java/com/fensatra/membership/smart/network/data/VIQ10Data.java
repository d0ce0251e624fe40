/*
 * Maps a response listing cards: a Contents array of entries with CardId and TotalPoint, and an
 * "@Attribute" object whose count key is CardCount rather than Count. All values are strings with
 * empty defaults.
 */
package com.fensatra.membership.smart.network.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class VIQ10Data extends ResultData {
    private List<Item> Contents = new ArrayList<>();
    /**
     * The @ in the key rules out a plain field name, hence the annotation.
     */
    @SerializedName("@Attribute")
    private Attribute Attribute = new Attribute();


        // Get the contents
        public List<Item> getContents() {
            return Contents;
        }

        // Set the contents
        public void setContents(List<Item> contents) {
            this.Contents = contents;
        }

        // Get the attribute
        public Attribute getAttribute() {
            return Attribute;
        }

        // Set the attribute
        public void setAttribute(Attribute attribute) {
            this.Attribute = attribute;
        }

        public static class Item {
            private String CardId = "";
            /**
             * TotalPoint is text, so summing points across cards needs a parse, and an empty value
             * fails one.
             */
            private String TotalPoint = "";

            // Get the cardId
            public String getCardId() {
                return CardId;
            }

            // Set the cardId
            public void setCardId(String cardId) {
                this.CardId = cardId;
            }

            // Get the totalPoint
            public String getTotalPoint() {
                return TotalPoint;
            }

            // Set the totalPoint
            public void setTotalPoint(String totalPoint) {
                this.TotalPoint = totalPoint;
            }
        }

        // Attribute 클래스
        public static class Attribute {
            private String CardCount = "";

            // Get the cardCount
            public String getCardCount() {
                return CardCount;
            }

            // Set the cardCount
            public void setCardCount(String cardCount) {
                this.CardCount = cardCount;
            }
        }
}
