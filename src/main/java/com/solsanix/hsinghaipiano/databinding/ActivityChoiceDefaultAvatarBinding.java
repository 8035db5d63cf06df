/*
 * Declares typed fields for the activity_choice_default_avatar layout on top of ViewDataBinding
 * instead of looking views up by hand. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.activity_choice_default_avatar, and both bind
 * overloads end in ViewDataBinding.bind with the same layout id. The overloads without a component
 * argument supply DataBindingUtil.getDefaultComponent() instead.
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
import androidx.recyclerview.widget.RecyclerView;

import com.solsanix.hsinghaipiano.R;

public abstract class ActivityChoiceDefaultAvatarBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView avatarList;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final TextView okTv;

  @NonNull
  public final RelativeLayout titleRl;

  @NonNull
  public final TextView titleTv;

  /**
   * _bindingComponent, _root and _localFieldCount go straight to ViewDataBinding. Two view
   * arguments are stored under other names: avatarRv becomes avatarList and backIv becomes
   * backIcon.
   */
  public ActivityChoiceDefaultAvatarBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView avatarRv, ImageView backIv, TextView okTv,
      RelativeLayout titleRl, TextView titleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarList = avatarRv;
    this.backIcon = backIv;
    this.okTv = okTv;
    this.titleRl = titleRl;
    this.titleTv = titleTv;
  }

  @NonNull
  public static ActivityChoiceDefaultAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the two-argument overload below, which inflates with a null root and false, so
    // the view is built without a parent and is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityChoiceDefaultAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChoiceDefaultAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Hands the layout id, root and attach flag to ViewDataBinding, which inflates the tree and
    // returns the binding for it in one call; component may be null.
    return ViewDataBinding.<ActivityChoiceDefaultAvatarBinding>inflateInternal(inflater, R.layout.activity_choice_default_avatar, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityChoiceDefaultAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityChoiceDefaultAvatarBinding>inflateInternal(inflater, R.layout.activity_choice_default_avatar, null, false, component);
  }

  public static ActivityChoiceDefaultAvatarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChoiceDefaultAvatarBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the result of ViewDataBinding.bind to this type. The view passed in is expected to be
    // the root of an R.layout.activity_choice_default_avatar tree.
    return (ActivityChoiceDefaultAvatarBinding)bind(component, view, R.layout.activity_choice_default_avatar);
  }
}
