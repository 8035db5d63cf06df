/*
 * Abstract binding for the medal item, exposing an image view and a name text view plus a bindable
 * MedalItem. The concrete subclass implements setMedal, which stores the medal and queues a rebind
 * that writes the medal's title into medalNameTv. Instances are built from item_medal_layout by
 * the inflate overloads, or wrapped around a view that already exists by bind. The overloads
 * without a component argument add the default one and pass on.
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
import com.solsanix.hsinghaipiano.pojo.MedalItem;

public abstract class ItemMedalLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView medalIv;

  @NonNull
  public final TextView medalNameTv;

  /**
   * Holds the last medal passed to setMedal, or null. A null medal makes the name text null.
   */
  @Bindable
  public MedalItem mMedal;

  /**
   * Only the two child views are passed in, and the root stays with the subclass.
   */
  public ItemMedalLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView medalIv, TextView medalNameTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.medalIv = medalIv;
    this.medalNameTv = medalNameTv;
  }

  /**
   * Implementations must store the medal in mMedal and then request a rebind, so the name follows
   * it.
   */
  public abstract void setMedal(@Nullable MedalItem medal);

  @Nullable
  public MedalItem getMedal() {
    // This returns the stored field directly.
    return mMedal;
  }

  @NonNull
  public static ItemMedalLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMedalLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is used, so the caller adds the root and its layout params come from where it is
    // added.
    return ViewDataBinding.<ItemMedalLayoutBinding>inflateInternal(inflater, R.layout.item_medal_layout, null, false, component);
  }

  @NonNull
  public static ItemMedalLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMedalLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot false leaves adding the view to the caller, and the parent only supplies layout
    // params.
    return ViewDataBinding.<ItemMedalLayoutBinding>inflateInternal(inflater, R.layout.item_medal_layout, root, attachToRoot, component);
  }

  public static ItemMedalLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMedalLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from item_medal_layout, the id this lookup is keyed on.
    return (ItemMedalLayoutBinding)bind(component, view, R.layout.item_medal_layout);
  }
}
