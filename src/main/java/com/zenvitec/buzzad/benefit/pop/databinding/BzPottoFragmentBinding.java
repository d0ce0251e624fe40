/*
 * Binds the bz_potto_fragment layout to typed fields. inflate builds the view tree and hands its
 * root to bind, which looks up eleven required child views by id in a fixed order and passes them,
 * with the root, to the private constructor. A lookup that finds nothing ends the search at once,
 * and bind throws a NullPointerException naming that view's resource. Callers reach the views
 * through the public final fields and the root through getRoot.
 */
package com.zenvitec.buzzad.benefit.pop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenvitec.buzzad.benefit.pop.R;

/** View binding for the bz_potto_fragment layout, as view binding generates it. */
public final class BzPottoFragmentBinding implements ViewBinding {
  /**
   * The layout's root. bind casts the view it is given to FrameLayout, so a root of any other type
   * fails with a ClassCastException.
   */
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final android.widget.ImageView pottoBackground;

  @NonNull
  public final android.widget.ImageView backButton;

  @NonNull
  public final android.widget.TextView title;

  @NonNull
  public final android.widget.ImageView tutorialButton;

  @NonNull
  public final android.widget.LinearLayout dailyStatusItemsContainer;

  @NonNull
  public final android.widget.FrameLayout nativeAdContainer;

  @NonNull
  public final android.widget.LinearLayout placeholderLayout;

  @NonNull
  public final android.widget.FrameLayout placeholderCustomContainer;

  @NonNull
  public final com.zenvitec.buzzad.benefit.presentation.media.DefaultCtaView placeholderDrawButton;

  @NonNull
  public final com.zenvitec.buzzad.benefit.presentation.media.DefaultCtaView placeholderButton;

  @NonNull
  public final android.widget.FrameLayout snackbarLocation;

  /**
   * Private, so every instance comes from bind, which has already checked that each argument is
   * non-null.
   */
  private BzPottoFragmentBinding(@NonNull android.widget.FrameLayout rootView, @NonNull android.widget.ImageView pottoBackground, @NonNull android.widget.ImageView backButton, @NonNull android.widget.TextView title, @NonNull android.widget.ImageView tutorialButton, @NonNull android.widget.LinearLayout dailyStatusItemsContainer, @NonNull android.widget.FrameLayout nativeAdContainer, @NonNull android.widget.LinearLayout placeholderLayout, @NonNull android.widget.FrameLayout placeholderCustomContainer, @NonNull com.zenvitec.buzzad.benefit.presentation.media.DefaultCtaView placeholderDrawButton, @NonNull com.zenvitec.buzzad.benefit.presentation.media.DefaultCtaView placeholderButton, @NonNull android.widget.FrameLayout snackbarLocation) {
    this.rootView = rootView;
    this.pottoBackground = pottoBackground;
    this.backButton = backButton;
    this.title = title;
    this.tutorialButton = tutorialButton;
    this.dailyStatusItemsContainer = dailyStatusItemsContainer;
    this.nativeAdContainer = nativeAdContainer;
    this.placeholderLayout = placeholderLayout;
    this.placeholderCustomContainer = placeholderCustomContainer;
    this.placeholderDrawButton = placeholderDrawButton;
    this.placeholderButton = placeholderButton;
    this.snackbarLocation = snackbarLocation;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BzPottoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params built from a parent and its own
    // layout_ attributes have nothing to apply to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BzPottoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach the view, even when attachToParent is true. The parent
    // is still used to build the root's layout params, and addView attaches the root afterwards.
    // Because addView is called on the parent, attachToParent may be true only when a parent is
    // given.
    View root = inflater.inflate(R.layout.bz_potto_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BzPottoFragmentBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up, so after a break it still names the one that was
    // missing.
    int id;
    // Each null lookup breaks out of this labelled block and skips the constructor. The checks run
    // in field order, so only the first missing view is reported, even if several are absent.
    missingId: {
      id = R.id.pottoBackground;
      android.widget.ImageView pottoBackground = rootView.findViewById(id);
      if (pottoBackground == null) {
        break missingId;
      }

      id = R.id.backButton;
      android.widget.ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.title;
      android.widget.TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tutorialButton;
      android.widget.ImageView tutorialButton = rootView.findViewById(id);
      if (tutorialButton == null) {
        break missingId;
      }

      id = R.id.dailyStatusItemsContainer;
      android.widget.LinearLayout dailyStatusItemsContainer = rootView.findViewById(id);
      if (dailyStatusItemsContainer == null) {
        break missingId;
      }

      id = R.id.nativeAdContainer;
      android.widget.FrameLayout nativeAdContainer = rootView.findViewById(id);
      if (nativeAdContainer == null) {
        break missingId;
      }

      id = R.id.placeholderLayout;
      android.widget.LinearLayout placeholderLayout = rootView.findViewById(id);
      if (placeholderLayout == null) {
        break missingId;
      }

      id = R.id.placeholderCustomContainer;
      android.widget.FrameLayout placeholderCustomContainer = rootView.findViewById(id);
      if (placeholderCustomContainer == null) {
        break missingId;
      }

      id = R.id.placeholderDrawButton;
      com.zenvitec.buzzad.benefit.presentation.media.DefaultCtaView placeholderDrawButton = rootView.findViewById(id);
      if (placeholderDrawButton == null) {
        break missingId;
      }

      id = R.id.placeholderButton;
      com.zenvitec.buzzad.benefit.presentation.media.DefaultCtaView placeholderButton = rootView.findViewById(id);
      if (placeholderButton == null) {
        break missingId;
      }

      id = R.id.snackbarLocation;
      android.widget.FrameLayout snackbarLocation = rootView.findViewById(id);
      if (snackbarLocation == null) {
        break missingId;
      }

      // Reached only when all eleven lookups found a view.
      return new BzPottoFragmentBinding((android.widget.FrameLayout) rootView, pottoBackground, backButton, title, tutorialButton, dailyStatusItemsContainer, nativeAdContainer, placeholderLayout, placeholderCustomContainer, placeholderDrawButton, placeholderButton, snackbarLocation);
    }
    // Turns the numeric id into its full resource name, in the form package:type/name, so the
    // exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
