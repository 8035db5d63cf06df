/*
 * Binds the edit list fragment layout, exposing its root, a log text, a RecyclerView, a
 * SwipeRefreshLayout and a NestedScrollView. The inflate overloads build the tree from the layout
 * resource and call bind. bind finds each child by id and throws a NullPointerException naming the
 * first absent one. The constructor takes the refresh layout before the scroll view, which differs
 * from the field order.
 */
package com.solsanix.hsinghaipiano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solsanix.hsinghaipiano.R;

public final class FragmentEditListBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView editLogTv;

  @NonNull
  public final RecyclerView editSheetRv;

  @NonNull
  public final NestedScrollView sv;

  /**
   * Looked up in bind by R.id.sf, not by an id matching the field name.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * The refresh layout comes before the scroll view in this parameter list, and each is stored in
   * its own field regardless of declaration order.
   */
  public FragmentEditListBinding(@NonNull RelativeLayout rootView, @NonNull TextView editLogTv,
      @NonNull RecyclerView editSheetRv, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.editLogTv = editLogTv;
    this.editSheetRv = editSheetRv;
    this.sv = scrollView;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only the root's layout params; attaching happens below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_edit_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditListBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id is missing.
    int id;
    missingId: {
      id = R.id.edit_log_tv;
      TextView editLogTv = ViewBindings.findChildViewById(rootView, id);
      if (editLogTv == null) {
        break missingId;
      }

      id = R.id.edit_sheet_rv;
      RecyclerView editSheetRv = ViewBindings.findChildViewById(rootView, id);
      if (editSheetRv == null) {
        break missingId;
      }

      // The refresh layout is checked before the scroll view, so if both are missing the message
      // names R.id.sf.
      id = R.id.sf;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.sv;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root, or a ClassCastException is thrown.
      return new FragmentEditListBinding((RelativeLayout) rootView, editLogTv, editSheetRv,
          swipeRefresh, scrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
