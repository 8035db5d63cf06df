/*
 * Gives typed access to the button, texts, back image and title bar of the activity_account_cancel
 * layout. The no-parent inflate delegates to the three-argument inflate, which inflates the layout
 * and passes the root to bind. bind checks six child ids one after another and builds the binding
 * only when all are present. Otherwise it throws a NullPointerException naming the first absent
 * id. The root itself is never looked up; it is the view passed to bind, cast to RelativeLayout.
 */
package com.solsanix.hsinghaipiano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solsanix.hsinghaipiano.R;

/** @noinspection ALL*/
public final class ActivityAccountCancelBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final Button accountCancelBt;

    @NonNull
    public final TextView accountCancelBtnInfoTv;

    @NonNull
    public final TextView accountCancelInfoTv;

    @NonNull
    public final ImageView backIv;

    @NonNull
    public final RelativeLayout titleRl;

    @NonNull
    public final TextView titleTv;

    /**
     * Stores the given views unchanged. Only bind performs the lookups and null checks, so a
     * direct caller must supply real views for every field.
     */
    public ActivityAccountCancelBinding(@NonNull RelativeLayout rootView,
                                         @NonNull Button accountCancelBt, @NonNull TextView accountCancelBtnInfoTv,
                                         @NonNull TextView accountCancelInfoTv, @NonNull ImageView backIv,
                                         @NonNull RelativeLayout titleRl, @NonNull TextView titleTv) {
        this.rootView = rootView;
        this.accountCancelBt = accountCancelBt;
        this.accountCancelBtnInfoTv = accountCancelBtnInfoTv;
        this.accountCancelInfoTv = accountCancelInfoTv;
        this.backIv = backIv;
        this.titleRl = titleRl;
        this.titleTv = titleTv;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAccountCancelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAccountCancelBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when a parent is given. The root still gets the parent's
        // layout params, and is added below only if attachToParent is true.
        View root = inflater.inflate(R.layout.activity_account_cancel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAccountCancelBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the listed order and stop at the first null. If both back_iv and title_tv
        // are absent, the exception names back_iv, since it is checked first.
        missingId: {
            id = R.id.account_cancel_bt;
            Button accountCancelBt = ViewBindings.findChildViewById(rootView, id);
            if (accountCancelBt == null) {
                break missingId;
            }

            id = R.id.account_cancel_btn_info_tv;
            TextView accountCancelBtnInfoTv = ViewBindings.findChildViewById(rootView, id);
            if (accountCancelBtnInfoTv == null) {
                break missingId;
            }

            id = R.id.account_cancel_info_tv;
            TextView accountCancelInfoTv = ViewBindings.findChildViewById(rootView, id);
            if (accountCancelInfoTv == null) {
                break missingId;
            }

            id = R.id.back_iv;
            ImageView backIv = ViewBindings.findChildViewById(rootView, id);
            if (backIv == null) {
                break missingId;
            }

            id = R.id.title_rl;
            RelativeLayout titleRl = ViewBindings.findChildViewById(rootView, id);
            if (titleRl == null) {
                break missingId;
            }

            id = R.id.title_tv;
            TextView titleTv = ViewBindings.findChildViewById(rootView, id);
            if (titleTv == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a RelativeLayout. Another root type throws
            // ClassCastException here.
            return new ActivityAccountCancelBinding((RelativeLayout) rootView, accountCancelBt,
                    accountCancelBtnInfoTv, accountCancelInfoTv, backIv, titleRl, titleTv);
        }
        // getResourceName turns the saved int id into a readable name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
