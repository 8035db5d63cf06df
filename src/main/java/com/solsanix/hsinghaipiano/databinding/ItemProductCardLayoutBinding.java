/*
 * Holds the views of a product card item (the card container, an original price text and a price
 * text) together with the ProductCard bound to them. The static inflate and bind factories create
 * the binding for the item_product_card_layout resource or attach it to an existing view. The
 * overloads without a component pass the default one. The subclass supplies setCard, and getCard
 * only returns mCard, so setCard must store into that field.
 */
package com.solsanix.hsinghaipiano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solsanix.hsinghaipiano.R;
import com.solsanix.hsinghaipiano.pojo.ProductCard;

public abstract class ItemProductCardLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout cardLl;

  @NonNull
  public final TextView priceOriginTitle;

  @NonNull
  public final TextView priceTitle;

  @Bindable
  public ProductCard mCard;

  public ItemProductCardLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout cardLayout, TextView priceOriginTitle, TextView priceTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardLl = cardLayout;
    this.priceOriginTitle = priceOriginTitle;
    this.priceTitle = priceTitle;
  }

  public abstract void setCard(@Nullable ProductCard card);

  @Nullable
  public ProductCard getCard() {
    return mCard;
  }

  @NonNull
  public static ItemProductCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false by way of the component overload, so the
    // caller places the root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemProductCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemProductCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout resource and binds it. With attachToRoot true, the root
    // view is also added to root.
    return ViewDataBinding.<ItemProductCardLayoutBinding>inflateInternal(inflater, R.layout.item_product_card_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemProductCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the inflater cannot apply parent layout params to the card's root.
    return ViewDataBinding.<ItemProductCardLayoutBinding>inflateInternal(inflater, R.layout.item_product_card_layout, null, false, component);
  }

  public static ItemProductCardLayoutBinding bind(@NonNull View view) {
    // Uses the default component for a view that was already inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemProductCardLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the base bind result to this binding type.
    return (ItemProductCardLayoutBinding)bind(component, view, R.layout.item_product_card_layout);
  }
}
