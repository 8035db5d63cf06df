/*
 * Holds typed references to the views of item_stage_pager_layout. Its NestedScrollView root
 * contains a special-stage block (lock and play images, a container and a title), a
 * QMUIFloatLayout and a RecyclerView. inflate creates the tree, optionally adds it to the parent,
 * and passes the root to bind. bind looks up six children in a fixed order and stops at the first
 * one missing, naming it in a NullPointerException.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solsanix.hsinghaipiano.R;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;

public final class ItemStagePagerLayoutBinding implements ViewBinding {
  /**
   * The scroll view itself is what getRoot returns and what callers attach or detach.
   */
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final ImageView specialLockIv;

  @NonNull
  public final ImageView specialPlayIv;

  @NonNull
  public final ConstraintLayout specialStageCl;

  @NonNull
  public final TextView specialStageTitleTv;

  @NonNull
  public final QMUIFloatLayout stageFl;

  @NonNull
  public final RecyclerView stageRv;

  /**
   * The constructor checks nothing. Going through bind is what makes every field non-null.
   */
  public ItemStagePagerLayoutBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView specialLockIv, @NonNull ImageView specialPlayIv,
      @NonNull ConstraintLayout specialStageCl, @NonNull TextView specialStageTitleTv,
      @NonNull QMUIFloatLayout stageFl, @NonNull RecyclerView stageRv) {
    this.rootView = rootView;
    this.specialLockIv = specialLockIv;
    this.specialPlayIv = specialPlayIv;
    this.specialStageCl = specialStageCl;
    this.specialStageTitleTv = specialStageTitleTv;
    this.stageFl = stageFl;
    this.stageRv = stageRv;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStagePagerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot resolve the root's layout_* attributes into layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStagePagerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here and done by hand below, so bind always gets the inflated root rather
    // than the parent.
    View root = inflater.inflate(R.layout.item_stage_pager_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStagePagerLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order. When several views are missing, only the first one,
    // special_lock_iv before the others, appears in the error.
    missingId: {
      id = R.id.special_lock_iv;
      ImageView specialLockIv = ViewBindings.findChildViewById(rootView, id);
      if (specialLockIv == null) {
        break missingId;
      }

      id = R.id.special_play_iv;
      ImageView specialPlayIv = ViewBindings.findChildViewById(rootView, id);
      if (specialPlayIv == null) {
        break missingId;
      }

      id = R.id.special_stage_cl;
      ConstraintLayout specialStageCl = ViewBindings.findChildViewById(rootView, id);
      if (specialStageCl == null) {
        break missingId;
      }

      id = R.id.special_stage_title_tv;
      TextView specialStageTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (specialStageTitleTv == null) {
        break missingId;
      }

      id = R.id.stage_fl;
      // The result is cast to the declared type, so a stage_fl view of another class throws
      // ClassCastException rather than returning null.
      QMUIFloatLayout stageFl = ViewBindings.findChildViewById(rootView, id);
      if (stageFl == null) {
        break missingId;
      }

      id = R.id.stage_rv;
      RecyclerView stageRv = ViewBindings.findChildViewById(rootView, id);
      if (stageRv == null) {
        break missingId;
      }

      // The root must be a NestedScrollView or this cast throws.
      return new ItemStagePagerLayoutBinding((NestedScrollView) rootView, specialLockIv,
          specialPlayIv, specialStageCl, specialStageTitleTv, stageFl, stageRv);
    }
    // The message shows the resource name, not the number, of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
