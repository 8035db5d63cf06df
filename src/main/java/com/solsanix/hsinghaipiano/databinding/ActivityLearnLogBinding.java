/*
 * Binds the ten required child views of the activity_learn_log layout, plus its RelativeLayout
 * root, to final fields. inflate builds the tree and delegates to bind. bind resolves each id in
 * turn and builds the binding only after all ten are found. The first absent id ends binding with
 * a NullPointerException, so an instance returned by bind or inflate holds no null fields. The
 * fields are public and final, and a binding never re-looks up a view after construction.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solsanix.hsinghaipiano.R;
import com.solsanix.hsinghaipiano.pp.player.LogPlayerView;

public final class ActivityLearnLogBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView avatarIv;

  @NonNull
  public final RelativeLayout avatarRl;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final ImageView decorationIv;

  @NonNull
  public final LogPlayerView logPlayer;

  @NonNull
  public final TextView nicknameTv;

  @NonNull
  public final ImageView playIv;

  @NonNull
  public final TextView scoreTv;

  @NonNull
  public final RelativeLayout titleRl;

  @NonNull
  public final TextView titleTv;

  public ActivityLearnLogBinding(@NonNull RelativeLayout rootView, @NonNull ImageView avatarIv,
      @NonNull RelativeLayout avatarRl, @NonNull ImageView backIv,
      @NonNull ImageView decorationIv, @NonNull LogPlayerView logPlayer,
      @NonNull TextView nicknameTv, @NonNull ImageView playIv, @NonNull TextView scoreTv,
      @NonNull RelativeLayout titleRl, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.avatarIv = avatarIv;
    this.avatarRl = avatarRl;
    this.backIv = backIv;
    this.decorationIv = decorationIv;
    this.logPlayer = logPlayer;
    this.nicknameTv = nicknameTv;
    this.playIv = playIv;
    this.scoreTv = scoreTv;
    this.titleRl = titleRl;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLearnLogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes get no LayoutParams from a parent, and the
    // returned root is detached; the caller decides where to attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLearnLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attachToParent is true, because attaching happens
    // separately below. When attachToParent is true, parent must be non-null, since parent.addView
    // on null throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_learn_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLearnLogBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so the exception below can name the missing view.
    int id;
    // The lookups run in alphabetical order of id name. When several views are missing, only the
    // first in this order, avatar_iv before title_tv, is named in the exception.
    missingId: {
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

      id = R.id.log_player;
      // findChildViewById is generic, so its result is cast to the declared local type. A view
      // that has the log_player id but is not a LogPlayerView raises a ClassCastException here,
      // not the missing-view exception.
      LogPlayerView logPlayer = ViewBindings.findChildViewById(rootView, id);
      if (logPlayer == null) {
        break missingId;
      }

      id = R.id.nickname_tv;
      TextView nicknameTv = ViewBindings.findChildViewById(rootView, id);
      if (nicknameTv == null) {
        break missingId;
      }

      id = R.id.play_iv;
      ImageView playIv = ViewBindings.findChildViewById(rootView, id);
      if (playIv == null) {
        break missingId;
      }

      id = R.id.score_tv;
      TextView scoreTv = ViewBindings.findChildViewById(rootView, id);
      if (scoreTv == null) {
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

      // This is reached only when all ten lookups returned non-null views; the cast then requires
      // the layout root to be a RelativeLayout.
      return new ActivityLearnLogBinding((RelativeLayout) rootView, avatarIv, avatarRl, backIv,
          decorationIv, logPlayer, nicknameTv, playIv, scoreTv, titleRl, titleTv);
    }
    // id still holds the value set just before the failed lookup. getResourceName turns it into
    // the full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
