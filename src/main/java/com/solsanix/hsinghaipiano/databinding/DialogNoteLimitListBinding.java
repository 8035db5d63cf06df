/*
 * Holds typed references to the views of the dialog_note_limit_list layout, so callers reach them
 * without looking them up themselves. Both inflate overloads build the view tree and pass its root
 * to bind. bind finds each required child by id, reuses the root RelativeLayout as contentRl, and
 * returns a binding whose fields are final. If any required id is absent, bind throws instead of
 * returning a partial binding.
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

public final class DialogNoteLimitListBinding implements ViewBinding {
  /**
   * The layout's root view; it is the same object as contentRl, because bind assigns both from
   * rootView.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final RelativeLayout contentRl;

  @NonNull
  public final TextView countTv;

  @NonNull
  public final LinearLayout limitLl;

  public DialogNoteLimitListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView closeIv,
      @NonNull RelativeLayout contentRl, @NonNull TextView countTv,
      @NonNull LinearLayout limitLl) {
    this.root = rootView;
    this.closeIv = closeIv;
    this.contentRl = contentRl;
    this.countTv = countTv;
    this.limitLl = limitLl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays detached
   * until the caller adds it somewhere.
   */
  @NonNull
  public static DialogNoteLimitListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent lets the inflater build layout params for the root while it is not yet attached;
   * attaching is left to the explicit addView below, so attachToParent true needs a non-null
   * parent.
   */
  @NonNull
  public static DialogNoteLimitListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_note_limit_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order, and the first missing id ends the search, so id always holds that
   * id when the block is left. The cast of rootView throws ClassCastException if the layout root
   * is not a RelativeLayout.
   */
  @NonNull
  public static DialogNoteLimitListBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.close_iv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      RelativeLayout contentRl = (RelativeLayout) rootView;

      id = R.id.count_tv;
      TextView countTv = ViewBindings.findChildViewById(rootView, id);
      if (countTv == null) {
        break missingId;
      }

      id = R.id.limit_ll;
      LinearLayout limitLl = ViewBindings.findChildViewById(rootView, id);
      if (limitLl == null) {
        break missingId;
      }

      return new DialogNoteLimitListBinding((RelativeLayout) rootView, closeIv, contentRl, countTv,
          limitLl);
    }
    // getResourceName turns the numeric id into its package:id/entry name, for example one ending
    // in id/count_tv, so the message names the missing view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
