// Stand-in for the ad SDK's push hour formatter (not in the tree, not served).
package com.zenvitec.buzzad.benefit.presentation.notification;

import android.content.Context;

import java.util.Locale;

public class PushHourParser {

    public PushHourParser(Context context) {
    }

    public String convertHourToString(int hour) {
        return String.format(Locale.US, "%02d:00", hour);
    }
}
