/*
 * Turns the bridge point layout into a typed holder. inflate creates the layout, and bind looks up
 * its five required child views once and keeps them as fields beside the LinearLayout root.
 * inflate never lets the inflater attach the view; it adds the view to the parent itself when
 * asked, then binds the root. bind throws a NullPointerException naming the first required view it
 * cannot find.
 */
package com.zenvitec.buzzad.benefit.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenvitec.buzzad.benefit.base.R;

/** View binding for the bz_fragment_bridge_point layout, as view binding generates it. */
public final class BzFragmentBridgePointBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to LinearLayout, so the layout's top element must be one.
   */
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.ImageView bridgePointCloseButton;

  @NonNull
  public final android.widget.TextView bridgePointTitle;

  @NonNull
  public final android.widget.TextView bridgePointDescription;

  @NonNull
  public final com.zenvitec.buzzad.benefit.presentation.bridgepoint.BridgePointLayout bridgePointLayout;

  @NonNull
  public final android.widget.ProgressBar progressBar;

  private BzFragmentBridgePointBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView bridgePointCloseButton, @NonNull android.widget.TextView bridgePointTitle, @NonNull android.widget.TextView bridgePointDescription, @NonNull com.zenvitec.buzzad.benefit.presentation.bridgepoint.BridgePointLayout bridgePointLayout, @NonNull android.widget.ProgressBar progressBar) {
    this.rootView = rootView;
    this.bridgePointCloseButton = bridgePointCloseButton;
    this.bridgePointTitle = bridgePointTitle;
    this.bridgePointDescription = bridgePointDescription;
    this.bridgePointLayout = bridgePointLayout;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BzFragmentBridgePointBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the XML root's layout_ attributes produce no layout params here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BzFragmentBridgePointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the layout root, which bind needs; with
    // attachToParent true the parent must not be null.
    View root = inflater.inflate(R.layout.bz_fragment_bridge_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BzFragmentBridgePointBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still holding the id that failed. For example, if the
    // close button is found but bridgePointTitle is not, id is R.id.bridgePointTitle at the break.
    missingId: {
      id = R.id.bridgePointCloseButton;
      android.widget.ImageView bridgePointCloseButton = rootView.findViewById(id);
      if (bridgePointCloseButton == null) {
        break missingId;
      }

      id = R.id.bridgePointTitle;
      android.widget.TextView bridgePointTitle = rootView.findViewById(id);
      if (bridgePointTitle == null) {
        break missingId;
      }

      id = R.id.bridgePointDescription;
      android.widget.TextView bridgePointDescription = rootView.findViewById(id);
      if (bridgePointDescription == null) {
        break missingId;
      }

      id = R.id.bridgePointLayout;
      com.zenvitec.buzzad.benefit.presentation.bridgepoint.BridgePointLayout bridgePointLayout = rootView.findViewById(id);
      if (bridgePointLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      android.widget.ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout.
      return new BzFragmentBridgePointBinding((android.widget.LinearLayout) rootView, bridgePointCloseButton, bridgePointTitle, bridgePointDescription, bridgePointLayout, progressBar);
    }
    // Resource name in package:type/name form, used only for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
