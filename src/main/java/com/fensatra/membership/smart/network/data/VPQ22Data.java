/*
 * Point-history response extending ResultData: a Detail summary plus two list sections, ExtList
 * and List, of which the existing note says only one is filled per reply. Both sections are
 * created empty, so the unused one is still a non-null object whose Contents has zero items; a
 * caller choosing between them can test Contents for emptiness instead of testing for null. Each
 * list section pairs Contents with an Attribute read from the "@Attribute" key, and the two
 * sections use separate item and attribute classes with different fields.
 */
package com.fensatra.membership.smart.network.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class VPQ22Data extends ResultData {

    /**
     * Starts as an empty Detail whose three fields have no initializer, so each reads null until
     * set.
     */
    private VPQ22Data.Detail Detail = new VPQ22Data.Detail();

    /**
     * <ExtList>와 <List>는 내용중 1개만 내려옴.
     * 전환포인트 사용내역은 <ExtList> 활용.
     * 연이용포인트 소멸내역은 <List> 활용
     */
    private VPQ22Data.ExtList ExtList = new VPQ22Data.ExtList(); //전환포인트 사용
    private VPQ22Data.List List = new VPQ22Data.List(); //연이용포인트 소멸금액

    public VPQ22Data.Detail getDetail() {
        return Detail;
    }

    public void setDetail(VPQ22Data.Detail detail) {
        Detail = detail;
    }

    public VPQ22Data.ExtList getExtList() {
        return ExtList;
    }

    public void setExtList(VPQ22Data.ExtList extList) {
        ExtList = extList;
    }

    public VPQ22Data.List getList() {
        return List;
    }

    public void setList(VPQ22Data.List list) {
        List = list;
    }


    /**
     * ChargeSearchType is a String, so the 1 or 2 from the note is compared as text, for example
     * "1".equals(getChargeSearchType()); the value is not range-checked here.
     */
    public static class Detail {
        /** 현재 포인트*/
        private String MembersPoint;
        /** 요청 조회타입(1:만료예정, 2:소멸이력)>  */
        private String ChargeSearchType;
        /** 조회 년/월(매월 1일에 전월의 내역으로 셋팅>  */
        private String SearchMonth;


        public String getMembersPoint() {
            return MembersPoint;
        }

        public void setMembersPoint(String membersPoint) {
            MembersPoint = membersPoint;
        }

        public String getChargeSearchType() {
            return ChargeSearchType;
        }

        public void setChargeSearchType(String chargeSearchType) {
            ChargeSearchType = chargeSearchType;
        }

        public String getSearchMonth() {
            return SearchMonth;
        }

        public void setSearchMonth(String searchMonth) {
            SearchMonth = searchMonth;
        }
    }

    /** 연이용포인트 소멸금액 */
    public static class List {
        /**
         * Written as java.util.List because the enclosing nested class is itself named List.
         */
        private java.util.List<Item> Contents = new ArrayList<>();

        @SerializedName("@Attribute")
        private VPQ22Data.List.Attribute Attribute = new VPQ22Data.List.Attribute();

        /**
         * Returns the backing list itself, so changes made through it are visible to every holder
         * of this object.
         */
        public java.util.List<Item> getContents() {
            return Contents;
        }

        public void setContents(java.util.List<Item> contents) {
            Contents = contents;
        }

        public VPQ22Data.List.Attribute getAttribute() {
            return Attribute;
        }

        public void setAttribute(VPQ22Data.List.Attribute attribute) {
            Attribute = attribute;
        }


        /**
         * Count, ContYn and ContKey have no initializer and are null until set, whereas
         * ExtList.Attribute.Count starts as "".
         */
        public static class Attribute {
            /** 연속 키 */
            private String ContKey;
            /** 연속 YN Yes or No */
            private String ContYn;
            /** 카운트 */
            private String Count;

            public String getCount() {
                return Count;
            }

            public void setCount(String count) {
                Count = count;
            }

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

        }

        /**
         * Four Strings with no default. SavePointDate is kept as text, so ordering by expiry needs
         * parsing by the caller, and PointType is matched as a string.
         */
        public static class Item {
            /** listType 결제자동 충전 promotion 프로모션 (리스트 타입)*/
            private String PointType;
            /** 지급 포인트 명(멤버십 포인트의 경우에는 N/A)*/
            private String SavePointName;
            /** 지급 포인트*/
            private String SavePoint;
            /** 만료 일자*/
            private String SavePointDate;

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

            public String getSavePointDate() {
                return SavePointDate;
            }

            public void setSavePointDate(String savePointDate) {
                SavePointDate = savePointDate;
            }

            public String getPointType() {
                return PointType;
            }

            public void setPointType(String pointType) {
                PointType = pointType;
            }
        }
    }


    /** 전환포인트 사용내용 */
    public static class ExtList {
        /**
         * Elements are ContentsItem, a separate class from List.Item that lacks SavePointDate, so
         * items of the two sections cannot be mixed in one list.
         */
        private java.util.List<ContentsItem> Contents = new ArrayList<>();

        @SerializedName("@Attribute")
        private VPQ22Data.ExtList.Attribute Attribute = new VPQ22Data.ExtList.Attribute();

        public java.util.List<ContentsItem> getContents() {
            return Contents;
        }

        public void setContents(java.util.List<ContentsItem> contents) {
            Contents = contents;
        }

        public VPQ22Data.ExtList.Attribute getAttribute() {
            return Attribute;
        }

        public void setAttribute(VPQ22Data.ExtList.Attribute attribute) {
            Attribute = attribute;
        }


        /**
         * Holds only Count, starting as ""; unlike List.Attribute it has no ContYn or ContKey.
         */
        public static class Attribute {
            /** total count  */
            private String Count = "";

            public String getCount() {
                return Count;
            }

            public void setCount(String count) {
                Count = count;
            }
        }

        /**
         * Same three fields as List.Item without SavePointDate, none initialised, so each is null
         * until set.
         */
        public static class ContentsItem {
            /** 포인트 타입 */
            private String PointType;
            /** 지급 포인트 명 */
            private String SavePointName;
            /** 지급포인트 */
            private String SavePoint;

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

            public String getPointType() {
                return PointType;
            }

            public void setPointType(String pointType) {
                PointType = pointType;
            }
        }

    }


}
