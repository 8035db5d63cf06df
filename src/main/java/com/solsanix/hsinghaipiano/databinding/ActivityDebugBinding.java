/*
 * Holds typed references to the debug layout's views: a root RelativeLayout, a back image, a title
 * bar with its text, and a RadioGroup with two RadioButtons. Callers get an instance either from
 * inflate, which builds the layout and then delegates to bind, or by calling bind on a root that
 * is already inflated. bind finds each child by ID, and the constructor only stores what was
 * found. A missing child aborts binding with a NullPointerException naming that view's resource,
 * so all six looked-up IDs must exist under the root.
 */
package com.solsanix.hsinghaipiano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solsanix.hsinghaipiano.R;

public final class ActivityDebugBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ImageView backIv;

    @NonNull
    public final RadioGroup environmentSettingRg;

    @NonNull
    public final RadioButton releaseModeRb;

    @NonNull
    public final RadioButton testModeRb;

    @NonNull
    public final RelativeLayout titleRl;

    @NonNull
    public final TextView titleTv;

    public ActivityDebugBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backIv,
            @NonNull RadioGroup environmentSettingRg, @NonNull RadioButton releaseModeRb,
            @NonNull RadioButton testModeRb, @NonNull RelativeLayout titleRl,
            @NonNull TextView titleTv) {
        this.rootView = rootView;
        this.backIv = backIv;
        this.environmentSettingRg = environmentSettingRg;
        this.releaseModeRb = releaseModeRb;
        this.testModeRb = testModeRb;
        this.titleRl = titleRl;
        this.titleTv = titleTv;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attach false returns a detached root with no parent-derived layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating unattached and adding afterwards keeps root as the layout's own top view; with
        // attachToParent true a null parent makes addView throw NullPointerException.
        View root = inflater.inflate(R.layout.activity_debug, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDebugBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets any failed lookup jump straight to the error path after it while
        // id still holds the ID that was not found.
        missingId: {
            id = R.id.back_iv;
            ImageView backIv = ViewBindings.findChildViewById(rootView, id);
            if (backIv == null) {
                break missingId;
            }

            id = R.id.environment_setting_rg;
            RadioGroup environmentSettingRg = ViewBindings.findChildViewById(rootView, id);
            if (environmentSettingRg == null) {
                break missingId;
            }

            id = R.id.release_mode_rb;
            RadioButton releaseModeRb = ViewBindings.findChildViewById(rootView, id);
            if (releaseModeRb == null) {
                break missingId;
            }

            id = R.id.test_mode_rb;
            RadioButton testModeRb = ViewBindings.findChildViewById(rootView, id);
            if (testModeRb == null) {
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

            // The cast assumes the layout's top element is a RelativeLayout; any other type raises
            // ClassCastException here.
            return new ActivityDebugBinding((RelativeLayout) rootView, backIv, environmentSettingRg,
                    releaseModeRb, testModeRb, titleRl, titleTv);
        }
        // getResourceName gives the package:type/entry form, so a missing title text is reported
        // with a name ending in id/title_tv.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
