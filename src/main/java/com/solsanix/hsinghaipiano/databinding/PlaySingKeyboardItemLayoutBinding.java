/*
 * Wraps play_sing_keyboard_item_layout, whose RelativeLayout root holds a chord name text view and
 * a WaveButton, and gives typed access to them. Both inflate overloads end in bind. bind looks the
 * two children up in order and either builds the holder or throws a NullPointerException naming
 * the first missing id.
 */
package com.solsanix.hsinghaipiano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solsanix.hsinghaipiano.R;
import com.solsanix.hsinghaipiano.widget.WaveButton;

public final class PlaySingKeyboardItemLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView chordNameTv;

  @NonNull
  public final WaveButton waveView;

  public PlaySingKeyboardItemLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView chordNameTv, @NonNull WaveButton waveView) {
    this.root = rootView;
    this.chordNameTv = chordNameTv;
    this.waveView = waveView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static PlaySingKeyboardItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaySingKeyboardItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for layout parameters but leaves attaching to the check below. A
    // true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.play_sing_keyboard_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaySingKeyboardItemLayoutBinding bind(@NonNull View rootView) {
    // Reports the first required view that is missing.
    int id;
    // Every lookup records its id first, so a break reports exactly that view. For example, if
    // chord_name_tv is present but wave_view is not, the message names wave_view.
    missingId: {
      id = R.id.chord_name_tv;
      TextView chordNameTv = ViewBindings.findChildViewById(rootView, id);
      if (chordNameTv == null) {
        break missingId;
      }

      id = R.id.wave_view;
      // The lookup is generic, so the result is typed as WaveButton without a cast here. A view of
      // another class under this id would fail at this assignment with ClassCastException.
      WaveButton waveView = ViewBindings.findChildViewById(rootView, id);
      if (waveView == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a RelativeLayout.
      return new PlaySingKeyboardItemLayoutBinding((RelativeLayout) rootView, chordNameTv,
          waveView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
