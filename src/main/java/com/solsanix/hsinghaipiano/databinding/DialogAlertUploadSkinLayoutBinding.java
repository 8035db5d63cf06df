/*
 * Holds typed references to the views of the dialog_alert_upload_skin_layout layout. inflate
 * builds the tree and passes its root to bind, which looks up a single child, the done text view,
 * and treats the root itself as the content container. A missing done_tv makes bind throw with
 * that id's name.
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

public final class DialogAlertUploadSkinLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Refers to the same LinearLayout as rootView, filled by casting the root rather than by an id
   * lookup.
   */
  @NonNull
  public final LinearLayout contentLl;

  @NonNull
  public final TextView doneTv;

  public DialogAlertUploadSkinLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLl, @NonNull TextView doneTv) {
    this.rootView = rootView;
    this.contentLl = contentLl;
    this.doneTv = doneTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAlertUploadSkinLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAlertUploadSkinLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater returns the dialog's own root, which bind casts and searches.
    View root = inflater.inflate(R.layout.dialog_alert_upload_skin_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAlertUploadSkinLayoutBinding bind(@NonNull View rootView) {
    // The root layout doubles as the content container; only the done button is looked up.
    int id;
    // The cast runs before any lookup, so a root of the wrong type fails with ClassCastException
    // before done_tv is checked.
    LinearLayout contentLl = (LinearLayout) rootView;

    id = R.id.done_tv;
    TextView doneTv = ViewBindings.findChildViewById(rootView, id);
    // With only one required child, the throw sits inline here rather than after a labeled block.
    if (doneTv == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is cast again for rootView, so rootView and contentLl point to the same view.
    return new DialogAlertUploadSkinLayoutBinding((LinearLayout) rootView, contentLl, doneTv);
  }
}
