/*
 * Declares the data-binding contract for the fragment_track_list layout: three view references and
 * one bindable SheetViewModel variable. The concrete setter is implemented by a subclass. Every
 * inflate and bind overload routes to the ViewDataBinding helpers with the layout id, using the
 * default binding component when the caller passes none. Those helpers return the matching
 * subclass instance, which this type exposes.
 */
package com.solsanix.hsinghaipiano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solsanix.hsinghaipiano.R;
import com.solsanix.hsinghaipiano.model.SheetViewModel;
import com.solsanix.hsinghaipiano.widget.POPEmptyView;

public abstract class FragmentTrackListBinding extends ViewDataBinding {
  @NonNull
  public final POPEmptyView emptyView;

  @NonNull
  public final RecyclerView trackRecycler;

  @NonNull
  public final SwipeRefreshLayout trackRefresh;

  /**
   * Holds the view model for the layout. The getter reads it directly, and only the subclass
   * setter writes it.
   */
  @Bindable
  public SheetViewModel mSheetViewModel;

  public FragmentTrackListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      POPEmptyView emptyView, RecyclerView trackRv, SwipeRefreshLayout trackSr) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    this.trackRecycler = trackRv;
    this.trackRefresh = trackSr;
  }

  /**
   * Implemented by the concrete binding, which decides whether setting the value marks anything
   * for rebinding.
   */
  public abstract void setSheetViewModel(@Nullable SheetViewModel sheetViewModel);

  @Nullable
  public SheetViewModel getSheetViewModel() {
    return mSheetViewModel;
  }

  @NonNull
  public static FragmentTrackListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and uses DataBindingUtil's default component, which may be null when the
    // app registers none.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentTrackListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTrackListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout id and handles attaching to root itself, then returns
    // the binding that data binding maps to this layout.
    return ViewDataBinding.<FragmentTrackListBinding>inflateInternal(inflater, R.layout.fragment_track_list, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentTrackListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentTrackListBinding>inflateInternal(inflater, R.layout.fragment_track_list, null, false, component);
  }

  public static FragmentTrackListBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTrackListBinding bind(@NonNull View view, @Nullable Object component) {
    // The unchecked cast assumes the view was inflated from fragment_track_list. For a view from
    // another layout, the generic bind resolves a different binding type, and this cast fails.
    return (FragmentTrackListBinding)bind(component, view, R.layout.fragment_track_list);
  }
}
