/*
 * Wraps the activity_launch layout: inflate builds the view tree and hands it to bind. bind finds
 * the one required child, the FragmentContainerView with ID nav_host_fragment_login, and stores it
 * with the CoordinatorLayout root in final fields. If that child is absent, binding throws a
 * NullPointerException naming the resource, so a caller either gets a complete binding or none.
 */
package com.lorvalin.lizicard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.lorvalin.lizicard.R;

public final class ActivityLaunchBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FragmentContainerView navHostFragmentLogin;

  private ActivityLaunchBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FragmentContainerView navHostFragmentLogin) {
    this.rootView = rootView;
    this.navHostFragmentLogin = navHostFragmentLogin;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLaunchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is handed to the inflater only so the root takes its layout params from it; the
   * inflater never attaches the root itself. Attaching is done here with addView, so
   * attachToParent true also needs a non-null parent.
   */
  @NonNull
  public static ActivityLaunchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_launch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLaunchBinding bind(@NonNull View rootView) {
    // Reports the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.nav_host_fragment_login;
      FragmentContainerView navHostFragmentLogin = rootView.findViewById(id);
      if (navHostFragmentLogin == null) {
        break missingId;
      }

      return new ActivityLaunchBinding((CoordinatorLayout) rootView, navHostFragmentLogin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
