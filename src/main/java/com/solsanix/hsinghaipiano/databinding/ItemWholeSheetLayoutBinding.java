/*
 * Wraps the views of item_whole_sheet_layout so callers get typed references without searching by
 * id themselves. inflate creates the layout and passes its root to bind, which looks up each
 * required child and fails fast when one is absent.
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

public final class ItemWholeSheetLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout itemRl;

  @NonNull
  public final ImageView lockIv;

  @NonNull
  public final ImageView playIv;

  @NonNull
  public final LinearLayout scoreLl;

  @NonNull
  public final TextView scoreTv;

  @NonNull
  public final TextView stageTitleTv;

  public ItemWholeSheetLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout itemRl, @NonNull ImageView lockIv, @NonNull ImageView playIv,
      @NonNull LinearLayout scoreLl, @NonNull TextView scoreTv, @NonNull TextView stageTitleTv) {
    this.rootView = rootView;
    this.itemRl = itemRl;
    this.lockIv = lockIv;
    this.playIv = playIv;
    this.scoreLl = scoreLl;
    this.scoreTv = scoreTv;
    this.stageTitleTv = stageTitleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWholeSheetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWholeSheetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so the returned view is the layout's own root rather
    // than the parent; when attachToParent is true the parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.item_whole_sheet_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWholeSheetLayoutBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message
    int id;
    // Lookups run in a fixed order, and the first null breaks out of the block with id still
    // holding that view's id; only when all six are found does the block return.
    missingId: {
      id = R.id.item_rl;
      RelativeLayout itemRl = ViewBindings.findChildViewById(rootView, id);
      if (itemRl == null) {
        break missingId;
      }

      id = R.id.lock_iv;
      ImageView lockIv = ViewBindings.findChildViewById(rootView, id);
      if (lockIv == null) {
        break missingId;
      }

      id = R.id.play_iv;
      ImageView playIv = ViewBindings.findChildViewById(rootView, id);
      if (playIv == null) {
        break missingId;
      }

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

      id = R.id.stage_title_tv;
      TextView stageTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (stageTitleTv == null) {
        break missingId;
      }

      return new ItemWholeSheetLayoutBinding((RelativeLayout) rootView, itemRl, lockIv, playIv,
          scoreLl, scoreTv, stageTitleTv);
    }
    // Turns the id into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
