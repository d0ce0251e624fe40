// Stand-in for the ad SDK's push dialog theme (not in the tree, not served): default logo, the app's
// primary colour, no custom confirm/cancel colours.
package com.zenvitec.buzzad.benefit.presentation.notification;

import android.content.Context;
import android.util.TypedValue;

public class BuzzAdPushTheme {

    public static final int DEFAULT_LOGO = 0;

    public static BuzzAdPushTheme getDefault() {
        return new BuzzAdPushTheme();
    }

    public int colorPrimary(Context context) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorPrimary, value, true);
        return value.data;
    }

    public Integer getColorConfirm() {
        return null;
    }

    public Integer getColorCancel() {
        return null;
    }

    public int getRegisterLogoImage() {
        return DEFAULT_LOGO;
    }

    public int getUnregisterLogoImage() {
        return DEFAULT_LOGO;
    }

    public int getRewardIcon() {
        return android.R.drawable.star_on;
    }
}
