// Stand-in for the ad SDK's interstitial ad activity (not in the tree, not served): fetches no ad, so it
// records the unit id and closes as cancelled.
package com.zenvitec.buzzad.benefit.presentation.feed.interstitial;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class FeedInterstitialDialog extends Activity {

    public static final String KEY_UNIT_ID = "com.zenvitec.buzzad.benefit.presentation.feed.interstitial.KEY_UNIT_ID";
    public static final String KEY_IS_EXIT_AD = "com.zenvitec.buzzad.benefit.presentation.feed.interstitial.KEY_IS_EXIT_AD";
    public static final String KEY_LAUNCHER = "com.zenvitec.buzzad.benefit.presentation.feed.interstitial.KEY_LAUNCHER";

    public static final List<String> requestedUnitIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestedUnitIds.add(getIntent().getStringExtra(KEY_UNIT_ID));
        setResult(RESULT_CANCELED);
        finish();
    }
}
