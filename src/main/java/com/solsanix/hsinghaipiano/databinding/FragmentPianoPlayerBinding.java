/*
 * Holds typed references to the root and twenty child views of one screen layout, covering text,
 * image, progress, web and custom views, so callers reach them through fields. Both inflate
 * overloads inflate the same layout and pass the result to bind. bind looks up the ids one by one
 * in a fixed order, stops at the first that is missing and reports it, and calls the constructor
 * only when all twenty are found. No state is kept beyond the final fields set once in the
 * constructor.
 */
package com.solsanix.hsinghaipiano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solsanix.hsinghaipiano.R;
import com.solsanix.hsinghaipiano.pp.player.PracticePlayerView;
import com.solsanix.hsinghaipiano.webkit.DsBridgeWebView;
import com.solsanix.hsinghaipiano.widget.CircleProgressView;
import com.solsanix.hsinghaipiano.widget.PlayHintLayerLayout;
import com.solsanix.hsinghaipiano.widget.ProgressIndicator;

public final class FragmentPianoPlayerBinding implements ViewBinding {
  /**
   * Root given to bind; every other field was found among its descendants.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView closeTv;

  @NonNull
  public final PlayHintLayerLayout hintLayout;

  @NonNull
  public final FrameLayout listenFl;

  @NonNull
  public final ImageView listenIv;

  @NonNull
  public final CircleProgressView listenPv;

  @NonNull
  public final ProgressBar notationPb;

  @NonNull
  public final LinearLayout optionLl;

  @NonNull
  public final ImageView pianoConnectIv;

  @NonNull
  public final TextView scoreHitTv;

  @NonNull
  public final RelativeLayout scoreRl;

  @NonNull
  public final TextView scoreTv;

  @NonNull
  public final PracticePlayerView sequencePlayerView;

  @NonNull
  public final ImageView settingIv;

  @NonNull
  public final ImageView skinIv;

  @NonNull
  public final ProgressIndicator stackPb;

  @NonNull
  public final DsBridgeWebView staffWv;

  @NonNull
  public final TextView stageCountTv;

  @NonNull
  public final TextView stageTv;

  /**
   * Typed as plain View, so bind accepts any view class under state_bar, whereas the other fields
   * fail with ClassCastException when the found view is not of the declared type.
   */
  @NonNull
  public final View stateBar;

  @NonNull
  public final RelativeLayout titleBarRl;

  public FragmentPianoPlayerBinding(@NonNull RelativeLayout rootView, @NonNull TextView closeTv,
      @NonNull PlayHintLayerLayout hintLayout, @NonNull FrameLayout listenFl,
      @NonNull ImageView listenIv, @NonNull CircleProgressView listenPv,
      @NonNull ProgressBar notationPb, @NonNull LinearLayout optionLl,
      @NonNull ImageView pianoConnectIv, @NonNull TextView scoreHitTv,
      @NonNull RelativeLayout scoreRl, @NonNull TextView scoreTv,
      @NonNull PracticePlayerView sequencePlayerView, @NonNull ImageView settingIv,
      @NonNull ImageView skinIv, @NonNull ProgressIndicator stackPb,
      @NonNull DsBridgeWebView staffWv, @NonNull TextView stageCountTv, @NonNull TextView stageTv,
      @NonNull View stateBar, @NonNull RelativeLayout titleBarRl) {
    this.rootView = rootView;
    this.closeTv = closeTv;
    this.hintLayout = hintLayout;
    this.listenFl = listenFl;
    this.listenIv = listenIv;
    this.listenPv = listenPv;
    this.notationPb = notationPb;
    this.optionLl = optionLl;
    this.pianoConnectIv = pianoConnectIv;
    this.scoreHitTv = scoreHitTv;
    this.scoreRl = scoreRl;
    this.scoreTv = scoreTv;
    this.sequencePlayerView = sequencePlayerView;
    this.settingIv = settingIv;
    this.skinIv = skinIv;
    this.stackPb = stackPb;
    this.staffWv = staffWv;
    this.stageCountTv = stageCountTv;
    this.stageTv = stageTv;
    this.stateBar = stateBar;
    this.titleBarRl = titleBarRl;
  }

  /**
   * Returns the same RelativeLayout that bind cast and stored, so callers get the root without a
   * new lookup.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPianoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root's layout_ attributes have no container to resolve against, and the
    // returned root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPianoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but false lets the inflater build layout parameters suited to that parent
    // while still returning the new root; addView below then attaches it with those parameters.
    View root = inflater.inflate(R.layout.fragment_piano_player, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPianoPlayerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups search the views below rootView, not rootView itself, and run in this fixed order;
      // the first null ends the block with id still set to it.
      id = R.id.close_tv;
      // If a view with this id exists but is not a TextView, the implicit cast on assignment
      // throws ClassCastException rather than taking the missing-id path.
      TextView closeTv = ViewBindings.findChildViewById(rootView, id);
      if (closeTv == null) {
        break missingId;
      }

      id = R.id.hint_layout;
      PlayHintLayerLayout hintLayout = ViewBindings.findChildViewById(rootView, id);
      if (hintLayout == null) {
        break missingId;
      }

      id = R.id.listen_fl;
      FrameLayout listenFl = ViewBindings.findChildViewById(rootView, id);
      if (listenFl == null) {
        break missingId;
      }

      id = R.id.listen_iv;
      ImageView listenIv = ViewBindings.findChildViewById(rootView, id);
      if (listenIv == null) {
        break missingId;
      }

      id = R.id.listen_pv;
      CircleProgressView listenPv = ViewBindings.findChildViewById(rootView, id);
      if (listenPv == null) {
        break missingId;
      }

      id = R.id.notation_pb;
      ProgressBar notationPb = ViewBindings.findChildViewById(rootView, id);
      if (notationPb == null) {
        break missingId;
      }

      id = R.id.option_ll;
      LinearLayout optionLl = ViewBindings.findChildViewById(rootView, id);
      if (optionLl == null) {
        break missingId;
      }

      id = R.id.piano_connect_iv;
      ImageView pianoConnectIv = ViewBindings.findChildViewById(rootView, id);
      if (pianoConnectIv == null) {
        break missingId;
      }

      id = R.id.score_hit_tv;
      TextView scoreHitTv = ViewBindings.findChildViewById(rootView, id);
      if (scoreHitTv == null) {
        break missingId;
      }

      id = R.id.score_rl;
      RelativeLayout scoreRl = ViewBindings.findChildViewById(rootView, id);
      if (scoreRl == null) {
        break missingId;
      }

      id = R.id.score_tv;
      TextView scoreTv = ViewBindings.findChildViewById(rootView, id);
      if (scoreTv == null) {
        break missingId;
      }

      id = R.id.sequence_player_view;
      PracticePlayerView sequencePlayerView = ViewBindings.findChildViewById(rootView, id);
      if (sequencePlayerView == null) {
        break missingId;
      }

      id = R.id.setting_iv;
      ImageView settingIv = ViewBindings.findChildViewById(rootView, id);
      if (settingIv == null) {
        break missingId;
      }

      id = R.id.skin_iv;
      ImageView skinIv = ViewBindings.findChildViewById(rootView, id);
      if (skinIv == null) {
        break missingId;
      }

      id = R.id.stack_pb;
      ProgressIndicator stackPb = ViewBindings.findChildViewById(rootView, id);
      if (stackPb == null) {
        break missingId;
      }

      id = R.id.staff_wv;
      DsBridgeWebView staffWv = ViewBindings.findChildViewById(rootView, id);
      if (staffWv == null) {
        break missingId;
      }

      id = R.id.stage_count_tv;
      TextView stageCountTv = ViewBindings.findChildViewById(rootView, id);
      if (stageCountTv == null) {
        break missingId;
      }

      id = R.id.stage_tv;
      TextView stageTv = ViewBindings.findChildViewById(rootView, id);
      if (stageTv == null) {
        break missingId;
      }

      id = R.id.state_bar;
      View stateBar = ViewBindings.findChildViewById(rootView, id);
      if (stateBar == null) {
        break missingId;
      }

      id = R.id.title_bar_rl;
      RelativeLayout titleBarRl = ViewBindings.findChildViewById(rootView, id);
      if (titleBarRl == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeed; the cast then requires the root itself to be
      // a RelativeLayout.
      return new FragmentPianoPlayerBinding((RelativeLayout) rootView, closeTv, hintLayout, listenFl,
          listenIv, listenPv, notationPb, optionLl, pianoConnectIv, scoreHitTv, scoreRl, scoreTv,
          sequencePlayerView, settingIv, skinIv, stackPb, staffWv, stageCountTv, stageTv, stateBar,
          titleBarRl);
    }
    // id holds the failed lookup's id: with close_tv through stage_tv found but state_bar missing
    // it is state_bar, and getResourceName turns it into the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
