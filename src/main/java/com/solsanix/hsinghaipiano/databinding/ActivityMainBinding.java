/*
 * Binds the seventeen required child views of the activity_main layout to final fields. Among them
 * are a RecyclerView, a ViewPager2, and the custom POPEmptyView and MedalDisplayView types. Both
 * inflate overloads end in bind, which resolves every id in a fixed order and calls the
 * constructor only after all of them are found. A missing id aborts binding with a
 * NullPointerException naming that id, so instances from bind never carry null fields. Each
 * field's declared type, not its name, decides which widget class the layout must supply under
 * that id.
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
import androidx.viewpager2.widget.ViewPager2;

import com.solsanix.hsinghaipiano.R;
import com.solsanix.hsinghaipiano.widget.MedalDisplayView;
import com.solsanix.hsinghaipiano.widget.POPEmptyView;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView adIv;

  @NonNull
  public final RelativeLayout adRl;

  @NonNull
  public final ImageView avatarIv;

  @NonNull
  public final RelativeLayout avatarRl;

  @NonNull
  public final ImageView decorationIv;

  @NonNull
  public final RelativeLayout deviceRl;

  @NonNull
  public final POPEmptyView emptyView;

  @NonNull
  public final ImageView honourIv;

  /**
   * This field is typed as plain View, so any widget class under honour_tip satisfies the lookup
   * without a ClassCastException.
   */
  @NonNull
  public final View honourTip;

  @NonNull
  public final MedalDisplayView mdv;

  @NonNull
  public final ImageView pianoConnectIv;

  @NonNull
  public final TextView scoreTv;

  /**
   * Despite the name, this field is an ImageView. The view under search_tv must be an ImageView,
   * or the lookup in bind fails with a ClassCastException.
   */
  @NonNull
  public final ImageView searchTv;

  @NonNull
  public final RecyclerView sheetTypeRv;

  @NonNull
  public final ViewPager2 sheetVp;

  @NonNull
  public final RelativeLayout titleRl;

  @NonNull
  public final ImageView uploadIv;

  /**
   * The constructor stores its eighteen arguments without checks. Only bind guarantees that they
   * are non-null and match the layout.
   */
  public ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull ImageView adIv,
      @NonNull RelativeLayout adRl, @NonNull ImageView avatarIv, @NonNull RelativeLayout avatarRl,
      @NonNull ImageView decorationIv, @NonNull RelativeLayout deviceRl,
      @NonNull POPEmptyView emptyView, @NonNull ImageView honourIv, @NonNull View honourTip,
      @NonNull MedalDisplayView mdv, @NonNull ImageView pianoConnectIv, @NonNull TextView scoreTv,
      @NonNull ImageView searchTv, @NonNull RecyclerView sheetTypeRv,
      @NonNull ViewPager2 sheetVp, @NonNull RelativeLayout titleRl,
      @NonNull ImageView uploadIv) {
    this.rootView = rootView;
    this.adIv = adIv;
    this.adRl = adRl;
    this.avatarIv = avatarIv;
    this.avatarRl = avatarRl;
    this.decorationIv = decorationIv;
    this.deviceRl = deviceRl;
    this.emptyView = emptyView;
    this.honourIv = honourIv;
    this.honourTip = honourTip;
    this.mdv = mdv;
    this.pianoConnectIv = pianoConnectIv;
    this.scoreTv = scoreTv;
    this.searchTv = searchTv;
    this.sheetTypeRv = sheetTypeRv;
    this.sheetVp = sheetVp;
    this.titleRl = titleRl;
    this.uploadIv = uploadIv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the root's layout_ attributes produce no LayoutParams
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the real parent but attachToRoot false gives the parent's LayoutParams while
    // deferring attachment. When attachToParent is true, parent must be non-null for the addView
    // call.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so the exception below can name the missing view.
    int id;
    // There are seventeen lookups in this order. The first null result breaks out of the block, so
    // ids after it are never checked, and only one missing view is reported per failure.
    missingId: {
      id = R.id.ad_iv;
      ImageView adIv = ViewBindings.findChildViewById(rootView, id);
      if (adIv == null) {
        break missingId;
      }

      id = R.id.ad_rl;
      RelativeLayout adRl = ViewBindings.findChildViewById(rootView, id);
      if (adRl == null) {
        break missingId;
      }

      id = R.id.avatar_iv;
      ImageView avatarIv = ViewBindings.findChildViewById(rootView, id);
      if (avatarIv == null) {
        break missingId;
      }

      id = R.id.avatar_rl;
      RelativeLayout avatarRl = ViewBindings.findChildViewById(rootView, id);
      if (avatarRl == null) {
        break missingId;
      }

      id = R.id.decoration_iv;
      ImageView decorationIv = ViewBindings.findChildViewById(rootView, id);
      if (decorationIv == null) {
        break missingId;
      }

      id = R.id.device_rl;
      RelativeLayout deviceRl = ViewBindings.findChildViewById(rootView, id);
      if (deviceRl == null) {
        break missingId;
      }

      id = R.id.empty_view;
      POPEmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.honour_iv;
      ImageView honourIv = ViewBindings.findChildViewById(rootView, id);
      if (honourIv == null) {
        break missingId;
      }

      id = R.id.honour_tip;
      // A View-typed lookup can fail only by returning null, never by a type mismatch.
      View honourTip = ViewBindings.findChildViewById(rootView, id);
      if (honourTip == null) {
        break missingId;
      }

      id = R.id.mdv;
      MedalDisplayView mdv = ViewBindings.findChildViewById(rootView, id);
      if (mdv == null) {
        break missingId;
      }

      id = R.id.piano_connect_iv;
      ImageView pianoConnectIv = ViewBindings.findChildViewById(rootView, id);
      if (pianoConnectIv == null) {
        break missingId;
      }

      id = R.id.score_tv;
      TextView scoreTv = ViewBindings.findChildViewById(rootView, id);
      if (scoreTv == null) {
        break missingId;
      }

      id = R.id.search_tv;
      ImageView searchTv = ViewBindings.findChildViewById(rootView, id);
      if (searchTv == null) {
        break missingId;
      }

      id = R.id.sheet_type_rv;
      RecyclerView sheetTypeRv = ViewBindings.findChildViewById(rootView, id);
      if (sheetTypeRv == null) {
        break missingId;
      }

      id = R.id.sheet_vp;
      // The result is cast to ViewPager2 through findChildViewById's generic return, so a
      // different widget class under sheet_vp fails here with a ClassCastException.
      ViewPager2 sheetVp = ViewBindings.findChildViewById(rootView, id);
      if (sheetVp == null) {
        break missingId;
      }

      id = R.id.title_rl;
      RelativeLayout titleRl = ViewBindings.findChildViewById(rootView, id);
      if (titleRl == null) {
        break missingId;
      }

      id = R.id.upload_iv;
      ImageView uploadIv = ViewBindings.findChildViewById(rootView, id);
      if (uploadIv == null) {
        break missingId;
      }

      // This is reached only when all seventeen lookups are non-null; the cast then requires a
      // RelativeLayout root.
      return new ActivityMainBinding((RelativeLayout) rootView, adIv, adRl, avatarIv, avatarRl,
          decorationIv, deviceRl, emptyView, honourIv, honourTip, mdv, pianoConnectIv, scoreTv,
          searchTv, sheetTypeRv, sheetVp, titleRl, uploadIv);
    }
    // For example, if every view up to empty_view is found but honour_iv is missing, id equals
    // R.id.honour_iv. The message then names honour_iv, and the remaining eight ids stay
    // unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
