/*
 * Holds the agreement flag and a nested limit-detail object for small payments. It also has one
 * method that syncs a pay-grade URL into the app's preference store. payGradeInfoSet compares a
 * stored registration value with the current month and checks whether a new URL was given. From
 * that it keeps, clears or replaces the saved URL. The nested detail keeps every amount and code
 * as an unparsed string with an empty default.
 */
package com.fensatra.membership.smart.network.data;

import android.text.TextUtils;

import com.fensatra.membership.smart.preference.UPreference;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class VPQ10Data extends ResultData {
    private String AgreeYn = "";   // 동의여부


    /**
     * Starts as an empty Item, so getDetail never returns null unless setDetail is given null.
     */
    private Item Detail = new Item();	// 소액결제 한도정보

    public String getAgreeYn() {
        return AgreeYn;
    }

    public void setAgreeYn(String value) {
        AgreeYn = value;
    }

    public Item getDetail() {
        return Detail;
    }

    public void setDetail(Item detail) {
        Detail = detail;
    }

    /**
     * Takes the pay-grade URL from the response; null and "" count alike because the check uses
     * TextUtils.isEmpty. Example: if the stored value matches this month, url is empty and the
     * flag is "Y", the saved URL is cleared. Under the same conditions with the flag at "N",
     * nothing changes. A non-empty url, or any url in a different month, overwrites the saved URL
     * and resets the flag to "N".
     */
    public void payGradeInfoSet(String url) {
        UPreference preference = UPreference.getInstance();

        Date nowDate = new Date();
        // nowYear holds year and month as yyyyMM. Locale.KOREA fixes formatting symbols only, so
        // the device's default time zone still decides which month it is.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMM", Locale.KOREA);
        String nowYear = formatter.format(nowDate);

        // Both conditions must hold to avoid replacing the URL; a new month or a non-empty url
        // sends control to the else branch.
        if (preference.getChangedPayGradeUrlRegi().equals(nowYear) && TextUtils.isEmpty(url)) {
            // This method itself only ever writes "N", so a clear here depends on another writer
            // having set the flag to "Y".
            if (preference.getChangedPayGradeYn().equals("Y")) {
                preference.setChangedPayGradeUrl("");
            }
        } else {
            // Stores url as given, which may be empty or null when the month differs. The branch
            // then marks it registered and resets the flag, so a later empty url in the same month
            // clears nothing until the flag becomes "Y".
            preference.setChangedPayGradeUrl(url);
            preference.setChangedPayGradeUrlRegi(true);
            preference.setChangedPayGradeYn("N");
        }
    }

    /**
     * Amounts and codes are kept as text. The empty default fails numeric parsing, so check for ""
     * before converting limits or usage amounts.
     */
    public static class Item {

        private String MpayDenyYn = "";		//소액 실시간 결제 정지 여부
        private String AutoDenyYn = "";			//소액 자동이체 결제 정지 여부
        private String MnlyLmtAmt = "";			//월 한도금액
        private String MnlyRmndLmtAmt = "";			//월 잔여 한도금액
        private String MaxMnlyLmtAmt = "";			//월 최대 한도금액
        private String LmtGrdCd = "";			//한도등급코드
        private String PayType = "";			//결제 유형
        private String IsNew = "";			//신규 여부
        private String PayGradeChgNoti = "";			//결제등급 변경 알림
        private String MonthUseAmt = "";			//월사용금액

        public String getMpayDenyYn() {
            return MpayDenyYn;
        }

        public void setMpayDenyYn(String value) {
            MpayDenyYn = value;
        }

        public String getAutoDenyYn() {
            return AutoDenyYn;
        }

        public void setAutoDenyYn(String value) {
            AutoDenyYn = value;
        }

        public String getMnlyLmtAmt() {
            return MnlyLmtAmt;
        }

        public void setMnlyLmtAmt(String value) {
            MnlyLmtAmt = value;
        }

        public String getMnlyRmndLmtAmt() {
            return MnlyRmndLmtAmt;
        }

        public void setMnlyRmndLmtAmt(String value) {
            MnlyRmndLmtAmt = value;
        }

        public String getMaxMnlyLmtAmt() {
            return MaxMnlyLmtAmt;
        }

        public void setMaxMnlyLmtAmt(String value) {
            MaxMnlyLmtAmt = value;
        }

        public String getLmtGrdCd() {
            return LmtGrdCd;
        }

        public void setLmtGrdCd(String value) {
            LmtGrdCd = value;
        }

        public String getPayType() {
            return PayType;
        }

        public void setPayType(String value) {
            PayType = value;
        }

        public String getIsNew() {
            return IsNew;
        }

        public void setIsNew(String value) {
            IsNew = value;
        }

        public void setPayGradeChgNoti(String value) {
            PayGradeChgNoti = value;
        }

        public String getPayGradeChgNoti() {
            return PayGradeChgNoti;
        }

        public String getMonthUseAmt() {
            return MonthUseAmt;
        }

        public void setMonthUseAmt(String value) {
            MonthUseAmt = value;
        }
    }
}
