/*
 * Declares the views of a feedback message row and its message variable. The row has a day label,
 * a user cover image and a right-hand message block, then a logo and a left-hand message block;
 * each block has an image inside a CardView field, a video-play image and a text. Instances come
 * from the static inflate and bind overloads, all of which pass
 * R.layout.item_feedback_message_layout to inflateInternal or the base bind. The concrete subclass
 * implements setMessage.
 */
package com.solsanix.hsinghaipiano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solsanix.hsinghaipiano.R;
import com.solsanix.hsinghaipiano.pojo.FeedbackMessageItem;

public abstract class ItemFeedbackMessageLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView dayTv;

  /**
   * leftIvCv and rightIvCv are AndroidX CardView fields, typed apart from the plain ImageView
   * fields so that card-specific calls can be made on them.
   */
  @NonNull
  public final CardView leftIvCv;

  @NonNull
  public final ImageView leftVideoPlayIv;

  @NonNull
  public final ImageView logoIv;

  @NonNull
  public final LinearLayout messageLeft;

  @NonNull
  public final ImageView messageLeftIv;

  @NonNull
  public final TextView messageLeftTv;

  @NonNull
  public final LinearLayout messageRight;

  @NonNull
  public final ImageView messageRightIv;

  @NonNull
  public final TextView messageRightTv;

  @NonNull
  public final CardView rightIvCv;

  @NonNull
  public final ImageView rightVideoPlayIv;

  @NonNull
  public final ImageView userCoverIv;

  /**
   * The message last passed to setMessage; getMessage returns it as is, and nothing in the shown
   * code pushes it into the views.
   */
  @Bindable
  public FeedbackMessageItem mMessage;

  /**
   * Stores each of the thirteen views unchanged. They are matched by position, so adding or
   * reordering a view means changing this signature and the subclass's super call together.
   */
  public ItemFeedbackMessageLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView dayTv, CardView leftIvCv, ImageView leftVideoPlayIv,
      ImageView logoIv, LinearLayout messageLeft, ImageView messageLeftIv, TextView messageLeftTv,
      LinearLayout messageRight, ImageView messageRightIv, TextView messageRightTv,
      CardView rightIvCv, ImageView rightVideoPlayIv, ImageView userCoverIv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dayTv = dayTv;
    this.leftIvCv = leftIvCv;
    this.leftVideoPlayIv = leftVideoPlayIv;
    this.logoIv = logoIv;
    this.messageLeft = messageLeft;
    this.messageLeftIv = messageLeftIv;
    this.messageLeftTv = messageLeftTv;
    this.messageRight = messageRight;
    this.messageRightIv = messageRightIv;
    this.messageRightTv = messageRightTv;
    this.rightIvCv = rightIvCv;
    this.rightVideoPlayIv = rightVideoPlayIv;
    this.userCoverIv = userCoverIv;
  }

  public abstract void setMessage(@Nullable FeedbackMessageItem message);

  @Nullable
  public FeedbackMessageItem getMessage() {
    return mMessage;
  }

  @NonNull
  public static ItemFeedbackMessageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component; with attachToRoot false, root only lends layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemFeedbackMessageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFeedbackMessageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemFeedbackMessageLayoutBinding>inflateInternal(inflater, R.layout.item_feedback_message_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemFeedbackMessageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, leaving the caller to add the returned root.
    return ViewDataBinding.<ItemFeedbackMessageLayoutBinding>inflateInternal(inflater, R.layout.item_feedback_message_layout, null, false, component);
  }

  public static ItemFeedbackMessageLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemFeedbackMessageLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // view must be the root of an item_feedback_message_layout for the cast to this type to hold.
    return (ItemFeedbackMessageLayoutBinding)bind(component, view, R.layout.item_feedback_message_layout);
  }
}
