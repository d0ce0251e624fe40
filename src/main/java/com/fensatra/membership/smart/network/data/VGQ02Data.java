/*
 * Holds a list of card Items together with an Attribute that carries a count and an English last
 * name and first name. The constructor creates both, so getContents() and getAttribute() return
 * usable objects until a setter replaces them. Each Item is a flat record of strings, covering
 * ids, names, image URLs, barcode and NFC data, a validity window and status flags, and every
 * value starts as "". Nothing here relates Attribute's Count to the size of the list.
 */
package com.fensatra.membership.smart.network.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * @파일명 : VGQ02Data.java
 * @프로그램명 : 회원카드 내역 결과
 */
public class VGQ02Data extends ResultData
{

    // 리스트
    private List<Item> Contents;

    @SerializedName("@Attribute")
    // 속성(속성XML형태)
    private Attribute Attribute;

    /**
     * Creating the list eagerly means it can be iterated right after construction and starts empty
     * rather than null.
     */
    public VGQ02Data()
    {
        Contents = new ArrayList<>();
        Attribute = new Attribute();
    }

    /**
     * Returns the live list, so sorting or filtering it in place reorders this response's cards.
     */
    public List<Item> getContents()
    {
        return Contents;
    }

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
     * 회원카드 내역
     */
    public static class Item
    {
        /**
         * Every field is a String with no validation. Ids, dates and flags are compared as text by
         * whoever reads them.
         */
        private String CardId;
        private String CardName;
        private String CardNickname;
        private String StoreId;
        private String StoreName;
        private String ThumbnailUrl;
        private String ImageUrl;
        /**
         * The allowed values of CardChangeType and NfcType are neither listed nor checked in this
         * class.
         */
        private String CardChangeType;
        private String NfcType;
        /**
         * Barcode and BarcodeType are stored separately. Nothing here checks that the barcode text
         * suits its type, so a reader must cope with a mismatch or with both being empty.
         */
        private String Barcode;
        private String BarcodeType;
        private String ContentNo;
        /**
         * Apdu is kept as a String exactly as received; any conversion to bytes is up to the
         * reader.
         */
        private String Apdu;
        /**
         * StartDate and EndDate are unparsed strings. Comparing them as text orders them correctly
         * only if both share one fixed-width digit form, and nothing here checks that EndDate
         * falls after StartDate.
         */
        private String StartDate;
        private String EndDate;
        private String ContentStatus;
        private String ViewType;
        private String NewType;
        private String BGColor;
        private String LogImgPath;

        /**
         * Each field starts as "", so a newly created card item never returns null from any
         * getter.
         */
        public Item()
        {
            CardId = "";             // 카드키
            CardName = "";             // 카드명
            CardNickname = "";             // 카드별명
            StoreId = "";             // 스토어 아이디
            StoreName = "";             // 스토어명
            ThumbnailUrl = "";             // 썸네일 이미지
            ImageUrl = "";             // 디테일 이미지
            CardChangeType = "";
            NfcType = "";
            Barcode = "";             // 바코드문자열
            BarcodeType = "";
            ContentNo = "";
            Apdu = "";             // APDU 데이터
            StartDate = "";             // 유효기간 시작일
            EndDate = "";             // 유효기간 종료일
            ContentStatus = "";             // 콘텐츠 상태값
            ViewType = "";             // 보이기 타입
            NewType = "";
            BGColor = "";
            LogImgPath = "";
        }

        public String getCardId()
        {
            return CardId;
        }

        public void setCardId(String cardId)
        {
            CardId = cardId;
        }

        public String getCardName()
        {
            return CardName;
        }

        public void setCardName(String cardName)
        {
            CardName = cardName;
        }

        public String getCardNickname()
        {
            return CardNickname;
        }

        public void setCardNickname(String cardNickname)
        {
            CardNickname = cardNickname;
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

        public String getCardChangeType()
        {
            return CardChangeType;
        }

        public void setCardChangeType(String cardChangeType)
        {
            CardChangeType = cardChangeType;
        }

        public String getNfcType()
        {
            return NfcType;
        }

        public void setNfcType(String nfcType)
        {
            NfcType = nfcType;
        }

        public String getBarcode()
        {
            return Barcode;
        }

        public void setBarcode(String barcode)
        {
            Barcode = barcode;
        }

        public String getBarcodeType()
        {
            return BarcodeType;
        }

        public void setBarcodeType(String barcodeType)
        {
            BarcodeType = barcodeType;
        }

        public String getContentNo()
        {
            return ContentNo;
        }

        public void setContentNo(String contentNo)
        {
            ContentNo = contentNo;
        }

        public String getApdu()
        {
            return Apdu;
        }

        public void setApdu(String apdu)
        {
            Apdu = apdu;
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

        public String getBGColor()
        {
            return BGColor;
        }

        /**
         * The parameter has the same name as the field, so this. is needed. Without it, the
         * parameter would be assigned to itself and the field would stay unchanged.
         */
        public void setBGColor(String BGColor)
        {
            this.BGColor = BGColor;
        }

        public String getLogImgPath()
        {
            return LogImgPath;
        }

        public void setLogImgPath(String logImgPath)
        {
            LogImgPath = logImgPath;
        }
    }

    /**
     * 회원카드 Attribute 정의
     */
    public static class Attribute
    {
        /**
         * Count is held as text next to the list rather than computed from Contents.
         * Integer.parseInt on its "" default throws NumberFormatException.
         */
        private String Count;
        /**
         * The two name parts are kept separately; joining them into one name, and choosing the
         * order, is up to the caller.
         */
        private String EnLastName;
        private String EnFirstName;

        public Attribute()
        {
            Count = ""; // 리스트 수
            EnLastName = ""; // 영문 성
            EnFirstName = ""; // 영문 이름
        }

        public String getCount()
        {
            return Count;
        }

        public void setCount(String count)
        {
            Count = count;
        }

        public String getEnLastName()
        {
            return EnLastName;
        }

        public void setEnLastName(String enLastName)
        {
            EnLastName = enLastName;
        }

        public String getEnFirstName()
        {
            return EnFirstName;
        }

        public void setEnFirstName(String enFirstName)
        {
            EnFirstName = enFirstName;
        }
    }

}
