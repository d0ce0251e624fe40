/*
 * Holds a list of stamp Items and an Attribute count, created together in the constructor. Each
 * Item holds thirteen strings that start as "": ids, names, image URLs, a confirm type, a stamp
 * number, a validity window, a status, and view and new flags. Getters return references and
 * setters store them directly, so a list passed to setContents is shared, not copied.
 */
package com.fensatra.membership.smart.network.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * @파일명 : VGQ04Data.java
 * @프로그램명 : 나의 스탬프 목록 조회 결과
 */
public class VGQ04Data extends ResultData
{

    // 리스트
    private List<Item> Contents;

    @SerializedName("@Attribute")
    // 속성(속성XML형태)
    private Attribute Attribute;

    public VGQ04Data()
    {
        Contents = new ArrayList<>();
        Attribute = new Attribute();
    }

    public List<Item> getContents()
    {
        return Contents;
    }

    /**
     * Stores the caller's list as it is, so later changes to that list show up here. Passing null
     * replaces the empty default with null.
     */
    public void setContents(List<Item> contents)
    {
        Contents = contents;
    }

    public Attribute getAttribute()
    {
        return Attribute;
    }

    public void setAttribute(Attribute attribute)
    {
        Attribute = attribute;
    }

    /**
     * 나의 스탬프 목록
     */
    public static class Item
    {
        private String StampId; //스탬프Id
        private String StampName;   //스탬프명
        private String StoreId; //스토어ID
        private String StoreName;
        private String ThumbnailUrl;    //썸네일 이미지 URL
        private String ImageUrl;    //이미지 URL
        /**
         * ConfirmType has no listed values; nothing here restricts what it holds.
         */
        private String ConfirmType;
        /**
         * StampNo is text. If it holds digits, sorting by it compares characters, so "10" comes
         * before "9".
         */
        private String StampNo; //스탬프
        /**
         * The validity strings are not parsed or checked for order; an EndDate earlier than
         * StartDate passes through unchanged.
         */
        private String StartDate;   //유효기간 시작일
        private String EndDate; //유효기간 종료일
        private String ContentStatus;   //콘텐츠 상태값
        private String ViewType;    //보이기 타입
        private String NewType;

        public Item()
        {
            StampId = ""; //스탬프Id
            StampName = "" ;   //스탬프명
            StoreId = ""; //스토어ID
            StoreName = "";
            ThumbnailUrl = "";    //썸네일 이미지 URL
            ImageUrl = "";    //이미지 URL
            ConfirmType = "" ;
            StampNo = ""; //스탬프
            StartDate = "";   //유효기간 시작일
            EndDate = ""; //유효기간 종료일
            ContentStatus = "";   //콘텐츠 상태값
            ViewType = "";    //보이기 타입
            NewType = "";
        }

        public String getStampId()
        {
            return StampId;
        }

        public void setStampId(String stampId)
        {
            StampId = stampId;
        }

        public String getStampName()
        {
            return StampName;
        }

        public void setStampName(String stampName)
        {
            StampName = stampName;
        }

        public String getStoreId()
        {
            return StoreId;
        }

        public void setStoreId(String storeId)
        {
            StoreId = storeId;
        }

        public String getStoreName()
        {
            return StoreName;
        }

        public void setStoreName(String storeName)
        {
            StoreName = storeName;
        }

        public String getThumbnailUrl()
        {
            return ThumbnailUrl;
        }

        public void setThumbnailUrl(String thumbnailUrl)
        {
            ThumbnailUrl = thumbnailUrl;
        }

        public String getImageUrl()
        {
            return ImageUrl;
        }

        public void setImageUrl(String imageUrl)
        {
            ImageUrl = imageUrl;
        }

        public String getConfirmType()
        {
            return ConfirmType;
        }

        public void setConfirmType(String confirmType)
        {
            ConfirmType = confirmType;
        }

        public String getStampNo()
        {
            return StampNo;
        }

        public void setStampNo(String stampNo)
        {
            StampNo = stampNo;
        }

        public String getStartDate()
        {
            return StartDate;
        }

        public void setStartDate(String startDate)
        {
            StartDate = startDate;
        }

        public String getEndDate()
        {
            return EndDate;
        }

        public void setEndDate(String endDate)
        {
            EndDate = endDate;
        }

        public String getContentStatus()
        {
            return ContentStatus;
        }

        public void setContentStatus(String contentStatus)
        {
            ContentStatus = contentStatus;
        }

        public String getViewType()
        {
            return ViewType;
        }

        public void setViewType(String viewType)
        {
            ViewType = viewType;
        }

        public String getNewType()
        {
            return NewType;
        }

        public void setNewType(String newType)
        {
            NewType = newType;
        }
    }

    /**
     * 나의 스탬프 목록 Attribute 정의
     */
    public static class Attribute
    {
        /**
         * The count is text and is not derived from the list. Integer.parseInt on its "" default
         * throws NumberFormatException.
         */
        private String Count; // 리스트 수

        public Attribute()
        {
            Count = ""; // 리스트 수
        }

        public String getCount()
        {
            return Count;
        }

        public void setCount(String count)
        {
            Count = count;
        }
    }

}
