// Stand-in for the ad SDK's pop theme (not in the tree, not served).
package com.zenvitec.buzzad.benefit.pop;

import android.content.Context;

import com.zenvitec.buzzad.benefit.presentation.theme.ZenvitecTheme;

public class BuzzAdPopTheme extends ZenvitecTheme<BuzzAdPopTheme> {

    public static BuzzAdPopTheme getDefault() {
        return new BuzzAdPopTheme();
    }

    public int getPopFeedCloseIconResId() {
        return android.R.drawable.ic_menu_close_clear_cancel;
    }

    public String getPopName() {
        return "Pop";
    }

    public int getToolbarHeight(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.bz_pop_toolbar_height);
    }
}
