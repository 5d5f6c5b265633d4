/*
 * Gives typed access to the views of the fragment_login_with_phone layout, so callers skip
 * repeated lookups. Both inflate overloads end in bind. bind looks up each required view by ID
 * under the root. It then either builds an instance through the private constructor or throws an
 * exception naming the first ID it could not find. Callers reach the views through the public
 * final fields and the root through getRoot.
 */
package com.lorvalin.lizicard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorvalin.lizicard.R;
import com.lorvalin.lizicard.view.LoginBottomView;

public final class FragmentLoginWithPhoneBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot. bind casts the root it is given to ConstraintLayout, so
   * the layout's top-level view must be one or the cast throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field is final and set once in the constructor. bind calls the constructor only
   * after each lookup returned non-null, which is what backs the NonNull annotations.
   */
  @NonNull
  public final Button codeClearBtn;

  @NonNull
  public final RelativeLayout codeInputParent;

  @NonNull
  public final EditText codeInputView;

  /**
   * Binding succeeds only if the view under this ID is an instance of LoginBottomView.
   */
  @NonNull
  public final LoginBottomView loginBottomView;

  @NonNull
  public final Button loginBtn;

  @NonNull
  public final Button phoneClearBtn;

  @NonNull
  public final RelativeLayout phoneInputParent;

  @NonNull
  public final EditText phoneInputView;

  @NonNull
  public final Button sendCodeBtn;

  @NonNull
  public final TextView textviewTip;

  @NonNull
  public final View topBgView;

  @NonNull
  public final Button wechatLoginBtn;

  /**
   * Private, so instances come only from bind. Arguments are positional and several share a type
   * (Button, EditText, RelativeLayout), so swapping two of the same type would still compile but
   * put the wrong view in a field.
   */
  private FragmentLoginWithPhoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button codeClearBtn, @NonNull RelativeLayout codeInputParent,
      @NonNull EditText codeInputView, @NonNull LoginBottomView loginBottomView,
      @NonNull Button loginBtn, @NonNull Button phoneClearBtn,
      @NonNull RelativeLayout phoneInputParent, @NonNull EditText phoneInputView,
      @NonNull Button sendCodeBtn, @NonNull TextView textviewTip, @NonNull View topBgView,
      @NonNull Button wechatLoginBtn) {
    this.rootView = rootView;
    this.codeClearBtn = codeClearBtn;
    this.codeInputParent = codeInputParent;
    this.codeInputView = codeInputView;
    this.loginBottomView = loginBottomView;
    this.loginBtn = loginBtn;
    this.phoneClearBtn = phoneClearBtn;
    this.phoneInputParent = phoneInputParent;
    this.phoneInputView = phoneInputView;
    this.sendCodeBtn = sendCodeBtn;
    this.textviewTip = textviewTip;
    this.topBgView = topBgView;
    this.wechatLoginBtn = wechatLoginBtn;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes get no container to build layout
   * params from until the view is added somewhere.
   */
  @NonNull
  public static FragmentLoginWithPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginWithPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params from the parent while
    // still returning the layout's own root. Passing true would return parent instead, and bind
    // would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_login_with_phone, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each view in a fixed order under rootView, and findViewById also checks rootView
   * itself. The first lookup that returns null stops the search, so only one missing ID is
   * reported even if several are absent.
   */
  @NonNull
  public static FragmentLoginWithPhoneBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump straight to the error code below, with id
    // still holding the ID that failed. Reaching the return inside means every lookup succeeded.
    missingId: {
      id = R.id.code_clear_btn;
      // findViewById is generic, so this assignment casts to Button. A view of another class under
      // this ID throws ClassCastException here rather than the missing-view error.
      Button codeClearBtn = rootView.findViewById(id);
      if (codeClearBtn == null) {
        break missingId;
      }

      id = R.id.code_input_parent;
      RelativeLayout codeInputParent = rootView.findViewById(id);
      if (codeInputParent == null) {
        break missingId;
      }

      id = R.id.code_input_view;
      EditText codeInputView = rootView.findViewById(id);
      if (codeInputView == null) {
        break missingId;
      }

      id = R.id.login_bottom_view;
      LoginBottomView loginBottomView = rootView.findViewById(id);
      if (loginBottomView == null) {
        break missingId;
      }

      id = R.id.login_btn;
      Button loginBtn = rootView.findViewById(id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.phone_clear_btn;
      Button phoneClearBtn = rootView.findViewById(id);
      if (phoneClearBtn == null) {
        break missingId;
      }

      id = R.id.phone_input_parent;
      RelativeLayout phoneInputParent = rootView.findViewById(id);
      if (phoneInputParent == null) {
        break missingId;
      }

      id = R.id.phone_input_view;
      EditText phoneInputView = rootView.findViewById(id);
      if (phoneInputView == null) {
        break missingId;
      }

      id = R.id.send_code_btn;
      Button sendCodeBtn = rootView.findViewById(id);
      if (sendCodeBtn == null) {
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

      id = R.id.wechat_login_btn;
      Button wechatLoginBtn = rootView.findViewById(id);
      if (wechatLoginBtn == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter list exactly.
      return new FragmentLoginWithPhoneBinding((ConstraintLayout) rootView, codeClearBtn,
          codeInputParent, codeInputView, loginBottomView, loginBtn, phoneClearBtn,
          phoneInputParent, phoneInputView, sendCodeBtn, textviewTip, topBgView, wechatLoginBtn);
    }
    // For example, if code_clear_btn is found but code_input_parent is not, id still holds the
    // code_input_parent ID. getResourceName turns it into its full package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here makes a missing view surface at bind time instead of at a later field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
