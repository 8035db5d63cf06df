/*
 * Holds typed references to the views of the dialog_accept_vip_agreement_layout layout. inflate
 * builds the tree and passes its root to bind, which looks up the three text views by id and
 * throws naming the first absent one. The contentLl field is not looked up: it is the root itself,
 * so rootView and contentLl always refer to the same LinearLayout.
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

public final class DialogAcceptVipAgreementLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView agreementTv;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final TextView confirmSubscribeTv;

  /**
   * Same object as rootView; bind fills it by casting the root rather than by id lookup, so it can
   * never be reported as missing.
   */
  @NonNull
  public final LinearLayout contentLl;

  /**
   * Only stores its arguments; nothing checks that contentLl and rootView are the same view when
   * the constructor is called directly.
   */
  public DialogAcceptVipAgreementLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView agreementTv, @NonNull TextView cancelTv,
      @NonNull TextView confirmSubscribeTv, @NonNull LinearLayout contentLl) {
    this.rootView = rootView;
    this.agreementTv = agreementTv;
    this.cancelTv = cancelTv;
    this.confirmSubscribeTv = confirmSubscribeTv;
    this.contentLl = contentLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAcceptVipAgreementLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAcceptVipAgreementLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's LayoutParams; attach false keeps the return value as the
    // inflated root that bind expects.
    View root = inflater.inflate(R.layout.dialog_accept_vip_agreement_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAcceptVipAgreementLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // A failed lookup breaks out of this block to the throw below with id still set to the view
    // that was not found.
    missingId: {
      id = R.id.agreement_tv;
      TextView agreementTv = ViewBindings.findChildViewById(rootView, id);
      if (agreementTv == null) {
        break missingId;
      }

      id = R.id.cancel_tv;
      TextView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.confirm_subscribe_tv;
      TextView confirmSubscribeTv = ViewBindings.findChildViewById(rootView, id);
      if (confirmSubscribeTv == null) {
        break missingId;
      }

      // Taken from the root by cast rather than search, so no id is assigned and no null check is
      // needed; a root that is not a LinearLayout throws ClassCastException here.
      LinearLayout contentLl = (LinearLayout) rootView;

      // The root is cast a second time for rootView, so both fields end up pointing to one view.
      return new DialogAcceptVipAgreementLayoutBinding((LinearLayout) rootView, agreementTv,
          cancelTv, confirmSubscribeTv, contentLl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
