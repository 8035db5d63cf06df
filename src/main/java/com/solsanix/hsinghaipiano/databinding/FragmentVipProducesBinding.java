/*
 * Holds typed references to the views of the fragment_vip_produces layout: a RelativeLayout root
 * containing several text views, a close image, a product RelativeLayout and RecyclerView, and a
 * POPEmptyView. Callers either inflate the layout, which then hands the new root to bind, or pass
 * an existing root straight to bind. bind resolves every required child by id and builds the
 * instance through the constructor. If any child is absent it throws rather than returning a
 * partly filled binding. getRoot exposes the root so a fragment or container can display it.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solsanix.hsinghaipiano.R;
import com.solsanix.hsinghaipiano.widget.POPEmptyView;

public final class FragmentVipProducesBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView agreementTv;

  @NonNull
  public final TextView buyTv;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final POPEmptyView emptyView;

  @NonNull
  public final RelativeLayout productRl;

  @NonNull
  public final RecyclerView productRv;

  @NonNull
  public final TextView serviceTipTv;

  @NonNull
  public final TextView titleTv;

  public FragmentVipProducesBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView agreementTv, @NonNull TextView buyTv, @NonNull ImageView closeIv,
      @NonNull POPEmptyView emptyView, @NonNull RelativeLayout productRl,
      @NonNull RecyclerView productRv, @NonNull TextView serviceTipTv,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.agreementTv = agreementTv;
    this.buyTv = buyTv;
    this.closeIv = closeIv;
    this.emptyView = emptyView;
    this.productRl = productRl;
    this.productRv = productRv;
    this.serviceTipTv = serviceTipTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVipProducesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the returned root has no parent layout
    // params until a caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVipProducesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, even when attaching. With true, LayoutInflater would
    // return the parent instead of the layout root, and bind would then search the wrong view. The
    // parent is still passed so the root gets layout params suited to it.
    View root = inflater.inflate(R.layout.fragment_vip_produces, parent, false);
    // Attaching needs a non-null parent; with null here, addView would throw a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVipProducesBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each lookup stores its id in id before searching, so any break leaves id
    // holding the missing view and the code after the block can name it. Lookups run in a fixed
    // order, so when several views are absent only the first one is reported.
    missingId: {
      id = R.id.agreement_tv;
      TextView agreementTv = ViewBindings.findChildViewById(rootView, id);
      if (agreementTv == null) {
        break missingId;
      }

      id = R.id.buy_tv;
      TextView buyTv = ViewBindings.findChildViewById(rootView, id);
      if (buyTv == null) {
        break missingId;
      }

      id = R.id.close_iv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.empty_view;
      POPEmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.product_rl;
      RelativeLayout productRl = ViewBindings.findChildViewById(rootView, id);
      if (productRl == null) {
        break missingId;
      }

      id = R.id.product_rv;
      RecyclerView productRv = ViewBindings.findChildViewById(rootView, id);
      if (productRv == null) {
        break missingId;
      }

      id = R.id.service_tip_tv;
      TextView serviceTipTv = ViewBindings.findChildViewById(rootView, id);
      if (serviceTipTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Reached only when all eight children were found. The cast requires the passed view to be a
      // RelativeLayout; otherwise it throws a ClassCastException.
      return new FragmentVipProducesBinding((RelativeLayout) rootView, agreementTv, buyTv, closeIv,
          emptyView, productRl, productRv, serviceTipTv, titleTv);
    }
    // Turns the numeric id into its resource name, such as com.solsanix.hsinghaipiano:id/buy_tv
    // when buy_tv is the first view missing, so the message shows which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
