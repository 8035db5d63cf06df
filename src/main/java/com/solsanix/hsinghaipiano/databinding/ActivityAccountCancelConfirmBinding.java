/*
 * Exposes typed fields for the button, avatar image, back image, nickname text and title bar of
 * the activity_account_cancel_confirm layout. inflate creates the layout from its resource and
 * then calls bind. bind fetches the six required children by id, stopping at the first one not
 * found, and throws a NullPointerException naming it. When all six are found, it returns a binding
 * whose root is the bound view cast to RelativeLayout.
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
public final class ActivityAccountCancelConfirmBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final Button accountCancelBt;

    @NonNull
    public final ImageView avatarIv;

    @NonNull
    public final ImageView backIv;

    @NonNull
    public final TextView nicknameTv;

    @NonNull
    public final RelativeLayout titleRl;

    @NonNull
    public final TextView titleTv;

    public ActivityAccountCancelConfirmBinding(@NonNull RelativeLayout rootView,
                                                @NonNull Button accountCancelBt, @NonNull ImageView avatarIv,
                                                @NonNull ImageView backIv, @NonNull TextView nicknameTv,
                                                @NonNull RelativeLayout titleRl, @NonNull TextView titleTv) {
        this.rootView = rootView;
        this.accountCancelBt = accountCancelBt;
        this.avatarIv = avatarIv;
        this.backIv = backIv;
        this.nicknameTv = nicknameTv;
        this.titleRl = titleRl;
        this.titleTv = titleTv;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAccountCancelConfirmBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAccountCancelConfirmBinding inflate(@NonNull LayoutInflater inflater,
                                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed for layout params only. Adding to it happens in the next step, and
        // only when attachToParent is true; a null parent with true fails there.
        View root = inflater.inflate(R.layout.activity_account_cancel_confirm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAccountCancelConfirmBinding bind(@NonNull View rootView) {
        int id;
        // Every break leaves this block with id set to the lookup that just failed. This is why id
        // is assigned before each search and declared outside the block.
        missingId: {
            id = R.id.account_cancel_bt;
            // findChildViewById searches under rootView, and its result is cast to the declared
            // type at this assignment. A view with this id that is not a Button throws
            // ClassCastException instead of reaching the missing-id path.
            Button accountCancelBt = ViewBindings.findChildViewById(rootView, id);
            if (accountCancelBt == null) {
                break missingId;
            }

            id = R.id.avatar_iv;
            ImageView avatarIv = ViewBindings.findChildViewById(rootView, id);
            if (avatarIv == null) {
                break missingId;
            }

            id = R.id.back_iv;
            ImageView backIv = ViewBindings.findChildViewById(rootView, id);
            if (backIv == null) {
                break missingId;
            }

            id = R.id.nickname_tv;
            TextView nicknameTv = ViewBindings.findChildViewById(rootView, id);
            if (nicknameTv == null) {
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

            // Reached only when all six lookups returned views. The cast of the root can still
            // fail if the layout root is not a RelativeLayout.
            return new ActivityAccountCancelConfirmBinding((RelativeLayout) rootView,
                    accountCancelBt, avatarIv, backIv, nicknameTv, titleRl, titleTv);
        }
        // Here id holds the first id whose view was absent, for example account_cancel_bt if it
        // alone is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
