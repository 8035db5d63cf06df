/*
 * Gives typed access to the dialog_change_avatar_layout views: cancel and ok texts, a close image,
 * title, message and sub-message texts, and the root RelativeLayout. inflate builds the tree and
 * always ends in bind, which looks up the children by id in a fixed order. The binding is
 * constructed only once all children are found. The root is stored twice, as rootView and as
 * contentLl, so both fields refer to the same object. A missing child produces a
 * NullPointerException naming its id.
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

public final class DialogChangeAvatarLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final ImageView closeImage;

  /**
   * Always the same object as rootView, because bind sets it from the root itself rather than from
   * a child lookup.
   */
  @NonNull
  public final RelativeLayout contentLl;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView okTv;

  @NonNull
  public final TextView subMessageText;

  @NonNull
  public final TextView titleText;

  public DialogChangeAvatarLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView cancelText, @NonNull ImageView closeImage,
      @NonNull RelativeLayout contentLayout, @NonNull TextView messageText,
      @NonNull TextView okText, @NonNull TextView subMessageText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.cancelTv = cancelText;
    this.closeImage = closeImage;
    this.contentLl = contentLayout;
    this.messageText = messageText;
    this.okTv = okText;
    this.subMessageText = subMessageText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChangeAvatarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChangeAvatarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. When attachToParent is true, parent must be non-null
    // for addView.
    View root = inflater.inflate(R.layout.dialog_change_avatar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChangeAvatarLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cancel_tv;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.close_iv;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      // No lookup happens here: the content layout is the root, cast to RelativeLayout. A root of
      // another type therefore throws ClassCastException before message_tv and the later ids are
      // checked.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = R.id.message_tv;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.ok_tv;
      TextView okText = ViewBindings.findChildViewById(rootView, id);
      if (okText == null) {
        break missingId;
      }

      id = R.id.sub_message_tv;
      TextView subMessageText = ViewBindings.findChildViewById(rootView, id);
      if (subMessageText == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new DialogChangeAvatarLayoutBinding((RelativeLayout) rootView, cancelText, closeImage,
          contentLayout, messageText, okText, subMessageText, titleText);
    }
    // id holds the first lookup that failed, because the block exits at the first null. For
    // example, it is sub_message_tv when both it and title_tv are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
