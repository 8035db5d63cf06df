/*
 * Binds the medal dialog layout, holding the root, a close image, the medal image, title and
 * details texts, and a done text. The inflate overloads build the tree from the layout resource
 * without attaching it during inflation, then hand it to bind. bind resolves each child by id and
 * throws a NullPointerException naming the first one it cannot find. contentLl is the root itself,
 * typed as RelativeLayout.
 */
package com.solsanix.hsinghaipiano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solsanix.hsinghaipiano.R;

public final class DialogShowMedalLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView closeIv;

  /**
   * Same object as rootView, set by casting the root in bind.
   */
  @NonNull
  public final RelativeLayout contentLl;

  @NonNull
  public final TextView doneTv;

  @NonNull
  public final TextView medalDetailsTv;

  @NonNull
  public final ImageView medalIv;

  @NonNull
  public final TextView medalTitleTv;

  public DialogShowMedalLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView closeIv, @NonNull RelativeLayout contentLl, @NonNull TextView doneTv,
      @NonNull TextView medalDetailsTv, @NonNull ImageView medalIv,
      @NonNull TextView medalTitleTv) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.contentLl = contentLl;
    this.doneTv = doneTv;
    this.medalDetailsTv = medalDetailsTv;
    this.medalIv = medalIv;
    this.medalTitleTv = medalTitleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShowMedalLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root receives no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShowMedalLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_show_medal_layout, parent, false);
    // Adds the root as a child of the parent; a null parent with attachToParent true fails here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShowMedalLayoutBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id is missing.
    int id;
    // close_iv is checked first and medal_title_tv last, so with several views absent the thrown
    // message names the earliest in that order.
    missingId: {
      id = R.id.close_iv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      // The root is cast rather than looked up, since findChildViewById does not match the root
      // view. A root that is not a RelativeLayout throws ClassCastException.
      RelativeLayout contentLl = (RelativeLayout) rootView;

      id = R.id.done_tv;
      TextView doneTv = ViewBindings.findChildViewById(rootView, id);
      if (doneTv == null) {
        break missingId;
      }

      id = R.id.medal_details_tv;
      TextView medalDetailsTv = ViewBindings.findChildViewById(rootView, id);
      if (medalDetailsTv == null) {
        break missingId;
      }

      id = R.id.medal_iv;
      ImageView medalIv = ViewBindings.findChildViewById(rootView, id);
      if (medalIv == null) {
        break missingId;
      }

      id = R.id.medal_title_tv;
      TextView medalTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (medalTitleTv == null) {
        break missingId;
      }

      return new DialogShowMedalLayoutBinding((RelativeLayout) rootView, closeIv, contentLl, doneTv,
          medalDetailsTv, medalIv, medalTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
