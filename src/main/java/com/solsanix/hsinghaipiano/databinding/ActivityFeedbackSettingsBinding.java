/*
 * Gives typed access to ten views of the activity_feedback_settings layout plus its RelativeLayout
 * root. Both inflate overloads build the tree and pass its root to bind. bind looks up each id in
 * order under that root and throws NullPointerException naming the first id it cannot find. Once
 * all lookups pass, the constructor stores the views, and getRoot returns the root.
 */
package com.solsanix.hsinghaipiano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solsanix.hsinghaipiano.R;
import com.solsanix.hsinghaipiano.widget.POPEmptyView;

public final class ActivityFeedbackSettingsBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final RecyclerView chatRv;

  /**
   * Filled from the id empty_view, while the same-named field in the finger-edit binding uses the
   * id emptyView. Each layout keeps its own spelling.
   */
  @NonNull
  public final POPEmptyView emptyView;

  @NonNull
  public final RelativeLayout messageBottomRl;

  @NonNull
  public final EditText messageEt;

  @NonNull
  public final ImageView pickIv;

  @NonNull
  public final TextView sendTv;

  /**
   * Bound from the id sf, so this field's name and that id change independently. Searching the
   * layout for swipe_refresh will not find this view.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final RelativeLayout titleRl;

  @NonNull
  public final TextView titleTv;

  /**
   * Only assigns fields. Direct callers skip the null and membership checks that bind performs.
   */
  public ActivityFeedbackSettingsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backIv,
      @NonNull RecyclerView chatRv, @NonNull POPEmptyView emptyView,
      @NonNull RelativeLayout messageBottomRl, @NonNull EditText messageEt,
      @NonNull ImageView pickIv, @NonNull TextView sendTv,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull RelativeLayout titleRl,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.chatRv = chatRv;
    this.emptyView = emptyView;
    this.messageBottomRl = messageBottomRl;
    this.messageEt = messageEt;
    this.pickIv = pickIv;
    this.sendTv = sendTv;
    this.swipeRefresh = swipeRefresh;
    this.titleRl = titleRl;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so that inflate returns the layout root rather than the parent.
    // The root is added by hand below, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_feedback_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackSettingsBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves id on the missing view and breaks to the throw. When several views
    // are absent, this order decides which one gets reported.
    missingId: {
      id = R.id.back_iv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.chat_rv;
      RecyclerView chatRv = ViewBindings.findChildViewById(rootView, id);
      if (chatRv == null) {
        break missingId;
      }

      id = R.id.empty_view;
      POPEmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.message_bottom_rl;
      RelativeLayout messageBottomRl = ViewBindings.findChildViewById(rootView, id);
      if (messageBottomRl == null) {
        break missingId;
      }

      id = R.id.message_et;
      // The generic lookup result is cast to EditText on assignment. A different view class at
      // message_et throws ClassCastException instead of the missing-view error.
      EditText messageEt = ViewBindings.findChildViewById(rootView, id);
      if (messageEt == null) {
        break missingId;
      }

      id = R.id.pick_iv;
      ImageView pickIv = ViewBindings.findChildViewById(rootView, id);
      if (pickIv == null) {
        break missingId;
      }

      id = R.id.send_tv;
      TextView sendTv = ViewBindings.findChildViewById(rootView, id);
      if (sendTv == null) {
        break missingId;
      }

      id = R.id.sf;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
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

      // The root is cast only after all ten lookups pass. A root that is not a RelativeLayout
      // throws ClassCastException here.
      return new ActivityFeedbackSettingsBinding((RelativeLayout) rootView, backIv, chatRv,
          emptyView, messageBottomRl, messageEt, pickIv, sendTv, swipeRefresh, titleRl, titleTv);
    }
    // Converts the id left by the failed lookup into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
