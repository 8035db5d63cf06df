/*
 * Declares the data binding for medal_display_view_layout and exposes its background view, medal
 * container, receive text and title text as fields. Every inflate and bind overload passes
 * R.layout.medal_display_view_layout to ViewDataBinding and casts the result. Overloads without a
 * component parameter use DataBindingUtil.getDefaultComponent(). The concrete subclass supplies
 * the views through the constructor.
 */
package com.solsanix.hsinghaipiano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solsanix.hsinghaipiano.R;

public abstract class MedalDisplayViewLayoutBinding extends ViewDataBinding {
  @NonNull
  public final View bg;

  @NonNull
  public final LinearLayout medalLayout;

  @NonNull
  public final TextView receiveTv;

  @NonNull
  public final TextView titleTv;

  /**
   * The medalLl argument is stored in the medalLayout field. The subclass passes the view it found
   * under R.id.medal_ll here.
   */
  public MedalDisplayViewLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bg, LinearLayout medalLl, TextView receiveTv, TextView titleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bg = bg;
    this.medalLayout = medalLl;
    this.receiveTv = receiveTv;
    this.titleTv = titleTv;
  }

  @NonNull
  public static MedalDisplayViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the component overload with the default component, so neither a parent nor
    // attaching is involved.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MedalDisplayViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MedalDisplayViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout under the given parent and returns the binding for it,
    // cast to this type.
    return ViewDataBinding.<MedalDisplayViewLayoutBinding>inflateInternal(inflater, R.layout.medal_display_view_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static MedalDisplayViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument overload with no parent and attachToRoot false.
    return ViewDataBinding.<MedalDisplayViewLayoutBinding>inflateInternal(inflater, R.layout.medal_display_view_layout, null, false, component);
  }

  public static MedalDisplayViewLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MedalDisplayViewLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The static ViewDataBinding.bind(component, view, layoutId) resolves the binding for the view
    // from the layout id. The cast assumes that layout maps to a subclass of this type.
    return (MedalDisplayViewLayoutBinding)bind(component, view, R.layout.medal_display_view_layout);
  }
}
