/*
 * Holds one parsed mileage response. A summary block read from the JSON key "@Attribute" carries
 * the membership level, the current balance, and this month's accrued, used, expired and held
 * totals with their reference dates. A Contents list holds one Item per family entry. Every value,
 * amounts and counts included, is a String that starts as "", so callers must parse before any
 * arithmetic. The class does not relate the summary to the list: FamilyTotal, FamilyNo and Count
 * are kept as received, whatever the list holds.
 */
package com.fensatra.membership.smart.network.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class VMQ25Data extends ResultData {

    /**
     * The getter returns this list itself, not a copy, so changes made through it show in the
     * response object.
     */
    private List<Item> Contents = new ArrayList<>();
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

    /**
     * The setter stores whatever it is given, null included, so after setAttribute(null)
     * getAttribute() returns null, not an empty block.
     */
    public void setAttribute(Attribute attritube) {
        Attribute = attritube;
    }

    public static class Attribute
    {
        private String CardLevel = "";                  //String	멤버십 등급
        /**
         * new BigDecimal("1234.56") keeps both decimals exactly, while a double may not. Either
         * parser throws NumberFormatException on the "" default.
         */
        private String Mileage = "";                    //String	보유 마일리지 소수점 2째자리 절사(버림)
        private String CardDate = "";                   //String	카드 등록일
        /**
         * The four groups of three fields here (accrue, use, expiry, holding) each pair a Not...
         * date and a this-month date with a total. All twelve are independent strings, and none is
         * derived from another.
         */
        private String NotAccumulateDate = "";          //String	미적립 기준일자
        private String AccumulateDate = "";             //String	이번달 적립 기준일자
        private String AccumulateTotal = "";            //String	이번달 적립 누계
        private String NotUseDate = "";                 //String	미사용 기준일자
        private String UseDate = "";                    //String	이번달 사용 기준일자
        private String UseTotal = "";                   //String	이번달 사용 누계
        private String NotExtinctDate = "";             //String	미소멸 기준일자
        private String ExtinctDate = "";                //String	이번달 소멸 기준일자
        private String ExtinctTotal = "";               //String	이번달 소멸 누계
        private String NotRemainDate = "";              //String	미보유 기준일자
        private String RemainDate = "";                 //String	이번달 보유 기준일자
        private String RemainTotal = "";                //String	이번달 보유 누계
        private String FamilyTotal = "";                //String	패밀리 마일리지 합계
        private String FamilyNo = "";                   //String	패밀리 멤버 수
        /**
         * Nothing here checks Count against getContents().size(), so Count "3" with two Items is
         * stored as is.
         */
        private String Count = "";                      //String	가족정보 세부 list 수

        public String getCardLevel() {
            return CardLevel;
        }

        public void setCardLevel(String cardLevel) {
            CardLevel = cardLevel;
        }

        public String getMileage() {
            return Mileage;
        }

        public void setMileage(String mileage) {
            Mileage = mileage;
        }

        public String getCardDate() {
            return CardDate;
        }

        public void setCardDate(String cardDate) {
            CardDate = cardDate;
        }

        public String getNotAccumulateDate() {
            return NotAccumulateDate;
        }

        public void setNotAccumulateDate(String notAccumulateDate) {
            NotAccumulateDate = notAccumulateDate;
        }

        public String getAccumulateDate() {
            return AccumulateDate;
        }

        public void setAccumulateDate(String accumulateDate) {
            AccumulateDate = accumulateDate;
        }

        public String getAccumulateTotal() {
            return AccumulateTotal;
        }

        public void setAccumulateTotal(String accumulateTotal) {
            AccumulateTotal = accumulateTotal;
        }

        public String getNotUseDate() {
            return NotUseDate;
        }

        public void setNotUseDate(String notUseDate) {
            NotUseDate = notUseDate;
        }

        public String getUseDate() {
            return UseDate;
        }

        public void setUseDate(String useDate) {
            UseDate = useDate;
        }

        public String getUseTotal() {
            return UseTotal;
        }

        public void setUseTotal(String useTotal) {
            UseTotal = useTotal;
        }

        public String getNotExtinctDate() {
            return NotExtinctDate;
        }

        public void setNotExtinctDate(String notExtinctDate) {
            NotExtinctDate = notExtinctDate;
        }

        public String getExtinctDate() {
            return ExtinctDate;
        }

        public void setExtinctDate(String extinctDate) {
            ExtinctDate = extinctDate;
        }

        public String getExtinctTotal() {
            return ExtinctTotal;
        }

        public void setExtinctTotal(String extinctTotal) {
            ExtinctTotal = extinctTotal;
        }

        public String getNotRemainDate() {
            return NotRemainDate;
        }

        public void setNotRemainDate(String notRemainDate) {
            NotRemainDate = notRemainDate;
        }

        public String getRemainDate() {
            return RemainDate;
        }

        public void setRemainDate(String remainDate) {
            RemainDate = remainDate;
        }

        public String getRemainTotal() {
            return RemainTotal;
        }

        public void setRemainTotal(String remainTotal) {
            RemainTotal = remainTotal;
        }

        public String getFamilyTotal() {
            return FamilyTotal;
        }

        public void setFamilyTotal(String familyTotal) {
            FamilyTotal = familyTotal;
        }

        public String getFamilyNo() {
            return FamilyNo;
        }

        public void setFamilyNo(String familyNo) {
            FamilyNo = familyNo;
        }

        public String getCount() {
            return Count;
        }

        public void setCount(String count) {
            Count = count;
        }
    }

    /**
     * FamilyRelation is compared as text, so "00" and "0" are different values.
     */
    public static class Item {

        /**
         * 가족관계
         *   00 : 본인
         *   01 : T가족 조회 카드주
         *   02 : T가족 조회 가입자
         *   03 : pop카드 가족 조회
         *   04 : 원패스 조회
         */
        private String FamilyRelation = "";             //String	가족구분
        private String FamilyName = "";                 //String	성함
        private String FamilyCardNo = "";               //String	카드 번호
        /**
         * This is a String too, so sum family entries only after parsing each one; joining "10.5"
         * and "2" as strings gives "10.52".
         */
        private String FamilyRemainMileage = "";        //String	가족 당월 보유마일리지 소수점 2째자리까지 절사된(버림)

        public String getFamilyRelation() {
            return FamilyRelation;
        }

        public void setFamilyRelation(String familyRelation) {
            FamilyRelation = familyRelation;
        }

        public String getFamilyName() {
            return FamilyName;
        }

        public void setFamilyName(String familyName) {
            FamilyName = familyName;
        }

        public String getFamilyCardNo() {
            return FamilyCardNo;
        }

        public void setFamilyCardNo(String familyCardNo) {
            FamilyCardNo = familyCardNo;
        }

        public String getFamilyRemainMileage() {
            return FamilyRemainMileage;
        }

        public void setFamilyRemainMileage(String familyRemainMileage) {
            FamilyRemainMileage = familyRemainMileage;
        }
    }
}
