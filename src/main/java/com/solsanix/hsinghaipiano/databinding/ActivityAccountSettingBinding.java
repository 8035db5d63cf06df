/*
 * Holds typed references to the views of the account settings layout so callers can reach them
 * without looking each one up. Both inflate overloads build the tree from
 * R.layout.activity_account_setting and pass its root to bind. bind looks up every required child
 * by id, stops at the first one it cannot find, and otherwise hands all of them to the
 * constructor. The resulting object keeps the root and its children in final fields that are set
 * once and never change.
 */
package com.solsanix.hsinghaipiano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solsanix.hsinghaipiano.R;

/**
 * Implements ViewBinding so generic code can get the root through getRoot, and every field below
 * is assigned exactly once in the constructor.
 */
public final class ActivityAccountSettingBinding implements ViewBinding {
  /**
   * bind casts the view it is given to RelativeLayout before storing it here, so the top view of
   * the layout must be a RelativeLayout.
   */
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Field names do not always match the constructor parameters or ids: this one is filled from the
   * accountCancelTv argument, which bind finds under R.id.account_cancel_tv.
   */
  @NonNull
  public final TextView accountCancelText;

  @NonNull
  public final ImageView avatarIv;

  @NonNull
  public final LinearLayout avatarLayout;

  @NonNull
  public final RelativeLayout avatarRl;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final ImageView birthdayIv;

  @NonNull
  public final RelativeLayout birthdayRl;

  @NonNull
  public final TextView birthdayTitleTv;

  @NonNull
  public final TextView birthdayText;

  /**
   * femaleCheckedIcon, femaleContainer and femaleText come from the femaleCheckedIv, femaleRl and
   * femaleTv arguments, and the male fields follow the same renaming.
   */
  @NonNull
  public final ImageView femaleCheckedIcon;

  @NonNull
  public final RelativeLayout femaleContainer;

  @NonNull
  public final TextView femaleText;

  @NonNull
  public final LinearLayout genderLl;

  @NonNull
  public final RelativeLayout infoRl;

  @NonNull
  public final ImageView maleCheckedIcon;

  @NonNull
  public final RelativeLayout maleContainer;

  @NonNull
  public final TextView maleText;

  @NonNull
  public final ImageView nicknameArrowIv;

  @NonNull
  public final RelativeLayout nicknameRl;

  @NonNull
  public final TextView nicknameTitleTv;

  @NonNull
  public final TextView nicknameText;

  @NonNull
  public final ImageView phoneIv;

  @NonNull
  public final RelativeLayout phonePasswordRl;

  @NonNull
  public final TextView phonePasswordTitleTv;

  @NonNull
  public final TextView phoneText;

  @NonNull
  public final ImageView qqIv;

  @NonNull
  public final RelativeLayout qqRl;

  @NonNull
  public final TextView qqTitleTv;

  @NonNull
  public final TextView qqText;

  @NonNull
  public final RelativeLayout titleRl;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final ImageView wechatIv;

  @NonNull
  public final RelativeLayout wechatRl;

  @NonNull
  public final TextView wechatTitleTv;

  @NonNull
  public final TextView wechatText;

  /**
   * Takes the root and then its children in the alphabetical order of their id names, the same
   * order bind finds them in. Many parameters share a type, so two swapped arguments still compile
   * but bind the wrong views to the fields.
   */
  public ActivityAccountSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView accountCancelTv, @NonNull ImageView avatarIv,
      @NonNull LinearLayout avatarLl, @NonNull RelativeLayout avatarRl,
      @NonNull ImageView backIv, @NonNull ImageView birthdayIv,
      @NonNull RelativeLayout birthdayRl, @NonNull TextView birthdayTitleTv,
      @NonNull TextView birthdayTv, @NonNull ImageView femaleCheckedIv,
      @NonNull RelativeLayout femaleRl, @NonNull TextView femaleTv, @NonNull LinearLayout genderLl,
      @NonNull RelativeLayout infoRl, @NonNull ImageView maleCheckedIv,
      @NonNull RelativeLayout maleRl, @NonNull TextView maleTv,
      @NonNull ImageView nicknameArrowIv, @NonNull RelativeLayout nicknameRl,
      @NonNull TextView nicknameTitleTv, @NonNull TextView nicknameTv, @NonNull ImageView phoneIv,
      @NonNull RelativeLayout phonePasswordRl, @NonNull TextView phonePasswordTitleTv,
      @NonNull TextView phoneTv, @NonNull ImageView qqIv, @NonNull RelativeLayout qqRl,
      @NonNull TextView qqTitleTv, @NonNull TextView qqTv, @NonNull RelativeLayout titleRl,
      @NonNull TextView titleTv, @NonNull ImageView wechatIv, @NonNull RelativeLayout wechatRl,
      @NonNull TextView wechatTitleTv, @NonNull TextView wechatTv) {
    this.rootView = rootView;
    this.accountCancelText = accountCancelTv;
    this.avatarIv = avatarIv;
    this.avatarLayout = avatarLl;
    this.avatarRl = avatarRl;
    this.backIcon = backIv;
    this.birthdayIv = birthdayIv;
    this.birthdayRl = birthdayRl;
    this.birthdayTitleTv = birthdayTitleTv;
    this.birthdayText = birthdayTv;
    this.femaleCheckedIcon = femaleCheckedIv;
    this.femaleContainer = femaleRl;
    this.femaleText = femaleTv;
    this.genderLl = genderLl;
    this.infoRl = infoRl;
    this.maleCheckedIcon = maleCheckedIv;
    this.maleContainer = maleRl;
    this.maleText = maleTv;
    this.nicknameArrowIv = nicknameArrowIv;
    this.nicknameRl = nicknameRl;
    this.nicknameTitleTv = nicknameTitleTv;
    this.nicknameText = nicknameTv;
    this.phoneIv = phoneIv;
    this.phonePasswordRl = phonePasswordRl;
    this.phonePasswordTitleTv = phonePasswordTitleTv;
    this.phoneText = phoneTv;
    this.qqIv = qqIv;
    this.qqRl = qqRl;
    this.qqTitleTv = qqTitleTv;
    this.qqText = qqTv;
    this.titleRl = titleRl;
    this.titleTv = titleTv;
    this.wechatIv = wechatIv;
    this.wechatRl = wechatRl;
    this.wechatTitleTv = wechatTitleTv;
    this.wechatText = wechatTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout given to the constructor, with a narrower type than the
    // interface's View, so callers need no cast.
    return rootView;
  }

  @NonNull
  public static ActivityAccountSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_ attributes are not turned into LayoutParams, and the
    // caller must attach the root, for example by passing getRoot() to setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams that suit parent
    // from the root's layout_ attributes without adding the view yet.
    View root = inflater.inflate(R.layout.activity_account_setting, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it. The
    // view is added before bind runs, so if an id is missing, the exception comes after the view
    // is already attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Never returns null: it either finds every required child under rootView or throws. It does not
   * inflate anything, so it can wrap a tree built elsewhere, as long as that tree holds all the
   * ids.
   */
  @NonNull
  public static ActivityAccountSettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each lookup sets id before it searches, so a break leaves id naming the view that failed,
    // and the views found earlier are dropped. For example, if only R.id.avatar_ll is absent, the
    // first two lookups succeed, id stays at R.id.avatar_ll, and the message names avatar_ll.
    missingId: {
      id = R.id.account_cancel_tv;
      // findChildViewById searches the views below rootView at any depth, skipping rootView
      // itself. If a view has the id but a different type, the assignment throws
      // ClassCastException instead of taking the missing-id path.
      TextView accountCancelTv = ViewBindings.findChildViewById(rootView, id);
      if (accountCancelTv == null) {
        break missingId;
      }

      id = R.id.avatar_iv;
      ImageView avatarIv = ViewBindings.findChildViewById(rootView, id);
      if (avatarIv == null) {
        break missingId;
      }

      id = R.id.avatar_ll;
      LinearLayout avatarLl = ViewBindings.findChildViewById(rootView, id);
      if (avatarLl == null) {
        break missingId;
      }

      id = R.id.avatar_rl;
      RelativeLayout avatarRl = ViewBindings.findChildViewById(rootView, id);
      if (avatarRl == null) {
        break missingId;
      }

      id = R.id.back_iv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.birthday_iv;
      ImageView birthdayIv = ViewBindings.findChildViewById(rootView, id);
      if (birthdayIv == null) {
        break missingId;
      }

      id = R.id.birthday_rl;
      RelativeLayout birthdayRl = ViewBindings.findChildViewById(rootView, id);
      if (birthdayRl == null) {
        break missingId;
      }

      id = R.id.birthday_title_tv;
      TextView birthdayTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (birthdayTitleTv == null) {
        break missingId;
      }

      id = R.id.birthday_tv;
      TextView birthdayTv = ViewBindings.findChildViewById(rootView, id);
      if (birthdayTv == null) {
        break missingId;
      }

      id = R.id.female_checked_iv;
      ImageView femaleCheckedIv = ViewBindings.findChildViewById(rootView, id);
      if (femaleCheckedIv == null) {
        break missingId;
      }

      id = R.id.female_rl;
      RelativeLayout femaleRl = ViewBindings.findChildViewById(rootView, id);
      if (femaleRl == null) {
        break missingId;
      }

      id = R.id.female_tv;
      TextView femaleTv = ViewBindings.findChildViewById(rootView, id);
      if (femaleTv == null) {
        break missingId;
      }

      id = R.id.gender_ll;
      LinearLayout genderLl = ViewBindings.findChildViewById(rootView, id);
      if (genderLl == null) {
        break missingId;
      }

      id = R.id.info_rl;
      RelativeLayout infoRl = ViewBindings.findChildViewById(rootView, id);
      if (infoRl == null) {
        break missingId;
      }

      id = R.id.male_checked_iv;
      ImageView maleCheckedIv = ViewBindings.findChildViewById(rootView, id);
      if (maleCheckedIv == null) {
        break missingId;
      }

      id = R.id.male_rl;
      RelativeLayout maleRl = ViewBindings.findChildViewById(rootView, id);
      if (maleRl == null) {
        break missingId;
      }

      id = R.id.male_tv;
      TextView maleTv = ViewBindings.findChildViewById(rootView, id);
      if (maleTv == null) {
        break missingId;
      }

      id = R.id.nickname_arrow_iv;
      ImageView nicknameArrowIv = ViewBindings.findChildViewById(rootView, id);
      if (nicknameArrowIv == null) {
        break missingId;
      }

      id = R.id.nickname_rl;
      RelativeLayout nicknameRl = ViewBindings.findChildViewById(rootView, id);
      if (nicknameRl == null) {
        break missingId;
      }

      id = R.id.nickname_title_tv;
      TextView nicknameTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (nicknameTitleTv == null) {
        break missingId;
      }

      id = R.id.nickname_tv;
      TextView nicknameTv = ViewBindings.findChildViewById(rootView, id);
      if (nicknameTv == null) {
        break missingId;
      }

      id = R.id.phone_iv;
      ImageView phoneIv = ViewBindings.findChildViewById(rootView, id);
      if (phoneIv == null) {
        break missingId;
      }

      id = R.id.phone_password_rl;
      RelativeLayout phonePasswordRl = ViewBindings.findChildViewById(rootView, id);
      if (phonePasswordRl == null) {
        break missingId;
      }

      id = R.id.phone_password_title_tv;
      TextView phonePasswordTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (phonePasswordTitleTv == null) {
        break missingId;
      }

      id = R.id.phone_tv;
      TextView phoneTv = ViewBindings.findChildViewById(rootView, id);
      if (phoneTv == null) {
        break missingId;
      }

      id = R.id.qq_iv;
      ImageView qqIv = ViewBindings.findChildViewById(rootView, id);
      if (qqIv == null) {
        break missingId;
      }

      id = R.id.qq_rl;
      RelativeLayout qqRl = ViewBindings.findChildViewById(rootView, id);
      if (qqRl == null) {
        break missingId;
      }

      id = R.id.qq_title_tv;
      TextView qqTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (qqTitleTv == null) {
        break missingId;
      }

      id = R.id.qq_tv;
      TextView qqTv = ViewBindings.findChildViewById(rootView, id);
      if (qqTv == null) {
        break missingId;
      }

      id = R.id.title_rl;
      RelativeLayout titleRl = ViewBindings.findChildViewById(rootView, id);
      if (titleRl == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.wechat_iv;
      ImageView wechatIv = ViewBindings.findChildViewById(rootView, id);
      if (wechatIv == null) {
        break missingId;
      }

      id = R.id.wechat_rl;
      RelativeLayout wechatRl = ViewBindings.findChildViewById(rootView, id);
      if (wechatRl == null) {
        break missingId;
      }

      id = R.id.wechat_title_tv;
      TextView wechatTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (wechatTitleTv == null) {
        break missingId;
      }

      id = R.id.wechat_tv;
      TextView wechatTv = ViewBindings.findChildViewById(rootView, id);
      if (wechatTv == null) {
        break missingId;
      }

      // Runs only after all 35 lookups have succeeded. The cast throws ClassCastException if the
      // top view is not a RelativeLayout, and the arguments follow the constructor's order, which
      // matches the order of the lookups above.
      return new ActivityAccountSettingBinding((RelativeLayout) rootView, accountCancelTv, avatarIv,
          avatarLl, avatarRl, backIv, birthdayIv, birthdayRl, birthdayTitleTv, birthdayTv,
          femaleCheckedIv, femaleRl, femaleTv, genderLl, infoRl, maleCheckedIv, maleRl, maleTv,
          nicknameArrowIv, nicknameRl, nicknameTitleTv, nicknameTv, phoneIv, phonePasswordRl,
          phonePasswordTitleTv, phoneTv, qqIv, qqRl, qqTitleTv, qqTv, titleRl, titleTv, wechatIv,
          wechatRl, wechatTitleTv, wechatTv);
    }
    // getResourceName gives the full name, for example "com.solsanix.hsinghaipiano:id/wechat_tv",
    // which is easier to trace in a crash than the bare int.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is thrown rather than returned as null, so a layout that lacks an id fails at
    // bind time instead of at a later field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
