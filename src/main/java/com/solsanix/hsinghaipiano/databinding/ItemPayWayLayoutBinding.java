/*
 * Holds the views of the pay way item layout (a check image, a way image and a way text) together
 * with the pay way bean bound to them. The static inflate and bind factories either build the
 * binding for that layout resource or attach it to an existing view. The short overloads fill in
 * the default binding component. The subclass supplies setPayWay, which must store into mPayWay
 * because getPayWay only returns that field.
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
import com.solsanix.hsinghaipiano.pojo.PayWayBean;

public abstract class ItemPayWayLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView checkIv;

  @NonNull
  public final ImageView wayIv;

  @NonNull
  public final TextView wayTv;

  @Bindable
  public PayWayBean mPayWay;

  public ItemPayWayLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView checkIv, ImageView wayIv, TextView wayTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkIv = checkIv;
    this.wayIv = wayIv;
    this.wayTv = wayTv;
  }

  public abstract void setPayWay(@Nullable PayWayBean payWay);

  @Nullable
  public PayWayBean getPayWay() {
    return mPayWay;
  }

  @NonNull
  public static ItemPayWayLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the overload that takes a component. That overload inflates with no parent and
    // attachToRoot false, so the caller must add the root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemPayWayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing a parent lets the inflater use that parent's layout params even when attachToRoot is
    // false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPayWayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the item_pay_way_layout resource and returns its binding. When
    // attachToRoot is true, the new view is also added to root.
    return ViewDataBinding.<ItemPayWayLayoutBinding>inflateInternal(inflater, R.layout.item_pay_way_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemPayWayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemPayWayLayoutBinding>inflateInternal(inflater, R.layout.item_pay_way_layout, null, false, component);
  }

  public static ItemPayWayLayoutBinding bind(@NonNull View view) {
    // Uses the default component, like the inflate overloads without one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPayWayLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that was already inflated from this layout instead of inflating a new one; the
    // cast narrows the base class result.
    return (ItemPayWayLayoutBinding)bind(component, view, R.layout.item_pay_way_layout);
  }
}
