/*
 * Groups AgreementItem rows into a Section tagged TYPE_REQUIRED or TYPE_OPTIONAL, with an
 * all-checked flag that callers set and read.
 */
package com.fensatra.membership.smart.ui.center;

import com.fensatra.membership.smart.ui.custom.expandable.model.Section;
import com.fensatra.membership.smart.ui.data.AgreementItem;

import java.util.List;

public class AgreementSection extends Section<AgreementItem> {

    public static final int TYPE_REQUIRED = 1;
    public static final int TYPE_OPTIONAL = 2;

    private int type;
    /**
     * Starts as false, and nothing here keeps it in step with the items.
     */
    private boolean isAllCheck;

    public AgreementSection(int type, List<AgreementItem> items) {
        super(items);
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public boolean isAllCheck() {
        return isAllCheck;
    }

    public void setAllCheck(boolean allCheck) {
        isAllCheck = allCheck;
    }
}
