/*
 * Binds the seven required child views of the activity_login layout, including a CheckBox and a
 * LinearLayout, to final fields typed like the layout's widgets. The inflate overloads inflate the
 * layout and hand the root to bind. bind resolves every id before it calls the constructor. If an
 * id is missing, bind throws a NullPointerException that names that id instead of returning a
 * partial binding.
 */
package com.solsanix.hsinghaipiano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solsanix.hsinghaipiano.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CheckBox agreementCb;

  @NonNull
  public final TextView agreementTv;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final TextView phoneLoginTv;

  @NonNull
  public final LinearLayout platformLl;

  @NonNull
  public final ImageView qqIv;

  @NonNull
  public final ImageView wechatIv;

  /**
   * The constructor only stores its arguments and checks none of them, so the no-null guarantee
   * covers only instances produced through bind.
   */
  public ActivityLoginBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox agreementCb,
      @NonNull TextView agreementTv, @NonNull ImageView backIv, @NonNull TextView phoneLoginTv,
      @NonNull LinearLayout platformLl, @NonNull ImageView qqIv, @NonNull ImageView wechatIv) {
    this.rootView = rootView;
    this.agreementCb = agreementCb;
    this.agreementTv = agreementTv;
    this.backIv = backIv;
    this.phoneLoginTv = phoneLoginTv;
    this.platformLl = platformLl;
    this.qqIv = qqIv;
    this.wechatIv = wechatIv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is neither attached to a parent nor
    // given a parent's LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false yields correct layout params without attaching. The
    // manual addView below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so the exception below can name the missing view.
    int id;
    // Each of the seven steps either continues or breaks out with id still set to the failed
    // lookup. The return inside the block is the only path that yields a binding.
    missingId: {
      id = R.id.agreement_cb;
      CheckBox agreementCb = ViewBindings.findChildViewById(rootView, id);
      if (agreementCb == null) {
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

      id = R.id.phone_login_tv;
      TextView phoneLoginTv = ViewBindings.findChildViewById(rootView, id);
      if (phoneLoginTv == null) {
        break missingId;
      }

      id = R.id.platform_ll;
      LinearLayout platformLl = ViewBindings.findChildViewById(rootView, id);
      if (platformLl == null) {
        break missingId;
      }

      id = R.id.qq_iv;
      ImageView qqIv = ViewBindings.findChildViewById(rootView, id);
      if (qqIv == null) {
        break missingId;
      }

      id = R.id.wechat_iv;
      ImageView wechatIv = ViewBindings.findChildViewById(rootView, id);
      if (wechatIv == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; it is evaluated only after all
      // seven children were found.
      return new ActivityLoginBinding((RelativeLayout) rootView, agreementCb, agreementTv, backIv,
          phoneLoginTv, platformLl, qqIv, wechatIv);
    }
    // For example, if agreement_cb and agreement_tv both exist but back_iv does not, id equals
    // R.id.back_iv here, and the exception names back_iv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
