/*
 * Wraps home_sheet_foot_view_layout, whose root is itself a single TextView, so the binding's root
 * and its bottomTv field are the same view. inflate creates the layout and hands it to bind, which
 * needs no id lookups.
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

public final class HomeSheetFootViewLayoutBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView bottomTv;

  public HomeSheetFootViewLayoutBinding(@NonNull TextView rootView, @NonNull TextView bottomTv) {
    this.rootView = rootView;
    this.bottomTv = bottomTv;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeSheetFootViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeSheetFootViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_sheet_foot_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeSheetFootViewLayoutBinding bind(@NonNull View rootView) {
    // This explicit check throws a NullPointerException that names rootView when null is passed.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There is no child search because the root is the bottom text view. The cast throws a
    // ClassCastException if the given view is not a TextView.
    TextView bottomTv = (TextView) rootView;

    return new HomeSheetFootViewLayoutBinding((TextView) rootView, bottomTv);
  }
}
