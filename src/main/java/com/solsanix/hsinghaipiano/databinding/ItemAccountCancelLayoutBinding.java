/*
 * Declares the data-binding contract for item_account_cancel_layout: a wayTv text view plus a
 * bindable way string that a subclass must store through setWay. Every static inflate and bind
 * overload reaches ViewDataBinding's inflateInternal or bind with this layout id. When the caller
 * gives no component, DataBindingUtil's default component is filled in. The concrete instance is
 * therefore created by the data-binding library, not by this class.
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

public abstract class ItemAccountCancelLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView wayTv;

  /**
   * Bindable value that getWay reads back; it is assigned only through the subclass's setWay.
   */
  @Bindable
  public String way;

  public ItemAccountCancelLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView wayTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.wayTv = wayTv;
  }

  /**
   * Abstract, so the implementing subclass decides whether storing a new way also schedules a
   * rebind.
   */
  public abstract void setWay(@Nullable String way);

  @Nullable
  public String getWay() {
    return way;
  }

  @NonNull
  public static ItemAccountCancelLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemAccountCancelLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAccountCancelLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The deprecated overloads let a caller supply its own binding component; the non-deprecated
    // ones forward here with the default component.
    return ViewDataBinding.<ItemAccountCancelLayoutBinding>inflateInternal(inflater, R.layout.item_account_cancel_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemAccountCancelLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemAccountCancelLayoutBinding>inflateInternal(inflater, R.layout.item_account_cancel_layout, null, false, component);
  }

  public static ItemAccountCancelLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAccountCancelLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_account_cancel_layout, because bind picks
    // the binding class by this layout id.
    return (ItemAccountCancelLayoutBinding)bind(component, view, R.layout.item_account_cancel_layout);
  }
}
