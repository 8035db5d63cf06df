/*
 * Declares the typed handle for item_mine_layout: five view fields plus one bindable MineEntry,
 * mMine, whose setter is abstract so a subclass can flag the change and schedule a rebind. Static
 * factories either inflate the layout or attach to an existing view from it. The overloads without
 * a component fill in DataBindingUtil's default component and forward to the deprecated ones,
 * which call into ViewDataBinding with the layout id. In the subclass, executeBindings pushes the
 * entry's title, subtitle and uri onto titleTv, subTitle and contentRl.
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
import com.solsanix.hsinghaipiano.pojo.MineEntry;

public abstract class ItemMineLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView arrowIv;

  @NonNull
  public final RelativeLayout contentRl;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final ImageView vipIv;

  /**
   * Current row entry, possibly null; the subclass reads it when the rebind runs, not when it is
   * set, so the views lag behind the field until then.
   */
  @Bindable
  public MineEntry mMine;

  public ItemMineLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arrowIv, RelativeLayout contentRl, TextView subTitle, TextView titleTv,
      ImageView vipIv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowIv = arrowIv;
    this.contentRl = contentRl;
    this.subTitle = subTitle;
    this.titleTv = titleTv;
    this.vipIv = vipIv;
  }

  public abstract void setMine(@Nullable MineEntry mine);

  @Nullable
  public MineEntry getMine() {
    return mMine;
  }

  @NonNull
  public static ItemMineLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMineLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMineLayoutBinding>inflateInternal(inflater, R.layout.item_mine_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMineLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMineLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root gets no layout params from a container and is left
    // detached.
    return ViewDataBinding.<ItemMineLayoutBinding>inflateInternal(inflater, R.layout.item_mine_layout, null, false, component);
  }

  public static ItemMineLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMineLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemMineLayoutBinding)bind(component, view, R.layout.item_mine_layout);
  }
}
