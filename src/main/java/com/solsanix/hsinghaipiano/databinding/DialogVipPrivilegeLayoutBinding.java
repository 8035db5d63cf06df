/*
 * Binds the VIP privilege dialog layout, exposing its root LinearLayout, a content text, a done
 * text, a goVipCenter text view and a flag image. The inflate overloads inflate the layout
 * resource and hand the tree to bind. bind fetches the four children by id in order and throws a
 * NullPointerException with the resource name of the first one absent.
 */
package com.solsanix.hsinghaipiano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solsanix.hsinghaipiano.R;

public final class DialogVipPrivilegeLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The root view itself, the same object as rootView.
   */
  @NonNull
  public final LinearLayout contentLl;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final TextView doneTv;

  @NonNull
  public final TextView goVipCenter;

  @NonNull
  public final ImageView vipFlagIv;

  public DialogVipPrivilegeLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLl, @NonNull TextView contentTv, @NonNull TextView doneTv,
      @NonNull TextView goVipCenter, @NonNull ImageView vipFlagIv) {
    this.rootView = rootView;
    this.contentLl = contentLl;
    this.contentTv = contentTv;
    this.doneTv = doneTv;
    this.goVipCenter = goVipCenter;
    this.vipFlagIv = vipFlagIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVipPrivilegeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVipPrivilegeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_vip_privilege_layout, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVipPrivilegeLayoutBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id is missing.
    int id;
    missingId: {
      // Not searched for, since findChildViewById looks only below the root. It is taken from the
      // root and cast, which needs a LinearLayout root.
      LinearLayout contentLl = (LinearLayout) rootView;

      id = R.id.content_tv;
      TextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.done_tv;
      TextView doneTv = ViewBindings.findChildViewById(rootView, id);
      if (doneTv == null) {
        break missingId;
      }

      id = R.id.go_vip_center;
      TextView goVipCenter = ViewBindings.findChildViewById(rootView, id);
      if (goVipCenter == null) {
        break missingId;
      }

      // This is the last lookup, so reaching the return means all four children were found, and a
      // miss here reports the name of R.id.vip_flag_iv.
      id = R.id.vip_flag_iv;
      ImageView vipFlagIv = ViewBindings.findChildViewById(rootView, id);
      if (vipFlagIv == null) {
        break missingId;
      }

      return new DialogVipPrivilegeLayoutBinding((LinearLayout) rootView, contentLl, contentTv,
          doneTv, goVipCenter, vipFlagIv);
    }
    // id still holds the value set just before the failed lookup, which getResourceName turns into
    // the package-qualified name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
