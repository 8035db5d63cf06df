/*
 * Declares the view references and the bindable SheetItem slot for the hot sheet card, with
 * setSheet left abstract. ItemSheetHotLayoutBindingImpl and ItemSheetHotLayoutBindingLandImpl both
 * extend it. The static inflate and bind methods return the instance the library creates for
 * R.layout.item_sheet_hot_layout, typed as this class. The shorter overloads only add
 * DataBindingUtil.getDefaultComponent() and forward.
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

public abstract class ItemSheetHotLayoutBinding extends ViewDataBinding {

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

    /**
     * Holds the last sheet given to setSheet. getSheet reads it, and so does each subclass's
     * executeBindings.
     */
    @Bindable
    public SheetItem mSheet;

    /**
     * The eight views are stored by position, so subclasses must pass them in exactly this order:
     * shadow, free flag, info layout, progress bar, progress text, cover image, name container,
     * name text.
     */
    public ItemSheetHotLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
        View coverShadow, TextView freeFlagTv, RelativeLayout infoRl, ProgressBar learnPb,
        TextView progressTv, ImageView sheetCoverIv, RelativeLayout sheetNameFl,
        TextView sheetNameTv) {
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

    public abstract void setSheet(@Nullable SheetItem sheet);

    @Nullable
    public SheetItem getSheet() {
        return mSheet;
    }

    @NonNull
    public static ItemSheetHotLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards with DataBindingUtil.getDefaultComponent(), and the four-argument overload does
        // the inflation. attachToRoot decides whether the result is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemSheetHotLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemSheetHotLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemSheetHotLayoutBinding>inflateInternal(inflater, R.layout.item_sheet_hot_layout, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ItemSheetHotLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates detached with no parent, so the caller has to place the root view.
        return ViewDataBinding.<ItemSheetHotLayoutBinding>inflateInternal(inflater, R.layout.item_sheet_hot_layout, null, false, component);
    }

    public static ItemSheetHotLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemSheetHotLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the library's binding for view, looked up against item_sheet_hot_layout, to this
        // type.
        return (ItemSheetHotLayoutBinding)bind(component, view, R.layout.item_sheet_hot_layout);
    }
}
