/*
 * Keeps typed references to a LinearLayout root and eight child views, two of them RecyclerViews,
 * so callers use fields instead of id lookups. Both inflate overloads inflate the same layout and
 * hand it to bind. bind checks each id in a fixed order and either constructs the holder or throws
 * naming the first missing id.
 */
package com.solsanix.hsinghaipiano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class FragmentSearchSheetsMatchBinding implements ViewBinding {
  /**
   * Unlike its children, the root comes from bind's argument rather than a lookup, so it is never
   * checked for presence, only cast to LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final TextView libsTv;

  @NonNull
  public final TextView numTv;

  @NonNull
  public final RecyclerView onlineSheetsRv;

  @NonNull
  public final RecyclerView sheetsLibsRv;

  @NonNull
  public final TextView soonOnlineTv;

  @NonNull
  public final RelativeLayout titleRl;

  @NonNull
  public final TextView uploadTv;

  /**
   * Fields are final and set once here; nothing checks that the arguments are non-null or belong
   * to rootView when this is called directly.
   */
  public FragmentSearchSheetsMatchBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backIv, @NonNull TextView libsTv, @NonNull TextView numTv,
      @NonNull RecyclerView onlineSheetsRv, @NonNull RecyclerView sheetsLibsRv,
      @NonNull TextView soonOnlineTv, @NonNull RelativeLayout titleRl,
      @NonNull TextView uploadTv) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.libsTv = libsTv;
    this.numTv = numTv;
    this.onlineSheetsRv = onlineSheetsRv;
    this.sheetsLibsRv = sheetsLibsRv;
    this.soonOnlineTv = soonOnlineTv;
    this.titleRl = titleRl;
    this.uploadTv = uploadTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchSheetsMatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchSheetsMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout parameters for that parent
    // type and returns the root itself, which addView then attaches if asked.
    View root = inflater.inflate(R.layout.fragment_search_sheets_match, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchSheetsMatchBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The lookups search below rootView and stop at the first null; a view of the wrong class
      // under an id throws ClassCastException at its assignment instead.
      id = R.id.back_iv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.libs_tv;
      TextView libsTv = ViewBindings.findChildViewById(rootView, id);
      if (libsTv == null) {
        break missingId;
      }

      id = R.id.num_tv;
      TextView numTv = ViewBindings.findChildViewById(rootView, id);
      if (numTv == null) {
        break missingId;
      }

      id = R.id.online_sheets_rv;
      RecyclerView onlineSheetsRv = ViewBindings.findChildViewById(rootView, id);
      if (onlineSheetsRv == null) {
        break missingId;
      }

      id = R.id.sheets_libs_rv;
      RecyclerView sheetsLibsRv = ViewBindings.findChildViewById(rootView, id);
      if (sheetsLibsRv == null) {
        break missingId;
      }

      id = R.id.soon_online_tv;
      TextView soonOnlineTv = ViewBindings.findChildViewById(rootView, id);
      if (soonOnlineTv == null) {
        break missingId;
      }

      id = R.id.title_rl;
      RelativeLayout titleRl = ViewBindings.findChildViewById(rootView, id);
      if (titleRl == null) {
        break missingId;
      }

      id = R.id.upload_tv;
      TextView uploadTv = ViewBindings.findChildViewById(rootView, id);
      if (uploadTv == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all eight lookups pass, so a mismatched root type
      // surfaces as ClassCastException here.
      return new FragmentSearchSheetsMatchBinding((LinearLayout) rootView, backIv, libsTv, numTv,
          onlineSheetsRv, sheetsLibsRv, soonOnlineTv, titleRl, uploadTv);
    }
    // id still names the lookup that broke out: with back_iv through soon_online_tv present and
    // title_rl missing, the message names title_rl.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
