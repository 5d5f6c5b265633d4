/*
 * Inflates the toast_custom layout, whose root is a FrameLayout, and binds that root plus one
 * TextView. The root is exposed twice, through getRoot and through dialogLoadingView. Only
 * toast_title_view has to be found.
 */
package com.lorvalin.lizicard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorvalin.lizicard.R;

public final class ToastCustomBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout dialogLoadingView;

  @NonNull
  public final TextView toastTitleView;

  private ToastCustomBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout dialogLoadingView, @NonNull TextView toastTitleView) {
    this.rootView = rootView;
    this.dialogLoadingView = dialogLoadingView;
    this.toastTitleView = toastTitleView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToastCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToastCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.toast_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Casts the root before any lookup, so a root that is not a FrameLayout throws
   * ClassCastException even when the title view exists. The root is cast again for the
   * constructor, and both fields get the same object.
   */
  @NonNull
  public static ToastCustomBinding bind(@NonNull View rootView) {
    // The root view itself serves as dialogLoadingView.
    FrameLayout dialogLoadingView = (FrameLayout) rootView;

    // Holds the id being searched so the throw below can name it; here only toast_title_view can
    // be missing.
    int id;
    missingId: {
      id = R.id.toast_title_view;
      TextView toastTitleView = rootView.findViewById(id);
      if (toastTitleView == null) {
        break missingId;
      }

      return new ToastCustomBinding((FrameLayout) rootView, dialogLoadingView, toastTitleView);
    }
    // The name comes from getResourceName, in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
