/*
 * Binds the activity_filter_sheet layout to four typed views plus its RelativeLayout root. Both
 * inflate overloads end in bind. bind looks up back_iv, sheet_vp, title_bar_rl and track_tab in
 * that order and throws NullPointerException naming the first one that is absent.
 */
package com.solsanix.hsinghaipiano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.solsanix.hsinghaipiano.R;
import com.solsanix.hsinghaipiano.widget.SlidingTabLayout;

public final class ActivityFilterSheetBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final ViewPager sheetVp;

  @NonNull
  public final RelativeLayout titleBarRl;

  /**
   * Cast from the generic lookup to the custom SlidingTabLayout class, so the view at track_tab
   * must be that class or a subclass.
   */
  @NonNull
  public final SlidingTabLayout trackTab;

  public ActivityFilterSheetBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backIv,
      @NonNull ViewPager sheetVp, @NonNull RelativeLayout titleBarRl,
      @NonNull SlidingTabLayout trackTab) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.sheetVp = sheetVp;
    this.titleBarRl = titleBarRl;
    this.trackTab = trackTab;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFilterSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFilterSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the layout root, not the parent, is returned and bound. When
    // attachToParent is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.activity_filter_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFilterSheetBinding bind(@NonNull View rootView) {
    int id;
    // Example: if sheet_vp is absent, the second check breaks with id holding R.id.sheet_vp, and
    // that is the name reported below.
    missingId: {
      id = R.id.back_iv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.sheet_vp;
      ViewPager sheetVp = ViewBindings.findChildViewById(rootView, id);
      if (sheetVp == null) {
        break missingId;
      }

      id = R.id.title_bar_rl;
      RelativeLayout titleBarRl = ViewBindings.findChildViewById(rootView, id);
      if (titleBarRl == null) {
        break missingId;
      }

      id = R.id.track_tab;
      SlidingTabLayout trackTab = ViewBindings.findChildViewById(rootView, id);
      if (trackTab == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all four lookups succeed.
      return new ActivityFilterSheetBinding((RelativeLayout) rootView, backIv, sheetVp, titleBarRl,
          trackTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException carrying the full resource name of the id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
