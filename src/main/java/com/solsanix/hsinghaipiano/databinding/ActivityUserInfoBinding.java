/*
 * Declares the data binding class for the activity_user_info layout: thirteen view fields for a
 * profile screen, plus static factories that inflate or bind the layout. Each factory ends in a
 * ViewDataBinding helper that looks up the binding for this layout ID. ActivityUserInfoBindingImpl
 * is a subclass that fills these fields through the constructor. Overloads without a component
 * argument pass DataBindingUtil's default component, so both routes end in the same call.
 */
package com.solsanix.hsinghaipiano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solsanix.hsinghaipiano.R;

public abstract class ActivityUserInfoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView avatarIv;

  @NonNull
  public final RelativeLayout avatarRl;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final TextView bestScoreTitleTv;

  @NonNull
  public final TextView bestScoreTv;

  @NonNull
  public final ImageView decorationIv;

  @NonNull
  public final TextView monthMedalTitleTv;

  @NonNull
  public final TextView monthMedalTv;

  @NonNull
  public final TextView nicknameTv;

  @NonNull
  public final TextView playDaysCountTv;

  @NonNull
  public final TextView playTimeCountTv;

  @NonNull
  public final TextView reportTv;

  @NonNull
  public final RelativeLayout titleRl;

  /**
   * _localFieldCount is the number of observable fields the binding watches; the subclass passes
   * 0. The view arguments are stored as given, so a subclass must pass them in exactly this
   * parameter order.
   */
  public ActivityUserInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView avatarIv, RelativeLayout avatarRl, ImageView backIv, TextView bestScoreTitleTv,
      TextView bestScoreTv, ImageView decorationIv, TextView monthMedalTitleTv,
      TextView monthMedalTv, TextView nicknameTv, TextView playDaysCountTv,
      TextView playTimeCountTv, TextView reportTv, RelativeLayout titleRl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarIv = avatarIv;
    this.avatarRl = avatarRl;
    this.backIv = backIv;
    this.bestScoreTitleTv = bestScoreTitleTv;
    this.bestScoreTv = bestScoreTv;
    this.decorationIv = decorationIv;
    this.monthMedalTitleTv = monthMedalTitleTv;
    this.monthMedalTv = monthMedalTv;
    this.nicknameTv = nicknameTv;
    this.playDaysCountTv = playDaysCountTv;
    this.playTimeCountTv = playTimeCountTv;
    this.reportTv = reportTv;
    this.titleRl = titleRl;
  }

  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Without an explicit component, the default one held by DataBindingUtil is used.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Delegates inflation and binding to ViewDataBinding with this layout ID. root and
    // attachToRoot keep their usual LayoutInflater meaning.
    return ViewDataBinding.<ActivityUserInfoBinding>inflateInternal(inflater, R.layout.activity_user_info, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as above with no parent, so the inflated view is detached and gets no layout params
    // from a parent.
    return ViewDataBinding.<ActivityUserInfoBinding>inflateInternal(inflater, R.layout.activity_user_info, null, false, component);
  }

  public static ActivityUserInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityUserInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited bind looks up the binding for this layout on view. The cast throws if the
    // result is not an ActivityUserInfoBinding.
    return (ActivityUserInfoBinding)bind(component, view, R.layout.activity_user_info);
  }
}
