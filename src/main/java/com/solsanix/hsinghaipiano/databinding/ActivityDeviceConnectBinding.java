/*
 * Holds typed references to the 23 child views of the device-connection layout plus its root
 * RelativeLayout. Instances come from inflate, which builds the layout and passes the root to
 * bind, or from bind directly on an inflated root. bind looks up each child by resource ID in a
 * fixed order and stops at the first one that is absent, throwing with that ID's resource name.
 * The constructor only copies its arguments into public final fields, so every reference is fixed
 * for the binding's life.
 */
package com.solsanix.hsinghaipiano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solsanix.hsinghaipiano.R;

public final class ActivityDeviceConnectBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ImageView bleArrow;

    @NonNull
    public final RelativeLayout bleConnectWay;

    @NonNull
    public final ImageView bleIv;

    @NonNull
    public final ImageView closeIv;

    @NonNull
    public final RelativeLayout connectDeviceGuideRl;

    @NonNull
    public final RecyclerView connectWayRv;

    @NonNull
    public final RelativeLayout deviceListRl;

    @NonNull
    public final RecyclerView deviceRv;

    @NonNull
    public final LinearLayout guideLl;

    @NonNull
    public final TextView noPermissionsTv;

    /**
     * Filled from the view whose ID is pb; the constructor receives it as parameter pb.
     */
    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RelativeLayout scanningDeviceFailRl;

    @NonNull
    public final RelativeLayout scanningDeviceRl;

    @NonNull
    public final RelativeLayout scanningDeviceStateRl;

    @NonNull
    public final RelativeLayout screenPlayRl;

    /**
     * Filled from the view whose ID is sv; the constructor receives it as parameter sv.
     */
    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final RelativeLayout titleRl;

    @NonNull
    public final TextView titleTv;

    @NonNull
    public final ImageView usbArrow;

    @NonNull
    public final RelativeLayout usbConnectWay;

    @NonNull
    public final ImageView usbIv;

    @NonNull
    public final TextView userScreenTv;

    @NonNull
    public final ImageView wayArrowIv;

    /**
     * Parameters follow the order in which bind resolves the views, alphabetical by ID name.
     * Values are stored with no null checks, so a caller that bypasses bind is relied on to honour
     * the NonNull annotations.
     */
    public ActivityDeviceConnectBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView bleArrow, @NonNull RelativeLayout bleConnectWay,
            @NonNull ImageView bleIv, @NonNull ImageView closeIv,
            @NonNull RelativeLayout connectDeviceGuideRl, @NonNull RecyclerView connectWayRv,
            @NonNull RelativeLayout deviceListRl, @NonNull RecyclerView deviceRv,
            @NonNull LinearLayout guideLl, @NonNull TextView noPermissionsTv,
            @NonNull ProgressBar pb, @NonNull RelativeLayout scanningDeviceFailRl,
            @NonNull RelativeLayout scanningDeviceRl,
            @NonNull RelativeLayout scanningDeviceStateRl, @NonNull RelativeLayout screenPlayRl,
            @NonNull NestedScrollView sv, @NonNull RelativeLayout titleRl,
            @NonNull TextView titleTv, @NonNull ImageView usbArrow,
            @NonNull RelativeLayout usbConnectWay, @NonNull ImageView usbIv,
            @NonNull TextView userScreenTv, @NonNull ImageView wayArrowIv) {
        this.rootView = rootView;
        this.bleArrow = bleArrow;
        this.bleConnectWay = bleConnectWay;
        this.bleIv = bleIv;
        this.closeIv = closeIv;
        this.connectDeviceGuideRl = connectDeviceGuideRl;
        this.connectWayRv = connectWayRv;
        this.deviceListRl = deviceListRl;
        this.deviceRv = deviceRv;
        this.guideLl = guideLl;
        this.noPermissionsTv = noPermissionsTv;
        this.progressBar = pb;
        this.scanningDeviceFailRl = scanningDeviceFailRl;
        this.scanningDeviceRl = scanningDeviceRl;
        this.scanningDeviceStateRl = scanningDeviceStateRl;
        this.screenPlayRl = screenPlayRl;
        this.scrollView = sv;
        this.titleRl = titleRl;
        this.titleTv = titleTv;
        this.usbArrow = usbArrow;
        this.usbConnectWay = usbConnectWay;
        this.usbIv = usbIv;
        this.userScreenTv = userScreenTv;
        this.wayArrowIv = wayArrowIv;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDeviceConnectBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root comes back detached and attachToParent is irrelevant.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDeviceConnectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated unattached. Adding it afterwards keeps root equal to the
        // layout's own top view, and attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.activity_device_connect, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDeviceConnectBinding bind(@NonNull View rootView) {
        int id;
        // Every failed lookup breaks out of this labelled block to the throw below; the only
        // normal exit is the return at its end.
        missingId: {
            // Lookups run in alphabetical order of ID name, and only the first missing one is
            // reported. For example, if both guide_ll and usb_iv are absent, the search stops at
            // guide_ll and usb_iv is never checked.
            id = R.id.ble_arrow;
            // findChildViewById searches below rootView, not rootView itself. Its result type
            // comes from the variable, so a view of another class under this ID fails with
            // ClassCastException rather than null.
            ImageView bleArrow = ViewBindings.findChildViewById(rootView, id);
            if (bleArrow == null) {
                break missingId;
            }

            id = R.id.ble_connect_way;
            RelativeLayout bleConnectWay = ViewBindings.findChildViewById(rootView, id);
            if (bleConnectWay == null) {
                break missingId;
            }

            id = R.id.ble_iv;
            ImageView bleIv = ViewBindings.findChildViewById(rootView, id);
            if (bleIv == null) {
                break missingId;
            }

            id = R.id.close_iv;
            ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
            if (closeIv == null) {
                break missingId;
            }

            id = R.id.connect_device_guide_rl;
            RelativeLayout connectDeviceGuideRl = ViewBindings.findChildViewById(rootView, id);
            if (connectDeviceGuideRl == null) {
                break missingId;
            }

            // Two RecyclerViews are required, here and at device_rv; this class gives neither of
            // them an adapter or layout manager.
            id = R.id.connect_way_rv;
            RecyclerView connectWayRv = ViewBindings.findChildViewById(rootView, id);
            if (connectWayRv == null) {
                break missingId;
            }

            id = R.id.device_list_rl;
            RelativeLayout deviceListRl = ViewBindings.findChildViewById(rootView, id);
            if (deviceListRl == null) {
                break missingId;
            }

            id = R.id.device_rv;
            RecyclerView deviceRv = ViewBindings.findChildViewById(rootView, id);
            if (deviceRv == null) {
                break missingId;
            }

            id = R.id.guide_ll;
            LinearLayout guideLl = ViewBindings.findChildViewById(rootView, id);
            if (guideLl == null) {
                break missingId;
            }

            id = R.id.no_permissions_tv;
            TextView noPermissionsTv = ViewBindings.findChildViewById(rootView, id);
            if (noPermissionsTv == null) {
                break missingId;
            }

            // The short ID pb is what fills the progressBar field.
            id = R.id.pb;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.scanning_device_fail_rl;
            RelativeLayout scanningDeviceFailRl = ViewBindings.findChildViewById(rootView, id);
            if (scanningDeviceFailRl == null) {
                break missingId;
            }

            id = R.id.scanning_device_rl;
            RelativeLayout scanningDeviceRl = ViewBindings.findChildViewById(rootView, id);
            if (scanningDeviceRl == null) {
                break missingId;
            }

            id = R.id.scanning_device_state_rl;
            RelativeLayout scanningDeviceStateRl = ViewBindings.findChildViewById(rootView, id);
            if (scanningDeviceStateRl == null) {
                break missingId;
            }

            id = R.id.screen_play_rl;
            RelativeLayout screenPlayRl = ViewBindings.findChildViewById(rootView, id);
            if (screenPlayRl == null) {
                break missingId;
            }

            // Likewise the ID sv fills the scrollView field.
            id = R.id.sv;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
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

            id = R.id.usb_arrow;
            ImageView usbArrow = ViewBindings.findChildViewById(rootView, id);
            if (usbArrow == null) {
                break missingId;
            }

            id = R.id.usb_connect_way;
            RelativeLayout usbConnectWay = ViewBindings.findChildViewById(rootView, id);
            if (usbConnectWay == null) {
                break missingId;
            }

            id = R.id.usb_iv;
            ImageView usbIv = ViewBindings.findChildViewById(rootView, id);
            if (usbIv == null) {
                break missingId;
            }

            id = R.id.user_screen_tv;
            TextView userScreenTv = ViewBindings.findChildViewById(rootView, id);
            if (userScreenTv == null) {
                break missingId;
            }

            id = R.id.way_arrow_iv;
            ImageView wayArrowIv = ViewBindings.findChildViewById(rootView, id);
            if (wayArrowIv == null) {
                break missingId;
            }

            // Arguments must match the constructor's parameter order. Swapping two of the same
            // type, such as two RelativeLayouts, would still compile but bind the wrong views.
            return new ActivityDeviceConnectBinding((RelativeLayout) rootView, bleArrow,
                    bleConnectWay, bleIv, closeIv, connectDeviceGuideRl, connectWayRv, deviceListRl,
                    deviceRv, guideLl, noPermissionsTv, progressBar, scanningDeviceFailRl,
                    scanningDeviceRl, scanningDeviceStateRl, screenPlayRl, scrollView, titleRl,
                    titleTv, usbArrow, usbConnectWay, usbIv, userScreenTv, wayArrowIv);
        }
        // Reached only through break, with id naming the missing view. For example, a layout
        // lacking way_arrow_iv, which is checked last, fails only after the 22 earlier lookups
        // succeed.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException signals the failure even though nothing null was dereferenced;
        // its message carries the resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
