/*
 * Opens the TNK offerwall with no transition and closes itself when the user comes back. The first
 * onResume launches the offerwall and sets isShow. The next onResume, when the offerwall returns,
 * calls finish, which also suppresses the exit animation.
 */
package com.fensatra.membership.smart.ui.telecom;

import android.content.Context;
import android.os.Bundle;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.tnkfactory.TNKManager;
import com.fensatra.membership.smart.ui.common.BaseActivity;

/**
 * TNK 오퍼월 광고 보기
 */
public class TelecomShowAdActivity extends BaseActivity {
	private Context mContext;
	
	/**
	 * Decides between launching the offerwall and finishing in onResume.
	 */
	boolean isShow = false;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_dummy);
        
        mContext = this;
        
        UGoogleAnalytics.with(this).setAppScreenView("광고보기");
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	
    	if (!isShow) {
    		isShow = true;
    		
    		overridePendingTransition(0, 0);
			// The COPPA flag is set to true on every launch, before the offerwall is shown.
			TNKManager.getInstance().setCOPPA(this, true);
			TNKManager.getInstance().showOfferwall(this, this, getString(R.string.offerwall_ad_discount));
    	}
    	else {
    		finish();
    	}
    }
    
    @Override
    public void finish() {
    	super.finish();
    	// Called after super.finish() so the closing transition is also suppressed.
    	overridePendingTransition(0, 0);
    }
}
