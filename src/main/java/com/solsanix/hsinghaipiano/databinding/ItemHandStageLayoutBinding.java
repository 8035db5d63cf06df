/*
 * Abstract binding for the hand-stage row, exposing a flag image, a title text view and the root
 * RelativeLayout, plus a bindable Stage. The concrete subclass implements setStage, which stores
 * the stage and schedules a rebind that copies the stage's title into handTv. Instances come from
 * the inflate overloads using item_hand_stage_layout, or from bind on a view that already exists.
 * The shorter overloads only add the default component before passing on.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solsanix.hsinghaipiano.R;
import com.solsanix.hsinghaipiano.pojo.Stage;

public abstract class ItemHandStageLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView handFlagIv;

  @NonNull
  public final TextView handTv;

  @NonNull
  public final RelativeLayout stageRl;

  /**
   * Written only by setStage in the subclass and read by getStage. It may be null, and the title
   * text is then cleared.
   */
  @Bindable
  public Stage mStage;

  /**
   * stageRl is the root view of the layout, passed in alongside the two child views.
   */
  public ItemHandStageLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView handFlagIv, TextView handTv, RelativeLayout stageRl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.handFlagIv = handFlagIv;
    this.handTv = handTv;
    this.stageRl = stageRl;
  }

  /**
   * Implementations must store the value in mStage and then request a rebind, so that handTv
   * follows the new stage.
   */
  public abstract void setStage(@Nullable Stage stage);

  @Nullable
  public Stage getStage() {
    return mStage;
  }

  @NonNull
  public static ItemHandStageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemHandStageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Not attached to any parent; the caller places the returned root itself.
    return ViewDataBinding.<ItemHandStageLayoutBinding>inflateInternal(inflater, R.layout.item_hand_stage_layout, null, false, component);
  }

  @NonNull
  public static ItemHandStageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemHandStageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A parent passed with attachToRoot false only supplies layout params for the root.
    return ViewDataBinding.<ItemHandStageLayoutBinding>inflateInternal(inflater, R.layout.item_hand_stage_layout, root, attachToRoot, component);
  }

  public static ItemHandStageLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHandStageLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The lookup uses item_hand_stage_layout, so the view must come from that layout.
    return (ItemHandStageLayoutBinding)bind(component, view, R.layout.item_hand_stage_layout);
  }
}
