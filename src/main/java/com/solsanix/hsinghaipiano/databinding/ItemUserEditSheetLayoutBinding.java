/*
 * Abstract data binding for item_user_edit_sheet_layout. It exposes its image, text and container
 * views as final fields and holds a SheetItem variable in mSheet, which a subclass sets through
 * setSheet. The static inflate and bind methods pass the layout id to ViewDataBinding, which
 * creates the subclass registered for that layout. The overloads without a component fall back to
 * DataBindingUtil's default component. How the sheet's values reach these views depends on that
 * subclass's binding logic.
 */
package com.solsanix.hsinghaipiano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solsanix.hsinghaipiano.R;
import com.solsanix.hsinghaipiano.pojo.SheetItem;

public abstract class ItemUserEditSheetLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView avatarIv;

  @NonNull
  public final RelativeLayout contentRl;

  @NonNull
  public final LinearLayout editLl;

  @NonNull
  public final TextView fingerTv;

  @NonNull
  public final LinearLayout infoLl;

  @NonNull
  public final TextView levelTv;

  @NonNull
  public final TextView limitTv;

  @NonNull
  public final TextView nicknameTv;

  @NonNull
  public final LinearLayout optionLl;

  @NonNull
  public final TextView progressTv;

  @NonNull
  public final TextView titleTv;

  /**
   * Read by getSheet and written only through the subclass's setSheet. It is null until a sheet is
   * set.
   */
  @Bindable
  public SheetItem mSheet;

  /**
   * The subclass resolves each view and passes them in this order. Arguments of the same type,
   * such as the seven TextViews, are matched only by position, so a misordered call compiles but
   * binds the wrong views.
   */
  public ItemUserEditSheetLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView avatarIv, RelativeLayout contentRl, LinearLayout editLl,
      TextView fingerTv, LinearLayout infoLl, TextView levelTv, TextView limitTv,
      TextView nicknameTv, LinearLayout optionLl, TextView progressTv, TextView titleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarIv = avatarIv;
    this.contentRl = contentRl;
    this.editLl = editLl;
    this.fingerTv = fingerTv;
    this.infoLl = infoLl;
    this.levelTv = levelTv;
    this.limitTv = limitTv;
    this.nicknameTv = nicknameTv;
    this.optionLl = optionLl;
    this.progressTv = progressTv;
    this.titleTv = titleTv;
  }

  /**
   * Each subclass decides whether setting the sheet also marks the binding dirty and requests a
   * rebind.
   */
  public abstract void setSheet(@Nullable SheetItem sheet);

  @Nullable
  public SheetItem getSheet() {
    return mSheet;
  }

  @NonNull
  public static ItemUserEditSheetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component, then defers to the overload that inflates without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemUserEditSheetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated view is added to root, which must therefore be
    // non-null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemUserEditSheetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and builds its binding. The cast fails if that binding
    // is not this type.
    return (ItemUserEditSheetLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_user_edit_sheet_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemUserEditSheetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as above but with no parent, so the view is neither attached nor given layout params
    // from a parent.
    return (ItemUserEditSheetLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_user_edit_sheet_layout, null, false, component);
  }

  public static ItemUserEditSheetLayoutBinding bind(@NonNull View view) {
    // For a view already inflated from item_user_edit_sheet_layout. A view from another layout
    // makes the cast below fail.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemUserEditSheetLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // bind(component, view, layoutId) is the ViewDataBinding helper that builds or returns the
    // binding for that view and layout.
    return (ItemUserEditSheetLayoutBinding)bind(component, view, R.layout.item_user_edit_sheet_layout);
  }
}
