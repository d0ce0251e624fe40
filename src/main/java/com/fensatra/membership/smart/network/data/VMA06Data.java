/*
 * Maps a list of per-card results: Contents holds entries with a card id, image URL and result
 * code, all strings defaulting to "" and filled by Gson reflection.
 */
package com.fensatra.membership.smart.network.data;

import java.util.ArrayList;
import java.util.List;

public class VMA06Data extends ResultData {
    private List<Item>     Contents     = new ArrayList<>();

    public List<Item> getContents() {
        return Contents;
    }

    public void setContents(List<Item> contents) {
        Contents = contents;
    }

    public static class Item {
        private String CardId               = "";
        private String ImageUrl             = "";
        /**
         * Belongs to each entry, so one response can mark some cards differently from others.
         */
        private String ResultCode           = "";

        public String getCardId() {
            return CardId;
        }

        public void setCardId(String cardId) {
            CardId = cardId;
        }

        public String getImageUrl() {
            return ImageUrl;
        }

        public void setImageUrl(String imageUrl) {
            ImageUrl = imageUrl;
        }

        public String getResultCode() {
            return ResultCode;
        }

        public void setResultCode(String resultCode) {
            ResultCode = resultCode;
        }
    }
}
