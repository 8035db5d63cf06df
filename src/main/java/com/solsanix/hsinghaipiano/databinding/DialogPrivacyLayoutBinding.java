/*
 * Binds the dialog_privacy_layout views, which are accept and refuse texts, a title, and a content
 * text inside a ScrollView, to typed fields for dialog code. inflate produces the view tree, and
 * bind resolves all five children by id. Unlike the other dialog bindings, no field aliases the
 * root, so every non-root field comes from a lookup. The binding is built only when all five are
 * found, and the root is cast to RelativeLayout only at that point.
 */
package com.solsanix.hsinghaipiano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solsanix.hsinghaipiano.R;

public final class DialogPrivacyLayoutBinding implements ViewBinding {
  /**
   * Root of the inflated layout; it is exposed through getRoot and not duplicated in any other
   * field.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView acceptTv;

  @NonNull
  public final ScrollView contentSv;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final TextView refuseTv;

  @NonNull
  public final TextView titleTv;

  public DialogPrivacyLayoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView acceptTv,
      @NonNull ScrollView contentSv, @NonNull TextView contentTv, @NonNull TextView refuseTv,
      @NonNull TextView titleTv) {
    this.root = rootView;
    this.acceptTv = acceptTv;
    this.contentSv = contentSv;
    this.contentTv = contentTv;
    this.refuseTv = refuseTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * Inflates with a null parent, so the root is detached and has no container layout params.
   */
  @NonNull
  public static DialogPrivacyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, shapes the root's layout params, while attaching is done separately by
   * addView; that step needs a non-null parent if attachToParent is true.
   */
  @NonNull
  public static DialogPrivacyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_privacy_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The five lookups run in the order accept_tv, content_sv, content_tv, refuse_tv, title_tv, and
   * the first missing one is reported. For example, if content_sv is absent, the exception names
   * content_sv even when later ids are also missing.
   */
  @NonNull
  public static DialogPrivacyLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.accept_tv;
      TextView acceptTv = ViewBindings.findChildViewById(rootView, id);
      if (acceptTv == null) {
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

      // The root cast happens only here, after every lookup has succeeded. A layout whose root is
      // not a RelativeLayout therefore fails with ClassCastException only when all ids are
      // present.
      return new DialogPrivacyLayoutBinding((RelativeLayout) rootView, acceptTv, contentSv,
          contentTv, refuseTv, titleTv);
    }
    // Maps the last assigned id to its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
