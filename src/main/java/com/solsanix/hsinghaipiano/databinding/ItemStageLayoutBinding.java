/*
 * Holds typed references to the views of item_stage_layout: a ConstraintLayout root with a lock
 * image and a stage title. inflate builds the tree without attaching it, attaches it by hand if
 * asked, and passes the root to bind. bind looks up each required child by id and throws if one is
 * missing.
 */
package com.solsanix.hsinghaipiano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solsanix.hsinghaipiano.R;

public final class ItemStageLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView lockIv;

  /**
   * The same object as rootView; bind passes the root for both.
   */
  @NonNull
  public final ConstraintLayout rootCl;

  @NonNull
  public final TextView stageTitleTv;

  public ItemStageLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView lockIv,
      @NonNull ConstraintLayout rootCl, @NonNull TextView stageTitleTv) {
    this.rootView = rootView;
    this.lockIv = lockIv;
    this.rootCl = rootCl;
    this.stageTitleTv = stageTitleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent lets its layout params apply, while attaching separately keeps
    // root as the inflated layout. When attachToParent is true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.item_stage_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStageLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the lookup being tried, so leaving the block by break reports exactly the
    // view that was missing.
    missingId: {
      id = R.id.lock_iv;
      ImageView lockIv = ViewBindings.findChildViewById(rootView, id);
      if (lockIv == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound view is not a ConstraintLayout.
      ConstraintLayout rootCl = (ConstraintLayout) rootView;

      id = R.id.stage_title_tv;
      TextView stageTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (stageTitleTv == null) {
        break missingId;
      }

      return new ItemStageLayoutBinding((ConstraintLayout) rootView, lockIv, rootCl, stageTitleTv);
    }
    // Turns the numeric id into its resource name so that the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
