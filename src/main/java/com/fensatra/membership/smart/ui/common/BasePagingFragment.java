/*
 * Gives list fragments scroll-triggered paging over a RecyclerView. onCreateViewInit builds a
 * PagingManager on the view and registers the fragment as its IPagingManager listener. When the
 * list is scrolled to its end, the manager calls requestPaging with the current continuation key.
 * Subclasses override requestPaging to load the next page, then use the protected wrappers to
 * store the next key, set whether more pages exist and clear the wait flag. mPagingManager is null
 * until onCreateViewInit runs, so every wrapper depends on that call having happened first.
 */
package com.fensatra.membership.smart.ui.common;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatra.membership.smart.R;

public abstract class BasePagingFragment extends BaseFragment implements UiConstants, PagingManager.IPagingManager {

    protected PagingManager mPagingManager;
    protected RecyclerView mListView;

    public BasePagingFragment() {
    }

    @Override
    public void onCreateViewInit(View v) {

        // The layout must contain a RecyclerView with id list, because PagingManager adds its
        // scroll listener to it straight away.
        mListView = v.findViewById(R.id.list);

        mPagingManager = new PagingManager(v, mListView);
        mPagingManager.setOnPagingListener(this);

        // The manager is created before the superclass call, so anything the base initialisation
        // triggers can already reach the paging wrappers.
        super.onCreateViewInit(v);
    }

    protected void setDefaultNoItemUI(int textResId, int drawableId) {
        mPagingManager.setDefaultNoItemUI(textResId, drawableId);
    }

    /**
     * 컨텐츠가 없을 경우 화면 제어
     *
     * @param isVisible
     */
    protected void showNoItemUI(boolean isVisible) {
        // Passing -1 for both ids keeps the current text and hides the icon.
        mPagingManager.showNoItemUI(isVisible, -1, -1);
    }

    /**
     * 컨텐츠가 없을 경우 화면 제어
     *
     * @param isVisible 화면표시 여부
     * @param textResId 문구 id
     */
    protected void showNoItemUI(boolean isVisible, int textResId, int drawableId) {
        mPagingManager.showNoItemUI(isVisible, textResId, drawableId);
    }

    /**
     * 컨텐츠가 없을 경우 화면 제어
     *
     * @param isVisible   화면표시 여부
     * @param description 문구
     */
    protected void showNoItemUI(boolean isVisible, String description, int drawableId) {
        mPagingManager.showNoItemUI(isVisible, description, drawableId);
    }

    //========================================================================================
    //-- paging control methods
    //========================================================================================

    @Override
    public void requestPaging(String contKey) {
        //-- request to agent
    }

    /**
     * Subclasses must set this back to false after each page response, since no further page is
     * requested while it is true.
     */
    protected void setWaitNext(boolean isWaitNext) {
        mPagingManager.setWaitNext(isWaitNext);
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

    /**
     * Set this to true when the response reports more pages; while it is false, scrolling to the
     * end requests nothing.
     */
    protected void setHasNextPaging(boolean isNext) {
        mPagingManager.setHasNextPaging(isNext);
    }

    /**
     * Clears the key and the more-pages flag but leaves the wait flag as it is.
     */
    protected void resetPaging() {
        mPagingManager.resetPaging();
    }

    protected boolean isReset() {
        return mPagingManager.isReset();
    }
}
