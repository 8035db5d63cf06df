/*
 * Holds the views of the edit-record screen: a back image, an empty-state view, a swipe-to-refresh
 * container, the sheet RecyclerView, and the title bar with its text. inflate builds the layout
 * and passes it to bind. bind looks up each of the six views by id in alphabetical order of id and
 * stops at the first one not found, throwing a NullPointerException that names it. The returned
 * object keeps direct references, so callers reach the views without repeated lookups.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solsanix.hsinghaipiano.R;
import com.solsanix.hsinghaipiano.widget.POPEmptyView;

public final class ActivitySheetsEditRecordBinding implements ViewBinding {

    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ImageView backIv;

    @NonNull
    public final POPEmptyView emptyView;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    @NonNull
    public final RecyclerView sheetRv;

    @NonNull
    public final RelativeLayout titleRl;

    @NonNull
    public final TextView titleTv;

    /**
     * The parameter sf is stored in the field swipeRefreshLayout, so the field name differs from
     * the layout id sf used in bind.
     */
    public ActivitySheetsEditRecordBinding(@NonNull RelativeLayout rootView,
        @NonNull ImageView backIv, @NonNull POPEmptyView emptyView,
        @NonNull SwipeRefreshLayout sf, @NonNull RecyclerView sheetRv,
        @NonNull RelativeLayout titleRl, @NonNull TextView titleTv) {
        this.rootView = rootView;
        this.backIv = backIv;
        this.emptyView = emptyView;
        this.swipeRefreshLayout = sf;
        this.sheetRv = sheetRv;
        this.titleRl = titleRl;
        this.titleTv = titleTv;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySheetsEditRecordBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup, so when a lookup fails and breaks out, id still
        // holds that view's id. For example, with both back_iv and title_tv absent, the message
        // names back_iv, the first one checked, and title_tv is never searched.
        missingId: {
            id = R.id.back_iv;
            ImageView backIv = ViewBindings.findChildViewById(rootView, id);
            if (backIv == null) {
                break missingId;
            }

            id = R.id.empty_view;
            POPEmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.sf;
            SwipeRefreshLayout sf = ViewBindings.findChildViewById(rootView, id);
            if (sf == null) {
                break missingId;
            }

            id = R.id.sheet_rv;
            RecyclerView sheetRv = ViewBindings.findChildViewById(rootView, id);
            if (sheetRv == null) {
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

            // The root cast requires the layout's top view to be a RelativeLayout. Any other type
            // throws ClassCastException here rather than the missing-view message.
            return new ActivitySheetsEditRecordBinding((RelativeLayout) rootView, backIv, emptyView,
                sf, sheetRv, titleRl, titleTv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActivitySheetsEditRecordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySheetsEditRecordBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the layout params come from parent, then attaches only
        // when asked. The no-parent overload passes null and false, which skips both.
        View root = inflater.inflate(R.layout.activity_sheets_edit_record, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
