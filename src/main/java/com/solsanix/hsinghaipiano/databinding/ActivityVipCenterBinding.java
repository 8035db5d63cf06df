/*
 * Holds typed references to the views of the activity_vip_center layout so callers can use them
 * without repeated id lookups. Callers either use inflate, which builds the view tree and passes
 * its root to bind, or call bind directly on a tree they already have. bind resolves all eighteen
 * child views by id and hands them to the constructor, or throws if any is absent, so a binding is
 * never returned with a view left unset. The instance stores only references and owns none of the
 * views; they stay part of whatever hierarchy holds them.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solsanix.hsinghaipiano.R;
import com.solsanix.hsinghaipiano.widget.POPEmptyView;

public final class ActivityVipCenterBinding implements ViewBinding {
  /**
   * The same view that was passed to bind, typed as RelativeLayout; getRoot returns it so callers
   * can attach or display the whole tree.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView agreementBeforeTv;

  @NonNull
  public final TextView agreementTv;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final ImageView bottomArrowIv;

  @NonNull
  public final TextView buyTv;

  @NonNull
  public final POPEmptyView emptyView;

  @NonNull
  public final TextView feedbackTv;

  @NonNull
  public final View leftBg;

  @NonNull
  public final TextView nicknameTv;

  @NonNull
  public final TextView privacyTv;

  @NonNull
  public final RecyclerView productRv;

  @NonNull
  public final View rightBg;

  @NonNull
  public final RecyclerView rightsRv;

  /**
   * Filled from the child whose id is sv, so the field name and the layout id differ; when tracing
   * this view to the layout, search for R.id.sv, not scrollView.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RelativeLayout titleRl;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final ImageView vipStateIv;

  @NonNull
  public final TextView vipStateTv;

  /**
   * Only assigns its arguments to fields, with no lookup or null check, so any caller other than
   * bind must supply every view itself.
   */
  public ActivityVipCenterBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView agreementBeforeTv, @NonNull TextView agreementTv, @NonNull ImageView backIv,
      @NonNull ImageView bottomArrowIv, @NonNull TextView buyTv,
      @NonNull POPEmptyView emptyView, @NonNull TextView feedbackTv, @NonNull View leftBg,
      @NonNull TextView nicknameTv, @NonNull TextView privacyTv, @NonNull RecyclerView productRv,
      @NonNull View rightBg, @NonNull RecyclerView rightsRv, @NonNull NestedScrollView sv,
      @NonNull RelativeLayout titleRl, @NonNull TextView titleTv, @NonNull ImageView vipStateIv,
      @NonNull TextView vipStateTv) {
    this.rootView = rootView;
    this.agreementBeforeTv = agreementBeforeTv;
    this.agreementTv = agreementTv;
    this.backIv = backIv;
    this.bottomArrowIv = bottomArrowIv;
    this.buyTv = buyTv;
    this.emptyView = emptyView;
    this.feedbackTv = feedbackTv;
    this.leftBg = leftBg;
    this.nicknameTv = nicknameTv;
    this.privacyTv = privacyTv;
    this.productRv = productRv;
    this.rightBg = rightBg;
    this.rightsRv = rightsRv;
    this.scrollView = sv;
    this.titleRl = titleRl;
    this.titleTv = titleTv;
    this.vipStateIv = vipStateIv;
    this.vipStateTv = vipStateTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVipCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root is left unattached for the caller to
    // place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater so it can build LayoutParams suited to that container,
    // but attach stays false so the inflated root itself is returned; with true the inflater would
    // return the parent, and bind would search under and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_vip_center, parent, false);
    // Attaching is done by hand after inflation, so a caller passing true must also pass a
    // non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVipCenterBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below, with id still
    // holding the id being searched; reaching the return inside means all eighteen views were
    // found.
    missingId: {
      // Lookups run in this fixed order and stop at the first miss, so if back_iv and buy_tv are
      // both absent, id holds back_iv when the break happens and only back_iv is named.
      id = R.id.agreement_before_tv;
      TextView agreementBeforeTv = ViewBindings.findChildViewById(rootView, id);
      if (agreementBeforeTv == null) {
        break missingId;
      }

      id = R.id.agreement_tv;
      TextView agreementTv = ViewBindings.findChildViewById(rootView, id);
      if (agreementTv == null) {
        break missingId;
      }

      id = R.id.back_iv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.bottom_arrow_iv;
      ImageView bottomArrowIv = ViewBindings.findChildViewById(rootView, id);
      if (bottomArrowIv == null) {
        break missingId;
      }

      id = R.id.buy_tv;
      TextView buyTv = ViewBindings.findChildViewById(rootView, id);
      if (buyTv == null) {
        break missingId;
      }

      id = R.id.empty_view;
      POPEmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.feedback_tv;
      TextView feedbackTv = ViewBindings.findChildViewById(rootView, id);
      if (feedbackTv == null) {
        break missingId;
      }

      id = R.id.left_bg;
      View leftBg = ViewBindings.findChildViewById(rootView, id);
      if (leftBg == null) {
        break missingId;
      }

      id = R.id.nickname_tv;
      TextView nicknameTv = ViewBindings.findChildViewById(rootView, id);
      if (nicknameTv == null) {
        break missingId;
      }

      id = R.id.privacy_tv;
      TextView privacyTv = ViewBindings.findChildViewById(rootView, id);
      if (privacyTv == null) {
        break missingId;
      }

      id = R.id.product_rv;
      RecyclerView productRv = ViewBindings.findChildViewById(rootView, id);
      if (productRv == null) {
        break missingId;
      }

      id = R.id.right_bg;
      View rightBg = ViewBindings.findChildViewById(rootView, id);
      if (rightBg == null) {
        break missingId;
      }

      id = R.id.rights_rv;
      RecyclerView rightsRv = ViewBindings.findChildViewById(rootView, id);
      if (rightsRv == null) {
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

      id = R.id.vip_state_iv;
      ImageView vipStateIv = ViewBindings.findChildViewById(rootView, id);
      if (vipStateIv == null) {
        break missingId;
      }

      id = R.id.vip_state_tv;
      TextView vipStateTv = ViewBindings.findChildViewById(rootView, id);
      if (vipStateTv == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a tree whose top view is not a RelativeLayout
      // throws ClassCastException even when every child was found.
      return new ActivityVipCenterBinding((RelativeLayout) rootView, agreementBeforeTv, agreementTv,
          backIv, bottomArrowIv, buyTv, emptyView, feedbackTv, leftBg, nicknameTv, privacyTv,
          productRv, rightBg, rightsRv, sv, titleRl, titleTv, vipStateIv, vipStateTv);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message reads
    // like com.solsanix.hsinghaipiano:id/buy_tv instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported by throwing NullPointerException carrying that name instead of
    // returning null, so callers never receive a binding with an empty field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
