/*
 * Connects the views of the activity_recommend_sheet layout to typed, non-null fields, so callers
 * reach them without their own lookups. The inflate overloads build the view tree and hand its
 * root to bind. bind looks up thirteen child ids in field order and stops at the first one absent.
 * If all are present, it builds the object whose getRoot returns the outer RelativeLayout;
 * otherwise it throws, naming the missing id.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solsanix.hsinghaipiano.R;
import com.solsanix.hsinghaipiano.widget.POPEmptyView;

public final class ActivityRecommendSheetBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final TextView bigTitleTv;

  @NonNull
  public final TextView bottomTv;

  @NonNull
  public final RelativeLayout categoryInfoRl;

  @NonNull
  public final ImageView contentIv;

  @NonNull
  public final POPEmptyView emptyView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final RecyclerView sheetRv;

  /**
   * This field is typed as a plain View, so only View methods are reachable on it without a cast.
   */
  @NonNull
  public final View stateBar;

  @NonNull
  public final TextView subTitleTv;

  @NonNull
  public final NestedScrollView sv;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final TextView titleTv;

  /**
   * Stores the views as given, with no null checks, so bind must supply every one. The view with
   * id sf becomes swipeRefresh, and the one with id title_rl becomes titleLayout.
   */
  public ActivityRecommendSheetBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backIv,
      @NonNull TextView bigTitleTv, @NonNull TextView bottomTv,
      @NonNull RelativeLayout categoryInfoRl, @NonNull ImageView contentIv,
      @NonNull POPEmptyView emptyView, @NonNull SwipeRefreshLayout sf,
      @NonNull RecyclerView sheetRv, @NonNull View stateBar, @NonNull TextView subTitleTv,
      @NonNull NestedScrollView sv, @NonNull RelativeLayout titleRl, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.bigTitleTv = bigTitleTv;
    this.bottomTv = bottomTv;
    this.categoryInfoRl = categoryInfoRl;
    this.contentIv = contentIv;
    this.emptyView = emptyView;
    this.swipeRefresh = sf;
    this.sheetRv = sheetRv;
    this.stateBar = stateBar;
    this.subTitleTv = subTitleTv;
    this.sv = sv;
    this.titleLayout = titleRl;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecommendSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecommendSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then adding the view by hand keeps root as the layout's own
    // top view. Passing true would make the inflater return parent, which bind would then search
    // and cast.
    View root = inflater.inflate(R.layout.activity_recommend_sheet, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecommendSheetBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // Any break leaves this block, skips the return and reaches the error code with id set to the
    // failed lookup. Lookups run in the order written, so if both content_iv and state_bar are
    // absent, only content_iv is reported, because it is checked first.
    missingId: {
      id = R.id.back_iv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.big_title_tv;
      TextView bigTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (bigTitleTv == null) {
        break missingId;
      }

      id = R.id.bottom_tv;
      TextView bottomTv = ViewBindings.findChildViewById(rootView, id);
      if (bottomTv == null) {
        break missingId;
      }

      id = R.id.category_info_rl;
      RelativeLayout categoryInfoRl = ViewBindings.findChildViewById(rootView, id);
      if (categoryInfoRl == null) {
        break missingId;
      }

      id = R.id.content_iv;
      ImageView contentIv = ViewBindings.findChildViewById(rootView, id);
      if (contentIv == null) {
        break missingId;
      }

      id = R.id.empty_view;
      POPEmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.sf;
      SwipeRefreshLayout sf = ViewBindings.findChildViewById(rootView, id);
      if (sf == null) {
        break missingId;
      }

      id = R.id.sheet_rv;
      RecyclerView sheetRv = ViewBindings.findChildViewById(rootView, id);
      if (sheetRv == null) {
        break missingId;
      }

      id = R.id.state_bar;
      // state_bar is fetched as a plain View, so a widget of any type under that id passes this
      // lookup.
      View stateBar = ViewBindings.findChildViewById(rootView, id);
      if (stateBar == null) {
        break missingId;
      }

      id = R.id.sub_title_tv;
      TextView subTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (subTitleTv == null) {
        break missingId;
      }

      id = R.id.sv;
      NestedScrollView sv = ViewBindings.findChildViewById(rootView, id);
      if (sv == null) {
        break missingId;
      }

      id = R.id.title_rl;
      RelativeLayout titleRl = ViewBindings.findChildViewById(rootView, id);
      if (titleRl == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a RelativeLayout; any other root type throws a
      // ClassCastException.
      return new ActivityRecommendSheetBinding((RelativeLayout) rootView, backIv, bigTitleTv,
          bottomTv, categoryInfoRl, contentIv, emptyView, sf, sheetRv, stateBar, subTitleTv, sv,
          titleRl, titleTv);
    }
    // getResourceName turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
