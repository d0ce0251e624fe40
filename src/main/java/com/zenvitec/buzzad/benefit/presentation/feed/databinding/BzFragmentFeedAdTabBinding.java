/*
 * Holds typed references to the root FrameLayout and four child views of the feed ad tab layout,
 * so callers avoid repeated lookups. The inflate overloads inflate the layout without attaching
 * it, optionally add it to the parent themselves, and then hand the root to bind. bind looks up
 * each required view by id and builds the binding only when all four are found.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenvitec.buzzad.benefit.presentation.feed.R;

/** View binding for the bz_fragment_feed_ad_tab layout, as view binding generates it. */
public final class BzFragmentFeedAdTabBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final android.widget.FrameLayout tabContainer;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView feedListView;

  @NonNull
  public final android.widget.FrameLayout feedErrorViewFrame;

  @NonNull
  public final android.widget.ProgressBar feedLoadingView;

  private BzFragmentFeedAdTabBinding(@NonNull android.widget.FrameLayout rootView, @NonNull android.widget.FrameLayout tabContainer, @NonNull androidx.recyclerview.widget.RecyclerView feedListView, @NonNull android.widget.FrameLayout feedErrorViewFrame, @NonNull android.widget.ProgressBar feedLoadingView) {
    this.rootView = rootView;
    this.tabContainer = tabContainer;
    this.feedListView = feedListView;
    this.feedErrorViewFrame = feedErrorViewFrame;
    this.feedLoadingView = feedLoadingView;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BzFragmentFeedAdTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BzFragmentFeedAdTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout root itself, which bind
    // casts to FrameLayout; when attachToParent is true, the root is added afterwards, so parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.bz_fragment_feed_ad_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BzFragmentFeedAdTabBinding bind(@NonNull View rootView) {
    // id always holds the id currently being looked up, so after a break it still names the view
    // that was absent.
    int id;
    missingId: {
      id = R.id.tabContainer;
      android.widget.FrameLayout tabContainer = rootView.findViewById(id);
      if (tabContainer == null) {
        break missingId;
      }

      id = R.id.feedListView;
      androidx.recyclerview.widget.RecyclerView feedListView = rootView.findViewById(id);
      if (feedListView == null) {
        break missingId;
      }

      id = R.id.feedErrorViewFrame;
      android.widget.FrameLayout feedErrorViewFrame = rootView.findViewById(id);
      if (feedErrorViewFrame == null) {
        break missingId;
      }

      id = R.id.feedLoadingView;
      android.widget.ProgressBar feedLoadingView = rootView.findViewById(id);
      if (feedLoadingView == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a FrameLayout; binding any other root
      // view throws ClassCastException.
      return new BzFragmentFeedAdTabBinding((android.widget.FrameLayout) rootView, tabContainer, feedListView, feedErrorViewFrame, feedLoadingView);
    }
    // Reached only through a break: the missing id becomes its resource name, e.g.
    // package:id/feedLoadingView, so the exception says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
