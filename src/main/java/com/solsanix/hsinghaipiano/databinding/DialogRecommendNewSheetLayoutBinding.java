/*
 * Provides typed access to the views of dialog_recommend_new_sheet_layout: a close image, a title
 * text and a RecyclerView for a list, under a RelativeLayout root. inflate produces the view tree
 * and passes it to bind. bind looks up three children by id, uses the root itself as rootRl, and
 * throws with the missing id's name if any lookup fails.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solsanix.hsinghaipiano.R;

public final class DialogRecommendNewSheetLayoutBinding implements ViewBinding {
  /**
   * Root of the layout and the same object as rootRl, since bind assigns both from rootView.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final RelativeLayout rootRl;

  /**
   * Only the RecyclerView reference is held here; an adapter and layout manager are not set in
   * this class and must come from the caller.
   */
  @NonNull
  public final RecyclerView sheetsRv;

  @NonNull
  public final TextView titleTv;

  public DialogRecommendNewSheetLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView closeIv, @NonNull RelativeLayout rootRl, @NonNull RecyclerView sheetsRv,
      @NonNull TextView titleTv) {
    this.root = rootView;
    this.closeIv = closeIv;
    this.rootRl = rootRl;
    this.sheetsRv = sheetsRv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent, so the root is neither attached nor given container layout params.
   */
  @NonNull
  public static DialogRecommendNewSheetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against the parent to get layout params, then attaches only through addView;
   * attachToParent true needs a non-null parent.
   */
  @NonNull
  public static DialogRecommendNewSheetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_recommend_new_sheet_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order close_iv, sheets_rv, title_tv, and the first null stops the search.
   * For example, a missing sheets_rv is reported, and title_tv is not looked up. The root cast to
   * RelativeLayout happens after close_iv is found.
   */
  @NonNull
  public static DialogRecommendNewSheetLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.close_iv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      RelativeLayout rootRl = (RelativeLayout) rootView;

      id = R.id.sheets_rv;
      RecyclerView sheetsRv = ViewBindings.findChildViewById(rootView, id);
      if (sheetsRv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new DialogRecommendNewSheetLayoutBinding((RelativeLayout) rootView, closeIv, rootRl,
          sheetsRv, titleTv);
    }
    // Converts the failing id to its resource name so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
