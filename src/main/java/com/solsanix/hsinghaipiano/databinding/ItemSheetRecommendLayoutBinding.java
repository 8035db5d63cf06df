/*
 * Holds the views of the recommended sheet item layout as final fields, keeps the bound SheetItem
 * in mSheetItem, and provides static factories for it. The inflate overloads without a component
 * add DataBindingUtil.getDefaultComponent() and defer to ViewDataBinding.inflateInternal with
 * R.layout.item_sheet_recommend_layout. bind wraps an existing view through ViewDataBinding.bind.
 * setSheetItem is abstract and left to a subclass, while getSheetItem returns the stored field.
 */
package com.solsanix.hsinghaipiano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solsanix.hsinghaipiano.R;
import com.solsanix.hsinghaipiano.pojo.SheetItem;

/**
 * The view fields are final and set once in the constructor, and are read directly by callers.
 */
public abstract class ItemSheetRecommendLayoutBinding extends ViewDataBinding {
    /**
     * This is a plain View, not a widget subclass.
     */
    @NonNull
    public final View coverShadow;

    @NonNull
    public final TextView freeFlagTv;

    @NonNull
    public final RelativeLayout infoRl;

    @NonNull
    public final ProgressBar learnPb;

    @NonNull
    public final TextView progressTv;

    @NonNull
    public final ImageView sheetCoverIv;

    @NonNull
    public final RelativeLayout sheetNameFl;

    @NonNull
    public final TextView sheetNameTv;

    @Bindable
    public SheetItem mSheetItem;

    /**
     * Stores views that the caller has already resolved. _localFieldCount is forwarded to
     * ViewDataBinding.
     */
    public ItemSheetRecommendLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
        View coverShadow, TextView freeFlagTv, RelativeLayout infoRl, ProgressBar learnPb, TextView progressTv,
        ImageView sheetCoverIv, RelativeLayout sheetNameFl, TextView sheetNameTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.coverShadow = coverShadow;
        this.freeFlagTv = freeFlagTv;
        this.infoRl = infoRl;
        this.learnPb = learnPb;
        this.progressTv = progressTv;
        this.sheetCoverIv = sheetCoverIv;
        this.sheetNameFl = sheetNameFl;
        this.sheetNameTv = sheetNameTv;
    }

    /**
     * Null is permitted by the annotation. How the views react is decided by the subclass.
     */
    public abstract void setSheetItem(@Nullable SheetItem sheetItem);

    @Nullable
    public SheetItem getSheetItem() {
        return mSheetItem;
    }

    @NonNull
    public static ItemSheetRecommendLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default component so callers can omit it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemSheetRecommendLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemSheetRecommendLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true, the new view is added to root immediately.
        return ViewDataBinding.<ItemSheetRecommendLayoutBinding>inflateInternal(inflater, R.layout.item_sheet_recommend_layout, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ItemSheetRecommendLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // A null parent and false leave the view detached and without layout params from a parent.
        return ViewDataBinding.<ItemSheetRecommendLayoutBinding>inflateInternal(inflater, R.layout.item_sheet_recommend_layout, null, false, component);
    }

    public static ItemSheetRecommendLayoutBinding bind(@NonNull View view) {
        // Intended for a view inflated elsewhere, such as a reused list row.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemSheetRecommendLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // The binding created by ViewDataBinding.bind for this layout id is cast to this type.
        return (ItemSheetRecommendLayoutBinding)bind(component, view, R.layout.item_sheet_recommend_layout);
    }
}
