/*
 * Gives typed access to thirty-six views of the activity_edit_sheet_finger layout plus its
 * RelativeLayout root. Callers use the fields instead of repeating id lookups. Both inflate
 * overloads build the view tree from that layout and pass its root to bind. bind looks up each id
 * under the root in a fixed order and stops at the first id it cannot find, throwing with that
 * id's resource name. When every lookup succeeds, bind hands the root and all found views to the
 * constructor, which only stores them. getRoot then returns the root for callers that need the
 * whole tree.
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
import com.solsanix.hsinghaipiano.widget.CircleProgressView;
import com.solsanix.hsinghaipiano.widget.FingerEditPlayerView;
import com.solsanix.hsinghaipiano.widget.FingerEditView;
import com.solsanix.hsinghaipiano.widget.POPEmptyView;

/**
 * Every field is final and set once, by the constructor. An object built through bind never holds
 * a null field, because bind throws before construction if any lookup fails.
 */
public final class ActivityEditSheetFingerBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind stores the view it was given here after casting it to
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final TextView connectDeviceTv;

  @NonNull
  public final ProgressBar editPb;

  /**
   * Custom widget fields like this one are filled from the same generic lookup as the platform
   * views. The declared type here must match the class of the view behind the id, or bind fails.
   */
  @NonNull
  public final FingerEditPlayerView editPlayerView;

  @NonNull
  public final LinearLayout editProgressLl;

  @NonNull
  public final TextView editProgressTv;

  @NonNull
  public final TextView editSaveTv;

  @NonNull
  public final POPEmptyView emptyView;

  @NonNull
  public final ImageView enlargeIv;

  @NonNull
  public final FrameLayout fingerEditListenFl;

  @NonNull
  public final ImageView fingerEditListenIv;

  @NonNull
  public final CircleProgressView fingerEditListenPv;

  /**
   * fingerLeft and fingerRight share one widget class. They are told apart only by their ids,
   * finger_left and finger_right, so swapping those ids in the layout silently swaps the fields.
   */
  @NonNull
  public final FingerEditView fingerLeft;

  @NonNull
  public final FingerEditView fingerRight;

  @NonNull
  public final TextView limitCommitTv;

  @NonNull
  public final FrameLayout listenFl;

  @NonNull
  public final ImageView listenIv;

  @NonNull
  public final CircleProgressView listenPv;

  @NonNull
  public final ImageView narrowIv;

  @NonNull
  public final LinearLayout optionLl;

  @NonNull
  public final TextView paragraphTv;

  @NonNull
  public final ImageView pianoConnectIv;

  @NonNull
  public final TextView pieceTv;

  /**
   * Declared as RelativeLayout, so the view behind play_sheet_iv must be a RelativeLayout or a
   * subclass of it for bind to succeed.
   */
  @NonNull
  public final RelativeLayout playSheetIv;

  @NonNull
  public final RelativeLayout progressRl;

  @NonNull
  public final TextView proportionTv;

  @NonNull
  public final TextView sentenceTv;

  @NonNull
  public final LinearLayout sequenceZoomLl;

  @NonNull
  public final ImageView settingIv;

  @NonNull
  public final LinearLayout sheetLimitLl;

  @NonNull
  public final ImageView showSheetLimitIv;

  @NonNull
  public final TextView startEditTv;

  @NonNull
  public final ImageView startStateIv;

  /**
   * Typed as plain View, so any view class under state_bar satisfies this field.
   */
  @NonNull
  public final View stateBar;

  @NonNull
  public final TextView stateTitleTv;

  @NonNull
  public final RelativeLayout titleBarRl;

  /**
   * Stores each argument in its same-named field and does nothing else. When called directly
   * rather than through bind, nothing checks that the views are non-null or that they belong to
   * one tree.
   */
  public ActivityEditSheetFingerBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backIv,
      @NonNull TextView connectDeviceTv, @NonNull ProgressBar editPb,
      @NonNull FingerEditPlayerView editPlayerView, @NonNull LinearLayout editProgressLl,
      @NonNull TextView editProgressTv, @NonNull TextView editSaveTv, @NonNull POPEmptyView emptyView,
      @NonNull ImageView enlargeIv, @NonNull FrameLayout fingerEditListenFl,
      @NonNull ImageView fingerEditListenIv, @NonNull CircleProgressView fingerEditListenPv,
      @NonNull FingerEditView fingerLeft, @NonNull FingerEditView fingerRight,
      @NonNull TextView limitCommitTv, @NonNull FrameLayout listenFl, @NonNull ImageView listenIv,
      @NonNull CircleProgressView listenPv, @NonNull ImageView narrowIv,
      @NonNull LinearLayout optionLl, @NonNull TextView paragraphTv,
      @NonNull ImageView pianoConnectIv, @NonNull TextView pieceTv,
      @NonNull RelativeLayout playSheetIv, @NonNull RelativeLayout progressRl,
      @NonNull TextView proportionTv, @NonNull TextView sentenceTv,
      @NonNull LinearLayout sequenceZoomLl, @NonNull ImageView settingIv,
      @NonNull LinearLayout sheetLimitLl, @NonNull ImageView showSheetLimitIv,
      @NonNull TextView startEditTv, @NonNull ImageView startStateIv, @NonNull View stateBar,
      @NonNull TextView stateTitleTv, @NonNull RelativeLayout titleBarRl) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.connectDeviceTv = connectDeviceTv;
    this.editPb = editPb;
    this.editPlayerView = editPlayerView;
    this.editProgressLl = editProgressLl;
    this.editProgressTv = editProgressTv;
    this.editSaveTv = editSaveTv;
    this.emptyView = emptyView;
    this.enlargeIv = enlargeIv;
    this.fingerEditListenFl = fingerEditListenFl;
    this.fingerEditListenIv = fingerEditListenIv;
    this.fingerEditListenPv = fingerEditListenPv;
    this.fingerLeft = fingerLeft;
    this.fingerRight = fingerRight;
    this.limitCommitTv = limitCommitTv;
    this.listenFl = listenFl;
    this.listenIv = listenIv;
    this.listenPv = listenPv;
    this.narrowIv = narrowIv;
    this.optionLl = optionLl;
    this.paragraphTv = paragraphTv;
    this.pianoConnectIv = pianoConnectIv;
    this.pieceTv = pieceTv;
    this.playSheetIv = playSheetIv;
    this.progressRl = progressRl;
    this.proportionTv = proportionTv;
    this.sentenceTv = sentenceTv;
    this.sequenceZoomLl = sequenceZoomLl;
    this.settingIv = settingIv;
    this.sheetLimitLl = sheetLimitLl;
    this.showSheetLimitIv = showSheetLimitIv;
    this.startEditTv = startEditTv;
    this.startStateIv = startStateIv;
    this.stateBar = stateBar;
    this.stateTitleTv = stateTitleTv;
    this.titleBarRl = titleBarRl;
  }

  /**
   * Implements ViewBinding with the narrower RelativeLayout return type, so callers get
   * RelativeLayout methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching. The root's layout params from the layout file cannot
   * be resolved against a container, and the caller must add the root somewhere itself.
   */
  @NonNull
  public static ActivityEditSheetFingerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent lets the inflater build layout params for the root from that parent, even
   * though inflation itself never attaches.
   */
  @NonNull
  public static ActivityEditSheetFingerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always passed as false. With true, inflate would return the parent instead of the
    // layout root, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_edit_sheet_finger, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also accepts a root inflated elsewhere, as long as it is a RelativeLayout with every required
   * id beneath it.
   */
  @NonNull
  public static ActivityEditSheetFingerBinding bind(@NonNull View rootView) {
    // Set before each search, so after a break it still holds the id of the view that was not
    // found.
    int id;
    // Labeled block: each failed lookup breaks out to the throw below, and only the path where all
    // lookups succeed returns from inside it.
    missingId: {
      id = R.id.back_iv;
      // findChildViewById returns null when nothing under rootView has the id. Its generic result
      // is cast to the declared local type on assignment, so a view of the wrong class raises
      // ClassCastException here instead of the missing-view error.
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.connect_device_tv;
      TextView connectDeviceTv = ViewBindings.findChildViewById(rootView, id);
      if (connectDeviceTv == null) {
        break missingId;
      }

      id = R.id.edit_pb;
      ProgressBar editPb = ViewBindings.findChildViewById(rootView, id);
      if (editPb == null) {
        break missingId;
      }

      id = R.id.edit_player_view;
      // Same generic lookup, cast to the custom FingerEditPlayerView class. A plain View placed
      // under edit_player_view would fail with ClassCastException.
      FingerEditPlayerView editPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (editPlayerView == null) {
        break missingId;
      }

      id = R.id.edit_progress_ll;
      LinearLayout editProgressLl = ViewBindings.findChildViewById(rootView, id);
      if (editProgressLl == null) {
        break missingId;
      }

      id = R.id.edit_progress_tv;
      TextView editProgressTv = ViewBindings.findChildViewById(rootView, id);
      if (editProgressTv == null) {
        break missingId;
      }

      id = R.id.edit_save_tv;
      TextView editSaveTv = ViewBindings.findChildViewById(rootView, id);
      if (editSaveTv == null) {
        break missingId;
      }

      // This id is spelled emptyView, unlike the snake_case ids around it. Renaming the field does
      // not change which id is searched.
      id = R.id.emptyView;
      POPEmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.enlarge_iv;
      ImageView enlargeIv = ViewBindings.findChildViewById(rootView, id);
      if (enlargeIv == null) {
        break missingId;
      }

      id = R.id.finger_edit_listen_fl;
      FrameLayout fingerEditListenFl = ViewBindings.findChildViewById(rootView, id);
      if (fingerEditListenFl == null) {
        break missingId;
      }

      id = R.id.finger_edit_listen_iv;
      ImageView fingerEditListenIv = ViewBindings.findChildViewById(rootView, id);
      if (fingerEditListenIv == null) {
        break missingId;
      }

      id = R.id.finger_edit_listen_pv;
      CircleProgressView fingerEditListenPv = ViewBindings.findChildViewById(rootView, id);
      if (fingerEditListenPv == null) {
        break missingId;
      }

      id = R.id.finger_left;
      FingerEditView fingerLeft = ViewBindings.findChildViewById(rootView, id);
      if (fingerLeft == null) {
        break missingId;
      }

      id = R.id.finger_right;
      FingerEditView fingerRight = ViewBindings.findChildViewById(rootView, id);
      if (fingerRight == null) {
        break missingId;
      }

      id = R.id.limit_commit_tv;
      TextView limitCommitTv = ViewBindings.findChildViewById(rootView, id);
      if (limitCommitTv == null) {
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

      id = R.id.narrow_iv;
      ImageView narrowIv = ViewBindings.findChildViewById(rootView, id);
      if (narrowIv == null) {
        break missingId;
      }

      id = R.id.option_ll;
      LinearLayout optionLl = ViewBindings.findChildViewById(rootView, id);
      if (optionLl == null) {
        break missingId;
      }

      id = R.id.paragraph_tv;
      TextView paragraphTv = ViewBindings.findChildViewById(rootView, id);
      if (paragraphTv == null) {
        break missingId;
      }

      id = R.id.piano_connect_iv;
      ImageView pianoConnectIv = ViewBindings.findChildViewById(rootView, id);
      if (pianoConnectIv == null) {
        break missingId;
      }

      id = R.id.piece_tv;
      TextView pieceTv = ViewBindings.findChildViewById(rootView, id);
      if (pieceTv == null) {
        break missingId;
      }

      id = R.id.play_sheet_iv;
      RelativeLayout playSheetIv = ViewBindings.findChildViewById(rootView, id);
      if (playSheetIv == null) {
        break missingId;
      }

      id = R.id.progress_rl;
      RelativeLayout progressRl = ViewBindings.findChildViewById(rootView, id);
      if (progressRl == null) {
        break missingId;
      }

      id = R.id.proportion_tv;
      TextView proportionTv = ViewBindings.findChildViewById(rootView, id);
      if (proportionTv == null) {
        break missingId;
      }

      id = R.id.sentence_tv;
      TextView sentenceTv = ViewBindings.findChildViewById(rootView, id);
      if (sentenceTv == null) {
        break missingId;
      }

      id = R.id.sequence_zoom_ll;
      LinearLayout sequenceZoomLl = ViewBindings.findChildViewById(rootView, id);
      if (sequenceZoomLl == null) {
        break missingId;
      }

      id = R.id.setting_iv;
      ImageView settingIv = ViewBindings.findChildViewById(rootView, id);
      if (settingIv == null) {
        break missingId;
      }

      id = R.id.sheet_limit_ll;
      LinearLayout sheetLimitLl = ViewBindings.findChildViewById(rootView, id);
      if (sheetLimitLl == null) {
        break missingId;
      }

      id = R.id.show_sheet_limit_iv;
      ImageView showSheetLimitIv = ViewBindings.findChildViewById(rootView, id);
      if (showSheetLimitIv == null) {
        break missingId;
      }

      id = R.id.start_edit_tv;
      TextView startEditTv = ViewBindings.findChildViewById(rootView, id);
      if (startEditTv == null) {
        break missingId;
      }

      id = R.id.start_state_iv;
      ImageView startStateIv = ViewBindings.findChildViewById(rootView, id);
      if (startStateIv == null) {
        break missingId;
      }

      id = R.id.state_bar;
      // Declared as View, so this check only tests that state_bar exists, not what class it is.
      View stateBar = ViewBindings.findChildViewById(rootView, id);
      if (stateBar == null) {
        break missingId;
      }

      id = R.id.state_title_tv;
      TextView stateTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (stateTitleTv == null) {
        break missingId;
      }

      id = R.id.title_bar_rl;
      // Last lookup in the chain. Passing this check means all thirty-six views were found.
      RelativeLayout titleBarRl = ViewBindings.findChildViewById(rootView, id);
      if (titleBarRl == null) {
        break missingId;
      }

      // rootView is cast only here, after every lookup has passed. A root that is not a
      // RelativeLayout therefore throws ClassCastException even though all children were found.
      return new ActivityEditSheetFingerBinding((RelativeLayout) rootView, backIv, connectDeviceTv,
          editPb, editPlayerView, editProgressLl, editProgressTv, editSaveTv, emptyView, enlargeIv,
          fingerEditListenFl, fingerEditListenIv, fingerEditListenPv, fingerLeft, fingerRight,
          limitCommitTv, listenFl, listenIv, listenPv, narrowIv, optionLl, paragraphTv,
          pianoConnectIv, pieceTv, playSheetIv, progressRl, proportionTv, sentenceTv,
          sequenceZoomLl, settingIv, sheetLimitLl, showSheetLimitIv, startEditTv, startStateIv,
          stateBar, stateTitleTv, titleBarRl);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    // Example: if back_iv exists but connect_device_tv does not, the second check breaks with id
    // still holding R.id.connect_device_tv, and the message ends with that id's full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException, so code that wants to catch this case
    // must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
