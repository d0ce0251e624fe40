/*
 * Holds one parsed card-list response: the cards in Contents, a second list of the same card type
 * in NotMemList, a category list, and a paging block read from the JSON key "@Attribute". The
 * class only stores values; it reads, checks and converts none of them. Every field starts
 * non-null, with empty lists and empty strings, and stays so unless a setter is handed null.
 */
package com.fensatra.membership.smart.network.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class VMQ19Data extends ResultData {

    /**
     * Contents and NotMemList hold the same Item type and differ only in which key filled them.
     * Each getter returns the list itself, not a copy, so adding to it changes this response.
     */
    private List<Item> Contents = new ArrayList<>();
    @SerializedName("@Attribute")
    private Attribute Attribute = new Attribute();
    private List<CategoryItem> CategoryList = new ArrayList<>();
    private List<Item> NotMemList = new ArrayList<>();

    public List<Item> getContents() {
        return Contents;
    }

    /**
     * Setters store the reference they get, null included, so after setContents(null)
     * getContents() returns null rather than an empty list.
     */
    public void setContents(List<Item> contents) {
        Contents = contents;
    }

    public Attribute getAttribute() {
        return Attribute;
    }

    public void setAttribute(Attribute attribute) {
        Attribute = attribute;
    }

    public List<CategoryItem> getCategoryList() {
        return CategoryList;
    }

    public void setCategoryList(List<CategoryItem> categoryList) {
        CategoryList = categoryList;
    }

    public List<Item> getNotMemList(){
        return this.NotMemList;
    }

    public void setNotMemList(List<Item> notMemList){
        this.NotMemList = notMemList;
    }

    // 카테고리 목록
    public static class CategoryItem
    {
        private String CategoryCode = "";               //String	카테고리코드
        private String CategoryName = "";               //String	카테고리명
        /**
         * DisplayOrder is text, so sorting by it as a String puts "10" before "2"; parse it to a
         * number first, guarding the "" default.
         */
        private String DisplayOrder = "";               //String	표시순서

        public String getCategoryCode() {
            return CategoryCode;
        }

        public void setCategoryCode(String categoryCode) {
            CategoryCode = categoryCode;
        }

        public String getCategoryName() {
            return CategoryName;
        }

        public void setCategoryName(String categoryName) {
            CategoryName = categoryName;
        }

        public String getDisplayOrder() {
            return DisplayOrder;
        }

        public void setDisplayOrder(String displayOrder) {
            DisplayOrder = displayOrder;
        }
    }

    // 카드 목록
    public static class Item
    {
        private String CardId = "";                     //String	카드ID
        private String CardName = "";                   //String	카드명
        private String StoreId = "";                    //String	가맹점ID
        private String StoreName = "";                  //String	가맹점명
        private String ThumbnailUrl = "";               //String	카드썸네일URL
        private String Owner = "";                      //String	카드소유자명
        private String StartDate = "";                  //String	유효시작일자
        private String EndDate = "";                    //String	유효종료일자
        private String BarcodeType = "";                //String	바코드정보예) MC:또는 VC:+카드번호
        /**
         * The -1 initializer runs first and the constructor then overwrites it, so after new
         * Item(3) getType() returns 3. No range is checked.
         */
        private int type = -1;

        /**
         * Item has no no-argument constructor, so new Item() does not compile and every caller
         * must pass a type. An Item made without running a constructor gets none of these
         * defaults.
         */
        public Item(int type) {
            this.type = type;
        }

        public String getCardId() {
            return CardId;
        }

        public void setCardId(String cardId) {
            CardId = cardId;
        }

        public String getCardName() {
            return CardName;
        }

        public void setCardName(String cardName) {
            CardName = cardName;
        }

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

        public String getThumbnailUrl() {
            return ThumbnailUrl;
        }

        public void setThumbnailUrl(String thumbnailUrl) {
            ThumbnailUrl = thumbnailUrl;
        }

        public String getOwner() {
            return Owner;
        }

        public void setOwner(String owner) {
            Owner = owner;
        }

        public String getStartDate() {
            return StartDate;
        }

        public void setStartDate(String startDate) {
            StartDate = startDate;
        }

        public String getEndDate() {
            return EndDate;
        }

        public void setEndDate(String endDate) {
            EndDate = endDate;
        }

        public String getBarcodeType() {
            return BarcodeType;
        }

        public void setBarcodeType(String barcodeType) {
            BarcodeType = barcodeType;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    public static class Attribute
    {
        private String ContYn = "";                 //String	컨텐츠 데이터 Y : 다음페이지 존재 N : 다음페이지 없음
        private String ContKey = "";                //String	컨텐츠 인식키 : ContYn = Y 인 경우 다음 페이지 요청시 ContKey 반드시 추가하여 요청
        /**
         * ContYn and ContKey are strings, so test ContYn with "Y".equals(...); the "" default
         * matches neither Y nor N. Integer.parseInt on an unset Count throws
         * NumberFormatException, so check isEmpty() first.
         */
        private String Count = "";                  //String	갯수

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

        public String getCount() {
            return Count;
        }

        public void setCount(String count) {
            Count = count;
        }
    }
}
