/*
 * Binds the views of the activity_upload_sheet_search layout to typed fields. inflate builds the
 * view tree, and bind looks up six required children by ID under the root and passes them to the
 * constructor. The root must be a RelativeLayout and every lookup must succeed, or bind throws
 * before any binding object exists. The class holds no state beyond the final view references it
 * is given.
 */
package com.solsanix.hsinghaipiano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solsanix.hsinghaipiano.R;

public final class ActivityUploadSheetSearchBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final FragmentContainerView fragmentCv;

  @NonNull
  public final TextView okTv;

  @NonNull
  public final EditText sheetNameEt;

  @NonNull
  public final RelativeLayout titleRl;

  @NonNull
  public final TextView titleTv;

  /**
   * Stores the given views unchanged. Callers normally go through bind, which supplies views
   * already checked to be non-null.
   */
  public ActivityUploadSheetSearchBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backIv, @NonNull FragmentContainerView fragmentCv, @NonNull TextView okTv,
      @NonNull EditText sheetNameEt, @NonNull RelativeLayout titleRl, @NonNull TextView titleTv) {
    this.root = rootView;
    this.backIv = backIv;
    this.fragmentCv = fragmentCv;
    this.okTv = okTv;
    this.sheetNameEt = sheetNameEt;
    this.titleRl = titleRl;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityUploadSheetSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUploadSheetSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, because with true the inflater returns
    // parent rather than the new root, and bind would then search the wrong view. Passing parent
    // still lets the root get layout params from it. parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_upload_sheet_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUploadSheetSearchBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    // Each failed lookup breaks out of this block with id still holding the ID that failed. For
    // example, a missing ok_tv leaves id at R.id.ok_tv, and the code after the block turns it into
    // the error.
    missingId: {
      id = R.id.back_iv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.fragment_cv;
      FragmentContainerView fragmentCv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCv == null) {
        break missingId;
      }

      id = R.id.ok_tv;
      TextView okTv = ViewBindings.findChildViewById(rootView, id);
      if (okTv == null) {
        break missingId;
      }

      id = R.id.sheet_name_et;
      EditText sheetNameEt = ViewBindings.findChildViewById(rootView, id);
      if (sheetNameEt == null) {
        break missingId;
      }

      id = R.id.title_rl;
      RelativeLayout titleRl = ViewBindings.findChildViewById(rootView, id);
      if (titleRl == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a RelativeLayout.
      return new ActivityUploadSheetSearchBinding((RelativeLayout) rootView, backIv, fragmentCv,
          okTv, sheetNameEt, titleRl, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
