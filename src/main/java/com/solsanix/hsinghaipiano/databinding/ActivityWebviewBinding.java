/*
 * Holds typed references to the four child views of the activity_webview layout and to its root.
 * inflate builds the tree and hands the root to bind, and bind looks up each child by id before
 * building the binding through the constructor; any missing child aborts with an exception naming
 * its id.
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

import com.gw.swipeback.SwipeBackLayout;
import com.solsanix.hsinghaipiano.R;
import com.solsanix.hsinghaipiano.webkit.DsBridgeWebView;

public final class ActivityWebviewBinding implements ViewBinding {
  /**
   * bind fills this by casting the given root to SwipeBackLayout from com.gw.swipeback, so the
   * layout's top view must be of that type or binding throws ClassCastException.
   */
  @NonNull
  public final SwipeBackLayout rootView;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final RelativeLayout titleRl;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final DsBridgeWebView webview;

  public ActivityWebviewBinding(@NonNull SwipeBackLayout rootView, @NonNull ImageView closeIv,
      @NonNull RelativeLayout titleRl, @NonNull TextView titleTv,
      @NonNull DsBridgeWebView webview) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.titleRl = titleRl;
    this.titleTv = titleTv;
    this.webview = webview;
  }

  @Override
  @NonNull
  public SwipeBackLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root LayoutParams for that parent while still
    // returning the root itself, which bind needs in order to cast it and search beneath it.
    View root = inflater.inflate(R.layout.activity_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebviewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Checked in the order close_iv, title_rl, title_tv, webview; the first absent one leaves
      // its id in id for the message below.
      id = R.id.close_iv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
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

      id = R.id.webview;
      DsBridgeWebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // Reached only when all four lookups returned a view.
      return new ActivityWebviewBinding((SwipeBackLayout) rootView, closeIv, titleRl, titleTv,
          webview);
    }
    // Runs only after a break, when id names the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
