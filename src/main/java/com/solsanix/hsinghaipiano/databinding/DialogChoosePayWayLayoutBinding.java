/*
 * Binds the close image, pay text, pay-way RecyclerView and title of dialog_choose_pay_way_layout
 * under a RelativeLayout root. inflate builds the tree and always ends in bind, which looks up the
 * children by id and takes the root itself as rootRl. The binding is constructed only when every
 * lookup succeeds; otherwise bind throws a NullPointerException naming the first missing id.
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

public final class DialogChoosePayWayLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final TextView payTv;

  @NonNull
  public final RecyclerView payWayList;

  /**
   * Same object as rootView, since bind casts the root rather than looking up a child.
   */
  @NonNull
  public final RelativeLayout rootRl;

  @NonNull
  public final TextView titleText;

  public DialogChoosePayWayLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView closeImage, @NonNull TextView payText, @NonNull RecyclerView payWayList,
      @NonNull RelativeLayout rootLayout, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.closeImage = closeImage;
    this.payTv = payText;
    this.payWayList = payWayList;
    this.rootRl = rootLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChoosePayWayLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChoosePayWayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params. attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.dialog_choose_pay_way_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChoosePayWayLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run close_iv, pay_tv, pay_way_rv, then title_tv, and the block exits at the first
    // null with id set to that lookup. So with pay_tv missing, the RecyclerView and title are
    // never looked up.
    missingId: {
      id = R.id.close_iv;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.pay_tv;
      TextView payText = ViewBindings.findChildViewById(rootView, id);
      if (payText == null) {
        break missingId;
      }

      id = R.id.pay_way_rv;
      RecyclerView payWayList = ViewBindings.findChildViewById(rootView, id);
      if (payWayList == null) {
        break missingId;
      }

      // The root cast sits after pay_way_rv is found, so a root that is not a RelativeLayout
      // throws ClassCastException before title_tv is checked.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.title_tv;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new DialogChoosePayWayLayoutBinding((RelativeLayout) rootView, closeImage, payText,
          payWayList, rootLayout, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
