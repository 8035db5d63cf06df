/*
 * Binds the nine required child views of the activity_mine layout, including the RecyclerView
 * mineRv, to final fields. The inflate overloads build the tree and pass its root to bind. bind
 * looks up each id in turn, stops at the first one that is absent, and throws a
 * NullPointerException naming it. Only after all nine are found does bind call the constructor,
 * which sets every field once. getRoot hands back the same RelativeLayout that bind received.
 */
package com.solsanix.hsinghaipiano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solsanix.hsinghaipiano.R;

public final class ActivityMineBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout accountSettingRl;

  @NonNull
  public final ImageView arrowIv;

  @NonNull
  public final ImageView avatarIv;

  @NonNull
  public final RelativeLayout avatarRl;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final ImageView decorationIv;

  @NonNull
  public final RecyclerView mineRv;

  @NonNull
  public final TextView nicknameTv;

  @NonNull
  public final RelativeLayout titleBarRl;

  /**
   * The arguments are stored as given without null checks; bind is the path that ensures each one
   * was found in the layout.
   */
  public ActivityMineBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout accountSettingRl, @NonNull ImageView arrowIv,
      @NonNull ImageView avatarIv, @NonNull RelativeLayout avatarRl, @NonNull ImageView backIv,
      @NonNull ImageView decorationIv, @NonNull RecyclerView mineRv, @NonNull TextView nicknameTv,
      @NonNull RelativeLayout titleBarRl) {
    this.rootView = rootView;
    this.accountSettingRl = accountSettingRl;
    this.arrowIv = arrowIv;
    this.avatarIv = avatarIv;
    this.avatarRl = avatarRl;
    this.backIv = backIv;
    this.decorationIv = decorationIv;
    this.mineRv = mineRv;
    this.nicknameTv = nicknameTv;
    this.titleBarRl = titleBarRl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMineBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back unattached and without parent LayoutParams, because no parent is
    // supplied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attaching is requested, so the root is added exactly
    // once, by the addView below. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMineBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so the exception below can name the missing view.
    int id;
    // The lookups run in alphabetical order of id name. When several views are missing, the
    // exception reports the earliest one, for example account_setting_rl before title_bar_rl.
    missingId: {
      id = R.id.account_setting_rl;
      RelativeLayout accountSettingRl = ViewBindings.findChildViewById(rootView, id);
      if (accountSettingRl == null) {
        break missingId;
      }

      id = R.id.arrow_iv;
      ImageView arrowIv = ViewBindings.findChildViewById(rootView, id);
      if (arrowIv == null) {
        break missingId;
      }

      id = R.id.avatar_iv;
      ImageView avatarIv = ViewBindings.findChildViewById(rootView, id);
      if (avatarIv == null) {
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

      id = R.id.decoration_iv;
      ImageView decorationIv = ViewBindings.findChildViewById(rootView, id);
      if (decorationIv == null) {
        break missingId;
      }

      id = R.id.mine_rv;
      // The generic lookup casts to RecyclerView; another widget class under mine_rv throws a
      // ClassCastException instead of the missing-view exception.
      RecyclerView mineRv = ViewBindings.findChildViewById(rootView, id);
      if (mineRv == null) {
        break missingId;
      }

      id = R.id.nickname_tv;
      TextView nicknameTv = ViewBindings.findChildViewById(rootView, id);
      if (nicknameTv == null) {
        break missingId;
      }

      id = R.id.title_bar_rl;
      RelativeLayout titleBarRl = ViewBindings.findChildViewById(rootView, id);
      if (titleBarRl == null) {
        break missingId;
      }

      // This is reached only after all nine lookups succeed; the cast then requires the layout
      // root to be a RelativeLayout.
      return new ActivityMineBinding((RelativeLayout) rootView, accountSettingRl, arrowIv, avatarIv,
          avatarRl, backIv, decorationIv, mineRv, nicknameTv, titleBarRl);
    }
    // id holds the id of the first failed lookup. For example, a layout lacking nickname_tv
    // reports nickname_tv, and title_bar_rl is not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
