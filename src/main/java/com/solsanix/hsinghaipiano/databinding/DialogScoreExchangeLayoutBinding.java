/*
 * Binds the score exchange dialog layout, giving typed access to its root and to the avatar,
 * decoration, score, title and action views. The inflate overloads build the tree from the layout
 * resource and pass it to bind. bind looks up each child by id in a fixed order and stops at the
 * first one absent, reporting its resource name in a NullPointerException. The rootRl field and
 * rootView refer to the same root object.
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

public final class DialogScoreExchangeLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView avatarIv;

  @NonNull
  public final RelativeLayout avatarRl;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final ImageView decorationIv;

  @NonNull
  public final TextView exchangeTv;

  /**
   * Same object as rootView, because bind casts the root for both fields instead of searching for
   * it.
   */
  @NonNull
  public final RelativeLayout rootRl;

  @NonNull
  public final LinearLayout scoreLl;

  @NonNull
  public final TextView scoreTv;

  @NonNull
  public final TextView titleTv;

  public DialogScoreExchangeLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView avatarIv, @NonNull RelativeLayout avatarRl, @NonNull TextView cancelTv,
      @NonNull ImageView decorationIv, @NonNull TextView exchangeTv,
      @NonNull RelativeLayout rootRl, @NonNull LinearLayout scoreLl, @NonNull TextView scoreTv,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.avatarIv = avatarIv;
    this.avatarRl = avatarRl;
    this.cancelTv = cancelTv;
    this.decorationIv = decorationIv;
    this.exchangeTv = exchangeTv;
    this.rootRl = rootRl;
    this.scoreLl = scoreLl;
    this.scoreTv = scoreTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogScoreExchangeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogScoreExchangeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params for the root here, and adding to the parent happens in
    // the next step. That step needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_score_exchange_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogScoreExchangeLayoutBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id is missing.
    int id;
    // Lookups run in field order, so the first absent child decides the error message. For
    // example, if avatar_iv and avatar_rl are found but cancel_tv is not, id still holds
    // R.id.cancel_tv after the break.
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

      id = R.id.cancel_tv;
      TextView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.decoration_iv;
      ImageView decorationIv = ViewBindings.findChildViewById(rootView, id);
      if (decorationIv == null) {
        break missingId;
      }

      id = R.id.exchange_tv;
      TextView exchangeTv = ViewBindings.findChildViewById(rootView, id);
      if (exchangeTv == null) {
        break missingId;
      }

      // No lookup is made here, because findChildViewById searches only the root's children, so
      // the root view itself is taken for this field. The cast requires the root to be a
      // RelativeLayout.
      RelativeLayout rootRl = (RelativeLayout) rootView;

      id = R.id.score_ll;
      LinearLayout scoreLl = ViewBindings.findChildViewById(rootView, id);
      if (scoreLl == null) {
        break missingId;
      }

      id = R.id.score_tv;
      TextView scoreTv = ViewBindings.findChildViewById(rootView, id);
      if (scoreTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new DialogScoreExchangeLayoutBinding((RelativeLayout) rootView, avatarIv, avatarRl,
          cancelTv, decorationIv, exchangeTv, rootRl, scoreLl, scoreTv, titleTv);
    }
    // getResourceName turns the numeric id kept from the failed step into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
