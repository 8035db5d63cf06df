/*
 * Binds the dialog_piano_gift_prompt layout to eleven typed view fields plus its root, so dialog
 * code can reach the avatar, text, button and container views directly. Either inflate overload
 * inflates the layout and hands the root to bind. bind looks up ten children by id in a fixed
 * order and uses the root itself as contentRl. It builds the binding only when every lookup
 * succeeds; otherwise it throws with the name of the first id that was not found.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solsanix.hsinghaipiano.R;

public final class DialogPianoGiftPromptBinding implements ViewBinding {
  /**
   * Root of the inflated layout; the same object that bind also stores in contentRl.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ImageView avatarIv;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final RelativeLayout contentRl;

  @NonNull
  public final TextView laterTv;

  @NonNull
  public final LinearLayout messageLl;

  @NonNull
  public final TextView nicknameTv;

  @NonNull
  public final TextView receiveTv;

  @NonNull
  public final TextView stateTv;

  @NonNull
  public final TextView subContentTv;

  @NonNull
  public final TextView titleTv;

  /**
   * Despite its name, this is looked up and cast as a RelativeLayout, so the layout must declare
   * user_info_ll with that type or bind fails.
   */
  @NonNull
  public final RelativeLayout userInfoLl;

  public DialogPianoGiftPromptBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView avatarIv, @NonNull ImageView closeIv, @NonNull RelativeLayout contentRl,
      @NonNull TextView laterTv, @NonNull LinearLayout messageLl, @NonNull TextView nicknameTv,
      @NonNull TextView receiveTv, @NonNull TextView stateTv, @NonNull TextView subContentTv,
      @NonNull TextView titleTv, @NonNull RelativeLayout userInfoLl) {
    this.root = rootView;
    this.avatarIv = avatarIv;
    this.closeIv = closeIv;
    this.contentRl = contentRl;
    this.laterTv = laterTv;
    this.messageLl = messageLl;
    this.nicknameTv = nicknameTv;
    this.receiveTv = receiveTv;
    this.stateTv = stateTv;
    this.subContentTv = subContentTv;
    this.titleTv = titleTv;
    this.userInfoLl = userInfoLl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * Inflates without a parent, so the root has no container layout params and is not attached.
   */
  @NonNull
  public static DialogPianoGiftPromptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against the parent for layout params but never attaches during inflation; attaching
   * happens only through addView, which needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static DialogPianoGiftPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_piano_gift_prompt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup searches the children of rootView for the id and yields null when it is absent.
   * The search stops at the first null. For example, if avatar_iv and close_iv are found but
   * later_tv is not, the lookups for the remaining seven ids never run and the exception names
   * later_tv. A view found under an id but of another type raises ClassCastException at its
   * assignment instead.
   */
  @NonNull
  public static DialogPianoGiftPromptBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.avatar_iv;
      ImageView avatarIv = ViewBindings.findChildViewById(rootView, id);
      if (avatarIv == null) {
        break missingId;
      }

      id = R.id.close_iv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      // No lookup is needed for this field; it is the root cast to RelativeLayout, which throws if
      // the layout root has a different type.
      RelativeLayout contentRl = (RelativeLayout) rootView;

      id = R.id.later_tv;
      TextView laterTv = ViewBindings.findChildViewById(rootView, id);
      if (laterTv == null) {
        break missingId;
      }

      id = R.id.message_ll;
      LinearLayout messageLl = ViewBindings.findChildViewById(rootView, id);
      if (messageLl == null) {
        break missingId;
      }

      id = R.id.nickname_tv;
      TextView nicknameTv = ViewBindings.findChildViewById(rootView, id);
      if (nicknameTv == null) {
        break missingId;
      }

      id = R.id.receive_tv;
      TextView receiveTv = ViewBindings.findChildViewById(rootView, id);
      if (receiveTv == null) {
        break missingId;
      }

      id = R.id.state_tv;
      TextView stateTv = ViewBindings.findChildViewById(rootView, id);
      if (stateTv == null) {
        break missingId;
      }

      id = R.id.sub_content_tv;
      TextView subContentTv = ViewBindings.findChildViewById(rootView, id);
      if (subContentTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.user_info_ll;
      RelativeLayout userInfoLl = ViewBindings.findChildViewById(rootView, id);
      if (userInfoLl == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null, so every @NonNull field is actually
      // filled.
      return new DialogPianoGiftPromptBinding((RelativeLayout) rootView, avatarIv, closeIv,
          contentRl, laterTv, messageLl, nicknameTv, receiveTv, stateTv, subContentTv, titleTv,
          userInfoLl);
    }
    // The id left from the last assignment is the one that failed, so the resource name reported
    // matches the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
