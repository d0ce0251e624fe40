/*
 * Models a point-history reply: a list of Item rows, a top-level URL and OTP string, and an
 * Attribute block that Gson maps from the "@Attribute" key. Gson reads each field by its exact
 * Java name, so renaming a field stops it being filled without any error. The list and Attribute
 * start non-null, so a reply lacking those keys still yields an empty list and an Attribute of ""
 * values. Only Item.getPoint transforms data, by dropping minus signs from the stored point text.
 */
package com.fensatra.membership.smart.network.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class VMQ08Data extends ResultData {
    /**
     * The field name is kept as spelled, since Gson fills it only from a key of exactly this name.
     */
    private String PorintSearchURL = "";
    private String OTP = "";
    /**
     * getContents returns this list itself, not a copy, so adding to or clearing the returned list
     * changes this object's contents.
     */
    private List<Item> Contents = new ArrayList<Item>();

    @SerializedName("@Attribute")
    private Attribute Attribute = new Attribute();

    public String getPorintSearchURL() {
        return PorintSearchURL;
    }

    public void setPorintSearchURL(String porintSearchURL) {
        PorintSearchURL = porintSearchURL;
    }

    public String getOTP() {
        return OTP;
    }

    public void setOTP(String oTP) {
        OTP = oTP;
    }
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

    /**
     * One history row, filled by field name; isFirst stays false unless a caller sets it or the
     * data carries a key with that exact name.
     */
    public static class Item {
        private String Date = "";
        private String StoreName = "";
        private String Description = "";
        private String Point = "";
        private boolean isFirst = false;
        
        public String getDate() {
            return Date;
        }

        public void setDate(String date) {
            Date = date;
        }

        public String getStoreName() {
            return StoreName;
        }

        public void setStoreName(String storeName) {
            StoreName = storeName;
        }

        public String getDescription() {
            return Description;
        }

        public void setDescription(String description) {
            Description = description;
        }

        /**
         * Removes every "-", not only a leading one: stored "-1500" returns "1500", and "12-3"
         * returns "123". The sign is lost through this getter; Point must not be null when it
         * runs, which the "" default meets until a setter stores null.
         */
        public String getPoint() {
            return Point.replace("-","");
        }

        public void setPoint(String point) {
            Point = point;
        }
        /**
         * isFirst is the only non-String field in the row, and its accessors follow the bean form
         * for booleans, isFirst and setFirst.
         */
        public boolean isFirst() {
            return isFirst;
        }

        public void setFirst(boolean isFirst) {
            this.isFirst = isFirst;
        }
    }

    /**
     * Block of values held beside the list; all are Strings as received, and none is recomputed
     * from Contents, so Count may differ from getContents().size().
     */
    public static class Attribute {
        private String ContYn = "";
        private String ContKey = "";
        private String Count = "";
        private String TotalPoint = "";
        private String AccumulatePoint = "";
        private String CardLevel = "";
        private String ImageUrl = "";
        private String LinkContentKind = "";
        private String MePlusCode = "";
        /**
         * GrdPt, GivePt, TotUsePt and RmnPt are carried as text; nothing here checks that they add
         * up.
         */
        private String GrdPt = "";
        private String GivePt = "";
        private String TotUsePt = "";
        private String RmnPt = "";
        private String UserGrd = "";
        /**
         * EncryptKey and TokenNo repeat names used in VMQ07Data, but the two objects hold separate
         * values.
         */
        private String EncryptKey = "";
        private String TokenNo = "";
        private String DispYn = "";
		private String MonthUsePt = "";
        private String UserName = "";
        		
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

        public String getTotalPoint() {
            return TotalPoint;
        }

        public void setTotalPoint(String totalPoint) {
            TotalPoint = totalPoint;
        }

        public String getAccumulatePoint() {
            return AccumulatePoint;
        }

        public void setAccumulatePoint(String accumulatePoint) {
            AccumulatePoint = accumulatePoint;
        }

        public String getCardLevel() {
            return CardLevel;
        }

        public void setCardLevel(String cardLevel) {
            CardLevel = cardLevel;
        }

        public String getImageUrl() {
            return ImageUrl;
        }

        public void setImageUrl(String imageUrl) {
            ImageUrl = imageUrl;
        }

        public String getLinkContentKind() {
            return LinkContentKind;
        }

        public void setLinkContentKind(String linkContentKind) {
            LinkContentKind = linkContentKind;
        }
        public String getMePlusCode() {
            return MePlusCode;
        }
        public void setMePlusCode(String mePlusCode) {
            MePlusCode = mePlusCode;
        }

        public String getGrdPt() {
            return GrdPt;
        }

        public void setGrdPt(String grdPt) {
            GrdPt = grdPt;
        }

        public String getGivePt() {
            return GivePt;
        }

        public void setGivePt(String givePt) {
            GivePt = givePt;
        }

        public String getTotUsePt() {
            return TotUsePt;
        }

        public void setTotUsePt(String totUsePt) {
            TotUsePt = totUsePt;
        }

        public String getRmnPt() {
            return RmnPt;
        }

        public void setRmnPt(String rmnPt) {
            RmnPt = rmnPt;
        }

        public String getUserGrd() {
            return UserGrd;
        }

        public void setUserGrd(String userGrd) {
            UserGrd = userGrd;
        }

        public String getEncryptKey() {
			return EncryptKey;
		}

		public void setEncryptKey(String encryptKey) {
			EncryptKey = encryptKey;
		}

		public String getTokenNo() {
			return TokenNo;
		}

		public void setTokenNo(String tokenNo) {
			TokenNo = tokenNo;
		}

        public String getDispYn() {
            return DispYn;
        }
        public void setDispYn(String dispYn) {
            DispYn = dispYn;
        }

        public String getMonthUsePt() {
            return MonthUsePt;
        }

        public void setMonthUsePt(String monthUsePt) {
            MonthUsePt = monthUsePt;
        }
        public String getUserName() {
            return UserName;
        }

        /**
         * The parameter is called name rather than userName; the assignment still targets
         * UserName.
         */
        public void setUserName(String name) {
            UserName = name;
        }
    }
}
