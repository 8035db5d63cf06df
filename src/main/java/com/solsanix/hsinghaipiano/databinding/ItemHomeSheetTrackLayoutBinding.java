/*
 * Abstract binding for the home sheet-track row, whose only view is the sheetNameTv text view,
 * plus a bindable SheetTrackBean. The concrete subclass implements setSheetTrack, which stores the
 * bean and queues a rebind that shows its title in that text view. Instances come from the inflate
 * overloads for item_home_sheet_track_layout or from bind on a view that already exists. The
 * overloads without a component parameter supply DataBindingUtil's default component and pass on.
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
import com.solsanix.hsinghaipiano.pojo.SheetTrackBean;

public abstract class ItemHomeSheetTrackLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView sheetNameTv;

  /**
   * Set through setSheetTrack and read by getSheetTrack. It is null until set, and the title text
   * is then null.
   */
  @Bindable
  public SheetTrackBean mSheetTrack;

  /**
   * Only one view is passed in, because the text view makes up the whole layout.
   */
  public ItemHomeSheetTrackLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView sheetNameTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sheetNameTv = sheetNameTv;
  }

  /**
   * Implementations store the bean in mSheetTrack and then request a rebind, so the title shown
   * follows the bean.
   */
  public abstract void setSheetTrack(@Nullable SheetTrackBean sheetTrack);

  @Nullable
  public SheetTrackBean getSheetTrack() {
    // This is the value most recently passed to setSheetTrack, or null before any call.
    return mSheetTrack;
  }

  @NonNull
  public static ItemHomeSheetTrackLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemHomeSheetTrackLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated on its own without a parent; the caller attaches the root.
    return ViewDataBinding.<ItemHomeSheetTrackLayoutBinding>inflateInternal(inflater, R.layout.item_home_sheet_track_layout, null, false, component);
  }

  @NonNull
  public static ItemHomeSheetTrackLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemHomeSheetTrackLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The parent only provides layout params when attachToRoot is false.
    return ViewDataBinding.<ItemHomeSheetTrackLayoutBinding>inflateInternal(inflater, R.layout.item_home_sheet_track_layout, root, attachToRoot, component);
  }

  public static ItemHomeSheetTrackLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHomeSheetTrackLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // This cast is only valid for a view inflated from item_home_sheet_track_layout.
    return (ItemHomeSheetTrackLayoutBinding)bind(component, view, R.layout.item_home_sheet_track_layout);
  }
}
