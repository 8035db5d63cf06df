/*
 * Declares the typed handle for item_mine_study_report_layout. It holds a root RelativeLayout,
 * three TextViews for study hours, study days and medal count, and a bindable MineEntry whose
 * setter is left to the subclass. Static factories inflate the layout or attach to an existing
 * view from it. The overloads without a component resolve DataBindingUtil's default component and
 * forward to the deprecated ones, which call ViewDataBinding with the layout id. The subclass only
 * stores the entry, and its rebind writes nothing to the views.
 */
package com.solsanix.hsinghaipiano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solsanix.hsinghaipiano.R;
import com.solsanix.hsinghaipiano.pojo.MineEntry;

public abstract class ItemMineStudyReportLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout contentRl;

  @NonNull
  public final TextView medalCountTv;

  @NonNull
  public final TextView studyDaysTv;

  @NonNull
  public final TextView studyHoursTv;

  /**
   * Entry held for the row, possibly null; storing it does not change any view.
   */
  @Bindable
  public MineEntry mMine;

  public ItemMineStudyReportLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout contentRl, TextView medalCountTv, TextView studyDaysTv,
      TextView studyHoursTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentRl = contentRl;
    this.medalCountTv = medalCountTv;
    this.studyDaysTv = studyDaysTv;
    this.studyHoursTv = studyHoursTv;
  }

  /**
   * The subclass's version just assigns mMine; it neither flags a change nor requests a rebind.
   */
  public abstract void setMine(@Nullable MineEntry mine);

  @Nullable
  public MineEntry getMine() {
    return mMine;
  }

  @NonNull
  public static ItemMineStudyReportLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMineStudyReportLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates under root, attaching only when attachToRoot is true.
    return ViewDataBinding.<ItemMineStudyReportLayoutBinding>inflateInternal(inflater, R.layout.item_mine_study_report_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMineStudyReportLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMineStudyReportLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemMineStudyReportLayoutBinding>inflateInternal(inflater, R.layout.item_mine_study_report_layout, null, false, component);
  }

  /**
   * Attaches to a view already inflated from this layout, using the default component.
   */
  public static ItemMineStudyReportLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMineStudyReportLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemMineStudyReportLayoutBinding)bind(component, view, R.layout.item_mine_study_report_layout);
  }
}
