/*
 * Binds the views of the fragment_guide_four layout, a RelativeLayout root holding a close
 * ImageView, a RecyclerView and a title TextView, into one object with typed final fields. Both
 * inflate overloads and direct callers end in bind. bind looks up every required child by id and
 * throws a NullPointerException naming the first one that is absent.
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

import com.solsanix.hsinghaipiano.R;

public final class FragmentGuideFourBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final RecyclerView sheetsRv;

  @NonNull
  public final TextView titleTv;

  public FragmentGuideFourBinding(@NonNull RelativeLayout rootView, @NonNull ImageView closeIv,
      @NonNull RecyclerView sheetsRv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.sheetsRv = sheetsRv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGuideFourBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGuideFourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // done by hand below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_guide_four, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGuideFourBinding bind(@NonNull View rootView) {
    // id keeps the view id being looked up, so a missing view can be named in the exception.
    int id;
    missingId: {
      // Lookups run in field order, so when several views are absent the exception names the
      // first: if close_iv is found but sheets_rv is not, the message names sheets_rv.
      id = R.id.close_iv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.sheets_rv;
      RecyclerView sheetsRv = ViewBindings.findChildViewById(rootView, id);
      if (sheetsRv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type fails here
      // with a ClassCastException.
      return new FragmentGuideFourBinding((RelativeLayout) rootView, closeIv, sheetsRv, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
