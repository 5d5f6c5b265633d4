/*
 * Inflates the fragment_workspace_home layout, whose root is a ScrollView, and resolves 38 views
 * inside it by id into public final fields. Either inflate overload ends in bind. bind looks each
 * view up in a fixed order and only then calls the private constructor, so every instance holds a
 * complete set of non-null views. bind can also be called on its own for a view tree inflated
 * elsewhere. Once built, the object only holds references and sets no text, listeners or adapters
 * on any view.
 */
package com.lorvalin.lizicard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lorvalin.lizicard.R;
import com.lorvalin.lizicard.view.IconFontTextView;
import com.lorvalin.lizicard.view.RoundImageView;
import com.lorvalin.lizicard.view.WorkspaceIconfontView;

/**
 * Instances come only from bind, because the constructor is private. Each field is assigned once,
 * so a binding stays tied to the single view tree it was built from.
 */
public final class FragmentWorkspaceHomeBinding implements ViewBinding {
  /**
   * Root of the bound tree. It is kept private and handed out through getRoot with its concrete
   * ScrollView type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView bottomLogoView;

  @NonNull
  public final TextView cardAddrLabelView;

  @NonNull
  public final TextView cardAddrView;

  /**
   * Typed as RoundImageView, so the view under card_icon_view must be that class or a subclass, or
   * bind fails with ClassCastException.
   */
  @NonNull
  public final RoundImageView cardIconView;

  @NonNull
  public final TextView cardNameView;

  @NonNull
  public final TextView cardPhoneLabelView;

  @NonNull
  public final TextView cardPhoneView;

  @NonNull
  public final TextView cardRoleView;

  @NonNull
  public final TextView cardTitleView;

  /**
   * Declared as Button, so a view of another class under contact_sync_btn makes bind throw
   * ClassCastException at that lookup.
   */
  @NonNull
  public final Button contactSyncBtn;

  @NonNull
  public final WorkspaceIconfontView frqCardShareBtn;

  @NonNull
  public final WorkspaceIconfontView frqCardShareTimelineBtn;

  @NonNull
  public final WorkspaceIconfontView frqPyqBtn;

  @NonNull
  public final WorkspaceIconfontView frqPyqhdBtn;

  /**
   * The binding only holds this RecyclerView and sets no adapter or layout manager, so the list
   * shows nothing until the caller supplies them.
   */
  @NonNull
  public final RecyclerView frqRecyclerView;

  @NonNull
  public final RelativeLayout hiddenCardParent;

  @NonNull
  public final LinearLayout hiddenCardParentSubview1;

  @NonNull
  public final LinearLayout hiddenCardParentSubview2;

  @NonNull
  public final LinearLayout hiddenCardParentSubview3;

  @NonNull
  public final LinearLayout hiddenCardParentSubview4;

  /**
   * Typed as IconFontTextView, so the layout must declare that class or a subclass under
   * hidden_company_view_arrow.
   */
  @NonNull
  public final IconFontTextView hiddenCompanyViewArrow;

  @NonNull
  public final RelativeLayout hiddenContactParent;

  @NonNull
  public final TextView hiddenContactSubtitleView;

  @NonNull
  public final TextView hiddenContactTitleView;

  @NonNull
  public final LinearLayout hiddenFgustParent;

  @NonNull
  public final LinearLayout hiddenFrqParent;

  /**
   * Typed as CoordinatorLayout rather than any button class, so the layout must place a
   * CoordinatorLayout or a subclass under message_btn.
   */
  @NonNull
  public final CoordinatorLayout messageBtn;

  @NonNull
  public final TextView messageBtnBadgeView;

  @NonNull
  public final TextView messageBtnTitleView;

  @NonNull
  public final TextView textviewJrxgzValue;

  @NonNull
  public final TextView textviewNickname;

  @NonNull
  public final TextView textviewQrcodeBtn;

  /**
   * Typed as LinearLayout, so bind expects a LinearLayout under textview_zzwd_fans and fails on a
   * TextView.
   */
  @NonNull
  public final LinearLayout textviewZzwdFans;

  @NonNull
  public final LinearLayout textviewZzwdFollows;

  @NonNull
  public final LinearLayout textviewZzwdParent;

  @NonNull
  public final TextView textviewZzwdValue;

  @NonNull
  public final RoundImageView topAvatorView;

  /**
   * Typed as plain View, so any view class under top_bg_view is accepted and only its absence
   * makes bind fail.
   */
  @NonNull
  public final View topBgView;

  /**
   * Only stores references, with no null checks of its own; it relies on bind having rejected any
   * missing view first. Many arguments share a type, so a swapped argument would compile yet bind
   * the wrong view, and the order must match the field list exactly.
   */
  private FragmentWorkspaceHomeBinding(@NonNull ScrollView rootView,
      @NonNull TextView bottomLogoView, @NonNull TextView cardAddrLabelView,
      @NonNull TextView cardAddrView, @NonNull RoundImageView cardIconView,
      @NonNull TextView cardNameView, @NonNull TextView cardPhoneLabelView,
      @NonNull TextView cardPhoneView, @NonNull TextView cardRoleView,
      @NonNull TextView cardTitleView, @NonNull Button contactSyncBtn,
      @NonNull WorkspaceIconfontView frqCardShareBtn,
      @NonNull WorkspaceIconfontView frqCardShareTimelineBtn,
      @NonNull WorkspaceIconfontView frqPyqBtn, @NonNull WorkspaceIconfontView frqPyqhdBtn,
      @NonNull RecyclerView frqRecyclerView, @NonNull RelativeLayout hiddenCardParent,
      @NonNull LinearLayout hiddenCardParentSubview1,
      @NonNull LinearLayout hiddenCardParentSubview2,
      @NonNull LinearLayout hiddenCardParentSubview3,
      @NonNull LinearLayout hiddenCardParentSubview4,
      @NonNull IconFontTextView hiddenCompanyViewArrow,
      @NonNull RelativeLayout hiddenContactParent,
      @NonNull TextView hiddenContactSubtitleView, @NonNull TextView hiddenContactTitleView,
      @NonNull LinearLayout hiddenFgustParent, @NonNull LinearLayout hiddenFrqParent,
      @NonNull CoordinatorLayout messageBtn, @NonNull TextView messageBtnBadgeView,
      @NonNull TextView messageBtnTitleView, @NonNull TextView textviewJrxgzValue,
      @NonNull TextView textviewNickname, @NonNull TextView textviewQrcodeBtn,
      @NonNull LinearLayout textviewZzwdFans, @NonNull LinearLayout textviewZzwdFollows,
      @NonNull LinearLayout textviewZzwdParent, @NonNull TextView textviewZzwdValue,
      @NonNull RoundImageView topAvatorView, @NonNull View topBgView) {
    this.rootView = rootView;
    this.bottomLogoView = bottomLogoView;
    this.cardAddrLabelView = cardAddrLabelView;
    this.cardAddrView = cardAddrView;
    this.cardIconView = cardIconView;
    this.cardNameView = cardNameView;
    this.cardPhoneLabelView = cardPhoneLabelView;
    this.cardPhoneView = cardPhoneView;
    this.cardRoleView = cardRoleView;
    this.cardTitleView = cardTitleView;
    this.contactSyncBtn = contactSyncBtn;
    this.frqCardShareBtn = frqCardShareBtn;
    this.frqCardShareTimelineBtn = frqCardShareTimelineBtn;
    this.frqPyqBtn = frqPyqBtn;
    this.frqPyqhdBtn = frqPyqhdBtn;
    this.frqRecyclerView = frqRecyclerView;
    this.hiddenCardParent = hiddenCardParent;
    this.hiddenCardParentSubview1 = hiddenCardParentSubview1;
    this.hiddenCardParentSubview2 = hiddenCardParentSubview2;
    this.hiddenCardParentSubview3 = hiddenCardParentSubview3;
    this.hiddenCardParentSubview4 = hiddenCardParentSubview4;
    this.hiddenCompanyViewArrow = hiddenCompanyViewArrow;
    this.hiddenContactParent = hiddenContactParent;
    this.hiddenContactSubtitleView = hiddenContactSubtitleView;
    this.hiddenContactTitleView = hiddenContactTitleView;
    this.hiddenFgustParent = hiddenFgustParent;
    this.hiddenFrqParent = hiddenFrqParent;
    this.messageBtn = messageBtn;
    this.messageBtnBadgeView = messageBtnBadgeView;
    this.messageBtnTitleView = messageBtnTitleView;
    this.textviewJrxgzValue = textviewJrxgzValue;
    this.textviewNickname = textviewNickname;
    this.textviewQrcodeBtn = textviewQrcodeBtn;
    this.textviewZzwdFans = textviewZzwdFans;
    this.textviewZzwdFollows = textviewZzwdFollows;
    this.textviewZzwdParent = textviewZzwdParent;
    this.textviewZzwdValue = textviewZzwdValue;
    this.topAvatorView = topAvatorView;
    this.topBgView = topBgView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWorkspaceHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root's layout_ attributes are not turned into
    // LayoutParams and the returned tree is detached. The caller must add getRoot to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWorkspaceHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's own root rather than
    // parent. A non-null parent still supplies LayoutParams built from the root's layout_
    // attributes, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_workspace_home, parent, false);
    // A true attachToParent requires a non-null parent; with a null parent, addView is called on
    // null and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so when an id is missing the exception is thrown even though
    // root has already been added to parent.
    return bind(root);
  }

  /**
   * Searches rootView and all its descendants with findViewById. Only the first missing id in the
   * order below is reported: if both card_addr_view and top_bg_view are absent, the message names
   * card_addr_view because its lookup comes first.
   */
  @NonNull
  public static FragmentWorkspaceHomeBinding bind(@NonNull View rootView) {
    // When a required view is missing, id holds the id that was not found.
    int id;
    // The labeled block ends in a return on success, and any break skips that return and falls
    // through to the throw. The method therefore either returns a full binding or throws.
    missingId: {
      id = R.id.bottom_logo_view;
      // findViewById returns the first matching view in its traversal, and the generic result is
      // cast to TextView at this assignment. A view of another class with this id throws
      // ClassCastException here rather than the missing-view exception.
      TextView bottomLogoView = rootView.findViewById(id);
      if (bottomLogoView == null) {
        break missingId;
      }

      id = R.id.card_addr_label_view;
      TextView cardAddrLabelView = rootView.findViewById(id);
      if (cardAddrLabelView == null) {
        break missingId;
      }

      id = R.id.card_addr_view;
      TextView cardAddrView = rootView.findViewById(id);
      if (cardAddrView == null) {
        break missingId;
      }

      id = R.id.card_icon_view;
      RoundImageView cardIconView = rootView.findViewById(id);
      if (cardIconView == null) {
        break missingId;
      }

      id = R.id.card_name_view;
      TextView cardNameView = rootView.findViewById(id);
      if (cardNameView == null) {
        break missingId;
      }

      id = R.id.card_phone_label_view;
      TextView cardPhoneLabelView = rootView.findViewById(id);
      if (cardPhoneLabelView == null) {
        break missingId;
      }

      id = R.id.card_phone_view;
      TextView cardPhoneView = rootView.findViewById(id);
      if (cardPhoneView == null) {
        break missingId;
      }

      id = R.id.card_role_view;
      TextView cardRoleView = rootView.findViewById(id);
      if (cardRoleView == null) {
        break missingId;
      }

      id = R.id.card_title_view;
      TextView cardTitleView = rootView.findViewById(id);
      if (cardTitleView == null) {
        break missingId;
      }

      id = R.id.contact_sync_btn;
      Button contactSyncBtn = rootView.findViewById(id);
      if (contactSyncBtn == null) {
        break missingId;
      }

      id = R.id.frq_card_share_btn;
      WorkspaceIconfontView frqCardShareBtn = rootView.findViewById(id);
      if (frqCardShareBtn == null) {
        break missingId;
      }

      id = R.id.frq_card_share_timeline_btn;
      WorkspaceIconfontView frqCardShareTimelineBtn = rootView.findViewById(id);
      if (frqCardShareTimelineBtn == null) {
        break missingId;
      }

      id = R.id.frq_pyq_btn;
      WorkspaceIconfontView frqPyqBtn = rootView.findViewById(id);
      if (frqPyqBtn == null) {
        break missingId;
      }

      id = R.id.frq_pyqhd_btn;
      WorkspaceIconfontView frqPyqhdBtn = rootView.findViewById(id);
      if (frqPyqhdBtn == null) {
        break missingId;
      }

      id = R.id.frq_recyclerView;
      RecyclerView frqRecyclerView = rootView.findViewById(id);
      if (frqRecyclerView == null) {
        break missingId;
      }

      id = R.id.hidden_card_parent;
      RelativeLayout hiddenCardParent = rootView.findViewById(id);
      if (hiddenCardParent == null) {
        break missingId;
      }

      // The four subviews are searched by id across the whole tree, not inside hiddenCardParent,
      // so the code does not require them to be its children.
      id = R.id.hidden_card_parent_subview_1;
      LinearLayout hiddenCardParentSubview1 = rootView.findViewById(id);
      if (hiddenCardParentSubview1 == null) {
        break missingId;
      }

      id = R.id.hidden_card_parent_subview_2;
      LinearLayout hiddenCardParentSubview2 = rootView.findViewById(id);
      if (hiddenCardParentSubview2 == null) {
        break missingId;
      }

      id = R.id.hidden_card_parent_subview_3;
      LinearLayout hiddenCardParentSubview3 = rootView.findViewById(id);
      if (hiddenCardParentSubview3 == null) {
        break missingId;
      }

      id = R.id.hidden_card_parent_subview_4;
      LinearLayout hiddenCardParentSubview4 = rootView.findViewById(id);
      if (hiddenCardParentSubview4 == null) {
        break missingId;
      }

      id = R.id.hidden_company_view_arrow;
      IconFontTextView hiddenCompanyViewArrow = rootView.findViewById(id);
      if (hiddenCompanyViewArrow == null) {
        break missingId;
      }

      id = R.id.hidden_contact_parent;
      RelativeLayout hiddenContactParent = rootView.findViewById(id);
      if (hiddenContactParent == null) {
        break missingId;
      }

      id = R.id.hidden_contact_subtitle_view;
      TextView hiddenContactSubtitleView = rootView.findViewById(id);
      if (hiddenContactSubtitleView == null) {
        break missingId;
      }

      id = R.id.hidden_contact_title_view;
      TextView hiddenContactTitleView = rootView.findViewById(id);
      if (hiddenContactTitleView == null) {
        break missingId;
      }

      id = R.id.hidden_fgust_parent;
      LinearLayout hiddenFgustParent = rootView.findViewById(id);
      if (hiddenFgustParent == null) {
        break missingId;
      }

      id = R.id.hidden_frq_parent;
      LinearLayout hiddenFrqParent = rootView.findViewById(id);
      if (hiddenFrqParent == null) {
        break missingId;
      }

      id = R.id.message_btn;
      CoordinatorLayout messageBtn = rootView.findViewById(id);
      if (messageBtn == null) {
        break missingId;
      }

      id = R.id.message_btn_badge_view;
      TextView messageBtnBadgeView = rootView.findViewById(id);
      if (messageBtnBadgeView == null) {
        break missingId;
      }

      id = R.id.message_btn_title_view;
      TextView messageBtnTitleView = rootView.findViewById(id);
      if (messageBtnTitleView == null) {
        break missingId;
      }

      id = R.id.textview_jrxgz_value;
      TextView textviewJrxgzValue = rootView.findViewById(id);
      if (textviewJrxgzValue == null) {
        break missingId;
      }

      id = R.id.textview_nickname;
      TextView textviewNickname = rootView.findViewById(id);
      if (textviewNickname == null) {
        break missingId;
      }

      id = R.id.textview_qrcode_btn;
      TextView textviewQrcodeBtn = rootView.findViewById(id);
      if (textviewQrcodeBtn == null) {
        break missingId;
      }

      id = R.id.textview_zzwd_fans;
      LinearLayout textviewZzwdFans = rootView.findViewById(id);
      if (textviewZzwdFans == null) {
        break missingId;
      }

      id = R.id.textview_zzwd_follows;
      LinearLayout textviewZzwdFollows = rootView.findViewById(id);
      if (textviewZzwdFollows == null) {
        break missingId;
      }

      id = R.id.textview_zzwd_parent;
      LinearLayout textviewZzwdParent = rootView.findViewById(id);
      if (textviewZzwdParent == null) {
        break missingId;
      }

      id = R.id.textview_zzwd_value;
      TextView textviewZzwdValue = rootView.findViewById(id);
      if (textviewZzwdValue == null) {
        break missingId;
      }

      id = R.id.top_avator_view;
      RoundImageView topAvatorView = rootView.findViewById(id);
      if (topAvatorView == null) {
        break missingId;
      }

      id = R.id.top_bg_view;
      View topBgView = rootView.findViewById(id);
      if (topBgView == null) {
        // Lookups stop at the first null, so views after a missing one are never searched.
        break missingId;
      }

      // The ScrollView cast runs only after every lookup has succeeded. A root of another class
      // therefore throws ClassCastException here, and never the missing-view exception.
      return new FragmentWorkspaceHomeBinding((ScrollView) rootView, bottomLogoView,
          cardAddrLabelView, cardAddrView, cardIconView, cardNameView, cardPhoneLabelView,
          cardPhoneView, cardRoleView, cardTitleView, contactSyncBtn, frqCardShareBtn,
          frqCardShareTimelineBtn, frqPyqBtn, frqPyqhdBtn, frqRecyclerView, hiddenCardParent,
          hiddenCardParentSubview1, hiddenCardParentSubview2, hiddenCardParentSubview3,
          hiddenCardParentSubview4, hiddenCompanyViewArrow, hiddenContactParent,
          hiddenContactSubtitleView, hiddenContactTitleView, hiddenFgustParent, hiddenFrqParent,
          messageBtn, messageBtnBadgeView, messageBtnTitleView, textviewJrxgzValue, textviewNickname,
          textviewQrcodeBtn, textviewZzwdFans, textviewZzwdFollows, textviewZzwdParent,
          textviewZzwdValue, topAvatorView, topBgView);
    }
    // getResourceName gives the full package:type/entry name of the id that failed; for a missing
    // card_phone_view, for example, the name ends in id/card_phone_view.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception carries the resource name, so the failing id shows in the stack trace message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
