/*
 * Gives typed access to the fragment_workspace_business_card_holder layout, which holds a progress
 * bar and a JsBridgeWebView. Inflation passes the layout root to bind, which finds both views by
 * ID and builds the instance, or throws naming the missing ID.
 */
package com.lorvalin.lizicard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorvalin.lizicard.R;
import com.richie.jsbridge.JsBridgeWebView;

public final class FragmentWorkspaceBusinessCardHolderBinding implements ViewBinding {
  /**
   * bind casts the root to RelativeLayout, so the layout's top-level view must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar progressView;

  /**
   * JsBridgeWebView comes from an imported library. Binding only checks that the view under
   * web_view is an instance of it.
   */
  @NonNull
  public final JsBridgeWebView webView;

  private FragmentWorkspaceBusinessCardHolderBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar progressView, @NonNull JsBridgeWebView webView) {
    this.rootView = rootView;
    this.progressView = progressView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWorkspaceBusinessCardHolderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWorkspaceBusinessCardHolderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the layout's own root reaches bind. With attachToParent true, parent must
    // be non-null.
    View root = inflater.inflate(R.layout.fragment_workspace_business_card_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWorkspaceBusinessCardHolderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // progress_view is checked first, so if both views are missing only progress_view is reported.
    missingId: {
      id = R.id.progress_view;
      ProgressBar progressView = rootView.findViewById(id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.web_view;
      JsBridgeWebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      return new FragmentWorkspaceBusinessCardHolderBinding((RelativeLayout) rootView, progressView,
          webView);
    }
    // id still holds the ID that failed, expanded to its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
