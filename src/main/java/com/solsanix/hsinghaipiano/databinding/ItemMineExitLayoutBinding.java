/*
 * Declares the typed handle for the item_mine_exit_layout layout: one RelativeLayout field,
 * contentRl, which a subclass constructor fills in, plus static factories that either inflate that
 * layout or attach to a view already inflated from it. The factories without a component argument
 * resolve DataBindingUtil's default component and forward to their deprecated siblings. Those
 * siblings hand the layout id to ViewDataBinding's inflate or bind routine. The layout declares no
 * variables, so this handle carries no bindable state.
 */
package com.solsanix.hsinghaipiano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solsanix.hsinghaipiano.R;

public abstract class ItemMineExitLayoutBinding extends ViewDataBinding {
  /**
   * Root view of the layout; the subclass takes it from slot 0 of the mapped views.
   */
  @NonNull
  public final RelativeLayout contentRl;

  public ItemMineExitLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout contentRl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentRl = contentRl;
  }

  @NonNull
  public static ItemMineExitLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMineExitLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The library inflates R.layout.item_mine_exit_layout and returns the binding registered for
    // it; with attachToRoot false the new tree is not added to root.
    return ViewDataBinding.<ItemMineExitLayoutBinding>inflateInternal(inflater, R.layout.item_mine_exit_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMineExitLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMineExitLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemMineExitLayoutBinding>inflateInternal(inflater, R.layout.item_mine_exit_layout, null, false, component);
  }

  public static ItemMineExitLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMineExitLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemMineExitLayoutBinding)bind(component, view, R.layout.item_mine_exit_layout);
  }
}
