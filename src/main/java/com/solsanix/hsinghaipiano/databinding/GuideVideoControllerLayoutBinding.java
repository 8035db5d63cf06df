/*
 * Holds typed references to the guide_video_controller_layout views: a RelativeLayout root with a
 * close text, a loading ProgressBar, a title text and a total text. inflate builds the layout and
 * passes its root to bind. bind looks up the four children by id and either returns a filled
 * instance or throws, naming the first missing view. getRoot returns the root so it can be added
 * to a player or another container.
 */
package com.solsanix.hsinghaipiano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solsanix.hsinghaipiano.R;

public final class GuideVideoControllerLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView closeTv;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView totalTv;

  public GuideVideoControllerLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView closeTv, @NonNull ProgressBar loading, @NonNull TextView titleTv,
      @NonNull TextView totalTv) {
    this.rootView = rootView;
    this.closeTv = closeTv;
    this.loading = loading;
    this.titleTv = titleTv;
    this.totalTv = totalTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideVideoControllerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideVideoControllerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the result is the layout root itself. The parent, when
    // given, only supplies layout params, and the addView below attaches the root when asked.
    View root = inflater.inflate(R.layout.guide_video_controller_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideVideoControllerLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so a break leaves the failing id in place. The order
    // close_tv, loading, title_tv, total_tv decides which id is reported when several are missing.
    missingId: {
      id = R.id.close_tv;
      TextView closeTv = ViewBindings.findChildViewById(rootView, id);
      if (closeTv == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.total_tv;
      TextView totalTv = ViewBindings.findChildViewById(rootView, id);
      if (totalTv == null) {
        break missingId;
      }

      return new GuideVideoControllerLayoutBinding((RelativeLayout) rootView, closeTv, loading,
          titleTv, totalTv);
    }
    // Reports the first absent view by its resource name in a NullPointerException instead of
    // returning a binding with null fields.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
