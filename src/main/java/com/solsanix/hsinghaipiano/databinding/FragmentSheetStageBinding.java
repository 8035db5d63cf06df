/*
 * Wraps an inflated fragment_sheet_stage layout and holds typed references to its eleven required
 * child views plus the root RelativeLayout. A caller either calls inflate, which builds the view
 * tree and passes it to bind, or calls bind directly on a tree that is already inflated. bind
 * looks up each child by resource id in a fixed order and builds the binding only when every
 * lookup succeeds; otherwise it throws, naming the first missing id. The fields are final, so an
 * instance only caches the lookups and never re-resolves them.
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
import androidx.viewpager2.widget.ViewPager2;

import com.solsanix.hsinghaipiano.R;
import com.solsanix.hsinghaipiano.widget.POPEmptyView;

public final class FragmentSheetStageBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView closeText;

  @NonNull
  public final POPEmptyView emptyView;

  @NonNull
  public final RecyclerView handStageRecycler;

  @NonNull
  public final ImageView pianoConnectIcon;

  @NonNull
  public final RelativeLayout playModeLayout;

  @NonNull
  public final TextView rhythmEditTv;

  @NonNull
  public final ImageView settingIcon;

  @NonNull
  public final LinearLayout staffLayout;

  @NonNull
  public final TextView staffScoreText;

  @NonNull
  public final ViewPager2 stageViewpager;

  @NonNull
  public final RelativeLayout titleBarRl;

  /**
   * Parameters are named after the layout ids and stored under different field names:
   * play_model_rl arrives as playModelRl and is kept in playModeLayout, and close_tv is kept in
   * closeText. The parameter order must match the argument order of the call at the end of bind,
   * because several parameters share a type and a swap would still compile.
   */
  public FragmentSheetStageBinding(@NonNull RelativeLayout rootView, @NonNull TextView closeTv,
      @NonNull POPEmptyView emptyView, @NonNull RecyclerView handStageRv,
      @NonNull ImageView pianoConnectIv, @NonNull RelativeLayout playModelRl,
      @NonNull TextView rhythmEditTv, @NonNull ImageView settingIv, @NonNull LinearLayout staffLl,
      @NonNull TextView staffScoreTv, @NonNull ViewPager2 stageViewpager,
      @NonNull RelativeLayout titleBarRl) {
    this.rootView = rootView;
    this.closeText = closeTv;
    this.emptyView = emptyView;
    this.handStageRecycler = handStageRv;
    this.pianoConnectIcon = pianoConnectIv;
    this.playModeLayout = playModelRl;
    this.rhythmEditTv = rhythmEditTv;
    this.settingIcon = settingIv;
    this.staffLayout = staffLl;
    this.staffScoreText = staffScoreTv;
    this.stageViewpager = stageViewpager;
    this.titleBarRl = titleBarRl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSheetStageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container, and the returned tree is
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSheetStageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and then attaches by hand, so the inflater returns the
    // layout root itself rather than the parent. When attachToParent is true, parent must be
    // non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_sheet_stage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSheetStageBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // The labeled block works as a single exit point. Any lookup that returns null breaks out
    // while id still holds the id that failed, and only a complete set of views reaches the return
    // inside the block.
    missingId: {
      id = R.id.close_tv;
      // ViewBindings.findChildViewById searches the views beneath rootView, so a root that itself
      // carries this id does not satisfy the lookup.
      TextView closeTv = ViewBindings.findChildViewById(rootView, id);
      if (closeTv == null) {
        break missingId;
      }

      id = R.id.empty_view;
      POPEmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.hand_stage_rv;
      RecyclerView handStageRv = ViewBindings.findChildViewById(rootView, id);
      if (handStageRv == null) {
        break missingId;
      }

      id = R.id.piano_connect_iv;
      ImageView pianoConnectIv = ViewBindings.findChildViewById(rootView, id);
      if (pianoConnectIv == null) {
        break missingId;
      }

      id = R.id.play_model_rl;
      RelativeLayout playModelRl = ViewBindings.findChildViewById(rootView, id);
      if (playModelRl == null) {
        break missingId;
      }

      id = R.id.rhythm_edit_tv;
      TextView rhythmEditTv = ViewBindings.findChildViewById(rootView, id);
      if (rhythmEditTv == null) {
        break missingId;
      }

      id = R.id.setting_iv;
      ImageView settingIv = ViewBindings.findChildViewById(rootView, id);
      if (settingIv == null) {
        break missingId;
      }

      id = R.id.staff_ll;
      LinearLayout staffLl = ViewBindings.findChildViewById(rootView, id);
      if (staffLl == null) {
        break missingId;
      }

      id = R.id.staff_score_tv;
      TextView staffScoreTv = ViewBindings.findChildViewById(rootView, id);
      if (staffScoreTv == null) {
        break missingId;
      }

      id = R.id.stage_viewpager;
      ViewPager2 stageViewpager = ViewBindings.findChildViewById(rootView, id);
      if (stageViewpager == null) {
        break missingId;
      }

      id = R.id.title_bar_rl;
      RelativeLayout titleBarRl = ViewBindings.findChildViewById(rootView, id);
      if (titleBarRl == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout. Binding a view of another type
      // throws ClassCastException here, even when every child was found.
      return new FragmentSheetStageBinding((RelativeLayout) rootView, closeTv, emptyView,
          handStageRv, pianoConnectIv, playModelRl, rhythmEditTv, settingIv, staffLl, staffScoreTv,
          stageViewpager, titleBarRl);
    }
    // Example: if close_tv is found but empty_view is not, id still equals R.id.empty_view. The
    // message then ends with a name of the form package:id/empty_view, and the later ids are never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
