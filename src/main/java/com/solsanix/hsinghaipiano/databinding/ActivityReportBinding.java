/*
 * Declares typed view fields for the activity_report layout as an abstract data-binding base, plus
 * static factories that inflate or bind that layout through the data binding library. The library
 * picks the concrete object by layout id, and that subclass's constructor passes in the seven
 * child views. The overloads that take no component argument fill in
 * DataBindingUtil.getDefaultComponent().
 */
package com.solsanix.hsinghaipiano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solsanix.hsinghaipiano.R;

public abstract class ActivityReportBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox avatarCheck;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final CheckBox nicknameCheck;

  @NonNull
  public final EditText reportContentEt;

  @NonNull
  public final TextView reportTv;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final TextView titleTv;

  /**
   * The reportContent and reportText parameters land in reportContentEt and reportTv.
   * _localFieldCount goes to the library base, which sizes its table of observed fields from it.
   */
  public ActivityReportBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox avatarCheck, ImageView backIv, CheckBox nicknameCheck, EditText reportContent,
      TextView reportText, RelativeLayout titleLayout, TextView titleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarCheck = avatarCheck;
    this.backIv = backIv;
    this.nicknameCheck = nicknameCheck;
    this.reportContentEt = reportContent;
    this.reportTv = reportText;
    this.titleLayout = titleLayout;
    this.titleTv = titleTv;
  }

  @NonNull
  public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Chains through the deprecated component overload, so both paths end in inflateInternal with
    // no parent and no attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityReportBinding>inflateInternal(inflater, R.layout.activity_report, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityReportBinding>inflateInternal(inflater, R.layout.activity_report, null, false, component);
  }

  public static ActivityReportBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityReportBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the library hands back the general ViewDataBinding type for the
    // layout id given.
    return (ActivityReportBinding)bind(component, view, R.layout.activity_report);
  }
}
