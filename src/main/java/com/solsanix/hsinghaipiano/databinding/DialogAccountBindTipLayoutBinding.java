/*
 * Holds typed references to the views of the dialog_account_bind_tip_layout layout. inflate
 * creates the tree and passes its root to bind, which looks up four children by id and reuses the
 * root itself as the content container. The binding is returned only when every lookup succeeds;
 * otherwise bind throws an exception naming the first id it could not find.
 */
package com.solsanix.hsinghaipiano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solsanix.hsinghaipiano.R;

public final class DialogAccountBindTipLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView accountCancelTv;

  @NonNull
  public final TextView bindPhoneTv;

  @NonNull
  public final ImageView closeIv;

  /**
   * Same LinearLayout as rootView; bind assigns it by casting the root, not by id.
   */
  @NonNull
  public final LinearLayout contentLl;

  @NonNull
  public final RelativeLayout titleRl;

  /**
   * Assigns its arguments as given, with no checks, so a direct caller decides which views the
   * fields hold.
   */
  public DialogAccountBindTipLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView accountCancelTv, @NonNull TextView bindPhoneTv,
      @NonNull ImageView closeIv, @NonNull LinearLayout contentLl,
      @NonNull RelativeLayout titleRl) {
    this.rootView = rootView;
    this.accountCancelTv = accountCancelTv;
    this.bindPhoneTv = bindPhoneTv;
    this.closeIv = closeIv;
    this.contentLl = contentLl;
    this.titleRl = titleRl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAccountBindTipLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAccountBindTipLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root, which bind needs; attaching is
    // done afterwards with addView.
    View root = inflater.inflate(R.layout.dialog_account_bind_tip_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAccountBindTipLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks here to the throw below, with id naming the child being searched
    // at that moment.
    missingId: {
      id = R.id.account_cancel_tv;
      TextView accountCancelTv = ViewBindings.findChildViewById(rootView, id);
      if (accountCancelTv == null) {
        break missingId;
      }

      id = R.id.bind_phone_tv;
      TextView bindPhoneTv = ViewBindings.findChildViewById(rootView, id);
      if (bindPhoneTv == null) {
        break missingId;
      }

      id = R.id.close_iv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      // Placed between lookups without changing id, so if title_rl is missing next, id is
      // reassigned to title_rl before the search and the message names title_rl, not close_iv.
      LinearLayout contentLl = (LinearLayout) rootView;

      // The last lookup; a miss here is reported as title_rl even though the three earlier views
      // were found.
      id = R.id.title_rl;
      RelativeLayout titleRl = ViewBindings.findChildViewById(rootView, id);
      if (titleRl == null) {
        break missingId;
      }

      // The root is cast again for rootView, so rootView and contentLl hold the same view.
      return new DialogAccountBindTipLayoutBinding((LinearLayout) rootView, accountCancelTv,
          bindPhoneTv, closeIv, contentLl, titleRl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
