/*
 * Binds one notice summary, fixed at construction, to the child details the expandable list shows
 * under it; the fragment swaps the placeholder child through updateChild.
 */
package com.fensatra.membership.smart.ui.notice;

import com.fensatra.membership.smart.network.data.SNoticeDetail;
import com.fensatra.membership.smart.network.data.SNoticeItem;
import com.fensatra.membership.smart.ui.custom.expandable.model.Section;

import java.util.List;

public class NoticeSection extends Section<SNoticeDetail> {

    private SNoticeItem item;

    public NoticeSection(SNoticeItem item, List<SNoticeDetail> childList) {
        super(childList);
        this.item = item;
    }

    public SNoticeItem getSectionItem() {
        return item;
    }
}
