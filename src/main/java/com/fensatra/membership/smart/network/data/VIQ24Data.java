/*
 * Maps a new-member terms query: Detail carries version and option flags, and List holds one Item
 * with Contents entries and a count block read from the JSON key "@Attribute". The nested types
 * are inner classes, not static ones, so each instance is tied to an enclosing object. Code
 * outside must create one through that object, for example response.new Item() or item.new
 * ContentsItem().
 */
package com.fensatra.membership.smart.network.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Class Name : VIQ24Data
 * Description : 멤버십 서비스 신규 가입자 목록 조회
 */
public class VIQ24Data extends ResultData{

    private Detail Detail = new Detail();

    /**
     * One Item, not a list; a JSON array under this key makes Gson parsing fail.
     */
    private Item List = new Item();

    public Detail getDetail() {
        return Detail;
    }

    /**
     * Returns the single Item; its entries come from getContents().
     */
    public Item getList() {
        return List;
    }

    public void setDetail(Detail detail) {
        Detail = detail;
    }

    public void setList(Item list) {
        List = list;
    }

    public class Detail{
        private String ChangeReason = "";// 약관 변경 사유

        private String TermsVerId = "";// 약관버전 ID, "<#><#>"형식의 문자열 (New Spec)

        /**
         * Unlike ExtOptYn, this flag has a setter, so code can overwrite it after parsing.
         */
        private String TermsOptGroupYn = "";// 선택 그룹 존재 여부(Y: 그룹 존재, N: 그룹 없음)

        /**
         * Only a getter exists, so this value is set only by reflection during parsing.
         */
        private String ExtOptYn = "";// (ExtOptYn가 Y: 확장형, N: 구 버전)

        public String getChangeReason() {
            return ChangeReason;
        }

        public String getTermsVerId() {
            return TermsVerId;
        }

        public void setChangeReason(String changeReason) {
            ChangeReason = changeReason;
        }

        public void setTermsVerId(String termsVerId) {
            TermsVerId = termsVerId;
        }

        public void setTermsOptGroupYn(String termsOptGroupYn) {
            TermsOptGroupYn = termsOptGroupYn;
        }

        public String getTermsOptGroupYn() {
            return TermsOptGroupYn;
        }

        public String getExtOptYn() {
            return ExtOptYn;
        }
    }

    public class Item{
        @SerializedName("@Attribute")
        private Attribute Attribute = new Attribute();
        /**
         * Returned directly by getContents(), so callers share and can modify this list.
         */
        private List<ContentsItem> Contents = new ArrayList<>();

        public Attribute getAttribute() {
            return Attribute;
        }

        public List<ContentsItem> getContents() {
            return Contents;
        }

        public void setAttribute(Attribute attribute) {
            Attribute = attribute;
        }

        public void setContents(List<ContentsItem> contents) {
            Contents = contents;
        }

        public class Attribute{
            /**
             * No initializer, unlike every other field in this file, so it is null until set; call
             * sites should check for null as well as for empty before parsing.
             */
            private String Count;           //  < List/ > 총 카운트

            public String getCount() {
                return Count;
            }

            public void setCount(String count) {
                Count = count;
            }
        }

        public class ContentsItem{
            private String TermsId = "";       // 약관 ID, "<#><#>" 같은 형식의 문자열 (New Spec)

            private String TermsName = "";     // 약관 이름

            private String TermsType = "";     // 약관분류(AG:필수약관,DPO:조건부선택약관,OP:선택4종약관)

            private String ServiceTermsType = "";   // 선택사항만 적용값: MARKETING / SERVICE / OTHER

            public String getTermsId() {
                return TermsId;
            }

            public String getTermsName() {
                return TermsName;
            }

            public String getTermsType() {
                return TermsType;
            }

            public String getServiceTermsType() {
                return ServiceTermsType;
            }

            public void setTermsId(String termsId) {
                TermsId = termsId;
            }

            public void setTermsName(String termsName) {
                TermsName = termsName;
            }

            public void setTermsType(String termsType) {
                TermsType = termsType;
            }

            public void setServiceTermsType(String serviceTermsType) {
                ServiceTermsType = serviceTermsType;
            }
        }
    }

}
