/*
 * Binds the activity_personal_information layout, whose root must be a CoordinatorLayout, to two
 * typed fields: a ConstraintLayout with ID nav_host_fragment_personal_information_parent and a
 * CustomToolbar with ID toolbar. inflate builds the tree and calls bind. bind checks both IDs
 * before it builds the immutable holder, so every field is non-null once an instance exists.
 */
package com.lorvalin.lizicard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.lorvalin.lizicard.R;
import com.lorvalin.lizicard.view.CustomToolbar;

public final class ActivityPersonalInformationBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout navHostFragmentPersonalInformationParent;

  @NonNull
  public final CustomToolbar toolbar;

  private ActivityPersonalInformationBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout navHostFragmentPersonalInformationParent,
      @NonNull CustomToolbar toolbar) {
    this.rootView = rootView;
    this.navHostFragmentPersonalInformationParent = navHostFragmentPersonalInformationParent;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonalInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With the one-argument overload the parent is null and the root stays detached. A caller that
   * passes attachToParent true must also pass a parent, because addView is called on it directly.
   */
  @NonNull
  public static ActivityPersonalInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_personal_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonalInformationBinding bind(@NonNull View rootView) {
    // Reports the ID of the first required view that is missing.
    int id;
    // The IDs are checked in field order, so if both are absent the message names
    // nav_host_fragment_personal_information_parent, the first one tried. The root is cast only
    // after both are found, so a root of another type fails with ClassCastException instead of
    // this message.
    missingId: {
      id = R.id.nav_host_fragment_personal_information_parent;
      ConstraintLayout navHostFragmentPersonalInformationParent = rootView.findViewById(id);
      if (navHostFragmentPersonalInformationParent == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CustomToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityPersonalInformationBinding((CoordinatorLayout) rootView,
          navHostFragmentPersonalInformationParent, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
