/*
 * Connects the views of the activity_score_exchange layout to typed, non-null fields, so callers
 * can use them directly. The inflate overloads create the tree and pass its root to bind. bind
 * searches the root for nine child ids in a fixed order and stops at the first one absent. If all
 * are found, it builds the object whose getRoot returns the outer RelativeLayout; otherwise it
 * throws, naming the missing id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solsanix.hsinghaipiano.R;

public final class ActivityScoreExchangeBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RecyclerView avatarFrameRv;

  @NonNull
  public final ImageView avatarIv;

  @NonNull
  public final RelativeLayout avatarRl;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final ImageView decorationIv;

  @NonNull
  public final LinearLayout infoLl;

  @NonNull
  public final TextView ruleTv;

  @NonNull
  public final TextView scoreTv;

  @NonNull
  public final RelativeLayout titleBarLayout;

  /**
   * Stores the views as given, with no null checks, so the non-null fields depend on bind finding
   * every view first. The title_bar_rl view becomes titleBarLayout.
   */
  public ActivityScoreExchangeBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView avatarFrameRv, @NonNull ImageView avatarIv,
      @NonNull RelativeLayout avatarRl, @NonNull ImageView backIv, @NonNull ImageView decorationIv,
      @NonNull LinearLayout infoLl, @NonNull TextView ruleTv, @NonNull TextView scoreTv,
      @NonNull RelativeLayout titleBarRl) {
    this.rootView = rootView;
    this.avatarFrameRv = avatarFrameRv;
    this.avatarIv = avatarIv;
    this.avatarRl = avatarRl;
    this.backIv = backIv;
    this.decorationIv = decorationIv;
    this.infoLl = infoLl;
    this.ruleTv = ruleTv;
    this.scoreTv = scoreTv;
    this.titleBarLayout = titleBarRl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScoreExchangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScoreExchangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then adding the view by hand keeps root as the layout's own
    // top view. Attaching during inflation would return parent, which bind would then search and
    // cast.
    View root = inflater.inflate(R.layout.activity_score_exchange, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScoreExchangeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return, while id keeps the
    // id that failed. For example, if avatar_frame_rv is present but avatar_iv is not, the
    // exception names avatar_iv, and the later ids are never searched.
    missingId: {
      id = R.id.avatar_frame_rv;
      RecyclerView avatarFrameRv = ViewBindings.findChildViewById(rootView, id);
      if (avatarFrameRv == null) {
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

      id = R.id.info_ll;
      LinearLayout infoLl = ViewBindings.findChildViewById(rootView, id);
      if (infoLl == null) {
        break missingId;
      }

      id = R.id.rule_tv;
      TextView ruleTv = ViewBindings.findChildViewById(rootView, id);
      if (ruleTv == null) {
        break missingId;
      }

      id = R.id.score_tv;
      TextView scoreTv = ViewBindings.findChildViewById(rootView, id);
      if (scoreTv == null) {
        break missingId;
      }

      id = R.id.title_bar_rl;
      RelativeLayout titleBarRl = ViewBindings.findChildViewById(rootView, id);
      if (titleBarRl == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a RelativeLayout; any other root type throws a
      // ClassCastException.
      return new ActivityScoreExchangeBinding((RelativeLayout) rootView, avatarFrameRv, avatarIv,
          avatarRl, backIv, decorationIv, infoLl, ruleTv, scoreTv, titleBarRl);
    }
    // getResourceName turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
