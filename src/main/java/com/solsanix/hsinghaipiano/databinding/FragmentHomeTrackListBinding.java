/*
 * Declares the data-binding contract for the fragment_home_track_list layout: typed fields for an
 * empty view, a RecyclerView and a SwipeRefreshLayout, plus a bindable SheetViewModel variable.
 * The class is abstract, and setting the variable is left to a subclass. The static inflate and
 * bind methods hand the work to the data binding library, which chooses the concrete binding class
 * for this layout id.
 */
package com.solsanix.hsinghaipiano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solsanix.hsinghaipiano.R;
import com.solsanix.hsinghaipiano.model.SheetViewModel;
import com.solsanix.hsinghaipiano.widget.POPEmptyView;

public abstract class FragmentHomeTrackListBinding extends ViewDataBinding {
  @NonNull
  public final POPEmptyView emptyView;

  @NonNull
  public final RecyclerView trackRv;

  @NonNull
  public final SwipeRefreshLayout trackSr;

  /**
   * Stored by subclasses in setSheetVM and returned unchanged by getSheetVM; it is null until a
   * view model is set.
   */
  @Bindable
  public SheetViewModel mSheetVM;

  /**
   * _localFieldCount tells the superclass how many observable fields the binding tracks.
   */
  public FragmentHomeTrackListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      POPEmptyView emptyView, RecyclerView trackRv, SwipeRefreshLayout trackSr) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    this.trackRv = trackRv;
    this.trackSr = trackSr;
  }

  public abstract void setSheetVM(@Nullable SheetViewModel sheetVM);

  @Nullable
  public SheetViewModel getSheetVM() {
    return mSheetVM;
  }

  @NonNull
  public static FragmentHomeTrackListBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the application-wide default binding component, which is null unless one has been
    // registered with DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHomeTrackListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    return ViewDataBinding.<FragmentHomeTrackListBinding>inflateInternal(inflater, R.layout.fragment_home_track_list, null, false, _bindingComponent);
  }

  @NonNull
  public static FragmentHomeTrackListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHomeTrackListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    return ViewDataBinding.<FragmentHomeTrackListBinding>inflateInternal(inflater, R.layout.fragment_home_track_list, root, attachToRoot, _bindingComponent);
  }

  public static FragmentHomeTrackListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomeTrackListBinding bind(@NonNull View view,
      @Nullable Object _bindingComponent) {
    // The library checks the view against this layout id and returns the matching binding; the
    // cast assumes that binding is of this type.
    return (FragmentHomeTrackListBinding) bind(_bindingComponent, view, R.layout.fragment_home_track_list);
  }
}
