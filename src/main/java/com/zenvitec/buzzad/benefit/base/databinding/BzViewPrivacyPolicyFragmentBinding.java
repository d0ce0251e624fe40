/*
 * Binds the views of the privacy-policy fragment layout to typed fields. Both inflate overloads
 * end in bind, and inflate adds the root to the parent itself when asked to. bind looks up each
 * required child by id and either builds the binding or throws with the name of the first id it
 * could not find. getRoot returns the ConstraintLayout root that bind cast from the view it was
 * given.
 */
package com.zenvitec.buzzad.benefit.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenvitec.buzzad.benefit.base.R;
import com.zenvitec.buzzad.benefit.presentation.theme.ZenvitecButton;

public final class BzViewPrivacyPolicyFragmentBinding implements ViewBinding {
  /**
   * Holds the view passed to bind, cast to ConstraintLayout there, so a layout whose root is
   * another type fails with ClassCastException in bind.
   */
  private final ConstraintLayout rootView;

  public final ZenvitecButton privacyAgreeButton;

  public final TextView privacyBottomSheetContent;

  public final TextView privacyBottomSheetImportantContent;

  public final TextView privacyBottomSheetPeriodContent;

  public final TextView privacyBottomSheetTitle;

  public final ZenvitecButton privacyDisagreeButton;

  public final TextView privacyHeadNotice;

  public final ScrollView privacyPolicyScrollView;

  private BzViewPrivacyPolicyFragmentBinding(ConstraintLayout rootView,
      ZenvitecButton privacyAgreeButton, TextView privacyBottomSheetContent,
      TextView privacyBottomSheetImportantContent, TextView privacyBottomSheetPeriodContent,
      TextView privacyBottomSheetTitle, ZenvitecButton privacyDisagreeButton,
      TextView privacyHeadNotice, ScrollView privacyPolicyScrollView) {
    this.rootView = rootView;
    this.privacyAgreeButton = privacyAgreeButton;
    this.privacyBottomSheetContent = privacyBottomSheetContent;
    this.privacyBottomSheetImportantContent = privacyBottomSheetImportantContent;
    this.privacyBottomSheetPeriodContent = privacyBottomSheetPeriodContent;
    this.privacyBottomSheetTitle = privacyBottomSheetTitle;
    this.privacyDisagreeButton = privacyDisagreeButton;
    this.privacyHeadNotice = privacyHeadNotice;
    this.privacyPolicyScrollView = privacyPolicyScrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BzViewPrivacyPolicyFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root's layout params are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BzViewPrivacyPolicyFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns the layout root itself rather than the parent;
    // attaching is done by hand below so that bind always receives the root.
    View root = inflater.inflate(R.layout.bz_view_privacy_policy_fragment, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BzViewPrivacyPolicyFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the failed id;
    // only a run where every lookup succeeds reaches the return at the end of the block.
    missingId: {
      id = R.id.privacyAgreeButton;
      ZenvitecButton privacyAgreeButton = rootView.findViewById(id);
      if (privacyAgreeButton == null) {
        break missingId;
      }

      id = R.id.privacyBottomSheetContent;
      TextView privacyBottomSheetContent = rootView.findViewById(id);
      if (privacyBottomSheetContent == null) {
        break missingId;
      }

      id = R.id.privacyBottomSheetImportantContent;
      TextView privacyBottomSheetImportantContent = rootView.findViewById(id);
      if (privacyBottomSheetImportantContent == null) {
        break missingId;
      }

      id = R.id.privacyBottomSheetPeriodContent;
      TextView privacyBottomSheetPeriodContent = rootView.findViewById(id);
      if (privacyBottomSheetPeriodContent == null) {
        break missingId;
      }

      id = R.id.privacyBottomSheetTitle;
      TextView privacyBottomSheetTitle = rootView.findViewById(id);
      if (privacyBottomSheetTitle == null) {
        break missingId;
      }

      id = R.id.privacyDisagreeButton;
      ZenvitecButton privacyDisagreeButton = rootView.findViewById(id);
      if (privacyDisagreeButton == null) {
        break missingId;
      }

      id = R.id.privacyHeadNotice;
      TextView privacyHeadNotice = rootView.findViewById(id);
      if (privacyHeadNotice == null) {
        break missingId;
      }

      id = R.id.privacyPolicyScrollView;
      ScrollView privacyPolicyScrollView = rootView.findViewById(id);
      if (privacyPolicyScrollView == null) {
        break missingId;
      }

      // The root is cast here, after all child lookups have succeeded.
      return new BzViewPrivacyPolicyFragmentBinding((ConstraintLayout) rootView, privacyAgreeButton,
          privacyBottomSheetContent, privacyBottomSheetImportantContent,
          privacyBottomSheetPeriodContent, privacyBottomSheetTitle, privacyDisagreeButton,
          privacyHeadNotice, privacyPolicyScrollView);
    }
    // getResourceName turns the numeric id into its full resource name for the message; for
    // example, if privacyHeadNotice is absent, the message names that id and the scroll view
    // lookup is never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
