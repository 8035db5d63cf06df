/*
 * Holds the views and the UploadLog variable of an upload-list row binding, and offers static
 * factories that inflate or bind R.layout.item_user_upload_sheet_layout. Each factory ends in
 * ViewDataBinding.inflateInternal or bind with that layout id, using DataBindingUtil's default
 * component when none is passed; setUploadLog is left to a subclass.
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
import com.solsanix.hsinghaipiano.pojo.UploadLog;

public abstract class ItemUserUploadSheetLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout contentRl;

  @NonNull
  public final ImageView picIv;

  @NonNull
  public final TextView stateTv;

  @NonNull
  public final TextView titleTv;

  /**
   * Last value given to setUploadLog; getUploadLog returns it as is, null included.
   */
  @Bindable
  public UploadLog mUploadLog;

  public ItemUserUploadSheetLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout contentRl, ImageView picIv, TextView stateTv,
      TextView titleTv) {
    // Views arrive already located, so the constructor only stores them after the base class is
    // set up.
    super(_bindingComponent, _root, _localFieldCount);
    this.contentRl = contentRl;
    this.picIv = picIv;
    this.stateTv = stateTv;
    this.titleTv = titleTv;
  }

  public abstract void setUploadLog(@Nullable UploadLog uploadLog);

  @Nullable
  public UploadLog getUploadLog() {
    return mUploadLog;
  }

  @NonNull
  public static ItemUserUploadSheetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller adds the returned root itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemUserUploadSheetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemUserUploadSheetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding for it; root and attachToRoot
    // behave as in LayoutInflater.inflate.
    return ViewDataBinding.<ItemUserUploadSheetLayoutBinding>inflateInternal(inflater, R.layout.item_user_upload_sheet_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemUserUploadSheetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemUserUploadSheetLayoutBinding>inflateInternal(inflater, R.layout.item_user_upload_sheet_layout, null, false, component);
  }

  public static ItemUserUploadSheetLayoutBinding bind(@NonNull View view) {
    // Binds a view that was already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemUserUploadSheetLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view was inflated from this layout id.
    return (ItemUserUploadSheetLayoutBinding)bind(component, view, R.layout.item_user_upload_sheet_layout);
  }
}
