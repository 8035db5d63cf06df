/*
 * Gives typed access to the four required views of the password setting layout, either by
 * inflating the layout or by binding an existing root. Bind checks each child by ID and throws on
 * the first one that is missing.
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

public final class ActivitySettingPasswordBinding implements ViewBinding {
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

  public ActivitySettingPasswordBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backIv, @NonNull TextView okTv, @NonNull EditText passwordEt,
      @NonNull TextView tipTv) {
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
  public static ActivitySettingPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the root is added to parent below only on request, which needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.activity_setting_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingPasswordBinding bind(@NonNull View rootView) {
    // Keeps the last ID tried, which is the missing one whenever the block is left by a break.
    int id;
    // Lookups run in the order back_iv, ok_tv, password_et, tip_tv. If ok_tv is missing,
    // password_et and tip_tv are never searched.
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

      // Reached only when all four views were found; the root must be a RelativeLayout for this
      // cast to succeed.
      return new ActivitySettingPasswordBinding((RelativeLayout) rootView, backIv, okTv,
          passwordEt, tipTv);
    }
    // Builds the error text from the resource name of the missing ID and throws it as a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
