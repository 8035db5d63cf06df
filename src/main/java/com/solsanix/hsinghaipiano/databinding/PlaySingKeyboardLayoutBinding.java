/*
 * Wraps play_sing_keyboard_layout, whose root is a LinearLayout with no required children found by
 * id. The holder exposes that root twice, as root and as rootLayout. Both inflate overloads route
 * through bind, which only checks for null and casts.
 */
package com.solsanix.hsinghaipiano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solsanix.hsinghaipiano.R;

public final class PlaySingKeyboardLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final LinearLayout rootLayout;

  public PlaySingKeyboardLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rootLayout) {
    this.root = rootView;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static PlaySingKeyboardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaySingKeyboardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaches only when attachToParent is true, and a null parent in that case fails at addView.
    View root = inflater.inflate(R.layout.play_sing_keyboard_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaySingKeyboardLayoutBinding bind(@NonNull View rootView) {
    // bind rejects a null root with a NullPointerException whose message is the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // rootLayout is the root view itself, so both fields refer to the same LinearLayout; a root of
    // another type throws ClassCastException here.
    LinearLayout rootLayout = (LinearLayout) rootView;

    return new PlaySingKeyboardLayoutBinding((LinearLayout) rootView, rootLayout);
  }
}
