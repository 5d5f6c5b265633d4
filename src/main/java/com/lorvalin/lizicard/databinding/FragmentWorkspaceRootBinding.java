/*
 * Inflates the fragment_workspace_root layout, whose root is a LinearLayout, and resolves a
 * FragmentContainerView and two TabBarItemView children by id. Either inflate overload leads to
 * bind. bind checks the three ids in order and only then builds the binding through the private
 * constructor, and it can also wrap a view inflated elsewhere.
 */
package com.lorvalin.lizicard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.lorvalin.lizicard.R;
import com.lorvalin.lizicard.view.TabBarItemView;

public final class FragmentWorkspaceRootBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only the container view is held; the fragment it hosts is not looked up or created here.
   */
  @NonNull
  public final FragmentContainerView navHostFragmentWorkspacce;

  @NonNull
  public final TabBarItemView tabbar1;

  @NonNull
  public final TabBarItemView tabbar2;

  private FragmentWorkspaceRootBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView navHostFragmentWorkspacce, @NonNull TabBarItemView tabbar1,
      @NonNull TabBarItemView tabbar2) {
    this.rootView = rootView;
    this.navHostFragmentWorkspacce = navHostFragmentWorkspacce;
    this.tabbar1 = tabbar1;
    this.tabbar2 = tabbar2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWorkspaceRootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWorkspaceRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that root is the layout itself. Attaching is manual, and a true
    // attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_workspace_root, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWorkspaceRootBinding bind(@NonNull View rootView) {
    // When a required view is missing, id holds the id that was not found.
    int id;
    missingId: {
      // Checked first, so if this id and a tab id are both missing, only this one is reported.
      id = R.id.nav_host_fragment_workspacce;
      FragmentContainerView navHostFragmentWorkspacce = rootView.findViewById(id);
      if (navHostFragmentWorkspacce == null) {
        break missingId;
      }

      id = R.id.tabbar_1;
      TabBarItemView tabbar1 = rootView.findViewById(id);
      if (tabbar1 == null) {
        break missingId;
      }

      id = R.id.tabbar_2;
      TabBarItemView tabbar2 = rootView.findViewById(id);
      if (tabbar2 == null) {
        break missingId;
      }

      // The LinearLayout cast runs after all three lookups succeed.
      return new FragmentWorkspaceRootBinding((LinearLayout) rootView, navHostFragmentWorkspacce,
          tabbar1, tabbar2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
