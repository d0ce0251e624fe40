/*
 * Extends the tooltip library's manager so that each shown tip, cast to a TextView, gets 1.2x line
 * spacing; otherwise it behaves like the library's manager.
 */
package com.fensatra.membership.smart.ui.dialog;

import android.view.View;
import android.widget.TextView;

import com.tomergoldst.tooltips.ToolTip;

public class ToolTipsManager extends  com.tomergoldst.tooltips.ToolTipsManager {

    public ToolTipsManager() {
        super();
    }

    public ToolTipsManager(TipListener listener) {
        super(listener);
    }

    @Override
    public View show(ToolTip toolTip) {

        TextView tipView = (TextView) super.show(toolTip);
        tipView.setLineSpacing(0, 1.2f);

        return tipView;
    }
}
