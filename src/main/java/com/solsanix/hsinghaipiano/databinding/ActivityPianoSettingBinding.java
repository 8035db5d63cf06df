/*
 * Binds nine views of activity_piano_setting to typed fields: the title bar, a close icon, battery
 * and piano-name rows with their texts, a piano_mac text and a disconnect text. inflate builds the
 * tree and hands it to bind. bind performs nine lookups in a fixed order and constructs the holder
 * only when every one succeeds; otherwise it throws, naming the first view it could not find.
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

public final class ActivityPianoSettingBinding implements ViewBinding {
  /**
   * getRoot returns this view, which is also the view passed to bind.
   */
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Each child field pairs with one lookup in bind, and the constructor assigns them in the same
   * order as its parameter list.
   */
  @NonNull
  public final RelativeLayout batteryRl;

  @NonNull
  public final TextView batteryTv;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final TextView disconnectTv;

  @NonNull
  public final TextView pianoMacTv;

  @NonNull
  public final RelativeLayout pianoNameRl;

  @NonNull
  public final TextView pianoNameTv;

  @NonNull
  public final RelativeLayout titleRl;

  @NonNull
  public final TextView titleTv;

  /**
   * All ten arguments are stored as given. This is public, so a caller may build a holder without
   * bind's lookups, and nothing here checks the views.
   */
  public ActivityPianoSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout batteryRl, @NonNull TextView batteryTv, @NonNull ImageView closeIv,
      @NonNull TextView disconnectTv, @NonNull TextView pianoMacTv,
      @NonNull RelativeLayout pianoNameRl, @NonNull TextView pianoNameTv,
      @NonNull RelativeLayout titleRl, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.batteryRl = batteryRl;
    this.batteryTv = batteryTv;
    this.closeIv = closeIv;
    this.disconnectTv = disconnectTv;
    this.pianoMacTv = pianoMacTv;
    this.pianoNameRl = pianoNameRl;
    this.pianoNameTv = pianoNameTv;
    this.titleRl = titleRl;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPianoSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPianoSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root the parent's layout parameters
    // without adding it. The manual addView below requires a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.activity_piano_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPianoSettingBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is battery_rl, battery_tv, close_iv, disconnect_tv, piano_mac_tv,
    // piano_name_rl, piano_name_tv, title_rl, title_tv. id is updated before each search, so a
    // break leaves it pointing at the first absent view.
    missingId: {
      id = R.id.battery_rl;
      RelativeLayout batteryRl = ViewBindings.findChildViewById(rootView, id);
      if (batteryRl == null) {
        break missingId;
      }

      id = R.id.battery_tv;
      TextView batteryTv = ViewBindings.findChildViewById(rootView, id);
      if (batteryTv == null) {
        break missingId;
      }

      id = R.id.close_iv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.disconnect_tv;
      TextView disconnectTv = ViewBindings.findChildViewById(rootView, id);
      if (disconnectTv == null) {
        break missingId;
      }

      id = R.id.piano_mac_tv;
      TextView pianoMacTv = ViewBindings.findChildViewById(rootView, id);
      if (pianoMacTv == null) {
        break missingId;
      }

      // For example, if only piano_name_rl is absent, the first five lookups succeed, the break
      // happens here, and the exception names piano_name_rl, not any later view.
      id = R.id.piano_name_rl;
      RelativeLayout pianoNameRl = ViewBindings.findChildViewById(rootView, id);
      if (pianoNameRl == null) {
        break missingId;
      }

      id = R.id.piano_name_tv;
      TextView pianoNameTv = ViewBindings.findChildViewById(rootView, id);
      if (pianoNameTv == null) {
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

      // The layout's root must itself be a RelativeLayout, or this cast throws ClassCastException.
      return new ActivityPianoSettingBinding((RelativeLayout) rootView, batteryRl, batteryTv,
          closeIv, disconnectTv, pianoMacTv, pianoNameRl, pianoNameTv, titleRl, titleTv);
    }
    // getResourceName converts the failing numeric ID into its resource name, so the
    // NullPointerException message identifies the view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
