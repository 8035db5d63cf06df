/*
 * Holds the views of the dialog_bottom_date_picker layout: cancel and ok texts, a DatePicker and a
 * divider, under a RelativeLayout root. inflate produces the tree and always passes it to bind,
 * which checks four ids in a fixed order. The binding is built only when all four are found;
 * otherwise bind throws a NullPointerException naming the first id that was absent.
 */
package com.solsanix.hsinghaipiano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solsanix.hsinghaipiano.R;

public final class DialogBottomDatePickerBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final DatePicker datePicker;

  /**
   * Found under the line id and typed as plain View, so any view class placed there in the layout
   * satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView okText;

  public DialogBottomDatePickerBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView cancelText, @NonNull DatePicker datePicker, @NonNull View divider,
      @NonNull TextView okText) {
    this.rootView = rootView;
    this.cancelText = cancelText;
    this.datePicker = datePicker;
    this.divider = divider;
    this.okText = okText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomDatePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomDatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets inflation use the parent's layout params without
    // adding the view twice. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_bottom_date_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomDatePickerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup order is cancel, date picker, line, then ok, and it decides which id the error
      // reports. For example, when both line and ok_tv are missing, the message names line.
      id = R.id.cancel_tv;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.date_picker;
      DatePicker datePicker = ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }

      id = R.id.line;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ok_tv;
      TextView okText = ViewBindings.findChildViewById(rootView, id);
      if (okText == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout or this cast throws ClassCastException instead of the
      // missing-view error.
      return new DialogBottomDatePickerBinding((RelativeLayout) rootView, cancelText, datePicker,
          divider, okText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
