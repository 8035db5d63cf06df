/*
 * Declares the view references and the bindable SheetItem slot for the search sheet list item, and
 * leaves setSheet abstract for a subclass to implement. Every static inflate and bind method ends
 * in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.item_search_sheet_layout, so callers get an instance of this type without naming the
 * subclass. The shorter overloads only supply DataBindingUtil.getDefaultComponent() and forward.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solsanix.hsinghaipiano.R;
import com.solsanix.hsinghaipiano.pojo.SheetItem;

public abstract class ItemSearchSheetLayoutBinding extends ViewDataBinding {

    @NonNull
    public final TextView author;

    @NonNull
    public final TextView bothHands;

    @NonNull
    public final LinearLayout numLayout;

    @NonNull
    public final ImageView pic;

    @NonNull
    public final RelativeLayout picLayout;

    @NonNull
    public final TextView rightHand;

    /**
     * Holds the sheet last passed to setSheet. getSheet returns it, and it stays null until a
     * sheet is set.
     */
    @Bindable
    public SheetItem mSheet;

    @NonNull
    public final TextView title;

    /**
     * A subclass must pass the seven views in this exact order, because each argument is stored
     * into the field at the same position.
     */
    public ItemSearchSheetLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView authorTv, TextView bothHandsTv, LinearLayout numLl, ImageView picIv,
        RelativeLayout picRl, TextView rightHandTv, TextView titleTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.author = authorTv;
        this.bothHands = bothHandsTv;
        this.numLayout = numLl;
        this.pic = picIv;
        this.picLayout = picRl;
        this.rightHand = rightHandTv;
        this.title = titleTv;
    }

    public abstract void setSheet(@Nullable SheetItem sheet);

    @Nullable
    public SheetItem getSheet() {
        return mSheet;
    }

    @NonNull
    public static ItemSearchSheetLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards with the default binding component. attachToRoot decides whether the inflated
        // view is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemSearchSheetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemSearchSheetLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemSearchSheetLayoutBinding>inflateInternal(inflater, R.layout.item_search_sheet_layout, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ItemSearchSheetLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must place the returned
        // root view itself.
        return ViewDataBinding.<ItemSearchSheetLayoutBinding>inflateInternal(inflater, R.layout.item_search_sheet_layout, null, false, component);
    }

    public static ItemSearchSheetLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemSearchSheetLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up the binding for view against item_search_sheet_layout and casts it to this
        // type.
        return (ItemSearchSheetLayoutBinding)bind(component, view, R.layout.item_search_sheet_layout);
    }
}
