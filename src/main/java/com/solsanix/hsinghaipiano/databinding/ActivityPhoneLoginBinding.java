/*
 * Binds the back icon, OK text and phone input of activity_phone_login to typed fields. inflate
 * builds the view tree and passes it to bind, which resolves the three children in order and
 * throws for the first one not found.
 */
package com.solsanix.hsinghaipiano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solsanix.hsinghaipiano.R;

public final class ActivityPhoneLoginBinding implements ViewBinding {
  /**
   * getRoot returns this view, the top of the inflated layout.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final TextView okTv;

  @NonNull
  public final EditText phoneEt;

  public ActivityPhoneLoginBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backIv,
      @NonNull TextView okTv, @NonNull EditText phoneEt) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.okTv = okTv;
    this.phoneEt = phoneEt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhoneLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhoneLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only provides layout parameters; when attachToParent
    // is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.activity_phone_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhoneLoginBinding bind(@NonNull View rootView) {
    int id;
    // Searches back_iv, then ok_tv, then phone_et. The first null result breaks out with id still
    // set to that view's ID; for example, a missing ok_tv stops the search before phone_et.
    missingId: {
      id = R.id.back_iv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.ok_tv;
      TextView okTv = ViewBindings.findChildViewById(rootView, id);
      if (okTv == null) {
        break missingId;
      }

      id = R.id.phone_et;
      EditText phoneEt = ViewBindings.findChildViewById(rootView, id);
      if (phoneEt == null) {
        break missingId;
      }

      return new ActivityPhoneLoginBinding((RelativeLayout) rootView, backIv, okTv, phoneEt);
    }
    // The numeric ID left by the break is turned into a resource name so the exception identifies
    // the view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
