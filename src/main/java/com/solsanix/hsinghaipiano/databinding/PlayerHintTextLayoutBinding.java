/*
 * Wraps player_hint_text_layout, a layout made of a single TextView root, and exposes it as both
 * root and hintText. Inflation and binding follow the same path as the bubble variant, differing
 * only in the layout resource.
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

public final class PlayerHintTextLayoutBinding implements ViewBinding {
  @NonNull
  public final TextView root;

  @NonNull
  public final TextView hintText;

  public PlayerHintTextLayoutBinding(@NonNull TextView rootView, @NonNull TextView hintText) {
    this.root = rootView;
    this.hintText = hintText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return root;
  }

  @NonNull
  public static PlayerHintTextLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerHintTextLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation and only when attachToParent is true. A null
    // parent in that case throws at addView.
    View root = inflater.inflate(R.layout.player_hint_text_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerHintTextLayoutBinding bind(@NonNull View rootView) {
    // bind throws a NullPointerException naming rootView when given null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // hintText is the same object as root; the cast fails with ClassCastException if the layout's
    // root is not a TextView.
    TextView hintText = (TextView) rootView;

    return new PlayerHintTextLayoutBinding((TextView) rootView, hintText);
  }
}
