/*
 * Binds the fragment_login_root layout to typed fields: three Buttons (changeEnvBtn,
 * mobileLoginBtn, wechatLoginBtn), a LoginBottomView, a tip TextView, an ImageView named
 * topLogoView and a plain View named topBgView. inflate creates the tree from the layout and hands
 * it to bind. bind searches for each of the seven IDs in turn and builds the holder only when none
 * is missing. Otherwise it throws a NullPointerException naming the first absent ID.
 */
package com.lorvalin.lizicard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorvalin.lizicard.R;
import com.lorvalin.lizicard.view.LoginBottomView;

public final class FragmentLoginRootBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button changeEnvBtn;

  @NonNull
  public final LoginBottomView loginBottomView;

  @NonNull
  public final Button mobileLoginBtn;

  @NonNull
  public final TextView textviewTip;

  /**
   * Declared as plain View, so bind accepts any view type under top_bg_view, and callers need a
   * cast for anything beyond View methods.
   */
  @NonNull
  public final View topBgView;

  @NonNull
  public final ImageView topLogoView;

  @NonNull
  public final Button wechatLoginBtn;

  private FragmentLoginRootBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button changeEnvBtn, @NonNull LoginBottomView loginBottomView,
      @NonNull Button mobileLoginBtn, @NonNull TextView textviewTip, @NonNull View topBgView,
      @NonNull ImageView topLogoView, @NonNull Button wechatLoginBtn) {
    this.rootView = rootView;
    this.changeEnvBtn = changeEnvBtn;
    this.loginBottomView = loginBottomView;
    this.mobileLoginBtn = mobileLoginBtn;
    this.textviewTip = textviewTip;
    this.topBgView = topBgView;
    this.topLogoView = topLogoView;
    this.wechatLoginBtn = wechatLoginBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginRootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets the parent only for layout params and never attaches the root. Attaching is
   * done by addView below, so attachToParent true with a null parent cannot succeed.
   */
  @NonNull
  public static FragmentLoginRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_login_root, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginRootBinding bind(@NonNull View rootView) {
    // Reports the ID of the first required view that is missing.
    int id;
    // Because id is updated before each search, a break leaves it on the failing entry. With only
    // top_logo_view absent, five lookups pass and the sixth stops, so the message names
    // top_logo_view.
    missingId: {
      id = R.id.change_env_btn;
      Button changeEnvBtn = rootView.findViewById(id);
      if (changeEnvBtn == null) {
        break missingId;
      }

      id = R.id.login_bottom_view;
      LoginBottomView loginBottomView = rootView.findViewById(id);
      if (loginBottomView == null) {
        break missingId;
      }

      id = R.id.mobile_login_btn;
      Button mobileLoginBtn = rootView.findViewById(id);
      if (mobileLoginBtn == null) {
        break missingId;
      }

      id = R.id.textview_tip;
      TextView textviewTip = rootView.findViewById(id);
      if (textviewTip == null) {
        break missingId;
      }

      id = R.id.top_bg_view;
      View topBgView = rootView.findViewById(id);
      if (topBgView == null) {
        break missingId;
      }

      id = R.id.top_logo_view;
      ImageView topLogoView = rootView.findViewById(id);
      if (topLogoView == null) {
        break missingId;
      }

      id = R.id.wechat_login_btn;
      Button wechatLoginBtn = rootView.findViewById(id);
      if (wechatLoginBtn == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after all seven views are found. A root of another
      // type therefore surfaces as ClassCastException, not as a missing-view error.
      return new FragmentLoginRootBinding((ConstraintLayout) rootView, changeEnvBtn, loginBottomView,
          mobileLoginBtn, textviewTip, topBgView, topLogoView, wechatLoginBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
