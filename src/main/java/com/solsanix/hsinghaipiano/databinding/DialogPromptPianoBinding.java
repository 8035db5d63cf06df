/*
 * Binds the small dialog_prompt_piano layout, whose root LinearLayout is exposed both as root and
 * as contentLl, together with a single text view named ok. inflate produces the view tree and
 * passes it to bind. bind needs just one lookup and throws, naming the id, if that view is absent.
 */
package com.solsanix.hsinghaipiano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solsanix.hsinghaipiano.R;

public final class DialogPromptPianoBinding implements ViewBinding {
  /**
   * The same object as contentLl, because bind passes rootView for both.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final LinearLayout contentLl;

  @NonNull
  public final TextView ok;

  public DialogPromptPianoBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contentLl,
      @NonNull TextView ok) {
    this.root = rootView;
    this.contentLl = contentLl;
    this.ok = ok;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogPromptPianoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params during inflation; addView attaches afterward, so
   * attachToParent true needs a non-null parent.
   */
  @NonNull
  public static DialogPromptPianoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_prompt_piano, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast to LinearLayout before any lookup, so a wrong root type fails with
   * ClassCastException before the id check. The only lookup is R.id.ok, and its failure always
   * leaves id set to that value.
   */
  @NonNull
  public static DialogPromptPianoBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id for the error message.
    int id;
    missingId: {
      LinearLayout contentLl = (LinearLayout) rootView;

      id = R.id.ok;
      TextView okTv = ViewBindings.findChildViewById(rootView, id);
      if (okTv == null) {
        break missingId;
      }

      // okTv is stored in the ok field; the local and field names differ, but they refer to the
      // same view.
      return new DialogPromptPianoBinding((LinearLayout) rootView, contentLl, okTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
