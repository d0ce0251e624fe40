// Stand-in for TNKManager, the app's front to the TNK offerwall ad SDK (an outside ad SDK that can't be
// had): a plain ad stand-in. The offerwall opens as an empty OfferwallActivity with the given title.
package com.fensatra.membership.smart.tnkfactory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class TNKManager {

    private static TNKManager sInstance;

    private boolean mCoppa;

    public static synchronized TNKManager getInstance() {
        if (sInstance == null) {
            sInstance = new TNKManager();
        }
        return sInstance;
    }

    public void setCOPPA(Context context, boolean coppa) {
        mCoppa = coppa;
    }

    public boolean isCOPPA() {
        return mCoppa;
    }

    public void showOfferwall(Activity activity, Context context, String title) {
        Intent intent = new Intent(context, OfferwallActivity.class);
        intent.putExtra(OfferwallActivity.EXTRA_TITLE, title);
        activity.startActivity(intent);
    }

    public String getHelpDeskUrl(Context context) {
        return "https://offerwall.example/helpdesk?app=" + context.getPackageName();
    }
}
