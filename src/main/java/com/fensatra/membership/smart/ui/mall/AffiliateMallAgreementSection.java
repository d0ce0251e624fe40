/*
 * Groups agreement rows under one of two section kinds, membership (1) or mall (2), fixed at
 * construction. It also carries an all-check flag that the adapter sets in bulk but never reads
 * back.
 */
package com.fensatra.membership.smart.ui.mall;

import com.fensatra.membership.smart.ui.custom.expandable.model.Section;
import com.fensatra.membership.smart.ui.data.AffiliateMallAgreementItem;

import java.util.List;

public class AffiliateMallAgreementSection extends Section<AffiliateMallAgreementItem> {
    public static final int TYPE_MEMBERSHIP = 1; // 제휴사간 멤버십 가입약관 동의
    public static final int TYPE_MALL = 2; // 추천브랜드 쇼핑 약관 동의

    private int yackType;
    private boolean isAllCheck;

    public AffiliateMallAgreementSection(int yackType, List<AffiliateMallAgreementItem> list) {
        super(list);
        this.yackType = yackType;
    }

    public int getYackType() {
        return yackType;
    }

    /**
     * A null or empty list is ignored, so no empty add reaches the base section.
     */
    public void addList(List<AffiliateMallAgreementItem> list) {
        if (list != null && !list.isEmpty()) {
            addChild(list);
        }
    }

    public boolean isAllCheck() {
        return isAllCheck;
    }

    public void setAllCheck(boolean allCheck) {
        isAllCheck = allCheck;
    }
}
