/*
 * Links the activity_modify_password_phone layout to typed references for a back icon and two
 * RelativeLayout rows. Both inflate overloads build the view tree and pass it to bind, which looks
 * up each child by ID and either returns a complete holder or throws, so no field is ever left
 * null.
 */
package com.solsanix.hsinghaipiano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solsanix.hsinghaipiano.R;

public final class ActivityModifyPasswordPhoneBinding implements ViewBinding {
  /**
   * Returned by getRoot; in this holder the root field is named root, not rootView.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final RelativeLayout modifyPasswordRl;

  @NonNull
  public final RelativeLayout modifyPhoneRl;

  public ActivityModifyPasswordPhoneBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backIv, @NonNull RelativeLayout modifyPasswordRl,
      @NonNull RelativeLayout modifyPhoneRl) {
    this.root = rootView;
    this.backIv = backIv;
    this.modifyPasswordRl = modifyPasswordRl;
    this.modifyPhoneRl = modifyPhoneRl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityModifyPasswordPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModifyPasswordPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout parameters and
    // attaching is done just below. If attachToParent is true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.activity_modify_password_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModifyPasswordPhoneBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so a break leaves id holding the ID that failed. For example,
    // if modify_password_rl is absent, back_iv has already been found and the exception names
    // modify_password_rl.
    missingId: {
      id = R.id.back_iv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.modify_password_rl;
      RelativeLayout modifyPasswordRl = ViewBindings.findChildViewById(rootView, id);
      if (modifyPasswordRl == null) {
        break missingId;
      }

      id = R.id.modify_phone_rl;
      RelativeLayout modifyPhoneRl = ViewBindings.findChildViewById(rootView, id);
      if (modifyPhoneRl == null) {
        break missingId;
      }

      // The root view must itself be a RelativeLayout, or this cast throws ClassCastException.
      return new ActivityModifyPasswordPhoneBinding((RelativeLayout) rootView, backIv,
          modifyPasswordRl, modifyPhoneRl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
