/*
 * Binds the fragment_guide_two layout: a RelativeLayout root containing a RecyclerView, an ok
 * TextView and a title TextView. Creation runs through inflate into bind. bind looks up the three
 * children in order and either returns the filled binding or throws, naming the first absent id.
 */
package com.solsanix.hsinghaipiano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solsanix.hsinghaipiano.R;

public final class FragmentGuideTwoBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RecyclerView musicStyleRv;

  @NonNull
  public final TextView okTv;

  @NonNull
  public final TextView titleTv;

  /**
   * Fields are final and set once here, so a binding always refers to the views it was created
   * with.
   */
  public FragmentGuideTwoBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView musicStyleRv, @NonNull TextView okTv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.musicStyleRv = musicStyleRv;
    this.okTv = okTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGuideTwoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes cannot become layout params until something
    // later adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGuideTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_guide_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the root whether or not it was attached, so attaching has no effect on which
    // views are found.
    return bind(root);
  }

  @NonNull
  public static FragmentGuideTwoBinding bind(@NonNull View rootView) {
    // id keeps the view id being looked up, so a missing view can be named in the exception.
    int id;
    missingId: {
      // findChildViewById searches beneath the root and yields null for an absent id instead of
      // throwing.
      id = R.id.music_style_rv;
      RecyclerView musicStyleRv = ViewBindings.findChildViewById(rootView, id);
      if (musicStyleRv == null) {
        break missingId;
      }

      id = R.id.ok_tv;
      TextView okTv = ViewBindings.findChildViewById(rootView, id);
      if (okTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new FragmentGuideTwoBinding((RelativeLayout) rootView, musicStyleRv, okTv, titleTv);
    }
    // The message carries the full resource name, such as com.solsanix.hsinghaipiano:id/ok_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
