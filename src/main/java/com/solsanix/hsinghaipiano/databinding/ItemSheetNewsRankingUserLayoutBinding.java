/*
 * Holds the views of the ranking user item layout as final fields, keeps the bound
 * MergeRankingUser in mUser, and supplies static inflate and bind factories. Overloads without a
 * component use DataBindingUtil.getDefaultComponent(), then defer to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.item_sheet_news_ranking_user_layout. setUser is left abstract for a subclass to store
 * the user and schedule the view update, and getUser returns the stored value.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solsanix.hsinghaipiano.R;
import com.solsanix.hsinghaipiano.pojo.MergeRankingUser;

/**
 * The view fields are final and assigned once in the constructor. Callers read them directly
 * instead of looking views up by id.
 */
public abstract class ItemSheetNewsRankingUserLayoutBinding extends ViewDataBinding {
    @NonNull
    public final ImageView avatarIv;

    @NonNull
    public final ImageView bothHandsAvatarIv;

    @NonNull
    public final ImageView bothHandsDecorationIv;

    @NonNull
    public final TextView bothHandsNicknameTv;

    @NonNull
    public final TextView bothHandsScoreTv;

    @NonNull
    public final LinearLayout bothUserEmptyLl;

    @NonNull
    public final TextView bothUserEmptyNumTv;

    @NonNull
    public final LinearLayout bothUserLl;

    @NonNull
    public final ImageView decorationIv;

    @NonNull
    public final TextView nicknameTv;

    /**
     * This slot holds an ImageView, where the common ranking binding has the TextView rankingNumIv
     * in the same position.
     */
    @NonNull
    public final ImageView rankingTagIv;

    @NonNull
    public final LinearLayout rightUserEmptyLl;

    @NonNull
    public final TextView rightUserEmptyNumTv;

    @NonNull
    public final LinearLayout rightUserLl;

    @NonNull
    public final TextView scoreTv;

    /**
     * This field is public. Assigning it directly bypasses the dirty bit and rebind that the
     * subclass's setUser performs, so updates belong in setUser.
     */
    @Bindable
    public MergeRankingUser mUser;

    /**
     * The views are already resolved by the caller and only stored here. _localFieldCount goes to
     * ViewDataBinding for its observed-field tracking.
     */
    public ItemSheetNewsRankingUserLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView avatarIv, ImageView bothHandsAvatarIv, ImageView bothHandsDecorationIv,
        TextView bothHandsNicknameTv, TextView bothHandsScoreTv, LinearLayout bothUserEmptyLl,
        TextView bothUserEmptyNumTv, LinearLayout bothUserLl, ImageView decorationIv, TextView nicknameTv,
        ImageView rankingTagIv, LinearLayout rightUserEmptyLl, TextView rightUserEmptyNumTv, LinearLayout rightUserLl,
        TextView scoreTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarIv = avatarIv;
        this.bothHandsAvatarIv = bothHandsAvatarIv;
        this.bothHandsDecorationIv = bothHandsDecorationIv;
        this.bothHandsNicknameTv = bothHandsNicknameTv;
        this.bothHandsScoreTv = bothHandsScoreTv;
        this.bothUserEmptyLl = bothUserEmptyLl;
        this.bothUserEmptyNumTv = bothUserEmptyNumTv;
        this.bothUserLl = bothUserLl;
        this.decorationIv = decorationIv;
        this.nicknameTv = nicknameTv;
        this.rankingTagIv = rankingTagIv;
        this.rightUserEmptyLl = rightUserEmptyLl;
        this.rightUserEmptyNumTv = rightUserEmptyNumTv;
        this.rightUserLl = rightUserLl;
        this.scoreTv = scoreTv;
    }

    /**
     * The implementation records the user, sets a dirty bit and requests a rebind. Null is
     * accepted.
     */
    public abstract void setUser(@Nullable MergeRankingUser user);

    @Nullable
    public MergeRankingUser getUser() {
        return mUser;
    }

    @NonNull
    public static ItemSheetNewsRankingUserLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default binding component on the caller's behalf.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemSheetNewsRankingUserLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemSheetNewsRankingUserLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true, the inflated view is added to root straight away.
        return ViewDataBinding.<ItemSheetNewsRankingUserLayoutBinding>inflateInternal(inflater, R.layout.item_sheet_news_ranking_user_layout, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ItemSheetNewsRankingUserLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // A null parent and false leave the view unattached and without a parent's layout params.
        // The caller has to place it.
        return ViewDataBinding.<ItemSheetNewsRankingUserLayoutBinding>inflateInternal(inflater, R.layout.item_sheet_news_ranking_user_layout, null, false, component);
    }

    public static ItemSheetNewsRankingUserLayoutBinding bind(@NonNull View view) {
        // Wraps a view that was inflated elsewhere, for example a recycled list item.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemSheetNewsRankingUserLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // ViewDataBinding.bind creates the binding for this layout id, and the result is cast to
        // this type.
        return (ItemSheetNewsRankingUserLayoutBinding)bind(component, view, R.layout.item_sheet_news_ranking_user_layout);
    }
}
