/*
 * Runs scroll-triggered paging for a RecyclerView and controls the list's empty-state panel. The
 * constructor attaches a scroll listener and looks up the empty panel, its text and its icon in
 * the root view. When the last item comes into view, no request is pending and more pages exist,
 * the listener sets the wait flag and passes the continuation key to the registered
 * IPagingManager. The caller completes each cycle: it sets the next key, sets hasNextPaging and
 * clears the wait flag, otherwise no further request is made. In the showNoItemUI variants, -1
 * means keep the text and hide the icon.
 */
package com.fensatra.membership.smart.ui.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.util.Utility;

public class PagingManager {

    protected View mPanelEmpty;
    protected TextView mTvEmpty;
    protected ImageView mIvEmpty;

    /**
     * Continuation key handed to requestPaging; resetPaging clears it.
     */
    private String contKey = "";
    /**
     * True while a page request is outstanding, so further scroll events do not repeat the
     * request.
     */
    private boolean waitNext = false;
    /**
     * Starts false, so no request fires until the caller sets it after the first load.
     */
    private boolean hasNextPaging;
    private IPagingManager mListener;

    public interface IPagingManager {
        void requestPaging(String contKey);
    }

    public PagingManager(View v, RecyclerView listView) {
        setupPaging(v, listView);
    }

    public void setOnPagingListener(IPagingManager l) {
        mListener = l;
    }

    public void setupPaging(View rootView, RecyclerView listView) {

        addScrollListener(listView);

        // Any of the three empty-state views may be absent from the layout, in which case
        // findViewById returns null.
        mPanelEmpty = rootView.findViewById(R.id.panel_empty_list);
        mTvEmpty = (TextView) rootView.findViewById(R.id.tv_empty);
        mIvEmpty = (ImageView) rootView.findViewById(R.id.ic_empty);
    }

    public void setDefaultNoItemUI(int textResId, int drawableId) {
        if (mTvEmpty != null) {
            // -1 keeps the current text; any other value is used as a string resource id.
            if (textResId != -1) {
                mTvEmpty.setText(textResId);
            }
        }
        if (mIvEmpty != null) {
            // -1 hides the icon and a positive id shows it as the background; 0 or another
            // negative value changes nothing.
            if (drawableId == -1) {
                mIvEmpty.setVisibility(View.GONE);
            } else if (drawableId > 0) {
                mIvEmpty.setVisibility(View.VISIBLE);
                mIvEmpty.setBackgroundResource(drawableId);
            }
        }
    }

    /**
     * 컨텐츠가 없을 경우 화면 제어
     *
     * @param isVisible
     */
    public void showNoItemUI(boolean isVisible) {
        // Toggles the panel only, keeps the text and hides the icon.
        showNoItemUI(isVisible, -1, -1);
    }

    /**
     * 컨텐츠가 없을 경우 화면 제어
     *
     * @param isVisible 화면표시 여부
     * @param textResId 문구 id
     */
    public void showNoItemUI(boolean isVisible, int textResId, int drawableId) {

        if (mPanelEmpty != null) {
            mPanelEmpty.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
        if (mPanelEmpty != null) {
            if (textResId != -1) {
                mTvEmpty.setText(textResId);
            }
        }
        if (mIvEmpty != null) {
            if (drawableId == -1) {
                mIvEmpty.setVisibility(View.GONE);
            } else if (drawableId > 0) {
                mIvEmpty.setVisibility(View.VISIBLE);
                mIvEmpty.setBackgroundResource(drawableId);
            }
        }
    }

    /**
     * 컨텐츠가 없을 경우 화면 제어
     *
     * @param isVisible   화면표시 여부
     * @param description 문구
     */
    public void showNoItemUI(boolean isVisible, String description, int drawableId) {

        if (mPanelEmpty != null) {
            mPanelEmpty.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
        if (mPanelEmpty != null) {
            mTvEmpty.setText(description);
        }
        if (mIvEmpty != null) {
            if (drawableId == -1) {
                mIvEmpty.setVisibility(View.GONE);
            } else if (drawableId > 0) {
                mIvEmpty.setVisibility(View.VISIBLE);
                mIvEmpty.setBackgroundResource(drawableId);
            }
        }
    }

    private void addScrollListener(RecyclerView listView) {
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            private int totalItemCount;
            private int visibleItemCount;
            private int pastVisiblesItems;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The cast requires a LinearLayoutManager; any other layout manager throws here.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                visibleItemCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();

                // An empty list never triggers a request, so an empty first load cannot start
                // paging.
                if (totalItemCount != 0) {
                    // Fires when the first visible position plus the number of attached children
                    // reaches the item count. For example, first visible 15 plus 6 children gives
                    // 21, which reaches 20 items.
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        if (!isWaitNext()) {
                            if (hasNextPaging) {
                                setWaitNext(true);
                                if (mListener != null) mListener.requestPaging(contKey);
                            } else {
                                // With no further pages, the flag simply stays false.
                                setWaitNext(false);
                            }
                        }
                    }
                }
            }
        });
    }

    public void setWaitNext(boolean waitNext) {
        this.waitNext = waitNext;
    }

    public boolean isWaitNext() {
        return waitNext;
    }

    public String getContKey() {
        return contKey;
    }

    public void setContKey(String contKey) {
        this.contKey = contKey;
    }

    public boolean hasNextPaging() {
        return hasNextPaging;
    }

    public void setHasNextPaging(boolean isNext) {
        this.hasNextPaging = isNext;
    }

    public void resetPaging() {
        this.contKey = "";
        this.hasNextPaging = false;
    }

    public boolean isReset() {
        // True when the key converts to 1 or less: key "1" gives true and "3" gives false.
        // Non-numeric keys depend on how Utility.convertStrToInt converts them.
        return Utility.convertStrToInt(getContKey()) <= 1;
    }
}
