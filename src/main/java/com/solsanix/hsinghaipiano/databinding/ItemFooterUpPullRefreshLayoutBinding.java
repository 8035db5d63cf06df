/*
 * Abstract binding for the footer row layout, holding its text view and progress bar in final
 * fields that are set once in the constructor. Callers get an instance from the static inflate
 * overloads, which build the view tree from item_footer_up_pull_refresh_layout, or from bind,
 * which wraps a view that is already inflated. Each shorter overload only adds DataBindingUtil's
 * default component and passes on to a longer one. A concrete subclass supplies the views, so
 * callers work only with this type.
 */
package com.solsanix.hsinghaipiano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solsanix.hsinghaipiano.R;

public abstract class ItemFooterUpPullRefreshLayoutBinding extends ViewDataBinding {
    @NonNull
    public final TextView bottomTv;

    @NonNull
    public final ProgressBar loadMorePb;

    /**
     * _localFieldCount goes straight to ViewDataBinding, and both concrete footer bindings pass 0
     * because the layout observes no fields.
     */
    public ItemFooterUpPullRefreshLayoutBinding(Object _bindingComponent, View _root,
        int _localFieldCount, TextView bottomTv, ProgressBar loadMorePb) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomTv = bottomTv;
        this.loadMorePb = loadMorePb;
    }

    @NonNull
    public static ItemFooterUpPullRefreshLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the two-argument form, with the default component filled in.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemFooterUpPullRefreshLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Null parent and attach false, so the root view gets no layout params from a parent, and
        // the caller must add it to a container.
        return ViewDataBinding.<ItemFooterUpPullRefreshLayoutBinding>inflateInternal(inflater, R.layout.item_footer_up_pull_refresh_layout, null, false, component);
    }

    @NonNull
    public static ItemFooterUpPullRefreshLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes on to the four-argument form with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemFooterUpPullRefreshLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With a parent given and attachToRoot false, the parent only supplies layout params, and
        // the caller still adds the returned root itself.
        return ViewDataBinding.<ItemFooterUpPullRefreshLayoutBinding>inflateInternal(inflater, R.layout.item_footer_up_pull_refresh_layout, root, attachToRoot, component);
    }

    public static ItemFooterUpPullRefreshLayoutBinding bind(@NonNull View view) {
        // Wraps a view that already exists instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemFooterUpPullRefreshLayoutBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The lookup is keyed on this layout id, so the view passed in must have been inflated
        // from the footer layout.
        return (ItemFooterUpPullRefreshLayoutBinding)bind(component, view, R.layout.item_footer_up_pull_refresh_layout);
    }
}
