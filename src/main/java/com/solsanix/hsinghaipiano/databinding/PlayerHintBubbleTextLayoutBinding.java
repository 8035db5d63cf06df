/*
 * Wraps player_hint_bubble_text_layout, whose root view is itself a TextView. The holder stores
 * that one TextView as both root and hintText. Both inflate overloads inflate the layout and pass
 * the result to bind.
 */
package com.solsanix.hsinghaipiano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solsanix.hsinghaipiano.R;

public final class PlayerHintBubbleTextLayoutBinding implements ViewBinding {
  @NonNull
  public final TextView root;

  @NonNull
  public final TextView hintText;

  public PlayerHintBubbleTextLayoutBinding(@NonNull TextView rootView,
      @NonNull TextView hintText) {
    this.root = rootView;
    this.hintText = hintText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return root;
  }

  @NonNull
  public static PlayerHintBubbleTextLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerHintBubbleTextLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; the view is added to it below when requested. A
    // null parent with a true flag fails at addView.
    View root = inflater.inflate(R.layout.player_hint_bubble_text_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerHintBubbleTextLayoutBinding bind(@NonNull View rootView) {
    // A null root is rejected with a NullPointerException carrying the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup happens: the text view is the root, so a root of another type throws
    // ClassCastException here.
    TextView hintText = (TextView) rootView;

    return new PlayerHintBubbleTextLayoutBinding((TextView) rootView, hintText);
  }
}
