/*
 * Holds typed references to the three child views of the device_state_layout layout and its
 * ConstraintLayout root. inflate creates the tree and passes its root to bind, which finds each
 * child by id and builds the binding only if all are present. A missing child ends in an exception
 * naming that id.
 */
package com.solsanix.hsinghaipiano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solsanix.hsinghaipiano.R;
import com.solsanix.hsinghaipiano.widget.DeviceStateIndicator;

public final class DeviceStateLayoutBinding implements ViewBinding {
  /**
   * Set from the view given to bind after a cast to ConstraintLayout; a root of another type fails
   * with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView connectStateIv;

  @NonNull
  public final ImageView deviceStateIv;

  /**
   * Typed as DeviceStateIndicator, so findChildViewById's result is cast to that class when
   * assigned in bind.
   */
  @NonNull
  public final DeviceStateIndicator indicator;

  public DeviceStateLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView connectStateIv, @NonNull ImageView deviceStateIv,
      @NonNull DeviceStateIndicator indicator) {
    this.rootView = rootView;
    this.connectStateIv = connectStateIv;
    this.deviceStateIv = deviceStateIv;
    this.indicator = indicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceStateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceStateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the inflated root, not the parent, is returned and bound; adding to
    // the parent is done separately below.
    View root = inflater.inflate(R.layout.device_state_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceStateLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // A failed lookup breaks to the throw after this block, keeping in id the id that was not
    // found, so lookups must assign id before searching.
    missingId: {
      id = R.id.connect_state_iv;
      ImageView connectStateIv = ViewBindings.findChildViewById(rootView, id);
      if (connectStateIv == null) {
        break missingId;
      }

      id = R.id.device_state_iv;
      ImageView deviceStateIv = ViewBindings.findChildViewById(rootView, id);
      if (deviceStateIv == null) {
        break missingId;
      }

      id = R.id.indicator;
      DeviceStateIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      // Reached only when connect_state_iv, device_state_iv and indicator were all found.
      return new DeviceStateLayoutBinding((ConstraintLayout) rootView, connectStateIv,
          deviceStateIv, indicator);
    }
    // Converts the numeric id into its resource name, such as
    // com.solsanix.hsinghaipiano:id/indicator, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
