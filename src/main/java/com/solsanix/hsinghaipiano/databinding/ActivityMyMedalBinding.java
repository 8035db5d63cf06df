/*
 * Declares typed view fields for the activity_my_medal layout on top of ViewDataBinding and
 * provides static inflate and bind entry points. Every entry point ends in ViewDataBinding's
 * inflateInternal or bind with this layout's ID. Overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent(). The class is abstract, and its constructor only stores
 * the views it is handed.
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

public abstract class ActivityMyMedalBinding extends ViewDataBinding {
  @NonNull
  public final ImageView avatarIv;

  @NonNull
  public final RelativeLayout avatarRl;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final ImageView decorationIv;

  @NonNull
  public final RelativeLayout infoRl;

  @NonNull
  public final RecyclerView medalRv;

  @NonNull
  public final TextView monthMedalTitleTv;

  @NonNull
  public final TextView monthMedalTv;

  @NonNull
  public final TextView nicknameTv;

  @NonNull
  public final RelativeLayout titleRl;

  @NonNull
  public final TextView titleTv;

  /**
   * The first three arguments go straight to ViewDataBinding. The view arguments are assigned by
   * position, so callers must pass them in exactly this order.
   */
  public ActivityMyMedalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView avatarIv, RelativeLayout avatarRl, ImageView backIv, ImageView decorationIv,
      RelativeLayout infoRl, RecyclerView medalRv, TextView monthMedalTitleTv,
      TextView monthMedalTv, TextView nicknameTv, RelativeLayout titleRl, TextView titleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarIv = avatarIv;
    this.avatarRl = avatarRl;
    this.backIv = backIv;
    this.decorationIv = decorationIv;
    this.infoRl = infoRl;
    this.medalRv = medalRv;
    this.monthMedalTitleTv = monthMedalTitleTv;
    this.monthMedalTv = monthMedalTv;
    this.nicknameTv = nicknameTv;
    this.titleRl = titleRl;
    this.titleTv = titleTv;
  }

  /**
   * Same as inflating with no parent and no attachment, using the default component.
   */
  @NonNull
  public static ActivityMyMedalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMyMedalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMyMedalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot are passed through unchanged, so any attaching is done by
    // inflateInternal rather than by a manual addView.
    return ViewDataBinding.<ActivityMyMedalBinding>inflateInternal(inflater, R.layout.activity_my_medal, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityMyMedalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMyMedalBinding>inflateInternal(inflater, R.layout.activity_my_medal, null, false, component);
  }

  public static ActivityMyMedalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMyMedalBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a general ViewDataBinding, so this cast depends on the layout ID
    // mapping to this class.
    return (ActivityMyMedalBinding)bind(component, view, R.layout.activity_my_medal);
  }
}
