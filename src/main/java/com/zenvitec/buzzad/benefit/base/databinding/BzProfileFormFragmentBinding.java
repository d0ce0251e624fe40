/*
 * Turns the profile form layout into a typed holder for its birth-year and gender inputs and its
 * skip and submit buttons. bind looks up ten required children once and keeps them, with the
 * LinearLayout root, as fields. inflate inflates the layout detached, adds the root to the parent
 * itself when attachToParent is true, then binds. Lookups run in a fixed order, and the first
 * missing child stops the bind with a NullPointerException naming it.
 */
package com.zenvitec.buzzad.benefit.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenvitec.buzzad.benefit.base.R;

/** View binding for the bz_profile_form_fragment layout, as view binding generates it. */
public final class BzProfileFormFragmentBinding implements ViewBinding {
  /**
   * The same view bind received; any other root type fails the cast in bind.
   */
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView birthYearGuide;

  @NonNull
  public final android.widget.Spinner birthYear;

  /**
   * Typed as plain View, so any view class with this id passes.
   */
  @NonNull
  public final android.view.View birthYearDivider;

  @NonNull
  public final android.widget.TextView genderGuide;

  @NonNull
  public final android.widget.RadioGroup gender;

  /**
   * Found from the root, not through the gender group, so the buttons only need to be somewhere
   * under the root.
   */
  @NonNull
  public final android.widget.RadioButton radioMan;

  @NonNull
  public final android.widget.RadioButton radioWoman;

  @NonNull
  public final android.view.View genderDivider;

  @NonNull
  public final android.widget.Button skipButton;

  @NonNull
  public final android.widget.Button submitButton;

  private BzProfileFormFragmentBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView birthYearGuide, @NonNull android.widget.Spinner birthYear, @NonNull android.view.View birthYearDivider, @NonNull android.widget.TextView genderGuide, @NonNull android.widget.RadioGroup gender, @NonNull android.widget.RadioButton radioMan, @NonNull android.widget.RadioButton radioWoman, @NonNull android.view.View genderDivider, @NonNull android.widget.Button skipButton, @NonNull android.widget.Button submitButton) {
    this.rootView = rootView;
    this.birthYearGuide = birthYearGuide;
    this.birthYear = birthYear;
    this.birthYearDivider = birthYearDivider;
    this.genderGuide = genderGuide;
    this.gender = gender;
    this.radioMan = radioMan;
    this.radioWoman = radioWoman;
    this.genderDivider = genderDivider;
    this.skipButton = skipButton;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BzProfileFormFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached and without a parent, so the result is not in any hierarchy yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BzProfileFormFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed on so the inflater returns the layout root, not the parent; a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.bz_profile_form_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BzProfileFormFragmentBinding bind(@NonNull View rootView) {
    int id;
    // When several children are missing, the message names the earliest in this order. With
    // radioWoman and submitButton both absent, id is R.id.radioWoman at the break, and the later
    // lookups never run.
    missingId: {
      id = R.id.birthYearGuide;
      android.widget.TextView birthYearGuide = rootView.findViewById(id);
      if (birthYearGuide == null) {
        break missingId;
      }

      id = R.id.birthYear;
      android.widget.Spinner birthYear = rootView.findViewById(id);
      if (birthYear == null) {
        break missingId;
      }

      id = R.id.birthYearDivider;
      android.view.View birthYearDivider = rootView.findViewById(id);
      if (birthYearDivider == null) {
        break missingId;
      }

      id = R.id.genderGuide;
      android.widget.TextView genderGuide = rootView.findViewById(id);
      if (genderGuide == null) {
        break missingId;
      }

      id = R.id.gender;
      android.widget.RadioGroup gender = rootView.findViewById(id);
      if (gender == null) {
        break missingId;
      }

      id = R.id.radioMan;
      android.widget.RadioButton radioMan = rootView.findViewById(id);
      if (radioMan == null) {
        break missingId;
      }

      id = R.id.radioWoman;
      android.widget.RadioButton radioWoman = rootView.findViewById(id);
      if (radioWoman == null) {
        break missingId;
      }

      id = R.id.genderDivider;
      android.view.View genderDivider = rootView.findViewById(id);
      if (genderDivider == null) {
        break missingId;
      }

      id = R.id.skipButton;
      android.widget.Button skipButton = rootView.findViewById(id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.submitButton;
      android.widget.Button submitButton = rootView.findViewById(id);
      if (submitButton == null) {
        break missingId;
      }

      // Reached only when all ten lookups found a view.
      return new BzProfileFormFragmentBinding((android.widget.LinearLayout) rootView, birthYearGuide, birthYear, birthYearDivider, genderGuide, gender, radioMan, radioWoman, genderDivider, skipButton, submitButton);
    }
    // Turns the failing id into its package:type/name resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
