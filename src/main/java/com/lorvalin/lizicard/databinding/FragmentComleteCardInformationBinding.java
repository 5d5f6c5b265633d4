/*
 * Holds typed references into the fragment_comlete_card_information layout: the avator views
 * (avatorView, avatorOverlayView, hiddenAvatorParent), three input rows for name, company and
 * role, a submitBtn and a textviewTip label. inflate creates the tree from the layout resource and
 * passes it to bind. bind looks up all seventeen children by ID in a fixed order and builds the
 * holder only after every lookup succeeds. If any lookup returns null, bind stops at that ID and
 * throws a NullPointerException naming it, so an instance exists only when every field is
 * non-null.
 */
package com.lorvalin.lizicard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorvalin.lizicard.R;
import com.lorvalin.lizicard.view.RoundImageView;

public final class FragmentComleteCardInformationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout avatorOverlayView;

  @NonNull
  public final RoundImageView avatorView;

  /**
   * Each input row (company, name, role) has the same four views: a RelativeLayout parent, an
   * EditText, a clear Button and a TextView label. Fields are declared alphabetically, so a row's
   * members are not always adjacent to its other members.
   */
  @NonNull
  public final Button companyClearBtn;

  @NonNull
  public final TextView companyHiddenEditLabel;

  @NonNull
  public final RelativeLayout companyInputParent;

  @NonNull
  public final EditText companyInputView;

  @NonNull
  public final RelativeLayout hiddenAvatorParent;

  @NonNull
  public final Button nameClearBtn;

  @NonNull
  public final TextView nameHiddenEditLabel;

  @NonNull
  public final RelativeLayout nameInputParent;

  @NonNull
  public final EditText nameInputView;

  @NonNull
  public final Button roleClearBtn;

  @NonNull
  public final TextView roleHiddenEditLabel;

  @NonNull
  public final RelativeLayout roleInputParent;

  @NonNull
  public final EditText roleInputView;

  @NonNull
  public final Button submitBtn;

  @NonNull
  public final TextView textviewTip;

  /**
   * Parameters come in the same alphabetical order as the fields and as the lookups in bind, and
   * all three must be kept in step when a view is added. Several parameters share a type: four
   * Buttons, four TextViews, four RelativeLayouts and three EditTexts. Because of that, a
   * misordered argument list can still compile while wiring fields to the wrong views.
   */
  private FragmentComleteCardInformationBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout avatorOverlayView, @NonNull RoundImageView avatorView,
      @NonNull Button companyClearBtn, @NonNull TextView companyHiddenEditLabel,
      @NonNull RelativeLayout companyInputParent, @NonNull EditText companyInputView,
      @NonNull RelativeLayout hiddenAvatorParent, @NonNull Button nameClearBtn,
      @NonNull TextView nameHiddenEditLabel, @NonNull RelativeLayout nameInputParent,
      @NonNull EditText nameInputView, @NonNull Button roleClearBtn,
      @NonNull TextView roleHiddenEditLabel, @NonNull RelativeLayout roleInputParent,
      @NonNull EditText roleInputView, @NonNull Button submitBtn, @NonNull TextView textviewTip) {
    this.rootView = rootView;
    this.avatorOverlayView = avatorOverlayView;
    this.avatorView = avatorView;
    this.companyClearBtn = companyClearBtn;
    this.companyHiddenEditLabel = companyHiddenEditLabel;
    this.companyInputParent = companyInputParent;
    this.companyInputView = companyInputView;
    this.hiddenAvatorParent = hiddenAvatorParent;
    this.nameClearBtn = nameClearBtn;
    this.nameHiddenEditLabel = nameHiddenEditLabel;
    this.nameInputParent = nameInputParent;
    this.nameInputView = nameInputView;
    this.roleClearBtn = roleClearBtn;
    this.roleHiddenEditLabel = roleHiddenEditLabel;
    this.roleInputParent = roleInputParent;
    this.roleInputView = roleInputView;
    this.submitBtn = submitBtn;
    this.textviewTip = textviewTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentComleteCardInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater with attach set to false, so the root gets layout params
   * from the parent without being added to it. Adding happens only through addView here, which
   * needs a non-null parent whenever attachToParent is true.
   */
  @NonNull
  public static FragmentComleteCardInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_comlete_card_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentComleteCardInformationBinding bind(@NonNull View rootView) {
    // Reports the ID of the first required view that is missing.
    int id;
    // id is overwritten before each lookup, so after a break it still holds the ID that failed.
    // For example, if only role_input_view is absent, the fourteen earlier lookups succeed, the
    // fifteenth breaks, and the message names role_input_view. If several views are missing, only
    // the earliest in this order is reported.
    missingId: {
      id = R.id.avator_overlay_view;
      FrameLayout avatorOverlayView = rootView.findViewById(id);
      if (avatorOverlayView == null) {
        break missingId;
      }

      id = R.id.avator_view;
      RoundImageView avatorView = rootView.findViewById(id);
      if (avatorView == null) {
        break missingId;
      }

      id = R.id.company_clear_btn;
      Button companyClearBtn = rootView.findViewById(id);
      if (companyClearBtn == null) {
        break missingId;
      }

      id = R.id.company_hidden_edit_label;
      TextView companyHiddenEditLabel = rootView.findViewById(id);
      if (companyHiddenEditLabel == null) {
        break missingId;
      }

      id = R.id.company_input_parent;
      RelativeLayout companyInputParent = rootView.findViewById(id);
      if (companyInputParent == null) {
        break missingId;
      }

      id = R.id.company_input_view;
      EditText companyInputView = rootView.findViewById(id);
      if (companyInputView == null) {
        break missingId;
      }

      id = R.id.hidden_avator_parent;
      RelativeLayout hiddenAvatorParent = rootView.findViewById(id);
      if (hiddenAvatorParent == null) {
        break missingId;
      }

      id = R.id.name_clear_btn;
      Button nameClearBtn = rootView.findViewById(id);
      if (nameClearBtn == null) {
        break missingId;
      }

      id = R.id.name_hidden_edit_label;
      TextView nameHiddenEditLabel = rootView.findViewById(id);
      if (nameHiddenEditLabel == null) {
        break missingId;
      }

      id = R.id.name_input_parent;
      RelativeLayout nameInputParent = rootView.findViewById(id);
      if (nameInputParent == null) {
        break missingId;
      }

      id = R.id.name_input_view;
      EditText nameInputView = rootView.findViewById(id);
      if (nameInputView == null) {
        break missingId;
      }

      id = R.id.role_clear_btn;
      Button roleClearBtn = rootView.findViewById(id);
      if (roleClearBtn == null) {
        break missingId;
      }

      id = R.id.role_hidden_edit_label;
      TextView roleHiddenEditLabel = rootView.findViewById(id);
      if (roleHiddenEditLabel == null) {
        break missingId;
      }

      id = R.id.role_input_parent;
      RelativeLayout roleInputParent = rootView.findViewById(id);
      if (roleInputParent == null) {
        break missingId;
      }

      id = R.id.role_input_view;
      EditText roleInputView = rootView.findViewById(id);
      if (roleInputView == null) {
        break missingId;
      }

      id = R.id.submit_btn;
      Button submitBtn = rootView.findViewById(id);
      if (submitBtn == null) {
        break missingId;
      }

      id = R.id.textview_tip;
      TextView textviewTip = rootView.findViewById(id);
      if (textviewTip == null) {
        break missingId;
      }

      // This is reached only when all seventeen lookups succeeded. The cast to ConstraintLayout
      // comes last, so a root of another type throws ClassCastException after the searches, not
      // the missing-view message.
      return new FragmentComleteCardInformationBinding((ConstraintLayout) rootView, avatorOverlayView,
          avatorView, companyClearBtn, companyHiddenEditLabel, companyInputParent, companyInputView,
          hiddenAvatorParent, nameClearBtn, nameHiddenEditLabel, nameInputParent, nameInputView,
          roleClearBtn, roleHiddenEditLabel, roleInputParent, roleInputView, submitBtn, textviewTip);
    }
    // getResourceName returns the full package:type/entry form, so the message ends in something
    // like id/submit_btn rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
