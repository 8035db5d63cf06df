/*
 * Gives typed access to the views of dialog_play_setting_layout: two SwitchCompat toggles, the
 * rows that hold them, a close image, and the tip and title texts. inflate creates the view tree
 * and passes it to bind, which resolves each child by id in a fixed order. bind treats the root
 * RelativeLayout itself as rootRl and returns a binding only once all seven lookups succeed. A
 * missing id stops the process with a NullPointerException naming that id.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solsanix.hsinghaipiano.R;

public final class DialogPlaySettingLayoutBinding implements ViewBinding {
  /**
   * The layout's root view; bind also stores it in rootRl, so both fields refer to one object.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final RelativeLayout accompanyRl;

  /**
   * Typed as SwitchCompat, so the view under accompany_sw in the layout must be that class or a
   * subclass, or bind throws ClassCastException at its lookup.
   */
  @NonNull
  public final SwitchCompat accompanySw;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final RelativeLayout rootRl;

  @NonNull
  public final RelativeLayout soundRl;

  @NonNull
  public final SwitchCompat soundSw;

  @NonNull
  public final TextView tipTv;

  @NonNull
  public final TextView titleTv;

  public DialogPlaySettingLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout accompanyRl, @NonNull SwitchCompat accompanySw,
      @NonNull ImageView closeIv, @NonNull RelativeLayout rootRl, @NonNull RelativeLayout soundRl,
      @NonNull SwitchCompat soundSw, @NonNull TextView tipTv, @NonNull TextView titleTv) {
    this.root = rootView;
    this.accompanyRl = accompanyRl;
    this.accompanySw = accompanySw;
    this.closeIv = closeIv;
    this.rootRl = rootRl;
    this.soundRl = soundRl;
    this.soundSw = soundSw;
    this.tipTv = tipTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * Inflates without a parent, so the returned root has no container layout params and is not
   * attached anywhere.
   */
  @NonNull
  public static DialogPlaySettingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only to produce fitting layout params during inflation. Attaching is done
   * afterward by addView, which needs a non-null parent whenever attachToParent is true.
   */
  @NonNull
  public static DialogPlaySettingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_play_setting_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups follow the order of the fields: accompany_rl, accompany_sw, close_iv, then sound_rl,
   * sound_sw, tip_tv and title_tv. The first one that returns null ends the block with id still
   * set to it. For instance, a layout lacking sound_sw reports sound_sw, and tip_tv and title_tv
   * are never searched.
   */
  @NonNull
  public static DialogPlaySettingLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.accompany_rl;
      RelativeLayout accompanyRl = ViewBindings.findChildViewById(rootView, id);
      if (accompanyRl == null) {
        break missingId;
      }

      id = R.id.accompany_sw;
      SwitchCompat accompanySw = ViewBindings.findChildViewById(rootView, id);
      if (accompanySw == null) {
        break missingId;
      }

      id = R.id.close_iv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      // Reuses the root instead of searching for a child, and casts it as the constructor also
      // does later.
      RelativeLayout rootRl = (RelativeLayout) rootView;

      id = R.id.sound_rl;
      RelativeLayout soundRl = ViewBindings.findChildViewById(rootView, id);
      if (soundRl == null) {
        break missingId;
      }

      id = R.id.sound_sw;
      SwitchCompat soundSw = ViewBindings.findChildViewById(rootView, id);
      if (soundSw == null) {
        break missingId;
      }

      id = R.id.tip_tv;
      TextView tipTv = ViewBindings.findChildViewById(rootView, id);
      if (tipTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new DialogPlaySettingLayoutBinding((RelativeLayout) rootView, accompanyRl, accompanySw,
          closeIv, rootRl, soundRl, soundSw, tipTv, titleTv);
    }
    // Converts the failing numeric id to its full resource name, so the exception text points to
    // the exact missing entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
