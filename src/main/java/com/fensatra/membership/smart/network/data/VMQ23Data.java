/*
 * Holds one parsed store-detail response in two parts: Detail, with the store's own text fields
 * and links, and List, a list of Item blocks. Each Item wraps its own list of image entries in
 * Contents and its own "@Attribute" block with a count. Images are therefore reached as getList(),
 * then an Item, then getContents(). The class stores values only, and nothing here checks that a
 * Count matches the number of entries.
 */
package com.fensatra.membership.smart.network.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class VMQ23Data extends ResultData {

    private Detail Detail = new Detail();
    /**
     * The field is named List, the same as the imported java.util.List type, and getList and
     * setList spell that type out in full.
     */
    private List<Item> List = new ArrayList<>();

    public Detail getDetail() {
        return Detail;
    }

    public void setDetail(Detail detail) {
        Detail = detail;
    }

    public java.util.List<Item> getList() {
        return List;
    }

    public void setList(java.util.List<Item> list) {
        List = list;
    }

    public static class Detail
    {
        private String StoreId = "";            //String	가맹점 ID (카드 매장 ID가 아닌 전표 매장 ID)
        private String StoreName = "";          //String	가맹점명
        private String ImageUrl = "";           //String	매장 기본 이미지 URL
        private String Description = "";        //String	매장 설명
        /**
         * Tel and Phone are separate fields with no format check, and either stays "" if never
         * set.
         */
        private String Tel = "";                //String	매장대표번호
        private String Phone = "";              //String	매장대표전화번호
        private String Address = "";            //String	매장 도로명주소
        private String Url = "";                //String	대표 URL
        private String PackageName = "";        //String	패키지정보
        /**
         * MarketType, MarketDetail and PackageName are plain strings here, and no method in this
         * class builds a link from them.
         */
        private String MarketType = "";         //String	02 : [매장상세]에 마켓링크 표시 8020 : [매장상세]에 구글마켓링크 표시 8030 : [매장상세]에 애플 마켓 링크 표시 　
                                                //이외의 경우 : 해당 정보로 링크 만들어서 설정
        private String MarketDetail = "";       //String	02 : 매장상세에서 TB_App 테이블의 MarketType = 02 인 스킴정보 가져와서 연동 8020, 8060 : PackageName을 이용하여
                                                // 구글스토어 링크 생성 및 연동 8030, 8070: PackageName을 이용하여 앱스토어 링크 생성 및 연동 ' + PackageName

        public String getStoreId() {
            return StoreId;
        }

        public void setStoreId(String storeId) {
            StoreId = storeId;
        }

        public String getStoreName() {
            return StoreName;
        }

        public void setStoreName(String storeName) {
            StoreName = storeName;
        }

        public String getImageUrl() {
            return ImageUrl;
        }

        public void setImageUrl(String imageUrl) {
            ImageUrl = imageUrl;
        }

        public String getDescription() {
            return Description;
        }

        public void setDescription(String description) {
            Description = description;
        }

        public String getTel() {
            return Tel;
        }

        public void setTel(String tel) {
            Tel = tel;
        }

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String phone) {
            Phone = phone;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String address) {
            Address = address;
        }

        public String getUrl() {
            return Url;
        }

        public void setUrl(String url) {
            Url = url;
        }

        public String getPackageName() {
            return PackageName;
        }

        public void setPackageName(String packageName) {
            PackageName = packageName;
        }

        public String getMarketType() {
            return MarketType;
        }

        public void setMarketType(String marketType) {
            MarketType = marketType;
        }

        public String getMarketDetail() {
            return MarketDetail;
        }

        public void setMarketDetail(String marketDetail) {
            MarketDetail = marketDetail;
        }
    }

    public static class Item
    {
        /**
         * Contents lives inside each Item rather than at the top level, so a response with several
         * Items carries several separate image lists.
         */
        private java.util.List<ContentsItem> Contents = new ArrayList<>();
        @SerializedName("@Attribute")
        private Attribute Attribute = new Attribute();

        public java.util.List<ContentsItem> getContents() {
            return Contents;
        }

        public void setContents(java.util.List<ContentsItem> contents) {
            Contents = contents;
        }

        public Attribute getAttribute() {
            return Attribute;
        }

        public void setAttribute(Attribute attribute) {
            Attribute = attribute;
        }

        public static class ContentsItem {
            private String StoreImageUrl = "";           //String	매장 이미지 URL

            public String getStoreImageUrl() {
                return StoreImageUrl;
            }

            public void setStoreImageUrl(String storeImageUrl) {
                StoreImageUrl = storeImageUrl;
            }
        }

        public static class Attribute {
            /**
             * Count is text. Parse it before comparing it with getContents().size(), and guard the
             * "" default, which Integer.parseInt rejects.
             */
            private String Count = "";                  //String	매장 이미지 갯수

            public String getCount() {
                return Count;
            }

            public void setCount(String count) {
                Count = count;
            }
        }
    }
}
