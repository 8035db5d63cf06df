/*
 * Binds the fragment_home_sheet_pager layout. Its RelativeLayout root holds an empty view, two
 * RelativeLayout rows (favorite and recently), each paired with a TextView and a plain View bar,
 * plus a ViewPager2, a SwipeRefreshLayout, an indicator LinearLayout and a RecyclerView. All
 * eleven children are required. bind looks them up one after another in field order and returns a
 * binding only if every lookup succeeds. The inflate overloads only create the view tree and
 * delegate to bind, so the same checks apply whether the layout is inflated here or elsewhere.
 */
package com.solsanix.hsinghaipiano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.solsanix.hsinghaipiano.R;
import com.solsanix.hsinghaipiano.widget.POPEmptyView;

public final class FragmentHomeSheetPagerBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final POPEmptyView emptyView;

  /**
   * Typed only as View, so callers get no widget-specific methods for this bar; the same holds for
   * recentlyBar.
   */
  @NonNull
  public final View favoriteBar;

  @NonNull
  public final RelativeLayout favoriteSheetLl;

  @NonNull
  public final TextView favoriteSheetTv;

  @NonNull
  public final ViewPager2 mySheetVp;

  @NonNull
  public final View recentlyBar;

  @NonNull
  public final RelativeLayout recentlySheetLl;

  @NonNull
  public final TextView recentlySheetTv;

  /**
   * Filled from the child with id sf; the constructor parameter keeps that name while the field is
   * named swipeRefresh.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final LinearLayout sheetIndicatorLl;

  @NonNull
  public final RecyclerView sheetRv;

  /**
   * Takes the twelve views by position, so the argument order in bind must match this parameter
   * list exactly. Several parameters share a type, such as favoriteSheetTv and recentlySheetTv or
   * the two bar Views, so swapping two of them would still compile.
   */
  public FragmentHomeSheetPagerBinding(@NonNull RelativeLayout rootView,
      @NonNull POPEmptyView emptyView, @NonNull View favoriteBar,
      @NonNull RelativeLayout favoriteSheetLl, @NonNull TextView favoriteSheetTv,
      @NonNull ViewPager2 mySheetVp, @NonNull View recentlyBar,
      @NonNull RelativeLayout recentlySheetLl, @NonNull TextView recentlySheetTv,
      @NonNull SwipeRefreshLayout sf, @NonNull LinearLayout sheetIndicatorLl,
      @NonNull RecyclerView sheetRv) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.favoriteBar = favoriteBar;
    this.favoriteSheetLl = favoriteSheetLl;
    this.favoriteSheetTv = favoriteSheetTv;
    this.mySheetVp = mySheetVp;
    this.recentlyBar = recentlyBar;
    this.recentlySheetLl = recentlySheetLl;
    this.recentlySheetTv = recentlySheetTv;
    this.swipeRefresh = sf;
    this.sheetIndicatorLl = sheetIndicatorLl;
    this.sheetRv = sheetRv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeSheetPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeSheetPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses the parent for layout params but never attaches there, leaving that decision
    // to the check below.
    View root = inflater.inflate(R.layout.fragment_home_sheet_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeSheetPagerBinding bind(@NonNull View rootView) {
    // id keeps the view id being looked up, so a missing view can be named in the exception.
    int id;
    missingId: {
      // The label sends every failed lookup to the throw after the block. With eleven lookups, a
      // layout missing only sheet_rv still runs the first ten before failing.
      id = R.id.empty_view;
      POPEmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.favorite_bar;
      View favoriteBar = ViewBindings.findChildViewById(rootView, id);
      if (favoriteBar == null) {
        break missingId;
      }

      id = R.id.favorite_sheet_ll;
      RelativeLayout favoriteSheetLl = ViewBindings.findChildViewById(rootView, id);
      if (favoriteSheetLl == null) {
        break missingId;
      }

      id = R.id.favorite_sheet_tv;
      TextView favoriteSheetTv = ViewBindings.findChildViewById(rootView, id);
      if (favoriteSheetTv == null) {
        break missingId;
      }

      id = R.id.my_sheet_vp;
      ViewPager2 mySheetVp = ViewBindings.findChildViewById(rootView, id);
      if (mySheetVp == null) {
        break missingId;
      }

      id = R.id.recently_bar;
      View recentlyBar = ViewBindings.findChildViewById(rootView, id);
      if (recentlyBar == null) {
        break missingId;
      }

      id = R.id.recently_sheet_ll;
      RelativeLayout recentlySheetLl = ViewBindings.findChildViewById(rootView, id);
      if (recentlySheetLl == null) {
        break missingId;
      }

      id = R.id.recently_sheet_tv;
      TextView recentlySheetTv = ViewBindings.findChildViewById(rootView, id);
      if (recentlySheetTv == null) {
        break missingId;
      }

      id = R.id.sf;
      SwipeRefreshLayout sf = ViewBindings.findChildViewById(rootView, id);
      if (sf == null) {
        break missingId;
      }

      id = R.id.sheet_indicator_ll;
      LinearLayout sheetIndicatorLl = ViewBindings.findChildViewById(rootView, id);
      if (sheetIndicatorLl == null) {
        break missingId;
      }

      id = R.id.sheet_rv;
      RecyclerView sheetRv = ViewBindings.findChildViewById(rootView, id);
      if (sheetRv == null) {
        break missingId;
      }

      // The root itself is cast, not looked up, so a root other than a RelativeLayout fails here
      // only after all child lookups have succeeded.
      return new FragmentHomeSheetPagerBinding((RelativeLayout) rootView, emptyView, favoriteBar,
          favoriteSheetLl, favoriteSheetTv, mySheetVp, recentlyBar, recentlySheetLl,
          recentlySheetTv, sf, sheetIndicatorLl, sheetRv);
    }
    // id still holds the last id attempted, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
