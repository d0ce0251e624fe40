/*
 * Models a response with a coupon list and a pair of version codes. ListData holds Item entries
 * that each carry only a coupon ID. Beside them is an "@Attribute" block with a count, a search
 * name and three location fields. Version keeps SicoVersionCode and InterestVersionCode as text,
 * and all fields default to empty strings or fresh objects.
 */
package com.fensatra.membership.smart.network.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public  class VAW01Data extends ResultData {
    /**
     * Named List but typed ListData, so with Gson's default naming the key "List" fills it. The
     * field does not hide java.util.List, which ListData uses below.
     */
    private ListData List = new ListData();
    private Version Version = new Version();

    public ListData getList() {
        return List;
    }

    public void setList(ListData list) {
        this.List = list;
    }
    public Version getVersion() {
        return Version;
    }

    public void setVersion(Version mVersion) {
        this.Version = mVersion;
    }

    public static class ListData  {
        /**
         * Empty mutable list by default. The getter returns the live list, and the setter stores
         * the given list without copying.
         */
        private List<Item> Contents = new ArrayList<Item>();        // 컨텐츠 정보
        @SerializedName("@Attribute")
        private Attribute Attribute = new Attribute();       // 속성값

        public List<Item> getContents() {
            return Contents;
        }

        public void setContents(List<Item> _contents) {
            this.Contents =_contents;
        }

        public Attribute getAttribute() {
            return Attribute;
        }

        public void setAttribute(Attribute Attribute) {
            this.Attribute = Attribute;
        }


        public static class Item  {
            private String CouponId = "";            // 쿠폰 ID

            public String getCouponId() {
                return CouponId;
            }

            public void setCouponId(String CouponId) {
                this.CouponId = CouponId;
            }

        }

        /**
         * All five values are text, Count included; nothing here ties Count to the number of
         * Contents entries.
         */
        public static class Attribute  {
            private String Count  = "";
            private String SearchName  = "";
            private String MainLocation  = "";
            private String DownLocation  = "";
            private String LocationName  = "";


            public String getCount() {
                return Count;
            }

            public void setCount(String Count) {
                this.Count = Count;
            }

            public String getSearchName() {
                return SearchName;
            }

            public void setSearchName(String SearchName) {
                this.SearchName = SearchName;
            }

            public String getMainLocation() {
                return MainLocation;
            }

            public void setMainLocation(String MainLocation) {
                this.MainLocation = MainLocation;
            }

            public String getDownLocation() {
                return DownLocation;
            }

            public void setDownLocation(String DownLocation) {
                this.DownLocation = DownLocation;
            }

            public String getLocationName() {
                return LocationName;
            }

            public void setLocationName(String LocationName) {
                this.LocationName = LocationName;
            }


        }
    }

    /**
     * Both codes are strings, so comparing versions numerically needs parsing first, since as text
     * "10" sorts before "9".
     */
    public static class Version  {
        private String SicoVersionCode = "";
        private String InterestVersionCode  = "";


        public String getSicoVersionCode() {
            return SicoVersionCode;
        }

        public void setSicoVersionCode(String SicoVersionCode) {
            this.SicoVersionCode = SicoVersionCode;
        }

        public String getInterestVersionCode() {
            return InterestVersionCode;
        }

        public void setInterestVersionCode(String InterestVersionCode) {
            this.InterestVersionCode = InterestVersionCode;
        }
    }
}
