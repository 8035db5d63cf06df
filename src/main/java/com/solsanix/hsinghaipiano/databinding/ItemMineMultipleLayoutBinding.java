/*
 * Declares the typed handle for item_mine_multiple_layout, whose only referenced view is the root
 * LinearLayout contentLl, along with static factories that inflate that layout or attach to a view
 * already inflated from it. The factories without a component argument supply DataBindingUtil's
 * default component and forward to the deprecated overloads. Those overloads call
 * ViewDataBinding's inflate or bind routine with the layout id. No variables are declared, so the
 * handle holds only the view reference.
 */
package com.solsanix.hsinghaipiano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solsanix.hsinghaipiano.R;

public abstract class ItemMineMultipleLayoutBinding extends ViewDataBinding {
  /**
   * Root view, taken by the subclass from slot 0 of the mapped views.
   */
  @NonNull
  public final LinearLayout contentLl;

  public ItemMineMultipleLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout contentLl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLl = contentLl;
  }

  @NonNull
  public static ItemMineMultipleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMineMultipleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMineMultipleLayoutBinding>inflateInternal(inflater, R.layout.item_mine_multiple_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMineMultipleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMineMultipleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemMineMultipleLayoutBinding>inflateInternal(inflater, R.layout.item_mine_multiple_layout, null, false, component);
  }

  public static ItemMineMultipleLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMineMultipleLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the library returning the binding type registered for this layout id.
    return (ItemMineMultipleLayoutBinding)bind(component, view, R.layout.item_mine_multiple_layout);
  }
}
