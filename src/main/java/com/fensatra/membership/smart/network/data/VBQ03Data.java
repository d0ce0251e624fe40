/*
 * Response carrying the benefit modification time as text.
 */
package com.fensatra.membership.smart.network.data;

public class VBQ03Data extends ResultData {

    private String BenefitModDate = "";        // 혜택 최신 수정 일시

    public String getBenefitModDate() {
        return BenefitModDate;
    }

    public void setBenefitModDate(String benefitModDate) {
        BenefitModDate = benefitModDate;
    }

    @Override
    public String toString() {
        // Appends to ResultData's own string, giving its text followed by
        // "'VBQ03Data{BenefitModDate='X'}".
        return super.toString() + "'VBQ03Data{" +
                "BenefitModDate='" + BenefitModDate + '\'' +
                '}';
    }

}
