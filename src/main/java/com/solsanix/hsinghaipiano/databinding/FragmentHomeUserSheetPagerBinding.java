/*
 * Holds typed references to the root and three child views of one layout, so callers read fields
 * instead of repeating id lookups. Both inflate overloads end in bind, which resolves each
 * required id beneath the root and either builds the holder or throws naming the id that was not
 * found.
 */
package com.solsanix.hsinghaipiano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solsanix.hsinghaipiano.R;
import com.solsanix.hsinghaipiano.widget.POPEmptyView;

public final class FragmentHomeUserSheetPagerBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final POPEmptyView emptyView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final RecyclerView sheetRv;

  public FragmentHomeUserSheetPagerBinding(@NonNull RelativeLayout rootView,
      @NonNull POPEmptyView emptyView, @NonNull SwipeRefreshLayout sf,
      @NonNull RecyclerView sheetRv) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.swipeRefreshLayout = sf;
    this.sheetRv = sheetRv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeUserSheetPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeUserSheetPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false still lets the inflater derive the root's
    // layout parameters from that parent, while returning the new root itself rather than the
    // parent; attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_home_user_sheet_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeUserSheetPagerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.empty_view;
      POPEmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.sf;
      SwipeRefreshLayout sf = ViewBindings.findChildViewById(rootView, id);
      if (sf == null) {
        break missingId;
      }

      id = R.id.sheet_rv;
      RecyclerView sheetRv = ViewBindings.findChildViewById(rootView, id);
      if (sheetRv == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; another root type throws ClassCastException only
      // after all three lookups pass.
      return new FragmentHomeUserSheetPagerBinding((RelativeLayout) rootView, emptyView, sf,
          sheetRv);
    }
    // Reached only through a break, so id is the first one whose lookup returned null: with
    // empty_view found but sf absent, the message names sf.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
