/*
 * Declares the typed handle for item_music_style_layout: a TextView titleTv, an ImageView
 * checkedIv and a bindable MusicStyleBean, mStyle. Its setter is abstract, so the implementing
 * subclass decides how a new value reaches the views. Static factories inflate the layout or
 * attach to an existing view from it. The overloads without a component resolve DataBindingUtil's
 * default component and forward to the deprecated ones, which pass the layout id to
 * ViewDataBinding. The two view fields are assigned once in the constructor and are final.
 */
package com.solsanix.hsinghaipiano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solsanix.hsinghaipiano.R;
import com.solsanix.hsinghaipiano.pojo.MusicStyleBean;

public abstract class ItemMusicStyleLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView checkedIv;

  @NonNull
  public final TextView titleTv;

  /**
   * Current style, possibly null; getStyle returns this field as it is.
   */
  @Bindable
  public MusicStyleBean mStyle;

  public ItemMusicStyleLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView checkedIv, TextView titleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkedIv = checkedIv;
    this.titleTv = titleTv;
  }

  /**
   * Abstract so that a subclass can record the change along with storing the value; nothing in
   * this class calls it.
   */
  public abstract void setStyle(@Nullable MusicStyleBean style);

  @Nullable
  public MusicStyleBean getStyle() {
    return mStyle;
  }

  @NonNull
  public static ItemMusicStyleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMusicStyleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMusicStyleLayoutBinding>inflateInternal(inflater, R.layout.item_music_style_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMusicStyleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMusicStyleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent to supply layout params.
    return ViewDataBinding.<ItemMusicStyleLayoutBinding>inflateInternal(inflater, R.layout.item_music_style_layout, null, false, component);
  }

  public static ItemMusicStyleLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMusicStyleLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemMusicStyleLayoutBinding)bind(component, view, R.layout.item_music_style_layout);
  }
}
