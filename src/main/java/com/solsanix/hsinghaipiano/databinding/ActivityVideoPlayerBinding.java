/*
 * Binds the activity_video_player layout, a RelativeLayout root holding one app-defined VideoView
 * with ID help_video. It inflates the tree, looks up that child, and throws if it is absent.
 */
package com.solsanix.hsinghaipiano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solsanix.hsinghaipiano.R;
import com.solsanix.hsinghaipiano.video.VideoView;

public final class ActivityVideoPlayerBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final VideoView helpVideo;

  public ActivityVideoPlayerBinding(@NonNull RelativeLayout rootView,
      @NonNull VideoView helpVideo) {
    this.root = rootView;
    this.helpVideo = helpVideo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so bind receives the new root rather than parent; attaching
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoPlayerBinding bind(@NonNull View rootView) {
    // Looks up the required child view; if it is missing, it is reported by its ID.
    int id;
    missingId: {
      id = R.id.help_video;
      // VideoView here is the app's own class from its video package, not the platform widget, so
      // the view declared as help_video must be of that type.
      VideoView helpVideo = ViewBindings.findChildViewById(rootView, id);
      if (helpVideo == null) {
        break missingId;
      }

      return new ActivityVideoPlayerBinding((RelativeLayout) rootView, helpVideo);
    }
    // Reached only when help_video is missing, and the message names it by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
