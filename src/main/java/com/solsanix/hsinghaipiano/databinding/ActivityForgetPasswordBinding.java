/*
 * Binds the views of the activity_forget_password layout to typed final fields, so callers can use
 * them without their own findViewById calls. Both inflate overloads build the view tree and pass
 * its root to bind. bind looks up the four required children and calls the constructor only once
 * every one is found. bind can also be called directly on a tree inflated elsewhere.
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

public final class ActivityForgetPasswordBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final TextView okTv;

  @NonNull
  public final EditText passwordEt;

  @NonNull
  public final TextView tipTv;

  public ActivityForgetPasswordBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backIv,
      @NonNull TextView okTv, @NonNull EditText passwordEt, @NonNull TextView tipTv) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.okTv = okTv;
    this.passwordEt = passwordEt;
    this.tipTv = tipTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false lets the parent turn the root's layout_
    // attributes into layout params, while attaching is left to the check below. When
    // attachToParent is true, parent must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_forget_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgetPasswordBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so the exception below can name the missing view.
    int id;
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

      id = R.id.password_et;
      EditText passwordEt = ViewBindings.findChildViewById(rootView, id);
      if (passwordEt == null) {
        break missingId;
      }

      id = R.id.tip_tv;
      TextView tipTv = ViewBindings.findChildViewById(rootView, id);
      if (tipTv == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type fails here
      // with a ClassCastException, after all lookups have passed.
      return new ActivityForgetPasswordBinding((RelativeLayout) rootView, backIv, okTv,
          passwordEt, tipTv);
    }
    // This is reached only through a break, so id holds the first id that was not found. For
    // example, if back_iv exists but ok_tv does not, the message names ok_tv and tip_tv is never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
