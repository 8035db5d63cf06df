/*
 * Holds the views of the rewards points item (a content layout and a title text) together with an
 * UploadLog value. The static inflate and bind factories build the binding for
 * item_rewards_points_layout or attach it to an existing view. The overloads without a component
 * pass the default one. The subclass supplies setLog, and getLog returns the log field as it
 * stands.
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
import com.solsanix.hsinghaipiano.pojo.UploadLog;

public abstract class ItemRewardsPointsLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout contentRl;

  @NonNull
  public final TextView titleTv;

  @Bindable
  public UploadLog log;

  public ItemRewardsPointsLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout contentRl, TextView titleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentRl = contentRl;
    this.titleTv = titleTv;
  }

  public abstract void setLog(@Nullable UploadLog log);

  @Nullable
  public UploadLog getLog() {
    return log;
  }

  @NonNull
  public static ItemRewardsPointsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the component overload with no parent and attachToRoot false, so the caller
    // adds the returned root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemRewardsPointsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRewardsPointsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the resource and binds it, adding the root view to root only when
    // attachToRoot is true.
    return ViewDataBinding.<ItemRewardsPointsLayoutBinding>inflateInternal(inflater, R.layout.item_rewards_points_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemRewardsPointsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflater applies no parent layout params to the root.
    return ViewDataBinding.<ItemRewardsPointsLayoutBinding>inflateInternal(inflater, R.layout.item_rewards_points_layout, null, false, component);
  }

  public static ItemRewardsPointsLayoutBinding bind(@NonNull View view) {
    // Uses the default component for a view that was already inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRewardsPointsLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the base bind result to this binding type.
    return (ItemRewardsPointsLayoutBinding)bind(component, view, R.layout.item_rewards_points_layout);
  }
}
