/*
 * Point-usage response extending ResultData, built from three nested sections: Detail with summary
 * values, and ExtList and List, each a Contents list plus an attribute block. ExtList and List
 * share a shape, with the attribute read from the "@Attribute" key through Gson's @SerializedName,
 * but their Item and Attribute classes are distinct types with different fields, so items cannot
 * be moved between them. All three sections start as empty objects, so getDetail, getExtList and
 * getList do not return null unless a setter stores null.
 */
package com.fensatra.membership.smart.network.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 포인트 사용내역 VPQ21
 */
public class VPQ21Data extends ResultData {

    /** 포인트 사용 상세 */
    private Detail Detail = new Detail();
    /** 포인트 사용 내용 */
    private ExtList ExtList = new ExtList();
    /** 충전 포인트 상세 - 이 부분 결제에서 사용하는 포인트 내역 값이다 */
    private List List = new List();

    /**
     * Returns the nested section object itself, so edits made through it change this response.
     */
    public VPQ21Data.Detail getDetail() {
        return Detail;
    }

    /**
     * Storing null here makes getDetail return null, losing the empty Detail the field starts
     * with.
     */
    public void setDetail(VPQ21Data.Detail detail) {
        Detail = detail;
    }

    public VPQ21Data.ExtList getExtList() {
        return ExtList;
    }

    public void setExtList(VPQ21Data.ExtList extList) {
        ExtList = extList;
    }

    public VPQ21Data.List getList() {
        return List;
    }

    public void setList(VPQ21Data.List list) {
        List = list;
    }

    /**
     * Contents starts as an empty ArrayList, so a reply without this key gives zero items rather
     * than null, and Attribute holds the Count and TotalSavePooint summary.
     */
    public static class ExtList {
        /**
         * Written as java.util.List because inside VPQ21Data the simple name List means the nested
         * class declared below.
         */
        private java.util.List<Item> Contents = new ArrayList<>();

        @SerializedName("@Attribute")
        private VPQ21Data.ExtList.Attribute Attribute = new VPQ21Data.ExtList.Attribute();

        /**
         * Returns the backing list itself, so adding or removing items through it changes this
         * object.
         */
        public java.util.List<Item> getContents() {
            return Contents;
        }

        public void setContents(java.util.List<Item> contents) {
            Contents = contents;
        }

        public VPQ21Data.ExtList.Attribute getAttribute() {
            return Attribute;
        }

        public void setAttribute(VPQ21Data.ExtList.Attribute attribute) {
            Attribute = attribute;
        }


        public static class Attribute {
            /** 카운트 */
            private String Count = "";
            /** 총 저장 포인트 */
            private String TotalSavePooint = "";

            public String getCount() {
                return Count;
            }

            public void setCount(String count) {
                Count = count;
            }

            public String getTotalSavePooint() {
                return TotalSavePooint;
            }

            public void setTotalSavePooint(String totalSavePooint) {
                TotalSavePooint = totalSavePooint;
            }
        }

        /**
         * Unlike the Attribute fields, these three have no initializer, so each is null until set;
         * code reading SavePoint should allow for null as well as empty text.
         */
        public static class Item {
            /** Postpaid >> L(LG통신요금), A(SK통신요금), K(KT통신요금) (멤버십 포인트의 경우에는 T(멤버십포인트) 로 고정, 멤버십 운영이 변경시 상의 필) */
            private String PointType;
            /** 사용처 명 */
            private String SavePointName;
            /** 사용처 포인트 */
            private String SavePoint;

            public String getPointType() {
                return PointType;
            }

            public void setPointType(String pointType) {
                PointType = pointType;
            }

            public String getSavePointName() {
                return SavePointName;
            }

            public void setSavePointName(String savePointName) {
                SavePointName = savePointName;
            }

            public String getSavePoint() {
                return SavePoint;
            }

            public void setSavePoint(String savePoint) {
                SavePoint = savePoint;
            }
        }
    }

    public static class List {
        private java.util.List<Item> Contents = new ArrayList<>();

        @SerializedName("@Attribute")
        private VPQ21Data.List.Attribute Attribute = new VPQ21Data.List.Attribute();

        /**
         * Returns the backing list, not a copy, so changes through it are seen by this object.
         */
        public java.util.List<Item> getContents() {
            return Contents;
        }

        public void setContents(java.util.List<Item> contents) {
            Contents = contents;
        }

        public VPQ21Data.List.Attribute getAttribute() {
            return Attribute;
        }

        public void setAttribute(VPQ21Data.List.Attribute attribute) {
            Attribute = attribute;
        }


        /**
         * None of these four fields has an initializer, so all are null until set, unlike
         * ExtList.Attribute whose fields start as "".
         */
        public static class Attribute {
            /** 연속 YN Yes or No */
            private String ContYn;
            /** 연속 키 */
            private String ContKey;
            /** 카운트 */
            private String Count;
            /** 총 구입 포인트 */
            private String TotalBuyPoint;

            public String getContYn() {
                return ContYn;
            }

            /**
             * ContYn is text; compare it with "Y".equals(getContYn()) so a null value gives false
             * instead of an exception.
             */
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

            public String getTotalBuyPoint() {
                return TotalBuyPoint;
            }

            public void setTotalBuyPoint(String totalBuyPoint) {
                TotalBuyPoint = totalBuyPoint;
            }
        }

        /**
         * Three Strings with no default; BuyPoint and BuyDate are not parsed here, so numeric or
         * date handling falls to the caller.
         */
        public static class Item {
            /** 사은품 명 */
            private String DataGiftName;
            /** 구매 포인트 */
            private String BuyPoint;
            /** 구입 일자 */
            private String BuyDate;

            public String getDataGiftName() {
                return DataGiftName;
            }

            public void setDataGiftName(String dataGiftName) {
                DataGiftName = dataGiftName;
            }

            public String getBuyPoint() {
                return BuyPoint;
            }

            public void setBuyPoint(String buyPoint) {
                BuyPoint = buyPoint;
            }

            public String getBuyDate() {
                return BuyDate;
            }

            public void setBuyDate(String buyDate) {
                BuyDate = buyDate;
            }
        }
    }

    /**
     * Four Strings with no initializer, null until set. The existing notes describe TotalReqPoint
     * and TotalResPoint in the same words, so the field name is what tells them apart.
     */
    public static class Detail {
        /** 당월 결제히스토리 여부 Y or N */
        private String CurrentMonthYn;
        /** 지연포인트 */
        private String DelayPoint;
        /** 전체 사용 포인트 */
        private String TotalReqPoint;
        /** 전체 사용포인트 */
        private String TotalResPoint;

        public String getCurrentMonthYn() {
            return CurrentMonthYn;
        }

        public void setCurrentMonthYn(String currentMonthYn) {
            CurrentMonthYn = currentMonthYn;
        }

        public String getDelayPoint() {
            return DelayPoint;
        }

        public void setDelayPoint(String delayPoint) {
            DelayPoint = delayPoint;
        }

        public String getTotalReqPoint() {
            return TotalReqPoint;
        }

        public void setTotalReqPoint(String totalReqPoint) {
            TotalReqPoint = totalReqPoint;
        }

        public String getTotalResPoint() {
            return TotalResPoint;
        }

        public void setTotalResPoint(String totalResPoint) {
            TotalResPoint = totalResPoint;
        }
    }
}
