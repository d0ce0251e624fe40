/*
 * Supplies banner fragments to a ViewPager from a list capped at maxBannerSize. When looping
 * applies, getCount reports Integer.MAX_VALUE pages and getItem folds each position onto the list
 * with modulo, so paging looks endless; getRealCount gives the true size. Home callers get
 * BannerHomeFragment with its list index, and all other callers get BannerFragment with their
 * caller type.
 */
package com.fensatra.membership.smart.ui.custom.banner;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.fensatra.membership.smart.ui.data.BannerData;
import com.fensatra.membership.smart.util.ULog;

import java.util.ArrayList;
import java.util.List;

public class BannerPagerAdapter extends FragmentStatePagerAdapter {
	public static final int VIEW_CALLER_TYPE_HOME = 1;
	public static final int VIEW_CALLER_TYPE_EVENT = 2;
	public static final int VIEW_CALLER_TYPE_COUPON = 3;
	public static final int VIEW_CALLER_TYPE_EVENT_PARTNER_MEMBERSHIP = 4;
	public static final int VIEW_CALLER_TYPE_EVENT_BRAND = 5;

	/**
	 * Holds its own ArrayList; elements are added once in the constructor and never changed
	 * afterwards.
	 */
	private List<BannerData> list = new ArrayList<>();
	private int defaultImgResId ;
	private int backgroundColorId;
	private boolean adjustViewBounds;
	private int callerType;
	
	public BannerPagerAdapter(FragmentManager fragmentManager, List<BannerData> dataList, int maxBannerSize, int defaultImgResId, int backgroundColorId, boolean adjustViewBounds, int callerType) {
		super(fragmentManager);
		this.defaultImgResId = defaultImgResId;
		this.backgroundColorId = backgroundColorId;
		this.adjustViewBounds = adjustViewBounds;
		this.callerType = callerType;
		
		if(dataList != null) {
			// For example, 8 items with a maximum of 5 keep only the first 5; a null list leaves
			// this list empty.
			List<BannerData> addData = dataList.size() > maxBannerSize  ? dataList.subList(0, maxBannerSize) : dataList;
			this.list.addAll(addData);
			ULog.debug( "Add list size : " + list.size());
		}
	}
	
	/**
	 * Defaults: no background colour (0), adjusted bounds, and the event caller type.
	 */
	public BannerPagerAdapter(FragmentManager fragmentManager, List<BannerData> dataList, int maxBannerSize, int defaultImgResId) {
		this(fragmentManager, dataList, maxBannerSize, defaultImgResId, 0, true, VIEW_CALLER_TYPE_EVENT);
	}

	public BannerPagerAdapter(FragmentManager fragmentManager, List<BannerData> dataList, int maxBannerSize, int defaultImgResId, int callerType) {
		this(fragmentManager, dataList, maxBannerSize, defaultImgResId, 0, true, callerType);
	}

	@Override
	public Fragment getItem(int position) {
		// Folds the virtual position onto the list, for example size 3 and position 100002 give
		// index 0; an empty list makes getCount return 0, so no item is requested.
		position = position % list.size();
		if(callerType == VIEW_CALLER_TYPE_HOME)
			return BannerHomeFragment.newInstance(list.get(position), defaultImgResId, backgroundColorId, adjustViewBounds, position);
		else {
			return BannerFragment.newInstance(list.get(position), defaultImgResId, backgroundColorId, adjustViewBounds, callerType);
		}
	}
	
	@Override
	public int getCount() {
		if(callerType == VIEW_CALLER_TYPE_HOME) {
			// A single home banner reports one page so it does not loop, while other caller types
			// loop even with one banner.
			if(list.size() == 1) {
				return 1;
			}
			else {
				return list == null || list.size() == 0 ? 0 : Integer.MAX_VALUE;
			}
		} else {
			return list == null || list.size() == 0 ? 0 : Integer.MAX_VALUE;
		}
	}
	
	public int getRealCount() {
		return list == null ? 0 : list.size();
	}
	
	@Override
	public Parcelable saveState() {
		// The per-fragment saved states under "states" are replaced with null, so only the rest of
		// the superclass bundle is kept.
		Bundle bundle = (Bundle) super.saveState();
		if (bundle != null) {
			bundle.putParcelableArray("states", null); 
			return bundle;
		} 
		return null;
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager rebuild every fragment on notifyDataSetChanged.
		return POSITION_NONE;
	}
}
