/*
 * Holds the views and the RightsInfoBean variable of a VIP-rights row binding, plus static
 * factories that inflate or bind R.layout.item_vip_rights_content_layout. Each factory reaches
 * ViewDataBinding.inflateInternal or bind with that layout id, using DataBindingUtil's default
 * component when none is given; setRightsInfo is left to a subclass.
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
import com.solsanix.hsinghaipiano.pojo.RightsInfoBean;

public abstract class ItemVipRightsContentLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView contentTv;

  @NonNull
  public final ImageView iconIv;

  @NonNull
  public final RelativeLayout iconRl;

  /**
   * Last value given to setRightsInfo; getRightsInfo returns it as is, null included.
   */
  @Bindable
  public RightsInfoBean mRightsInfo;

  public ItemVipRightsContentLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView contentTv, ImageView iconIv, RelativeLayout iconRl) {
    // The views are already located by the caller, so the constructor only stores them.
    super(_bindingComponent, _root, _localFieldCount);
    this.contentTv = contentTv;
    this.iconIv = iconIv;
    this.iconRl = iconRl;
  }

  public abstract void setRightsInfo(@Nullable RightsInfoBean rightsInfo);

  @Nullable
  public RightsInfoBean getRightsInfo() {
    return mRightsInfo;
  }

  @NonNull
  public static ItemVipRightsContentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the caller attaches the returned root itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemVipRightsContentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemVipRightsContentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding; root and attachToRoot behave as
    // in LayoutInflater.inflate.
    return ViewDataBinding.<ItemVipRightsContentLayoutBinding>inflateInternal(inflater, R.layout.item_vip_rights_content_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemVipRightsContentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemVipRightsContentLayoutBinding>inflateInternal(inflater, R.layout.item_vip_rights_content_layout, null, false, component);
  }

  public static ItemVipRightsContentLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemVipRightsContentLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view was inflated from this layout id.
    return (ItemVipRightsContentLayoutBinding)bind(component, view, R.layout.item_vip_rights_content_layout);
  }
}
