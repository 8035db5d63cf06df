/*
 * Gathers the views of the activity_bind_phone layout into final fields: a RelativeLayout root, a
 * back icon, a title bar, the EditText phoneEt and two text views. inflate builds the tree and
 * hands it to bind. bind finds the five children in alphabetical order of their id names, throws
 * on the first one that is absent, and otherwise passes them to the constructor in that same
 * order.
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

public final class ActivityBindPhoneBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Filled from the backIv argument, which bind finds under R.id.back_iv, so the field name
   * differs from both.
   */
  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final TextView loginAfterBindTv;

  @NonNull
  public final TextView okTv;

  @NonNull
  public final EditText phoneEt;

  @NonNull
  public final RelativeLayout titleBarRl;

  /**
   * loginAfterBindTv and okTv share a type, so swapping them at a call site compiles but binds
   * each field to the other view.
   */
  public ActivityBindPhoneBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backIv,
      @NonNull TextView loginAfterBindTv, @NonNull TextView okTv, @NonNull EditText phoneEt,
      @NonNull RelativeLayout titleBarRl) {
    this.rootView = rootView;
    this.backIcon = backIv;
    this.loginAfterBindTv = loginAfterBindTv;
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
  public static ActivityBindPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_bind_phone, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it before
    // bind checks the ids.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindPhoneBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // If only R.id.ok_tv is absent, back_iv and login_after_bind_tv are found first and id stays
    // at R.id.ok_tv. The exception then names ok_tv, and phone_et and title_bar_rl are never
    // searched.
    missingId: {
      id = R.id.back_iv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.login_after_bind_tv;
      TextView loginAfterBindTv = ViewBindings.findChildViewById(rootView, id);
      if (loginAfterBindTv == null) {
        break missingId;
      }

      id = R.id.ok_tv;
      TextView okTv = ViewBindings.findChildViewById(rootView, id);
      if (okTv == null) {
        break missingId;
      }

      id = R.id.phone_et;
      // A view with this id that is not an EditText makes this assignment throw ClassCastException
      // rather than reaching the missing-id message.
      EditText phoneEt = ViewBindings.findChildViewById(rootView, id);
      if (phoneEt == null) {
        break missingId;
      }

      id = R.id.title_bar_rl;
      RelativeLayout titleBarRl = ViewBindings.findChildViewById(rootView, id);
      if (titleBarRl == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a RelativeLayout, and the arguments follow
      // the constructor's parameter order.
      return new ActivityBindPhoneBinding((RelativeLayout) rootView, backIv, loginAfterBindTv, okTv,
          phoneEt, titleBarRl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
