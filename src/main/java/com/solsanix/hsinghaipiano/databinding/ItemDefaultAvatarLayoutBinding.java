/*
 * Declares the data-binding contract for item_default_avatar_layout: an avatar ImageView, a
 * checkedBg view and a bindable AccountDefaultAvatar. Subclasses implement setAvatar, and
 * getAvatar reads the stored value. The inflate overloads all lead to ViewDataBinding's
 * inflateInternal with this layout id, and the bind overloads lead to ViewDataBinding's bind. Each
 * uses DataBindingUtil's default component unless the caller supplies one.
 */
package com.solsanix.hsinghaipiano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solsanix.hsinghaipiano.R;
import com.solsanix.hsinghaipiano.pojo.AccountDefaultAvatar;

public abstract class ItemDefaultAvatarLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView avatarIv;

  /**
   * Held as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View checkedBg;

  /**
   * Avatar for this item; it stays null until a subclass's setAvatar stores one.
   */
  @Bindable
  public AccountDefaultAvatar mAvatar;

  public ItemDefaultAvatarLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView avatarIv, View checkedBg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarIv = avatarIv;
    this.checkedBg = checkedBg;
  }

  public abstract void setAvatar(@Nullable AccountDefaultAvatar avatar);

  @Nullable
  public AccountDefaultAvatar getAvatar() {
    return mAvatar;
  }

  @NonNull
  public static ItemDefaultAvatarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortest form: no parent, not attached, and the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemDefaultAvatarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDefaultAvatarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing the parent lets the item take layout params from it even when it is not attached.
    return ViewDataBinding.<ItemDefaultAvatarLayoutBinding>inflateInternal(inflater, R.layout.item_default_avatar_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemDefaultAvatarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemDefaultAvatarLayoutBinding>inflateInternal(inflater, R.layout.item_default_avatar_layout, null, false, component);
  }

  public static ItemDefaultAvatarLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDefaultAvatarLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from item_default_avatar_layout.
    return (ItemDefaultAvatarLayoutBinding)bind(component, view, R.layout.item_default_avatar_layout);
  }
}
