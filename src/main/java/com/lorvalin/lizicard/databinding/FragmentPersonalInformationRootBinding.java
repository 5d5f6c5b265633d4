/*
 * Gives typed access to the views of the fragment_personal_information_root layout: an avatar row,
 * several text rows with their cells, labels and arrow icons, and a logout button. The inflate
 * overloads inflate the layout and pass its root to bind. bind finds each required view by ID, and
 * either builds an instance through the private constructor or throws, naming the first ID that
 * was missing. The fields are public and final. The root is reached through getRoot.
 */
package com.lorvalin.lizicard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorvalin.lizicard.R;
import com.lorvalin.lizicard.view.IconFontTextView;
import com.lorvalin.lizicard.view.RoundImageView;

public final class FragmentPersonalInformationRootBinding implements ViewBinding {
  /**
   * Exposed by getRoot. bind casts the passed root to LinearLayout, so the layout's top-level view
   * must be a LinearLayout or binding throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * RoundImageView is a project class. Binding only requires that the view under avator_view is an
   * instance of it.
   */
  @NonNull
  public final RoundImageView avatorView;

  /**
   * Typed LinearLayout, unlike most of the other cell fields, which are RelativeLayout. The view
   * under this ID must match the declared class, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout avatorViewCell;

  @NonNull
  public final TextView companyView;

  @NonNull
  public final RelativeLayout companyViewCell;

  @NonNull
  public final TextView contactUsView;

  @NonNull
  public final RelativeLayout contactUsViewCell;

  /**
   * Every arrow field is an IconFontTextView and every label field a TextView. Swapping an arrow
   * and a label argument would therefore fail to compile, but swapping two arrows or two labels
   * would compile and bind them crosswise.
   */
  @NonNull
  public final IconFontTextView hiddenAvatorArrow;

  @NonNull
  public final IconFontTextView hiddenAvatorArrowCompany;

  @NonNull
  public final IconFontTextView hiddenAvatorArrowContactUs;

  @NonNull
  public final IconFontTextView hiddenAvatorArrowNickName;

  @NonNull
  public final IconFontTextView hiddenAvatorArrowRole;

  /**
   * Label fields are plain TextView. Each must exist in the layout even if it is never made
   * visible, because bind requires every ID.
   */
  @NonNull
  public final TextView hiddenAvatorLabel;

  @NonNull
  public final TextView hiddenCompanyLabel;

  @NonNull
  public final TextView hiddenContactUsLabel;

  @NonNull
  public final TextView hiddenNickNameLabel;

  @NonNull
  public final TextView hiddenRoleLabel;

  @NonNull
  public final IconFontTextView hiddenSecretArrow;

  @NonNull
  public final TextView hiddenSecretLabel;

  @NonNull
  public final IconFontTextView hiddenServiceArrow;

  @NonNull
  public final TextView hiddenServiceLabel;

  @NonNull
  public final IconFontTextView hiddenWithDrawArrow;

  @NonNull
  public final TextView hiddenWithDrawLabel;

  /**
   * The only Button bound by this class.
   */
  @NonNull
  public final Button logoutBtn;

  /**
   * Company, contact-us, nick-name and role each bind a TextView next to a RelativeLayout cell.
   */
  @NonNull
  public final TextView nickNameView;

  @NonNull
  public final RelativeLayout nickNameViewCell;

  @NonNull
  public final TextView roleView;

  @NonNull
  public final RelativeLayout roleViewCell;

  /**
   * For the secret and service cells, no separate value TextView is bound beside the cell, only
   * the hidden label and arrow.
   */
  @NonNull
  public final RelativeLayout secretViewCell;

  @NonNull
  public final RelativeLayout serviceViewCell;

  /**
   * Typed LinearLayout like avatorViewCell. Changing the element's class in the layout requires
   * changing this type and its lookup in bind together.
   */
  @NonNull
  public final LinearLayout withDrawViewCell;

  /**
   * Private, so instances come only from bind. Parameters are positional and many share a type, so
   * the order here, the field assignments and the call in bind must stay aligned. A mismatch
   * between same-typed views would compile silently.
   */
  private FragmentPersonalInformationRootBinding(@NonNull LinearLayout rootView,
      @NonNull RoundImageView avatorView, @NonNull LinearLayout avatorViewCell,
      @NonNull TextView companyView, @NonNull RelativeLayout companyViewCell,
      @NonNull TextView contactUsView, @NonNull RelativeLayout contactUsViewCell,
      @NonNull IconFontTextView hiddenAvatorArrow,
      @NonNull IconFontTextView hiddenAvatorArrowCompany,
      @NonNull IconFontTextView hiddenAvatorArrowContactUs,
      @NonNull IconFontTextView hiddenAvatorArrowNickName,
      @NonNull IconFontTextView hiddenAvatorArrowRole, @NonNull TextView hiddenAvatorLabel,
      @NonNull TextView hiddenCompanyLabel, @NonNull TextView hiddenContactUsLabel,
      @NonNull TextView hiddenNickNameLabel, @NonNull TextView hiddenRoleLabel,
      @NonNull IconFontTextView hiddenSecretArrow, @NonNull TextView hiddenSecretLabel,
      @NonNull IconFontTextView hiddenServiceArrow, @NonNull TextView hiddenServiceLabel,
      @NonNull IconFontTextView hiddenWithDrawArrow, @NonNull TextView hiddenWithDrawLabel,
      @NonNull Button logoutBtn, @NonNull TextView nickNameView,
      @NonNull RelativeLayout nickNameViewCell, @NonNull TextView roleView,
      @NonNull RelativeLayout roleViewCell, @NonNull RelativeLayout secretViewCell,
      @NonNull RelativeLayout serviceViewCell, @NonNull LinearLayout withDrawViewCell) {
    this.rootView = rootView;
    this.avatorView = avatorView;
    this.avatorViewCell = avatorViewCell;
    this.companyView = companyView;
    this.companyViewCell = companyViewCell;
    this.contactUsView = contactUsView;
    this.contactUsViewCell = contactUsViewCell;
    this.hiddenAvatorArrow = hiddenAvatorArrow;
    this.hiddenAvatorArrowCompany = hiddenAvatorArrowCompany;
    this.hiddenAvatorArrowContactUs = hiddenAvatorArrowContactUs;
    this.hiddenAvatorArrowNickName = hiddenAvatorArrowNickName;
    this.hiddenAvatorArrowRole = hiddenAvatorArrowRole;
    this.hiddenAvatorLabel = hiddenAvatorLabel;
    this.hiddenCompanyLabel = hiddenCompanyLabel;
    this.hiddenContactUsLabel = hiddenContactUsLabel;
    this.hiddenNickNameLabel = hiddenNickNameLabel;
    this.hiddenRoleLabel = hiddenRoleLabel;
    this.hiddenSecretArrow = hiddenSecretArrow;
    this.hiddenSecretLabel = hiddenSecretLabel;
    this.hiddenServiceArrow = hiddenServiceArrow;
    this.hiddenServiceLabel = hiddenServiceLabel;
    this.hiddenWithDrawArrow = hiddenWithDrawArrow;
    this.hiddenWithDrawLabel = hiddenWithDrawLabel;
    this.logoutBtn = logoutBtn;
    this.nickNameView = nickNameView;
    this.nickNameViewCell = nickNameViewCell;
    this.roleView = roleView;
    this.roleViewCell = roleViewCell;
    this.secretViewCell = secretViewCell;
    this.serviceViewCell = serviceViewCell;
    this.withDrawViewCell = withDrawViewCell;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes have no container to resolve against
   * until it is added to one.
   */
  @NonNull
  public static FragmentPersonalInformationRootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPersonalInformationRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params from the parent while
    // still returning the layout's own root. With true it would return parent, and bind would cast
    // and search the wrong view.
    View root = inflater.inflate(R.layout.fragment_personal_information_root, parent, false);
    // With attachToParent true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches rootView and its descendants, one ID at a time. The first null result ends the
   * search, so a layout missing several views reports just one of them per run.
   */
  @NonNull
  public static FragmentPersonalInformationRootBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out of this block skips the return and lands on the error code, with id left at the
    // ID that failed. Falling through to the return means every lookup succeeded.
    missingId: {
      // Lookups run in alphabetical order of ID name, from avator_view to with_draw_view_cell. So
      // the ID reported is the alphabetically first missing one.
      id = R.id.avator_view;
      // findViewById is generic, so the assignment casts. A view of the wrong class under this ID
      // throws ClassCastException here, not the missing-view exception.
      RoundImageView avatorView = rootView.findViewById(id);
      if (avatorView == null) {
        break missingId;
      }

      id = R.id.avator_view_cell;
      LinearLayout avatorViewCell = rootView.findViewById(id);
      if (avatorViewCell == null) {
        break missingId;
      }

      id = R.id.company_view;
      TextView companyView = rootView.findViewById(id);
      if (companyView == null) {
        break missingId;
      }

      id = R.id.company_view_cell;
      RelativeLayout companyViewCell = rootView.findViewById(id);
      if (companyViewCell == null) {
        break missingId;
      }

      id = R.id.contact_us_view;
      TextView contactUsView = rootView.findViewById(id);
      if (contactUsView == null) {
        break missingId;
      }

      id = R.id.contact_us_view_cell;
      RelativeLayout contactUsViewCell = rootView.findViewById(id);
      if (contactUsViewCell == null) {
        break missingId;
      }

      // For example, if hidden_avator_arrow and logout_btn are both missing, the search stops here
      // and only hidden_avator_arrow is named; logout_btn shows up only after this one is
      // restored.
      id = R.id.hidden_avator_arrow;
      IconFontTextView hiddenAvatorArrow = rootView.findViewById(id);
      if (hiddenAvatorArrow == null) {
        break missingId;
      }

      id = R.id.hidden_avator_arrow_company;
      IconFontTextView hiddenAvatorArrowCompany = rootView.findViewById(id);
      if (hiddenAvatorArrowCompany == null) {
        break missingId;
      }

      id = R.id.hidden_avator_arrow_contact_us;
      IconFontTextView hiddenAvatorArrowContactUs = rootView.findViewById(id);
      if (hiddenAvatorArrowContactUs == null) {
        break missingId;
      }

      id = R.id.hidden_avator_arrow_nick_name;
      IconFontTextView hiddenAvatorArrowNickName = rootView.findViewById(id);
      if (hiddenAvatorArrowNickName == null) {
        break missingId;
      }

      id = R.id.hidden_avator_arrow_role;
      IconFontTextView hiddenAvatorArrowRole = rootView.findViewById(id);
      if (hiddenAvatorArrowRole == null) {
        break missingId;
      }

      id = R.id.hidden_avator_label;
      TextView hiddenAvatorLabel = rootView.findViewById(id);
      if (hiddenAvatorLabel == null) {
        break missingId;
      }

      id = R.id.hidden_company_label;
      TextView hiddenCompanyLabel = rootView.findViewById(id);
      if (hiddenCompanyLabel == null) {
        break missingId;
      }

      id = R.id.hidden_contact_us_label;
      TextView hiddenContactUsLabel = rootView.findViewById(id);
      if (hiddenContactUsLabel == null) {
        break missingId;
      }

      id = R.id.hidden_nick_name_label;
      TextView hiddenNickNameLabel = rootView.findViewById(id);
      if (hiddenNickNameLabel == null) {
        break missingId;
      }

      id = R.id.hidden_role_label;
      TextView hiddenRoleLabel = rootView.findViewById(id);
      if (hiddenRoleLabel == null) {
        break missingId;
      }

      id = R.id.hidden_secret_arrow;
      IconFontTextView hiddenSecretArrow = rootView.findViewById(id);
      if (hiddenSecretArrow == null) {
        break missingId;
      }

      id = R.id.hidden_secret_label;
      TextView hiddenSecretLabel = rootView.findViewById(id);
      if (hiddenSecretLabel == null) {
        break missingId;
      }

      id = R.id.hidden_service_arrow;
      IconFontTextView hiddenServiceArrow = rootView.findViewById(id);
      if (hiddenServiceArrow == null) {
        break missingId;
      }

      id = R.id.hidden_service_label;
      TextView hiddenServiceLabel = rootView.findViewById(id);
      if (hiddenServiceLabel == null) {
        break missingId;
      }

      id = R.id.hidden_with_draw_arrow;
      IconFontTextView hiddenWithDrawArrow = rootView.findViewById(id);
      if (hiddenWithDrawArrow == null) {
        break missingId;
      }

      id = R.id.hidden_with_draw_label;
      TextView hiddenWithDrawLabel = rootView.findViewById(id);
      if (hiddenWithDrawLabel == null) {
        break missingId;
      }

      // If findViewById finds duplicate IDs, whichever match it returns first is what gets bound.
      id = R.id.logout_btn;
      Button logoutBtn = rootView.findViewById(id);
      if (logoutBtn == null) {
        break missingId;
      }

      id = R.id.nick_name_view;
      TextView nickNameView = rootView.findViewById(id);
      if (nickNameView == null) {
        break missingId;
      }

      id = R.id.nick_name_view_cell;
      RelativeLayout nickNameViewCell = rootView.findViewById(id);
      if (nickNameViewCell == null) {
        break missingId;
      }

      id = R.id.role_view;
      TextView roleView = rootView.findViewById(id);
      if (roleView == null) {
        break missingId;
      }

      id = R.id.role_view_cell;
      RelativeLayout roleViewCell = rootView.findViewById(id);
      if (roleViewCell == null) {
        break missingId;
      }

      id = R.id.secret_view_cell;
      RelativeLayout secretViewCell = rootView.findViewById(id);
      if (secretViewCell == null) {
        break missingId;
      }

      id = R.id.service_view_cell;
      RelativeLayout serviceViewCell = rootView.findViewById(id);
      if (serviceViewCell == null) {
        break missingId;
      }

      id = R.id.with_draw_view_cell;
      LinearLayout withDrawViewCell = rootView.findViewById(id);
      if (withDrawViewCell == null) {
        break missingId;
      }

      // All lookups passed, so every argument is non-null. The cast of rootView is the last point
      // that can fail.
      return new FragmentPersonalInformationRootBinding((LinearLayout) rootView, avatorView,
          avatorViewCell, companyView, companyViewCell, contactUsView, contactUsViewCell,
          hiddenAvatorArrow, hiddenAvatorArrowCompany, hiddenAvatorArrowContactUs,
          hiddenAvatorArrowNickName, hiddenAvatorArrowRole, hiddenAvatorLabel, hiddenCompanyLabel,
          hiddenContactUsLabel, hiddenNickNameLabel, hiddenRoleLabel, hiddenSecretArrow,
          hiddenSecretLabel, hiddenServiceArrow, hiddenServiceLabel, hiddenWithDrawArrow,
          hiddenWithDrawLabel, logoutBtn, nickNameView, nickNameViewCell, roleView, roleViewCell,
          secretViewCell, serviceViewCell, withDrawViewCell);
    }
    // id still holds the failing ID, and getResourceName expands it to its full package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails at bind time so a missing view never shows up later as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
