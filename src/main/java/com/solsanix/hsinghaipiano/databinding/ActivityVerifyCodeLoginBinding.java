/*
 * Binds the activity_verify_code_login layout to typed fields. inflate builds the tree, and bind
 * finds four required children (back_iv, countdown_tv, phone_tv and vet), returning a binding only
 * when all exist. The custom VerifyEditText is found the same way as platform widgets, so the view
 * declared for vet must be of that class or the assignment throws ClassCastException.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solsanix.hsinghaipiano.R;
import com.solsanix.hsinghaipiano.widget.VerifyEditText;

public final class ActivityVerifyCodeLoginBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final TextView countdownTv;

  @NonNull
  public final TextView phoneTv;

  @NonNull
  public final VerifyEditText verifyEditText;

  public ActivityVerifyCodeLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backIv, @NonNull TextView countdownTv, @NonNull TextView phoneTv,
      @NonNull VerifyEditText verifyEditText) {
    this.root = rootView;
    this.backIv = backIv;
    this.countdownTv = countdownTv;
    this.phoneTv = phoneTv;
    this.verifyEditText = verifyEditText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityVerifyCodeLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerifyCodeLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the returned view is the layout root, then adds it to parent by hand.
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_verify_code_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerifyCodeLoginBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    // A lookup that returns null breaks out with id still set. For example, a missing vet leaves
    // id at R.id.vet for the message below.
    missingId: {
      id = R.id.back_iv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.countdown_tv;
      TextView countdownTv = ViewBindings.findChildViewById(rootView, id);
      if (countdownTv == null) {
        break missingId;
      }

      id = R.id.phone_tv;
      TextView phoneTv = ViewBindings.findChildViewById(rootView, id);
      if (phoneTv == null) {
        break missingId;
      }

      id = R.id.vet;
      // The field name differs from the ID: R.id.vet fills verifyEditText.
      VerifyEditText verifyEditText = ViewBindings.findChildViewById(rootView, id);
      if (verifyEditText == null) {
        break missingId;
      }

      return new ActivityVerifyCodeLoginBinding((RelativeLayout) rootView, backIv, countdownTv,
          phoneTv, verifyEditText);
    }
    // The thrown message holds the full resource name of the first missing ID, in the order
    // checked above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
