/*
 * Binds the dialog_bottom_choice_picture_layout layout to a cancel text and a picture-way
 * RecyclerView held in final fields. inflate creates the tree from the layout and defers to bind,
 * which looks up both children by id. The binding is constructed only after both are found, so a
 * returned instance never holds a null view.
 */
package com.solsanix.hsinghaipiano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solsanix.hsinghaipiano.R;

public final class DialogBottomChoicePictureLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final RecyclerView picWayRv;

  public DialogBottomChoicePictureLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelText, @NonNull RecyclerView picWayList) {
    this.rootView = rootView;
    this.cancelTv = cancelText;
    this.picWayRv = picWayList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomChoicePictureLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomChoicePictureLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root the parent's layout params.
    // Attaching happens below only when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.dialog_bottom_choice_picture_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomChoicePictureLayoutBinding bind(@NonNull View rootView) {
    int id;
    // On the first failed lookup, control breaks to the error path with id still set to the
    // missing view's id, e.g. pic_way_rv if only the list is absent. getResourceName then turns
    // that id into a readable name.
    missingId: {
      id = R.id.cancel_tv;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.pic_way_rv;
      RecyclerView picWayList = ViewBindings.findChildViewById(rootView, id);
      if (picWayList == null) {
        break missingId;
      }

      return new DialogBottomChoicePictureLayoutBinding((LinearLayout) rootView, cancelText,
          picWayList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
