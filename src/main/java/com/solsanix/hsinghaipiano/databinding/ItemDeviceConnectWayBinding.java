/*
 * Declares the view fields and the bindable step for a device-connection step row, and offers
 * static ways to get an instance, either by inflating R.layout.item_device_connect_way or by
 * binding an existing view. Every factory method funnels into inflateInternal or the base bind
 * with that layout id, which leaves the choice of concrete subclass to the data binding library.
 * That subclass implements setStep and fills the views.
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
import com.solsanix.hsinghaipiano.pojo.DeviceConnectWay;

public abstract class ItemDeviceConnectWayBinding extends ViewDataBinding {
  @NonNull
  public final TextView stepDetailsTv;

  @NonNull
  public final View stepLine;

  @NonNull
  public final RelativeLayout stepNumRl;

  @NonNull
  public final TextView stepNumTv;

  @NonNull
  public final TextView stepTitleTv;

  @Bindable
  public DeviceConnectWay mStep;

  /**
   * The view arguments arrive already cast from the subclass's view array. _localFieldCount is the
   * number of observable fields the subclass tracks.
   */
  public ItemDeviceConnectWayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView stepDetailsTv, View stepLine, RelativeLayout stepNumRl, TextView stepNumTv,
      TextView stepTitleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.stepDetailsTv = stepDetailsTv;
    this.stepLine = stepLine;
    this.stepNumRl = stepNumRl;
    this.stepNumTv = stepNumTv;
    this.stepTitleTv = stepTitleTv;
  }

  public abstract void setStep(@Nullable DeviceConnectWay step);

  @Nullable
  public DeviceConnectWay getStep() {
    return mStep;
  }

  @NonNull
  public static ItemDeviceConnectWayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component set as default on DataBindingUtil, which is null unless one was
    // installed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemDeviceConnectWayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDeviceConnectWayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters, and the new view is not
    // added to it.
    return ViewDataBinding.<ItemDeviceConnectWayBinding>inflateInternal(inflater, R.layout.item_device_connect_way, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemDeviceConnectWayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemDeviceConnectWayBinding>inflateInternal(inflater, R.layout.item_device_connect_way, null, false, component);
  }

  public static ItemDeviceConnectWayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDeviceConnectWayBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an item_device_connect_way layout for the result to be of this
    // type.
    return (ItemDeviceConnectWayBinding)bind(component, view, R.layout.item_device_connect_way);
  }
}
