/*
 * Binds the fragment_upload_list layout by locating its seven required descendant views under the
 * root RelativeLayout and holding them in final typed fields. inflate always inflates detached,
 * optionally attaches, and then delegates to bind. bind walks the ids in a fixed order and either
 * returns a fully populated binding or throws, naming the first id it could not find.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solsanix.hsinghaipiano.R;

public final class FragmentUploadListBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout protocolLl;

  @NonNull
  public final TextView protocolText;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final NestedScrollView sv;

  @NonNull
  public final RecyclerView uploadSheetsRecycler;

  @NonNull
  public final TextView uploadTv;

  @NonNull
  public final TextView uploadWayText;

  /**
   * The sf id is kept as swipeRefresh, protocol_tv as protocolText and upload_way_tv as
   * uploadWayText, while protocolLl, sv and uploadTv keep their names. Three of the parameters are
   * TextViews, so their order must stay in step with the constructor call in bind.
   */
  public FragmentUploadListBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout protocolLl, @NonNull TextView protocolTv,
      @NonNull SwipeRefreshLayout sf, @NonNull NestedScrollView sv,
      @NonNull RecyclerView uploadSheetsRv, @NonNull TextView uploadTv,
      @NonNull TextView uploadWayTv) {
    this.rootView = rootView;
    this.protocolLl = protocolLl;
    this.protocolText = protocolTv;
    this.swipeRefresh = sf;
    this.sv = sv;
    this.uploadSheetsRecycler = uploadSheetsRv;
    this.uploadTv = uploadTv;
    this.uploadWayText = uploadWayTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUploadListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUploadListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root rather than the parent because the inflater is never asked to
    // attach. With attachToParent true, parent has to be non-null for the addView below.
    View root = inflater.inflate(R.layout.fragment_upload_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUploadListBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Leaving the block by break skips the constructor call, and id at that point is the id whose
    // lookup returned null.
    missingId: {
      id = R.id.protocol_ll;
      LinearLayout protocolLl = ViewBindings.findChildViewById(rootView, id);
      if (protocolLl == null) {
        break missingId;
      }

      id = R.id.protocol_tv;
      TextView protocolTv = ViewBindings.findChildViewById(rootView, id);
      if (protocolTv == null) {
        break missingId;
      }

      // Looked up as a SwipeRefreshLayout. A view with this id of another class makes the generic
      // lookup throw ClassCastException, not the missing-view error.
      id = R.id.sf;
      SwipeRefreshLayout sf = ViewBindings.findChildViewById(rootView, id);
      if (sf == null) {
        break missingId;
      }

      id = R.id.sv;
      NestedScrollView sv = ViewBindings.findChildViewById(rootView, id);
      if (sv == null) {
        break missingId;
      }

      id = R.id.upload_sheets_rv;
      RecyclerView uploadSheetsRv = ViewBindings.findChildViewById(rootView, id);
      if (uploadSheetsRv == null) {
        break missingId;
      }

      id = R.id.upload_tv;
      TextView uploadTv = ViewBindings.findChildViewById(rootView, id);
      if (uploadTv == null) {
        break missingId;
      }

      id = R.id.upload_way_tv;
      TextView uploadWayTv = ViewBindings.findChildViewById(rootView, id);
      if (uploadWayTv == null) {
        break missingId;
      }

      // A non-RelativeLayout root makes this cast fail after every child lookup has already
      // succeeded.
      return new FragmentUploadListBinding((RelativeLayout) rootView, protocolLl, protocolTv, sf,
          sv, uploadSheetsRv, uploadTv, uploadWayTv);
    }
    // Example: when protocol_ll and protocol_tv are found but sf is not, id equals R.id.sf, and
    // the message names sf. The four later ids are not looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
