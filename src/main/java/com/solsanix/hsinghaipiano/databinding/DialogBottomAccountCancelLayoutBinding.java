/*
 * Wraps the views of the dialog_bottom_account_cancel_layout layout so callers reach its cancel
 * text, way container and way list through typed final fields instead of repeated lookups. Both
 * inflate overloads build the view tree and hand it to bind. bind finds each required child by id
 * and only then builds the instance, so any object returned has all fields set. A missing child
 * ends in a NullPointerException naming its id, and a root that is not a LinearLayout fails on the
 * cast.
 */
package com.solsanix.hsinghaipiano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solsanix.hsinghaipiano.R;

public final class DialogBottomAccountCancelLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final LinearLayout wayLl;

  @NonNull
  public final RecyclerView wayList;

  public DialogBottomAccountCancelLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelText, @NonNull LinearLayout wayLayout,
      @NonNull RecyclerView wayList) {
    this.rootView = rootView;
    this.cancelTv = cancelText;
    this.wayLl = wayLayout;
    this.wayList = wayList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomAccountCancelLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomAccountCancelLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can supply layout params, and attaching is left to the next
    // step. Because of that, attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_bottom_account_cancel_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomAccountCancelLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order and id keeps the last one tried, so the first absent view decides the
    // name in the error. For example, with way_ll absent, way_rv is never looked up.
    missingId: {
      id = R.id.cancel_tv;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.way_ll;
      LinearLayout wayLayout = ViewBindings.findChildViewById(rootView, id);
      if (wayLayout == null) {
        break missingId;
      }

      id = R.id.way_rv;
      RecyclerView wayList = ViewBindings.findChildViewById(rootView, id);
      if (wayList == null) {
        break missingId;
      }

      return new DialogBottomAccountCancelLayoutBinding((LinearLayout) rootView, cancelText,
          wayLayout, wayList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
