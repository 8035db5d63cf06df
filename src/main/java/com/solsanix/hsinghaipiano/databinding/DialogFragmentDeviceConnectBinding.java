/*
 * Gives typed access to the device-connection dialog layout: a ConstraintLayout root and sixteen
 * descendant views found by ID. Calls flow one way, from either inflate overload to bind and then
 * to the constructor, and bind is the only step that checks the views exist. The fields are final
 * and set once, so a binding keeps pointing at the same views for the life of the tree it was
 * built from.
 */
package com.solsanix.hsinghaipiano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solsanix.hsinghaipiano.R;

public final class DialogFragmentDeviceConnectBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final TextView connectByBleTv;

  @NonNull
  public final TextView connectByUsbTv;

  @NonNull
  public final RelativeLayout deviceListLl;

  @NonNull
  public final RecyclerView deviceRv;

  @NonNull
  public final TextView deviceTitleTv;

  @NonNull
  public final TextView noPermissionsTv;

  /**
   * Filled from the view with ID pb; the field name does not follow the ID, so renaming the ID in
   * the layout means changing the lookup in bind.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView scanningDeviceFailIv;

  @NonNull
  public final RelativeLayout scanningDeviceFailRl;

  @NonNull
  public final RelativeLayout scanningDeviceRl;

  @NonNull
  public final TextView supportedDeviceTipTv;

  /**
   * Filled from the view with ID sv, which the piano settings layout also uses; the lookup
   * searches only below this root, so the two do not clash.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RelativeLayout titleRl;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView userScreenTv;

  /**
   * Stores the given views without checking them; only bind guarantees they are non-null and lie
   * under one root, so direct callers must ensure the same.
   */
  public DialogFragmentDeviceConnectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeIv, @NonNull TextView connectByBleTv,
      @NonNull TextView connectByUsbTv, @NonNull RelativeLayout deviceListLl,
      @NonNull RecyclerView deviceRv, @NonNull TextView deviceTitleTv,
      @NonNull TextView noPermissionsTv, @NonNull ProgressBar progressBar,
      @NonNull ImageView scanningDeviceFailIv, @NonNull RelativeLayout scanningDeviceFailRl,
      @NonNull RelativeLayout scanningDeviceRl, @NonNull TextView supportedDeviceTipTv,
      @NonNull NestedScrollView scrollView, @NonNull RelativeLayout titleRl,
      @NonNull TextView titleTv, @NonNull TextView userScreenTv) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.connectByBleTv = connectByBleTv;
    this.connectByUsbTv = connectByUsbTv;
    this.deviceListLl = deviceListLl;
    this.deviceRv = deviceRv;
    this.deviceTitleTv = deviceTitleTv;
    this.noPermissionsTv = noPermissionsTv;
    this.progressBar = progressBar;
    this.scanningDeviceFailIv = scanningDeviceFailIv;
    this.scanningDeviceFailRl = scanningDeviceFailRl;
    this.scanningDeviceRl = scanningDeviceRl;
    this.supportedDeviceTipTv = supportedDeviceTipTv;
    this.scrollView = scrollView;
    this.titleRl = titleRl;
    this.titleTv = titleTv;
    this.userScreenTv = userScreenTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentDeviceConnectBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root element's layout attributes from the XML are not applied; a
    // container that adds the root later gives it its own params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentDeviceConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps attachment under this method's control while the parent, if given, still
    // supplies matching layout params; when attachToParent is true, parent must be non-null or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_fragment_device_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentDeviceConnectBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one ends in an exception naming its ID.
    int id;
    missingId: {
      // Lookup order sets which ID the error names: if both close_iv and user_screen_tv are
      // missing, the block exits at close_iv, the first lookup, and user_screen_tv is never
      // checked.
      id = R.id.close_iv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.connect_by_ble_tv;
      TextView connectByBleTv = ViewBindings.findChildViewById(rootView, id);
      if (connectByBleTv == null) {
        break missingId;
      }

      id = R.id.connect_by_usb_tv;
      TextView connectByUsbTv = ViewBindings.findChildViewById(rootView, id);
      if (connectByUsbTv == null) {
        break missingId;
      }

      id = R.id.device_list_ll;
      RelativeLayout deviceListLl = ViewBindings.findChildViewById(rootView, id);
      if (deviceListLl == null) {
        break missingId;
      }

      id = R.id.device_rv;
      // Declared as RecyclerView, so the view with ID device_rv must be a RecyclerView or
      // subclass; any other type throws ClassCastException on assignment.
      RecyclerView deviceRv = ViewBindings.findChildViewById(rootView, id);
      if (deviceRv == null) {
        break missingId;
      }

      id = R.id.device_title_tv;
      TextView deviceTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (deviceTitleTv == null) {
        break missingId;
      }

      id = R.id.no_permissions_tv;
      TextView noPermissionsTv = ViewBindings.findChildViewById(rootView, id);
      if (noPermissionsTv == null) {
        break missingId;
      }

      id = R.id.pb;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.scanning_device_fail_iv;
      ImageView scanningDeviceFailIv = ViewBindings.findChildViewById(rootView, id);
      if (scanningDeviceFailIv == null) {
        break missingId;
      }

      id = R.id.scanning_device_fail_rl;
      RelativeLayout scanningDeviceFailRl = ViewBindings.findChildViewById(rootView, id);
      if (scanningDeviceFailRl == null) {
        break missingId;
      }

      id = R.id.scanning_device_rl;
      RelativeLayout scanningDeviceRl = ViewBindings.findChildViewById(rootView, id);
      if (scanningDeviceRl == null) {
        break missingId;
      }

      id = R.id.supported_device_tip_tv;
      TextView supportedDeviceTipTv = ViewBindings.findChildViewById(rootView, id);
      if (supportedDeviceTipTv == null) {
        break missingId;
      }

      id = R.id.sv;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.title_rl;
      RelativeLayout titleRl = ViewBindings.findChildViewById(rootView, id);
      if (titleRl == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.user_screen_tv;
      TextView userScreenTv = ViewBindings.findChildViewById(rootView, id);
      if (userScreenTv == null) {
        break missingId;
      }

      // The root is cast only after all sixteen lookups succeed; a root that is not a
      // ConstraintLayout throws ClassCastException here instead of the missing-view exception.
      return new DialogFragmentDeviceConnectBinding((ConstraintLayout) rootView, closeIv,
          connectByBleTv, connectByUsbTv, deviceListLl, deviceRv, deviceTitleTv, noPermissionsTv,
          progressBar, scanningDeviceFailIv, scanningDeviceFailRl, scanningDeviceRl,
          supportedDeviceTipTv, scrollView, titleRl, titleTv, userScreenTv);
    }
    // getResourceName turns the numeric ID back into a name of the form package:id/entry, so a
    // missing close_iv gives a message ending in :id/close_iv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
