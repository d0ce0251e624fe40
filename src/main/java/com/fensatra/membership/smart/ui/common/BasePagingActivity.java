/*
 * Gives activities a PagingManager for a RecyclerView, built from the window content view with the
 * activity as its paging listener. The protected helpers pass straight through to the manager, so
 * setupPaging must run before any of them.
 */
package com.fensatra.membership.smart.ui.common;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BasePagingActivity extends BaseActivity implements PagingManager.IPagingManager {

	/**
	 * Null until setupPaging runs.
	 */
	protected PagingManager	mPagingManager;

	protected void setupPaging(RecyclerView listView) {
		// The manager gets the whole content view, not only the list, together with the
		// RecyclerView.
		mPagingManager = new PagingManager(findViewById(android.R.id.content), listView);
		mPagingManager.setOnPagingListener(this);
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
	 * Empty default for the listener callback; nothing loads unless a subclass overrides it.
	 */
	@Override
	public void requestPaging(String contKey) {
	}

}
