// Stand-in for the ad SDK's theme base (ZenvitecTheme; not in the tree, not served): colours come from the
// app theme's colorPrimary; the reward icon is a framework star.
package com.zenvitec.buzzad.benefit.presentation.theme;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

public class ZenvitecTheme<T extends ZenvitecTheme<T>> {

    public int getRewardIcon() {
        return android.R.drawable.star_on;
    }

    public int colorPrimary(Context context) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorPrimary, value, true);
        return value.data;
    }

    /** The primary colour mixed half way to white. */
    public int colorPrimaryLighter(Context context) {
        int c = colorPrimary(context);
        return Color.rgb((Color.red(c) + 255) / 2, (Color.green(c) + 255) / 2, (Color.blue(c) + 255) / 2);
    }
}
