/*
 * Holds the views of a score frame exchange item: a bottom layout, a frame image, a hook image, a
 * root layout and a score text. It also holds the DecorationItem bound to them. The static inflate
 * and bind factories build the binding for item_score_frame_exchange_layout or attach it to an
 * existing view. The overloads without a component use the default one. A subclass supplies
 * setDecoration, and getDecoration returns mDecoration as stored, so the setter must write that
 * field.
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
import com.solsanix.hsinghaipiano.pojo.DecorationItem;

public abstract class ItemScoreFrameExchangeLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout bottomRl;

  @NonNull
  public final ImageView frameIv;

  @NonNull
  public final ImageView hookIv;

  @NonNull
  public final RelativeLayout rootRl;

  @NonNull
  public final TextView scoreTv;

  @Bindable
  public DecorationItem mDecoration;

  /**
   * The five views arrive already looked up; this constructor only stores them after the base
   * class has set up the root and local field count.
   */
  public ItemScoreFrameExchangeLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout bottomRl, ImageView frameIv, ImageView hookIv,
      RelativeLayout rootRl, TextView scoreTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomRl = bottomRl;
    this.frameIv = frameIv;
    this.hookIv = hookIv;
    this.rootRl = rootRl;
    this.scoreTv = scoreTv;
  }

  public abstract void setDecoration(@Nullable DecorationItem decoration);

  @Nullable
  public DecorationItem getDecoration() {
    return mDecoration;
  }

  @NonNull
  public static ItemScoreFrameExchangeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component. Inflation then uses no parent and attachToRoot false,
    // so the caller must attach the returned root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemScoreFrameExchangeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null parent lets the inflater apply its layout params even when attachToRoot is false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemScoreFrameExchangeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout resource and returns its binding. When attachToRoot is
    // true, the new root view is also added to root.
    return ViewDataBinding.<ItemScoreFrameExchangeLayoutBinding>inflateInternal(inflater, R.layout.item_score_frame_exchange_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemScoreFrameExchangeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, no parent layout params are applied to the item's root.
    return ViewDataBinding.<ItemScoreFrameExchangeLayoutBinding>inflateInternal(inflater, R.layout.item_score_frame_exchange_layout, null, false, component);
  }

  public static ItemScoreFrameExchangeLayoutBinding bind(@NonNull View view) {
    // Binds a view already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemScoreFrameExchangeLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds without inflating, and the cast narrows the base result to this binding type.
    return (ItemScoreFrameExchangeLayoutBinding)bind(component, view, R.layout.item_score_frame_exchange_layout);
  }
}
