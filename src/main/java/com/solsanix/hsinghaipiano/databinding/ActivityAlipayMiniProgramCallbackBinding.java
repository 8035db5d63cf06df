/*
 * Wraps a layout whose root is a LinearLayout holding one required Button under R.id.tv. The
 * inflate overloads build R.layout.activity_alipay_mini_program_callback and pass the root to
 * bind, which checks for that Button before building the binding.
 */
package com.solsanix.hsinghaipiano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solsanix.hsinghaipiano.R;

public final class ActivityAlipayMiniProgramCallbackBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Declared as Button, so whatever view carries R.id.tv must be a Button, or the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final Button tv;

  public ActivityAlipayMiniProgramCallbackBinding(@NonNull LinearLayout rootView,
      @NonNull Button tv) {
    this.rootView = rootView;
    this.tv = tv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlipayMiniProgramCallbackBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlipayMiniProgramCallbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_alipay_mini_program_callback, parent, false);
    // parent must not be null when attachToParent is true, because addView is called on it before
    // bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlipayMiniProgramCallbackBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the view that is missing.
    int id;
    missingId: {
      id = R.id.tv;
      Button tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top view is not a LinearLayout.
      return new ActivityAlipayMiniProgramCallbackBinding((LinearLayout) rootView, tv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // R.id.tv is the only id checked, so this message always names it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
