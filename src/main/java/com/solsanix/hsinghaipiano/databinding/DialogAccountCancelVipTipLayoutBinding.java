/*
 * Holds typed references to the views of the dialog_account_cancel_vip_tip_layout layout. inflate
 * builds the tree and passes its root to bind, which looks up two text views by id and treats the
 * root itself as the content container. If either text view is absent, bind throws naming it
 * instead of returning a binding.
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

public final class DialogAccountCancelVipTipLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView accountCancelTv;

  /**
   * Same view as rootView; bind fills it by casting the root, so it has no id of its own to go
   * missing.
   */
  @NonNull
  public final LinearLayout contentLl;

  @NonNull
  public final TextView doneTv;

  public DialogAccountCancelVipTipLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView accountCancelTv, @NonNull LinearLayout contentLl,
      @NonNull TextView doneTv) {
    this.rootView = rootView;
    this.accountCancelTv = accountCancelTv;
    this.contentLl = contentLl;
    this.doneTv = doneTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAccountCancelVipTipLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAccountCancelVipTipLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false makes the inflater return the inflated root rather than the parent, so bind
    // searches the dialog's own tree.
    View root = inflater.inflate(R.layout.dialog_account_cancel_vip_tip_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAccountCancelVipTipLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // A failed lookup breaks to the throw after this block, with id holding the id that was not
    // found.
    missingId: {
      id = R.id.account_cancel_tv;
      TextView accountCancelTv = ViewBindings.findChildViewById(rootView, id);
      if (accountCancelTv == null) {
        break missingId;
      }

      // No lookup and no id change here; the root must be a LinearLayout or this cast throws
      // ClassCastException.
      LinearLayout contentLl = (LinearLayout) rootView;

      id = R.id.done_tv;
      TextView doneTv = ViewBindings.findChildViewById(rootView, id);
      if (doneTv == null) {
        break missingId;
      }

      // Reached only when both account_cancel_tv and done_tv were found.
      return new DialogAccountCancelVipTipLayoutBinding((LinearLayout) rootView, accountCancelTv,
          contentLl, doneTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
