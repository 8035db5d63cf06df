/*
 * Holds typed references to the children of the activity_about layout so callers use fields
 * instead of id lookups. inflate builds the layout and hands its root to bind. bind searches for
 * each required child by id in a fixed order. It either returns a binding holding the root and all
 * seven children, or throws on the first id it cannot find.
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

import com.solsanix.hsinghaipiano.R;

/** @noinspection ALL*/
public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final ImageView logoIv;

  @NonNull
  public final TextView privacyTv;

  @NonNull
  public final TextView protocolTv;

  @NonNull
  public final RelativeLayout titleRl;

  @NonNull
  public final TextView upgradeTv;

  @NonNull
  public final TextView versionTv;

  public ActivityAboutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backIv,
      @NonNull ImageView logoIv, @NonNull TextView privacyTv, @NonNull TextView protocolTv,
      @NonNull RelativeLayout titleRl, @NonNull TextView upgradeTv, @NonNull TextView versionTv) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.logoIv = logoIv;
    this.privacyTv = privacyTv;
    this.protocolTv = protocolTv;
    this.titleRl = titleRl;
    this.upgradeTv = upgradeTv;
    this.versionTv = versionTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent so the root can take layout params from it, but attaching is left
    // to the next step. That step attaches the root only when asked.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching. When a lookup returns null and breaks out of this
    // block, id still names the view that was not found.
    missingId: {
      id = R.id.back_iv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.logo_iv;
      ImageView logoIv = ViewBindings.findChildViewById(rootView, id);
      if (logoIv == null) {
        break missingId;
      }

      id = R.id.privacy_tv;
      TextView privacyTv = ViewBindings.findChildViewById(rootView, id);
      if (privacyTv == null) {
        break missingId;
      }

      id = R.id.protocol_tv;
      TextView protocolTv = ViewBindings.findChildViewById(rootView, id);
      if (protocolTv == null) {
        break missingId;
      }

      id = R.id.title_rl;
      RelativeLayout titleRl = ViewBindings.findChildViewById(rootView, id);
      if (titleRl == null) {
        break missingId;
      }

      id = R.id.upgrade_tv;
      TextView upgradeTv = ViewBindings.findChildViewById(rootView, id);
      if (upgradeTv == null) {
        break missingId;
      }

      id = R.id.version_tv;
      TextView versionTv = ViewBindings.findChildViewById(rootView, id);
      if (versionTv == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a root of another type fails here with
      // ClassCastException even when every child was found.
      return new ActivityAboutBinding((RelativeLayout) rootView, backIv, logoIv, privacyTv,
          protocolTv, titleRl, upgradeTv, versionTv);
    }
    // Reached only through a break. The missing id becomes its resource name, in the form
    // package:id/back_iv, for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
