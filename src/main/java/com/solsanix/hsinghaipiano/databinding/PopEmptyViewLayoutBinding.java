/*
 * Wraps pop_empty_view_layout, a RelativeLayout root holding an error section (an image, a
 * container, reason, title and subtitle texts and a reload button) and a loading section. The
 * holder gives typed references to the seven children and the root. Both inflate overloads route
 * through bind, which resolves every child by id. The first id it cannot find stops binding with a
 * NullPointerException naming that resource.
 */
package com.solsanix.hsinghaipiano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solsanix.hsinghaipiano.R;

public final class PopEmptyViewLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ImageView errorIv;

  @NonNull
  public final LinearLayout errorLl;

  @NonNull
  public final TextView errorReasonTv;

  @NonNull
  public final Button errorReloadBt;

  @NonNull
  public final TextView errorSubtitleTv;

  @NonNull
  public final TextView errorTitleTv;

  @NonNull
  public final RelativeLayout loadingRl;

  public PopEmptyViewLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView errorIv,
      @NonNull LinearLayout errorLl, @NonNull TextView errorReasonTv, @NonNull Button errorReloadBt,
      @NonNull TextView errorSubtitleTv, @NonNull TextView errorTitleTv,
      @NonNull RelativeLayout loadingRl) {
    this.root = rootView;
    this.errorIv = errorIv;
    this.errorLl = errorLl;
    this.errorReasonTv = errorReasonTv;
    this.errorReloadBt = errorReloadBt;
    this.errorSubtitleTv = errorSubtitleTv;
    this.errorTitleTv = errorTitleTv;
    this.loadingRl = loadingRl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static PopEmptyViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopEmptyViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; the view is added to it afterwards when
    // attachToParent is true. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.pop_empty_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopEmptyViewLayoutBinding bind(@NonNull View rootView) {
    // Reports the first required view that is missing.
    int id;
    // The seven lookups run in a fixed order: error_iv, error_ll, error_reason_tv,
    // error_reload_bt, error_subtitle_tv, error_title_tv, loading_rl. Each one writes its id
    // before the null test, so a break leaves id on the first absent view and later views are not
    // checked. For example, a layout that lacks both error_reload_bt and loading_rl reports only
    // error_reload_bt.
    missingId: {
      id = R.id.error_iv;
      ImageView errorIv = ViewBindings.findChildViewById(rootView, id);
      if (errorIv == null) {
        break missingId;
      }

      id = R.id.error_ll;
      LinearLayout errorLl = ViewBindings.findChildViewById(rootView, id);
      if (errorLl == null) {
        break missingId;
      }

      id = R.id.error_reason_tv;
      TextView errorReasonTv = ViewBindings.findChildViewById(rootView, id);
      if (errorReasonTv == null) {
        break missingId;
      }

      id = R.id.error_reload_bt;
      // The generic lookup returns the found view as Button. A view of another class under this id
      // throws ClassCastException at this assignment rather than a missing-view error.
      Button errorReloadBt = ViewBindings.findChildViewById(rootView, id);
      if (errorReloadBt == null) {
        break missingId;
      }

      id = R.id.error_subtitle_tv;
      TextView errorSubtitleTv = ViewBindings.findChildViewById(rootView, id);
      if (errorSubtitleTv == null) {
        break missingId;
      }

      id = R.id.error_title_tv;
      TextView errorTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (errorTitleTv == null) {
        break missingId;
      }

      id = R.id.loading_rl;
      // loading_rl is the last check, so reaching the constructor means all seven children were
      // found.
      RelativeLayout loadingRl = ViewBindings.findChildViewById(rootView, id);
      if (loadingRl == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException even though
      // every child was found.
      return new PopEmptyViewLayoutBinding((RelativeLayout) rootView, errorIv, errorLl, errorReasonTv,
          errorReloadBt, errorSubtitleTv, errorTitleTv, loadingRl);
    }
    // getResourceName turns the numeric id into its resource name for the message. It throws
    // Resources.NotFoundException instead if the id has no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
