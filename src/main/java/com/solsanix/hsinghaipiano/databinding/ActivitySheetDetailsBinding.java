/*
 * Declares the data binding for the sheet details screen. It provides typed fields for the
 * screen's views and a bindable SheetViewModel slot, and leaves view resolution and variable
 * handling to a subclass. The static inflate and bind methods pass this layout's ID and a binding
 * component to ViewDataBinding's internal inflate and bind. When no component is given, they use
 * DataBindingUtil's default component. Callers then assign the model through setSheetVm.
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
import androidx.recyclerview.widget.RecyclerView;

import com.solsanix.hsinghaipiano.R;
import com.solsanix.hsinghaipiano.model.SheetViewModel;
import com.solsanix.hsinghaipiano.widget.POPEmptyView;

/**
 * Abstract, so instances come from the inflate and bind methods below rather than from direct
 * construction of this type.
 */
public abstract class ActivitySheetDetailsBinding extends ViewDataBinding {
  @NonNull
  public final TextView authorTv;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final TextView bothHandsTv;

  @NonNull
  public final POPEmptyView emptyView;

  @NonNull
  public final ImageView favoriteIv;

  @NonNull
  public final TextView keyboardNumTv;

  @NonNull
  public final ImageView playIv;

  @NonNull
  public final TextView playTv;

  @NonNull
  public final LinearLayout rankTitleLl;

  @NonNull
  public final RelativeLayout rankingRl;

  @NonNull
  public final RecyclerView rankingRv;

  @NonNull
  public final TextView rankingTipTv;

  @NonNull
  public final RelativeLayout rankingTitleRl;

  @NonNull
  public final TextView rightHandTv;

  @NonNull
  public final ImageView sheetCoverIv;

  @NonNull
  public final RelativeLayout sheetInfoRl;

  @NonNull
  public final TextView sheetNameTv;

  @NonNull
  public final RelativeLayout sheetPlayRl;

  @NonNull
  public final TextView starTv;

  @NonNull
  public final RelativeLayout titleRl;

  @NonNull
  public final TextView uploadTv;

  /**
   * Backing field for the sheetVm variable; it stays null until setSheetVm assigns it, and
   * getSheetVm returns it unchanged.
   */
  @Bindable
  public SheetViewModel mSheetVm;

  /**
   * _localFieldCount goes to ViewDataBinding as the number of observable fields to track. The
   * views arrive already resolved by the caller and are stored without checks.
   */
  public ActivitySheetDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView authorTv, ImageView backIv, TextView bothHandsTv, POPEmptyView emptyView,
      ImageView favoriteIv, TextView keyboardNumTv, ImageView playIv, TextView playTv,
      LinearLayout rankTitleLl, RelativeLayout rankingRl, RecyclerView rankingRv,
      TextView rankingTipTv, RelativeLayout rankingTitleRl, TextView rightHandTv,
      ImageView sheetCoverIv, RelativeLayout sheetInfoRl, TextView sheetNameTv,
      RelativeLayout sheetPlayRl, TextView starTv, RelativeLayout titleRl, TextView uploadTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.authorTv = authorTv;
    this.backIv = backIv;
    this.bothHandsTv = bothHandsTv;
    this.emptyView = emptyView;
    this.favoriteIv = favoriteIv;
    this.keyboardNumTv = keyboardNumTv;
    this.playIv = playIv;
    this.playTv = playTv;
    this.rankTitleLl = rankTitleLl;
    this.rankingRl = rankingRl;
    this.rankingRv = rankingRv;
    this.rankingTipTv = rankingTipTv;
    this.rankingTitleRl = rankingTitleRl;
    this.rightHandTv = rightHandTv;
    this.sheetCoverIv = sheetCoverIv;
    this.sheetInfoRl = sheetInfoRl;
    this.sheetNameTv = sheetNameTv;
    this.sheetPlayRl = sheetPlayRl;
    this.starTv = starTv;
    this.titleRl = titleRl;
    this.uploadTv = uploadTv;
  }

  /**
   * Each implementation decides what storing the model does to the views.
   */
  public abstract void setSheetVm(@Nullable SheetViewModel sheetVm);

  @Nullable
  public SheetViewModel getSheetVm() {
    return mSheetVm;
  }

  @NonNull
  public static ActivitySheetDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component, so the caller does not have to fetch it from
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySheetDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no root and no attachment, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySheetDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_sheet_details and returns the binding created for it; the
    // explicit type argument gives the result this class's type without a cast.
    return ViewDataBinding.<ActivitySheetDetailsBinding>inflateInternal(inflater, R.layout.activity_sheet_details, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivitySheetDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the overload above, with root null and attachToRoot false.
    return ViewDataBinding.<ActivitySheetDetailsBinding>inflateInternal(inflater, R.layout.activity_sheet_details, null, false, component);
  }

  public static ActivitySheetDetailsBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySheetDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns the binding created for the given layout ID; the cast throws
    // ClassCastException if that binding is of another class.
    return (ActivitySheetDetailsBinding)bind(component, view, R.layout.activity_sheet_details);
  }
}
