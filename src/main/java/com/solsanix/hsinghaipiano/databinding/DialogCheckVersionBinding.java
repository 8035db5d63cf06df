/*
 * Binds the cancel, download, title and content texts of dialog_check_version under a LinearLayout
 * root. inflate creates the tree and passes it to bind, which looks up each text by id in order
 * and uses the root itself as the content layout. The binding is constructed only when every
 * lookup succeeds. The first absent view stops the lookups and is named in a NullPointerException.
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

public final class DialogCheckVersionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView cancelTv;

  /**
   * Refers to the same LinearLayout as rootView, since bind takes it from the root rather than
   * from a child id.
   */
  @NonNull
  public final LinearLayout contentLl;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView downloadTv;

  @NonNull
  public final TextView titleText;

  public DialogCheckVersionBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelText,
      @NonNull LinearLayout contentLayout, @NonNull TextView contentText,
      @NonNull TextView downloadText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.cancelTv = cancelText;
    this.contentLl = contentLayout;
    this.contentText = contentText;
    this.downloadTv = downloadText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCheckVersionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCheckVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against the parent for its layout params, but attaching happens only
    // in the next step. attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.dialog_check_version, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCheckVersionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cancel_tv;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      // This cast runs between the cancel_tv and content_tv lookups. A root that is not a
      // LinearLayout therefore throws ClassCastException once cancel_tv is found, before the other
      // texts are checked.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.content_tv;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.download_tv;
      TextView downloadText = ViewBindings.findChildViewById(rootView, id);
      if (downloadText == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new DialogCheckVersionBinding((LinearLayout) rootView, cancelText, contentLayout,
          contentText, downloadText, titleText);
    }
    // With content_tv missing, id still equals content_tv here, so the message carries its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
