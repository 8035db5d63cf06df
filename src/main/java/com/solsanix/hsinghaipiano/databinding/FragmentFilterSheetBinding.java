/*
 * Binds the filter sheet fragment layout, exposing its root RelativeLayout, a ViewPager and the
 * app's SlidingTabLayout. The inflate overloads inflate the layout resource and pass it to bind.
 * bind requires both children and throws a NullPointerException naming the first one missing.
 */
package com.solsanix.hsinghaipiano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.solsanix.hsinghaipiano.R;
import com.solsanix.hsinghaipiano.widget.SlidingTabLayout;

public final class FragmentFilterSheetBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ViewPager sheetVp;

  @NonNull
  public final SlidingTabLayout trackTab;

  public FragmentFilterSheetBinding(@NonNull RelativeLayout rootView, @NonNull ViewPager sheetVp,
      @NonNull SlidingTabLayout trackTab) {
    this.rootView = rootView;
    this.sheetVp = sheetVp;
    this.trackTab = trackTab;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFilterSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFilterSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the root get parent-based layout params, while
    // the explicit addView below controls attaching. That step needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_filter_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFilterSheetBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id is missing.
    int id;
    // sheet_vp is checked before track_tab, so if both are missing the message names sheet_vp.
    missingId: {
      id = R.id.sheet_vp;
      ViewPager sheetVp = ViewBindings.findChildViewById(rootView, id);
      if (sheetVp == null) {
        break missingId;
      }

      id = R.id.track_tab;
      SlidingTabLayout trackTab = ViewBindings.findChildViewById(rootView, id);
      if (trackTab == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new FragmentFilterSheetBinding((RelativeLayout) rootView, sheetVp, trackTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
