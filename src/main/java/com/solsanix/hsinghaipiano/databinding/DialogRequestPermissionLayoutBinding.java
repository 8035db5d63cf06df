/*
 * Binds the views of dialog_request_permission_layout: agree and cancel texts and a permission
 * content text under a LinearLayout root, which is also exposed as contentLl. inflate creates the
 * view tree and passes it to bind. bind resolves the three texts by id and builds the binding only
 * when all are found. Otherwise it throws a NullPointerException carrying the resource name of the
 * first missing id.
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

public final class DialogRequestPermissionLayoutBinding implements ViewBinding {
  /**
   * The layout root; bind stores the same object in contentLl.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView agreeTv;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final LinearLayout contentLl;

  @NonNull
  public final TextView permissionContentTv;

  public DialogRequestPermissionLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView agreeTv, @NonNull TextView cancelTv, @NonNull LinearLayout contentLl,
      @NonNull TextView permissionContentTv) {
    this.root = rootView;
    this.agreeTv = agreeTv;
    this.cancelTv = cancelTv;
    this.contentLl = contentLl;
    this.permissionContentTv = permissionContentTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent, leaving the root detached and without container layout params.
   */
  @NonNull
  public static DialogRequestPermissionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params during inflation; addView attaches afterward and needs
   * a non-null parent when attachToParent is true.
   */
  @NonNull
  public static DialogRequestPermissionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_request_permission_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order agree_tv, cancel_tv, permission_content_tv, with the root cast placed
   * between the second and third. So a missing agree_tv or cancel_tv is reported before a wrong
   * root type would raise ClassCastException. Example: if cancel_tv is absent, the exception names
   * cancel_tv and the root is never cast.
   */
  @NonNull
  public static DialogRequestPermissionLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.agree_tv;
      TextView agreeTv = ViewBindings.findChildViewById(rootView, id);
      if (agreeTv == null) {
        break missingId;
      }

      id = R.id.cancel_tv;
      TextView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      LinearLayout contentLl = (LinearLayout) rootView;

      id = R.id.permission_content_tv;
      TextView permissionContentTv = ViewBindings.findChildViewById(rootView, id);
      if (permissionContentTv == null) {
        break missingId;
      }

      return new DialogRequestPermissionLayoutBinding((LinearLayout) rootView, agreeTv, cancelTv,
          contentLl, permissionContentTv);
    }
    // Turns the id left from the failing step into its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
