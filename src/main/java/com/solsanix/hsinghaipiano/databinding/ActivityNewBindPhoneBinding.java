/*
 * Binds the back icon, OK text, phone input and title bar of activity_new_bind_phone to typed
 * fields. inflate creates the view tree and hands it to bind, which checks the four IDs in a fixed
 * order and throws, naming the first one not found.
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

public final class ActivityNewBindPhoneBinding implements ViewBinding {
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

  @NonNull
  public final RelativeLayout titleBarRl;

  public ActivityNewBindPhoneBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backIv, @NonNull TextView okTv, @NonNull EditText phoneEt,
      @NonNull RelativeLayout titleBarRl) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.okTv = okTv;
    this.phoneEt = phoneEt;
    this.titleBarRl = titleBarRl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewBindPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewBindPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the parent's layout parameters without attaching.
    // Attaching then happens by hand, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_new_bind_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewBindPhoneBinding bind(@NonNull View rootView) {
    int id;
    // The order is back_iv, ok_tv, phone_et, title_bar_rl. If phone_et is absent, the break
    // happens there, title_bar_rl is never searched, and id still equals the phone_et ID.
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

      id = R.id.title_bar_rl;
      RelativeLayout titleBarRl = ViewBindings.findChildViewById(rootView, id);
      if (titleBarRl == null) {
        break missingId;
      }

      // The cast requires the root view itself to be a RelativeLayout, or it throws
      // ClassCastException.
      return new ActivityNewBindPhoneBinding((RelativeLayout) rootView, backIv, okTv, phoneEt,
          titleBarRl);
    }
    // Converts the numeric ID left by the break into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
