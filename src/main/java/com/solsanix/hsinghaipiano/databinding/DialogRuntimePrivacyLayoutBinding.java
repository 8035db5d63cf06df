/*
 * Wraps the privacy dialog layout as a view binding that holds direct references to its root and
 * five child views. Either inflate overload builds the view tree from the layout resource and
 * hands it to bind. bind looks up each required child by id and then constructs the instance.
 * Callers may also call bind directly on a tree they inflated themselves.
 */
package com.solsanix.hsinghaipiano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solsanix.hsinghaipiano.R;

public final class DialogRuntimePrivacyLayoutBinding implements ViewBinding {
  /**
   * The root view of the layout, and the same object that getRoot returns.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button acceptBt;

  @NonNull
  public final ScrollView contentSv;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final TextView refuseTv;

  @NonNull
  public final TextView titleTv;

  public DialogRuntimePrivacyLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull Button acceptBt, @NonNull ScrollView contentSv, @NonNull TextView contentTv,
      @NonNull TextView refuseTv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.acceptBt = acceptBt;
    this.contentSv = contentSv;
    this.contentTv = contentTv;
    this.refuseTv = refuseTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRuntimePrivacyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRuntimePrivacyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and
    // attaching is done below instead. Passing true for attachToParent therefore needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_runtime_privacy_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRuntimePrivacyLayoutBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id is missing.
    int id;
    // Children are looked up in a fixed order, and id is set before each lookup, so when several
    // are missing the error names the first. For example, with accept_bt found but content_sv
    // absent, the break leaves id as R.id.content_sv.
    missingId: {
      id = R.id.accept_bt;
      Button acceptBt = ViewBindings.findChildViewById(rootView, id);
      if (acceptBt == null) {
        break missingId;
      }

      id = R.id.content_sv;
      ScrollView contentSv = ViewBindings.findChildViewById(rootView, id);
      if (contentSv == null) {
        break missingId;
      }

      id = R.id.content_tv;
      TextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.refuse_tv;
      TextView refuseTv = ViewBindings.findChildViewById(rootView, id);
      if (refuseTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The cast needs the inflated root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new DialogRuntimePrivacyLayoutBinding((RelativeLayout) rootView, acceptBt, contentSv,
          contentTv, refuseTv, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
