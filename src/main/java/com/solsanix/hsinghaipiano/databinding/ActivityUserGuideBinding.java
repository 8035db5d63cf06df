/*
 * Binds the activity_user_guide layout, a RelativeLayout root holding one FragmentContainerView,
 * to typed fields. It follows the same inflate-then-bind path: inflate creates the tree, and bind
 * finds fragment_cv or throws with its resource name.
 */
package com.solsanix.hsinghaipiano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solsanix.hsinghaipiano.R;

public final class ActivityUserGuideBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final FragmentContainerView fragmentCv;

  public ActivityUserGuideBinding(@NonNull RelativeLayout rootView,
      @NonNull FragmentContainerView fragmentCv) {
    this.root = rootView;
    this.fragmentCv = fragmentCv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityUserGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the new root instead of parent. The root is
    // then added to parent by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_user_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserGuideBinding bind(@NonNull View rootView) {
    // Looks up the required child view; if it is missing, it is reported by its ID.
    int id;
    missingId: {
      id = R.id.fragment_cv;
      FragmentContainerView fragmentCv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCv == null) {
        break missingId;
      }

      // Casting requires rootView itself to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ActivityUserGuideBinding((RelativeLayout) rootView, fragmentCv);
    }
    // Only reached after the break, so id is R.id.fragment_cv, and the message carries its full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
