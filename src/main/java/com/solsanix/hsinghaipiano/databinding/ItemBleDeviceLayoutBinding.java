/*
 * Declares the data-binding contract for item_ble_device_layout: two text views for a device's MAC
 * and name, plus a bindable DeviceWrapper that subclasses assign through setDevice. Every inflate
 * and bind overload ends in ViewDataBinding's inflateInternal or bind for this layout id.
 * DataBindingUtil's default component is supplied when the caller passes none.
 */
package com.solsanix.hsinghaipiano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solsanix.hsinghaipiano.R;
import com.solsanix.hsinghaipiano.midi.entity.DeviceWrapper;

public abstract class ItemBleDeviceLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView deviceMacTv;

  @NonNull
  public final TextView deviceNameTv;

  /**
   * Current device for this row, returned by getDevice. It stays null until setDevice is called.
   */
  @Bindable
  public DeviceWrapper mDevice;

  public ItemBleDeviceLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView deviceMacTv, TextView deviceNameTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deviceMacTv = deviceMacTv;
    this.deviceNameTv = deviceNameTv;
  }

  /**
   * Abstract, so the concrete binding can mark itself dirty and schedule a rebind when a new
   * device is set.
   */
  public abstract void setDevice(@Nullable DeviceWrapper device);

  @Nullable
  public DeviceWrapper getDevice() {
    return mDevice;
  }

  @NonNull
  public static ItemBleDeviceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemBleDeviceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwarding keeps all inflation on one path, so the component argument is resolved in one
    // place.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemBleDeviceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemBleDeviceLayoutBinding>inflateInternal(inflater, R.layout.item_ble_device_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemBleDeviceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemBleDeviceLayoutBinding>inflateInternal(inflater, R.layout.item_ble_device_layout, null, false, component);
  }

  public static ItemBleDeviceLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemBleDeviceLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding class to create for the view. The cast fails
    // if the view came from a different layout.
    return (ItemBleDeviceLayoutBinding)bind(component, view, R.layout.item_ble_device_layout);
  }
}
