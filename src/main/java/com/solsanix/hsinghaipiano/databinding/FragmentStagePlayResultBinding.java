/*
 * Binds the fragment_stage_play_result layout by resolving its ten required child views once and
 * keeping them in final typed fields beside the root RelativeLayout. inflate builds the view tree
 * and always passes it to bind, which checks the views one by one in a fixed order. The first
 * absent view stops the process with a NullPointerException that carries that view's resource
 * name, so a partly bound instance never exists.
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
import com.solsanix.hsinghaipiano.pp.player.LogPlayerView;

public final class FragmentStagePlayResultBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final TextView handsTopTv;

  @NonNull
  public final LogPlayerView logPlayer;

  @NonNull
  public final RelativeLayout logPlayerRl;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final ImageView replayIcon;

  @NonNull
  public final RecyclerView rewardsPointsRecycler;

  @NonNull
  public final ImageView scoreResultIcon;

  @NonNull
  public final TextView scoreText;

  @NonNull
  public final TextView sheetTitleTv;

  /**
   * Some ids are stored under renamed fields: close_iv goes to closeIcon, re_play_iv to
   * replayIcon, score_result_iv to scoreResultIcon and rewards_points_rv to rewardsPointsRecycler.
   * Others, such as handsTopTv and logPlayerRl, keep their parameter names. Several ImageView and
   * TextView parameters sit next to each other, so the argument order in bind must stay aligned
   * with this list.
   */
  public FragmentStagePlayResultBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView closeIv, @NonNull TextView handsTopTv, @NonNull LogPlayerView logPlayer,
      @NonNull RelativeLayout logPlayerRl, @NonNull ImageView playIv,
      @NonNull ImageView rePlayIv, @NonNull RecyclerView rewardsPointsRv,
      @NonNull ImageView scoreResultIv, @NonNull TextView scoreTv, @NonNull TextView sheetTitleTv) {
    this.rootView = rootView;
    this.closeIcon = closeIv;
    this.handsTopTv = handsTopTv;
    this.logPlayer = logPlayer;
    this.logPlayerRl = logPlayerRl;
    this.playIcon = playIv;
    this.replayIcon = rePlayIv;
    this.rewardsPointsRecycler = rewardsPointsRv;
    this.scoreResultIcon = scoreResultIv;
    this.scoreText = scoreTv;
    this.sheetTitleTv = sheetTitleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStagePlayResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached tree whose root has no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStagePlayResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root, which bind
    // requires. Attaching happens afterwards, and a null parent with attachToParent true fails in
    // addView.
    View root = inflater.inflate(R.layout.fragment_stage_play_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStagePlayResultBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each failed lookup leaves id set to the id that failed and jumps past the constructor call
    // to the error path below.
    missingId: {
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

      id = R.id.log_player;
      // The lookup result is cast to the custom LogPlayerView. If the view under log_player has
      // another class, a ClassCastException is thrown here instead of the missing-view error.
      LogPlayerView logPlayer = ViewBindings.findChildViewById(rootView, id);
      if (logPlayer == null) {
        break missingId;
      }

      id = R.id.log_player_rl;
      RelativeLayout logPlayerRl = ViewBindings.findChildViewById(rootView, id);
      if (logPlayerRl == null) {
        break missingId;
      }

      id = R.id.play_iv;
      ImageView playIv = ViewBindings.findChildViewById(rootView, id);
      if (playIv == null) {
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

      // The root must be a RelativeLayout, or this cast throws even though all ten children were
      // found.
      return new FragmentStagePlayResultBinding((RelativeLayout) rootView, closeIv, handsTopTv,
          logPlayer, logPlayerRl, playIv, rePlayIv, rewardsPointsRv, scoreResultIv, scoreTv,
          sheetTitleTv);
    }
    // Example: if every view up to play_iv is found but re_play_iv is absent, id holds
    // R.id.re_play_iv, and the message names re_play_iv. The remaining three ids are never looked
    // up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
