/*
 * Declares the views and the tone variable of a tone row built from
 * R.layout.item_device_tone_layout: the root container, an image and a title text. The static
 * inflate and bind overloads all reduce to inflateInternal or the base bind with that layout id.
 * The library then supplies the concrete subclass, which implements setTone and writes the title.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solsanix.hsinghaipiano.R;
import com.solsanix.hsinghaipiano.pojo.ToneItem;

public abstract class ItemDeviceToneLayoutBinding extends ViewDataBinding {
  /**
   * rootRl is the layout's root view itself, the same view the binding uses as its root.
   */
  @NonNull
  public final RelativeLayout rootRl;

  @NonNull
  public final ImageView toneIv;

  @NonNull
  public final TextView toneTitleTv;

  /**
   * The last tone handed to setTone, returned unchanged by getTone.
   */
  @Bindable
  public ToneItem mTone;

  public ItemDeviceToneLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rootRl, ImageView toneIv, TextView toneTitleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootRl = rootRl;
    this.toneIv = toneIv;
    this.toneTitleTv = toneTitleTv;
  }

  public abstract void setTone(@Nullable ToneItem tone);

  @Nullable
  public ToneItem getTone() {
    return mTone;
  }

  @NonNull
  public static ItemDeviceToneLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fixes the component to DataBindingUtil's default; the overload that takes an explicit
    // component is deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemDeviceToneLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDeviceToneLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemDeviceToneLayoutBinding>inflateInternal(inflater, R.layout.item_device_tone_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemDeviceToneLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root receives no layout parameters from a container and is
    // left unattached.
    return ViewDataBinding.<ItemDeviceToneLayoutBinding>inflateInternal(inflater, R.layout.item_device_tone_layout, null, false, component);
  }

  public static ItemDeviceToneLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDeviceToneLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an item_device_tone_layout for this cast to hold.
    return (ItemDeviceToneLayoutBinding)bind(component, view, R.layout.item_device_tone_layout);
  }
}
