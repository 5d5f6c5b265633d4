/*
 * Gives typed access to the views of the fragment_login_bind_phone layout. There are two input
 * rows, one for a phone number and one for a code, each with a RelativeLayout parent, an EditText
 * and a clear Button. There are also sendCodeBtn, loginBtn, two tip TextViews and a plain View
 * named topBgView. inflate turns the layout resource into a view tree and passes it to bind, which
 * finds the eleven children by ID and builds the holder only after all of them are found. A
 * missing child ends binding with a NullPointerException carrying its resource name.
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

public final class FragmentLoginBindPhoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button codeClearBtn;

  @NonNull
  public final RelativeLayout codeInputParent;

  @NonNull
  public final EditText codeInputView;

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
  public final TextView textviewTipTwo;

  /**
   * Typed as plain View, so any view type with ID top_bg_view satisfies bind, and only View
   * members are usable without a cast.
   */
  @NonNull
  public final View topBgView;

  /**
   * Parameter order matches the fields and the lookups in bind. Among the parameters are four
   * Buttons and two each of EditText, RelativeLayout and TextView, so a reordered call can compile
   * while wiring fields to the wrong views.
   */
  private FragmentLoginBindPhoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button codeClearBtn, @NonNull RelativeLayout codeInputParent,
      @NonNull EditText codeInputView, @NonNull Button loginBtn, @NonNull Button phoneClearBtn,
      @NonNull RelativeLayout phoneInputParent, @NonNull EditText phoneInputView,
      @NonNull Button sendCodeBtn, @NonNull TextView textviewTip, @NonNull TextView textviewTipTwo,
      @NonNull View topBgView) {
    this.rootView = rootView;
    this.codeClearBtn = codeClearBtn;
    this.codeInputParent = codeInputParent;
    this.codeInputView = codeInputView;
    this.loginBtn = loginBtn;
    this.phoneClearBtn = phoneClearBtn;
    this.phoneInputParent = phoneInputParent;
    this.phoneInputView = phoneInputView;
    this.sendCodeBtn = sendCodeBtn;
    this.textviewTip = textviewTip;
    this.textviewTipTwo = textviewTipTwo;
    this.topBgView = topBgView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBindPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing the parent lets the inflater apply its layout params to the root, while false keeps
   * the inflater from attaching it. attachToParent true then relies on addView here, so parent
   * must not be null in that case.
   */
  @NonNull
  public static FragmentLoginBindPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_login_bind_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBindPhoneBinding bind(@NonNull View rootView) {
    // Reports the ID of the first required view that is missing.
    int id;
    // id is set just before each lookup, so after a break it names the failing view. If
    // phone_input_view and send_code_btn are both absent, phone_input_view is checked first
    // (seventh of eleven), and it alone is reported.
    missingId: {
      id = R.id.code_clear_btn;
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

      id = R.id.textview_tip_two;
      TextView textviewTipTwo = rootView.findViewById(id);
      if (textviewTipTwo == null) {
        break missingId;
      }

      id = R.id.top_bg_view;
      View topBgView = rootView.findViewById(id);
      if (topBgView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after every lookup has passed. A root of
      // another type therefore fails with ClassCastException rather than the missing-view message.
      return new FragmentLoginBindPhoneBinding((ConstraintLayout) rootView, codeClearBtn,
          codeInputParent, codeInputView, loginBtn, phoneClearBtn, phoneInputParent, phoneInputView,
          sendCodeBtn, textviewTip, textviewTipTwo, topBgView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
