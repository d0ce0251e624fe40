/*
 * Gives nested list fragments a RecyclerView with id list and a PagingManager built from the
 * fragment's root view, and registers the fragment as the manager's paging listener. Every
 * protected paging helper here passes straight through to that manager, so none of them may be
 * called before onCreateViewInit has run.
 */
package com.fensatra.membership.smart.ui.common;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatra.membership.smart.R;

public abstract class BaseChildPagingFragment extends BaseChildFragment implements UiConstants,
		PagingManager.IPagingManager {

	// widget
	protected RecyclerView mListView;

	// paging
	protected PagingManager	mPagingManager;

	@Override
	public void onCreateViewInit(View view) {
		mListView = (RecyclerView) view.findViewById(R.id.list);
		
		mPagingManager = new PagingManager(view, mListView);
		mPagingManager.setOnPagingListener(this);
		
		// Runs last so the manager already exists if the base class fires onFragmentFirstVisible
		// for an already visible fragment, letting that hook use the paging helpers.
		super.onCreateViewInit(view);
	}

	protected void setDefaultNoItemUI(int icon, int msg) {
		mPagingManager.setDefaultNoItemUI(icon, msg);
	}

	protected void showNoItemUI(boolean show) {
		mPagingManager.showNoItemUI(show, -1, -1);
	}

	protected void showNoItemUI(boolean show, int icon, int msg) {
		mPagingManager.showNoItemUI(show, icon, msg);
	}

	protected void showNoItemUI(boolean show, String tag, int msg) {
		mPagingManager.showNoItemUI(show, tag, msg);
	}

	protected void setWaitNext(boolean wait) {
		mPagingManager.setWaitNext(wait);
	}

	protected boolean isWaitNext() {
		return mPagingManager.isWaitNext();
	}

	protected String getContKey() {
		return mPagingManager.getContKey();
	}

	protected void setContKey(String contKey) {
		mPagingManager.setContKey(contKey);
	}

	protected boolean hasNextPaging() {
		return mPagingManager.hasNextPaging();
	}

	protected void setHasNextPaging(boolean nextPaging) {
		mPagingManager.setHasNextPaging(nextPaging);
	}

	protected void resetPaging() {
		mPagingManager.resetPaging();
	}

	protected boolean isReset() {
		return mPagingManager.isReset();
	}

	/**
	 * Empty default for the callback registered in onCreateViewInit; nothing loads unless a
	 * subclass overrides it.
	 */
	@Override
	public void requestPaging(String tag) {
	}
}
