/*
 * Binds the share file upload dialog layout, exposing its root LinearLayout and the two text views
 * inside it. The inflate overloads inflate the layout resource and pass the tree to bind. bind
 * requires both text views and otherwise throws with the missing id's name.
 */
package com.solsanix.hsinghaipiano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solsanix.hsinghaipiano.R;

public final class DialogShareFileUploadBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Refers to the root view itself, the same object as rootView.
   */
  @NonNull
  public final LinearLayout contentLl;

  @NonNull
  public final TextView lateTv;

  @NonNull
  public final TextView uploadTv;

  public DialogShareFileUploadBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLl, @NonNull TextView lateTv, @NonNull TextView uploadTv) {
    this.rootView = rootView;
    this.contentLl = contentLl;
    this.lateTv = lateTv;
    this.uploadTv = uploadTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareFileUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareFileUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_share_file_upload, parent, false);
    // Needs a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareFileUploadBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id is missing.
    int id;
    missingId: {
      // Taken from the root rather than searched for, so it can never be the missing view; only
      // late_tv and upload_tv can trigger the break below.
      LinearLayout contentLl = (LinearLayout) rootView;

      id = R.id.late_tv;
      TextView lateTv = ViewBindings.findChildViewById(rootView, id);
      if (lateTv == null) {
        break missingId;
      }

      id = R.id.upload_tv;
      TextView uploadTv = ViewBindings.findChildViewById(rootView, id);
      if (uploadTv == null) {
        break missingId;
      }

      // Both casts of the root require it to be a LinearLayout, or a ClassCastException is thrown.
      return new DialogShareFileUploadBinding((LinearLayout) rootView, contentLl, lateTv, uploadTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
