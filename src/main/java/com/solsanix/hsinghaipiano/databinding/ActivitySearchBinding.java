/*
 * Holds typed references to the views of the search screen layout, built either by inflating that
 * layout or by binding an already inflated view. Both inflate overloads end in bind. Bind looks up
 * each required child by ID in a fixed order and fails on the first one that is absent, so an
 * instance built this way carries every view. The object keeps no other state: callers read its
 * final fields and use getRoot as the top view.
 */
package com.solsanix.hsinghaipiano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solsanix.hsinghaipiano.R;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;

public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final ImageView deleteHistoryIv;

  @NonNull
  public final TextView filterTv;

  @NonNull
  public final LinearLayout hotAndHistorySearchLl;

  @NonNull
  public final QMUIFloatLayout hotSearchFl;

  @NonNull
  public final TextView hotSearchTv;

  @NonNull
  public final LinearLayout noSearchResultLl;

  @NonNull
  public final TextView noSearchResultTv;

  /**
   * When the instance comes from bind, this is the same object as rootView, because bind casts the
   * root itself instead of searching for a child.
   */
  @NonNull
  public final RelativeLayout rootRl;

  @NonNull
  public final ImageView searchCleanIv;

  @NonNull
  public final EditText searchEt;

  @NonNull
  public final QMUIFloatLayout searchHistoryFl;

  @NonNull
  public final TextView searchHistoryTv;

  @NonNull
  public final ImageView searchIv;

  @NonNull
  public final RecyclerView searchResultRv;

  @NonNull
  public final RelativeLayout searchRl;

  @NonNull
  public final RelativeLayout titleRl;

  @NonNull
  public final TextView uploadSheetTv;

  /**
   * Stores the supplied views exactly as given, with no lookup or check; bind is the path that
   * ensures each argument was actually found in the layout.
   */
  public ActivitySearchBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backIv,
      @NonNull ImageView deleteHistoryIv, @NonNull TextView filterTv,
      @NonNull LinearLayout hotAndHistorySearchLl, @NonNull QMUIFloatLayout hotSearchFl,
      @NonNull TextView hotSearchTv, @NonNull LinearLayout noSearchResultLl,
      @NonNull TextView noSearchResultTv, @NonNull RelativeLayout rootRl,
      @NonNull ImageView searchCleanIv, @NonNull EditText searchEt,
      @NonNull QMUIFloatLayout searchHistoryFl, @NonNull TextView searchHistoryTv,
      @NonNull ImageView searchIv, @NonNull RecyclerView searchResultRv,
      @NonNull RelativeLayout searchRl, @NonNull RelativeLayout titleRl,
      @NonNull TextView uploadSheetTv) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.deleteHistoryIv = deleteHistoryIv;
    this.filterTv = filterTv;
    this.hotAndHistorySearchLl = hotAndHistorySearchLl;
    this.hotSearchFl = hotSearchFl;
    this.hotSearchTv = hotSearchTv;
    this.noSearchResultLl = noSearchResultLl;
    this.noSearchResultTv = noSearchResultTv;
    this.rootRl = rootRl;
    this.searchCleanIv = searchCleanIv;
    this.searchEt = searchEt;
    this.searchHistoryFl = searchHistoryFl;
    this.searchHistoryTv = searchHistoryTv;
    this.searchIv = searchIv;
    this.searchResultRv = searchResultRv;
    this.searchRl = searchRl;
    this.titleRl = titleRl;
    this.uploadSheetTv = uploadSheetTv;
  }

  /**
   * Returns rootView, the top RelativeLayout of the layout, as required by ViewBinding.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params and is told not to attach; attachment, if
    // wanted, happens just below.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    // With attachToParent true, a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so after a break it names exactly the view that was not found.
    int id;
    // Each lookup leaves this labeled block on null, and lookups after it are skipped; the block
    // only ends normally through its return. For example, if back_iv is found but
    // delete_history_iv is not, id is still R.id.delete_history_iv when control reaches the
    // exception below.
    missingId: {
      id = R.id.back_iv;
      // ViewBindings.findChildViewById searches the views under rootView for the ID and returns
      // null when none matches.
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.delete_history_iv;
      ImageView deleteHistoryIv = ViewBindings.findChildViewById(rootView, id);
      if (deleteHistoryIv == null) {
        break missingId;
      }

      id = R.id.filter_tv;
      TextView filterTv = ViewBindings.findChildViewById(rootView, id);
      if (filterTv == null) {
        break missingId;
      }

      id = R.id.hot_and_history_search_ll;
      LinearLayout hotAndHistorySearchLl = ViewBindings.findChildViewById(rootView, id);
      if (hotAndHistorySearchLl == null) {
        break missingId;
      }

      id = R.id.hot_search_fl;
      QMUIFloatLayout hotSearchFl = ViewBindings.findChildViewById(rootView, id);
      if (hotSearchFl == null) {
        break missingId;
      }

      id = R.id.hot_search_tv;
      TextView hotSearchTv = ViewBindings.findChildViewById(rootView, id);
      if (hotSearchTv == null) {
        break missingId;
      }

      id = R.id.no_search_result_ll;
      LinearLayout noSearchResultLl = ViewBindings.findChildViewById(rootView, id);
      if (noSearchResultLl == null) {
        break missingId;
      }

      id = R.id.no_search_result_tv;
      TextView noSearchResultTv = ViewBindings.findChildViewById(rootView, id);
      if (noSearchResultTv == null) {
        break missingId;
      }

      // The root itself serves as rootRl without any search. A root that is not a RelativeLayout
      // throws ClassCastException here, before the remaining lookups run.
      RelativeLayout rootRl = (RelativeLayout) rootView;

      id = R.id.search_clean_iv;
      ImageView searchCleanIv = ViewBindings.findChildViewById(rootView, id);
      if (searchCleanIv == null) {
        break missingId;
      }

      id = R.id.search_et;
      EditText searchEt = ViewBindings.findChildViewById(rootView, id);
      if (searchEt == null) {
        break missingId;
      }

      id = R.id.search_history_fl;
      QMUIFloatLayout searchHistoryFl = ViewBindings.findChildViewById(rootView, id);
      if (searchHistoryFl == null) {
        break missingId;
      }

      id = R.id.search_history_tv;
      TextView searchHistoryTv = ViewBindings.findChildViewById(rootView, id);
      if (searchHistoryTv == null) {
        break missingId;
      }

      id = R.id.search_iv;
      ImageView searchIv = ViewBindings.findChildViewById(rootView, id);
      if (searchIv == null) {
        break missingId;
      }

      id = R.id.search_result_rv;
      RecyclerView searchResultRv = ViewBindings.findChildViewById(rootView, id);
      if (searchResultRv == null) {
        break missingId;
      }

      id = R.id.search_rl;
      RelativeLayout searchRl = ViewBindings.findChildViewById(rootView, id);
      if (searchRl == null) {
        break missingId;
      }

      id = R.id.title_rl;
      RelativeLayout titleRl = ViewBindings.findChildViewById(rootView, id);
      if (titleRl == null) {
        break missingId;
      }

      id = R.id.upload_sheet_tv;
      TextView uploadSheetTv = ViewBindings.findChildViewById(rootView, id);
      if (uploadSheetTv == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view, so no constructor argument is null.
      return new ActivitySearchBinding((RelativeLayout) rootView, backIv, deleteHistoryIv, filterTv,
          hotAndHistorySearchLl, hotSearchFl, hotSearchTv, noSearchResultLl, noSearchResultTv,
          rootRl, searchCleanIv, searchEt, searchHistoryFl, searchHistoryTv, searchIv,
          searchResultRv, searchRl, titleRl, uploadSheetTv);
    }
    // Converts the failing numeric ID into its full resource name, in package:id/entry form, so
    // the message says which view is absent. Throwing here instead of returning null keeps the
    // @NonNull return promise.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
