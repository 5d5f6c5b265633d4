/*
 * Inflates the view_comment_star layout, whose root is a LinearLayout, and binds five
 * IconFontTextView children plus the root itself. bind looks the five up in index order 0 to 4 and
 * only then wraps the root. A missing child is therefore reported before the root's class is ever
 * checked. The root is reachable both through getRoot and through dialogLoadingView.
 */
package com.lorvalin.lizicard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorvalin.lizicard.R;
import com.lorvalin.lizicard.view.IconFontTextView;

public final class ViewCommentStarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The five views are separate fields rather than an array, so code that walks them by index must
   * list all five itself.
   */
  @NonNull
  public final IconFontTextView commentStart0;

  @NonNull
  public final IconFontTextView commentStart1;

  @NonNull
  public final IconFontTextView commentStart2;

  @NonNull
  public final IconFontTextView commentStart3;

  @NonNull
  public final IconFontTextView commentStart4;

  /**
   * The same object as rootView, not a child, and never looked up by id.
   */
  @NonNull
  public final LinearLayout dialogLoadingView;

  private ViewCommentStarBinding(@NonNull LinearLayout rootView,
      @NonNull IconFontTextView commentStart0, @NonNull IconFontTextView commentStart1,
      @NonNull IconFontTextView commentStart2, @NonNull IconFontTextView commentStart3,
      @NonNull IconFontTextView commentStart4, @NonNull LinearLayout dialogLoadingView) {
    this.rootView = rootView;
    this.commentStart0 = commentStart0;
    this.commentStart1 = commentStart1;
    this.commentStart2 = commentStart2;
    this.commentStart3 = commentStart3;
    this.commentStart4 = commentStart4;
    this.dialogLoadingView = dialogLoadingView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCommentStarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCommentStarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that root is the layout's own root. A true
    // attachToParent needs a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.view_comment_star, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCommentStarBinding bind(@NonNull View rootView) {
    // When a required view is missing, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.comment_start_0;
      IconFontTextView commentStart0 = rootView.findViewById(id);
      if (commentStart0 == null) {
        break missingId;
      }

      id = R.id.comment_start_1;
      IconFontTextView commentStart1 = rootView.findViewById(id);
      if (commentStart1 == null) {
        break missingId;
      }

      // Lookups stop at the first null. If comment_start_2 is missing, comment_start_3 and
      // comment_start_4 are never searched and the message names comment_start_2.
      id = R.id.comment_start_2;
      IconFontTextView commentStart2 = rootView.findViewById(id);
      if (commentStart2 == null) {
        break missingId;
      }

      id = R.id.comment_start_3;
      IconFontTextView commentStart3 = rootView.findViewById(id);
      if (commentStart3 == null) {
        break missingId;
      }

      id = R.id.comment_start_4;
      IconFontTextView commentStart4 = rootView.findViewById(id);
      if (commentStart4 == null) {
        break missingId;
      }

      // Unlike ToastCustomBinding, the root cast happens after all lookups. A missing star id is
      // therefore reported even when the root is not a LinearLayout.
      LinearLayout dialogLoadingView = (LinearLayout) rootView;

      // rootView and dialogLoadingView receive the same object, cast twice to LinearLayout.
      return new ViewCommentStarBinding((LinearLayout) rootView, commentStart0, commentStart1,
          commentStart2, commentStart3, commentStart4, dialogLoadingView);
    }
    // getResourceName turns the failed id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
