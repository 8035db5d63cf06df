/*
 * Abstract binding for item_stage_map_layout. It holds the map line, playing flag, stage
 * container, state icon and title views, plus the StageItem variable kept in mStage. The static
 * inflate and bind methods pass the layout id to ViewDataBinding, which creates the concrete
 * subclass. That subclass supplies setStage and the binding logic. The overloads without a
 * component use DataBindingUtil's default component.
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
import com.solsanix.hsinghaipiano.pojo.StageItem;
import com.solsanix.hsinghaipiano.widget.StageMapView;

public abstract class ItemStageMapLayoutBinding extends ViewDataBinding {
  @NonNull
  public final StageMapView mapLine;

  @NonNull
  public final ImageView playingFlagIv;

  @NonNull
  public final RelativeLayout stageRl;

  @NonNull
  public final ImageView stageStateIv;

  @NonNull
  public final TextView titleTv;

  /**
   * Read through getStage and written by the subclass's setStage. It is null until an item is set.
   */
  @Bindable
  public StageItem mStage;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the subclass shown
   * here passes 0.
   */
  public ItemStageMapLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      StageMapView mapLine, ImageView playingFlagIv, RelativeLayout stageRl,
      ImageView stageStateIv, TextView titleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mapLine = mapLine;
    this.playingFlagIv = playingFlagIv;
    this.stageRl = stageRl;
    this.stageStateIv = stageStateIv;
    this.titleTv = titleTv;
  }

  public abstract void setStage(@Nullable StageItem stage);

  @Nullable
  public StageItem getStage() {
    return mStage;
  }

  @NonNull
  public static ItemStageMapLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The default component is whatever was set globally on DataBindingUtil and may be null.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemStageMapLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, root must be a parent that can take the inflated view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemStageMapLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast holds only if the binding created for item_stage_map_layout is this type; otherwise
    // it throws ClassCastException.
    return (ItemStageMapLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_stage_map_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemStageMapLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent, so the view is not attached and its root layout params are not resolved against a
    // parent.
    return (ItemStageMapLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_stage_map_layout, null, false, component);
  }

  public static ItemStageMapLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemStageMapLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated. The view must come from item_stage_map_layout for the
    // cast to hold.
    return (ItemStageMapLayoutBinding)bind(component, view, R.layout.item_stage_map_layout);
  }
}
