/*
 * Gives typed access to the fragment_personal_information_with_draw layout, which has two text
 * views and a button. Inflation passes the layout root to bind. bind finds each ID in order and
 * either builds the instance or throws an exception naming the first missing ID.
 */
package com.lorvalin.lizicard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorvalin.lizicard.R;

public final class FragmentPersonalInformationWithDrawBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so the layout's top-level view must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView contentView;

  @NonNull
  public final TextView walletImportantTipView;

  @NonNull
  public final Button withDrawBtn;

  /**
   * contentView and walletImportantTipView are both TextView, so swapping their arguments would
   * compile yet bind each to the other's field.
   */
  private FragmentPersonalInformationWithDrawBinding(@NonNull LinearLayout rootView,
      @NonNull TextView contentView, @NonNull TextView walletImportantTipView,
      @NonNull Button withDrawBtn) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.walletImportantTipView = walletImportantTipView;
    this.withDrawBtn = withDrawBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPersonalInformationWithDrawBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPersonalInformationWithDrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the layout's own root is returned for bind even when a parent is
    // supplied. When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_personal_information_with_draw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPersonalInformationWithDrawBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out with id still set to the missing ID. Reaching the return means
    // content_view, wallet_important_tip_view and with_draw_btn were all found.
    missingId: {
      id = R.id.content_view;
      TextView contentView = rootView.findViewById(id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.wallet_important_tip_view;
      TextView walletImportantTipView = rootView.findViewById(id);
      if (walletImportantTipView == null) {
        break missingId;
      }

      id = R.id.with_draw_btn;
      // The generic findViewById casts on assignment, so a non-Button view here throws
      // ClassCastException.
      Button withDrawBtn = rootView.findViewById(id);
      if (withDrawBtn == null) {
        break missingId;
      }

      return new FragmentPersonalInformationWithDrawBinding((LinearLayout) rootView, contentView,
          walletImportantTipView, withDrawBtn);
    }
    // For example, if only with_draw_btn is absent, the message carries its full resource name
    // from getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
