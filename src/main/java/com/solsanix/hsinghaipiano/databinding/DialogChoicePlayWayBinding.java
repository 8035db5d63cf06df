/*
 * Binds the close image, title, piano-play and screen-play texts of dialog_choice_play_way under a
 * RelativeLayout root. inflate builds the tree and delegates to bind, which resolves the children
 * by id in a fixed order and reuses the root as the content layout. The binding is constructed
 * only when all lookups succeed. Any missing child ends in a NullPointerException naming that id,
 * and a root of another type throws ClassCastException.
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

public final class DialogChoicePlayWayBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView closeImage;

  /**
   * Same object as rootView, because bind fills it from the root, not from a child id.
   */
  @NonNull
  public final RelativeLayout contentLl;

  @NonNull
  public final TextView pianoPlayTv;

  @NonNull
  public final TextView screenPlayTv;

  @NonNull
  public final TextView titleText;

  public DialogChoicePlayWayBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView closeImage, @NonNull RelativeLayout contentLayout,
      @NonNull TextView pianoPlayText, @NonNull TextView screenPlayText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.closeImage = closeImage;
    this.contentLl = contentLayout;
    this.pianoPlayTv = pianoPlayText;
    this.screenPlayTv = screenPlayText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChoicePlayWayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChoicePlayWayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params without attaching. addView below needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_choice_play_way, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChoicePlayWayBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is close_iv, piano_play_tv, screen_play_tv, then title_tv, and it decides
    // which id is reported when several are missing. For example, when piano_play_tv and title_tv
    // are both absent, the message names piano_play_tv.
    missingId: {
      id = R.id.close_iv;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      // This cast runs after close_iv is found, so a root that is not a RelativeLayout fails here,
      // before the text lookups.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = R.id.piano_play_tv;
      TextView pianoPlayText = ViewBindings.findChildViewById(rootView, id);
      if (pianoPlayText == null) {
        break missingId;
      }

      id = R.id.screen_play_tv;
      TextView screenPlayText = ViewBindings.findChildViewById(rootView, id);
      if (screenPlayText == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new DialogChoicePlayWayBinding((RelativeLayout) rootView, closeImage, contentLayout,
          pianoPlayText, screenPlayText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
