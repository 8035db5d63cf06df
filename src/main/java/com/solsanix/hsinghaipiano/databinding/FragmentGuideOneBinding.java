/*
 * Wraps the fragment_guide_one layout so callers reach its RelativeLayout root and its four
 * TextViews through final fields. Both inflate overloads funnel into bind, which resolves each
 * child by id in turn. It builds the binding only when all four are found, and otherwise throws
 * with the resource name of the missing view.
 */
package com.solsanix.hsinghaipiano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solsanix.hsinghaipiano.R;

public final class FragmentGuideOneBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView noTv;

  @NonNull
  public final TextView questionTv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView yesTv;

  public FragmentGuideOneBinding(@NonNull RelativeLayout rootView, @NonNull TextView noTv,
      @NonNull TextView questionTv, @NonNull TextView titleTv, @NonNull TextView yesTv) {
    this.rootView = rootView;
    this.noTv = noTv;
    this.questionTv = questionTv;
    this.titleTv = titleTv;
    this.yesTv = yesTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGuideOneBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGuideOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_guide_one, parent, false);
    if (attachToParent) {
      // Passing attachToParent as true with a null parent fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGuideOneBinding bind(@NonNull View rootView) {
    // id keeps the view id being looked up, so a missing view can be named in the exception.
    int id;
    missingId: {
      // Each failed lookup jumps out of the labeled block with id still set to the view just
      // searched, skipping the return and reaching the throw below.
      id = R.id.no_tv;
      TextView noTv = ViewBindings.findChildViewById(rootView, id);
      if (noTv == null) {
        break missingId;
      }

      id = R.id.question_tv;
      TextView questionTv = ViewBindings.findChildViewById(rootView, id);
      if (questionTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.yes_tv;
      TextView yesTv = ViewBindings.findChildViewById(rootView, id);
      if (yesTv == null) {
        break missingId;
      }

      return new FragmentGuideOneBinding((RelativeLayout) rootView, noTv, questionTv, titleTv,
          yesTv);
    }
    // The integer id is resolved to its resource name so the message identifies the view in
    // readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
