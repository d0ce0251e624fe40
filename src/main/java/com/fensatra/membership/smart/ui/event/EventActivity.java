/*
 * Shows a tabbed event screen where setupViewPager picks the EventFragment pages from the stored
 * member status and the TabLayout mirrors them. One analytics map is seeded in
 * setDefaultCommonParam and then rewritten on each tab selection before a click event is sent. A
 * local broadcast receiver is registered in onCreate and removed in onDestroy, so other screens
 * can close this activity with a specific finish type.
 */
package com.fensatra.membership.smart.ui.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.preference.UPreference;
import com.fensatra.membership.smart.ui.common.BaseActivity;
import com.fensatra.membership.smart.ui.custom.ActionBarView;
import com.fensatra.membership.smart.ui.custom.TabPagerAdapter;
import com.fensatra.membership.smart.util.DisplayUtil;

import java.util.HashMap;

public class EventActivity extends BaseActivity {


	private TabPagerAdapter pagerAdapter;

	private EventListLocalBroadCastReceiver eventListLocalReceiver;
	private boolean mRegisterFinishReceiver;
	/**
	 * Shared analytics parameters. setDefaultCommonParam seeds every key, and the tab listener
	 * later overwrites only the content_group keys, so screen_info keeps its first value.
	 */
	private HashMap hashMap = new HashMap();
	private String moduleName = "";
	private Context mContext;

	/**
	 * Holds the text of the previously selected tab, starting as the all-events label. The
	 * listener reports this value, not the newly selected tab, in the content-group fields.
	 */
	private String preTabName = "전체";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_event);
		mActionbar.setTitleMode(ActionBarView.ActionBarMode.BACK_TITLE, R.string.event);
		TabLayout tabLayout = findViewById(R.id.tl_event);
		ViewPager viewPager = findViewById(R.id.vp_event);

		setupViewPager(viewPager);
		tabLayout.setupWithViewPager(viewPager);

		registerfinishReceiver();
		tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
				//AppAll Click
				String clickName = "컨텐츠 : " + tab.getText().toString();
				// These fields describe the tab being left. On the first selection after launch,
				// choosing a tab labelled X sends content_group "이벤트|전체" with click name "컨텐츠 :
				// X", and preTabName then becomes X for the next selection.
				hashMap.put("content_group", "이벤트|" + preTabName);
				hashMap.put("content_group_level_1","이벤트");
				hashMap.put("content_group_level_2","이벤트|" + preTabName);
				hashMap.put("content_group_level_3","이벤트|" + preTabName);
				hashMap.put("content_group_level_4","이벤트|" + preTabName);
				hashMap.put("content_group_level_5","이벤트|" + preTabName);
				UGoogleAnalytics.with(mContext).setAppAllClick(hashMap,"",clickName,"");

				preTabName = tab.getText().toString();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


		if (DisplayUtil.isMember()) {
			NetworkController.getInstance().requestVGA33(this,"34","10",null,
								null,
								null);
		}

		// This must be set before setDefaultCommonParam, which passes mContext to
		// UGoogleAnalytics.with. The tab listener reads it only when a tab is selected later.
		mContext = this;
		setDefaultCommonParam();
		UGoogleAnalytics.with(mContext).setAppScreenView("이벤트");
	}

	private void setDefaultCommonParam() {
		moduleName = "이벤트";
		UGoogleAnalytics.with(mContext).setCommonParams();

		hashMap.put("screen_info","이벤트");
		hashMap.put("content_group", "이벤트|전체");
		hashMap.put("content_group_level_1","이벤트");
		hashMap.put("content_group_level_2","이벤트|전체");
		hashMap.put("content_group_level_3","이벤트|전체");
		hashMap.put("content_group_level_4","이벤트|전체");
		hashMap.put("content_group_level_5","이벤트|전체");

		UGoogleAnalytics.with(mContext).setCommonParams(hashMap);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unRegisterfinishReceiver();
	}

	private void setupViewPager(ViewPager viewPager) {
		pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), viewPager.getId());
		String memberStatus = UPreference.getInstance().getMemberStatus();
		// An empty or "46" status gives only the "20" page, and "48" gives only the "10" page. Any
		// other value gives four pages with codes "", "20", "10" and "00".
		if(TextUtils.isEmpty(memberStatus)  || "46".equals(memberStatus)) {
			pagerAdapter.addFragment(EventFragment.newInstance("20"), getString(R.string.event_tap_aliance));
		} else if("48".equals(memberStatus)) {
			pagerAdapter.addFragment(EventFragment.newInstance("10"), getString(R.string.event_tap_uplus_membership));
		} else {
			pagerAdapter.addFragment(EventFragment.newInstance(""), getString(R.string.event_tap_total));
			pagerAdapter.addFragment(EventFragment.newInstance("20"), getString(R.string.event_tap_aliance));
			pagerAdapter.addFragment(EventFragment.newInstance("10"), getString(R.string.event_tap_uplus_membership));
			pagerAdapter.addFragment(EventFragment.newInstance("00"), getString(R.string.event_tap_payment));
		}
		viewPager.setAdapter(pagerAdapter);
		// With three off-screen pages kept on each side, all four pages of the largest set stay
		// alive once created.
		viewPager.setOffscreenPageLimit(3);
	}


	protected void registerfinishReceiver() {
		// The flag makes repeated calls register only once and lets unRegisterfinishReceiver skip
		// when nothing is registered.
		if(!mRegisterFinishReceiver) {
			mRegisterFinishReceiver = true;
			if(eventListLocalReceiver == null) {
				eventListLocalReceiver = new EventListLocalBroadCastReceiver();
			}
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("com.fensatra.membership.smart.action.local_broadcast_need_finish_to_home");
			LocalBroadcastManager.getInstance(EventActivity.this).registerReceiver(eventListLocalReceiver, intentFilter);
		}

	}

	protected void unRegisterfinishReceiver() {
		if(mRegisterFinishReceiver) {
			mRegisterFinishReceiver = false;
			LocalBroadcastManager.getInstance(EventActivity.this).unregisterReceiver(eventListLocalReceiver);
			// The receiver is cleared so the next registerfinishReceiver call creates a fresh one.
			eventListLocalReceiver = null;
		}
	}

	private class EventListLocalBroadCastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if("com.fensatra.membership.smart.action.local_broadcast_need_finish_to_home".equals(intent.getAction())) {
				// A missing extra reads as -1, so only broadcasts carrying finish type 3001 close
				// this screen.
				if(intent.getIntExtra("key_need_finish_type", -1) == 3001) {
					finish();
					return;
				}
			}
		}
	}
}
