/*
 * Binds the back icon, forgotten-password text, OK text and password input of
 * activity_password_login to typed fields. inflate builds the tree and delegates to bind, which
 * verifies each of the four children in turn and throws for the first one that cannot be found.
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

public final class ActivityPasswordLoginBinding implements ViewBinding {
  /**
   * getRoot returns this view; it is the object inflate creates and bind receives.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final TextView forgetPasswordTv;

  @NonNull
  public final TextView okTv;

  @NonNull
  public final EditText passwordEt;

  public ActivityPasswordLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backIv, @NonNull TextView forgetPasswordTv, @NonNull TextView okTv,
      @NonNull EditText passwordEt) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.forgetPasswordTv = forgetPasswordTv;
    this.okTv = okTv;
    this.passwordEt = passwordEt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPasswordLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPasswordLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters, since attachToRoot is false; attaching is
    // done manually below and fails with an exception if parent is null.
    View root = inflater.inflate(R.layout.activity_password_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPasswordLoginBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order back_iv, forget_password_tv, ok_tv, password_et. Because id is
    // updated before each search, a break carries the ID of the view that was not found, e.g.
    // ok_tv when only the first two exist.
    missingId: {
      id = R.id.back_iv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.forget_password_tv;
      TextView forgetPasswordTv = ViewBindings.findChildViewById(rootView, id);
      if (forgetPasswordTv == null) {
        break missingId;
      }

      id = R.id.ok_tv;
      TextView okTv = ViewBindings.findChildViewById(rootView, id);
      if (okTv == null) {
        break missingId;
      }

      id = R.id.password_et;
      EditText passwordEt = ViewBindings.findChildViewById(rootView, id);
      if (passwordEt == null) {
        break missingId;
      }

      // The cast to RelativeLayout throws ClassCastException if the layout's root is another type.
      return new ActivityPasswordLoginBinding((RelativeLayout) rootView, backIv, forgetPasswordTv,
          okTv, passwordEt);
    }
    // getResourceName turns the failing numeric ID into its resource name, which is added to the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
