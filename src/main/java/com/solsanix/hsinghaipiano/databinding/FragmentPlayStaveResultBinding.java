/*
 * Binds one result layout: a RelativeLayout root plus seven child views, among them a RecyclerView
 * and several image and text views. inflate produces the view tree and bind resolves the seven ids
 * in order. The holder is built only if every one is present; otherwise bind throws with the name
 * of the first absent id.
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

public final class FragmentPlayStaveResultBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final TextView handsTopTv;

  @NonNull
  public final ImageView rePlayIv;

  @NonNull
  public final RecyclerView rewardsPointsRv;

  @NonNull
  public final ImageView scoreResultIv;

  @NonNull
  public final TextView scoreTv;

  @NonNull
  public final TextView sheetTitleTv;

  /**
   * Assigns the views without any check; only bind guarantees they were all found beneath
   * rootView.
   */
  public FragmentPlayStaveResultBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView closeIv, @NonNull TextView handsTopTv, @NonNull ImageView rePlayIv,
      @NonNull RecyclerView rewardsPointsRv, @NonNull ImageView scoreResultIv,
      @NonNull TextView scoreTv, @NonNull TextView sheetTitleTv) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.handsTopTv = handsTopTv;
    this.rePlayIv = rePlayIv;
    this.rewardsPointsRv = rewardsPointsRv;
    this.scoreResultIv = scoreResultIv;
    this.scoreTv = scoreTv;
    this.sheetTitleTv = sheetTitleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlayStaveResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the returned root is free for the caller to add
    // wherever it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayStaveResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout parameters are built for it, yet false keeps the
    // root as the return value; when attachToParent is true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.fragment_play_stave_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlayStaveResultBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // A view found under this id but of another class fails at the assignment with
      // ClassCastException, which bypasses the missing-id message.
      id = R.id.close_iv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.hands_top_tv;
      TextView handsTopTv = ViewBindings.findChildViewById(rootView, id);
      if (handsTopTv == null) {
        break missingId;
      }

      id = R.id.re_play_iv;
      ImageView rePlayIv = ViewBindings.findChildViewById(rootView, id);
      if (rePlayIv == null) {
        break missingId;
      }

      id = R.id.rewards_points_rv;
      RecyclerView rewardsPointsRv = ViewBindings.findChildViewById(rootView, id);
      if (rewardsPointsRv == null) {
        break missingId;
      }

      id = R.id.score_result_iv;
      ImageView scoreResultIv = ViewBindings.findChildViewById(rootView, id);
      if (scoreResultIv == null) {
        break missingId;
      }

      id = R.id.score_tv;
      TextView scoreTv = ViewBindings.findChildViewById(rootView, id);
      if (scoreTv == null) {
        break missingId;
      }

      id = R.id.sheet_title_tv;
      TextView sheetTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (sheetTitleTv == null) {
        break missingId;
      }

      // Only reached when all seven lookups returned views; a root that is not a RelativeLayout
      // throws here.
      return new FragmentPlayStaveResultBinding((RelativeLayout) rootView, closeIv, handsTopTv,
          rePlayIv, rewardsPointsRv, scoreResultIv, scoreTv, sheetTitleTv);
    }
    // The break leaves id at the lookup that failed: if close_iv through score_result_iv are found
    // but score_tv is not, the message reports score_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
