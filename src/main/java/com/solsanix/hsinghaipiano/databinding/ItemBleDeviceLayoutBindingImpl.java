/*
 * Concrete binding for item_ble_device_layout: a CardView root, an unnamed text view in slot 1,
 * and the name and MAC text views found by id. setDevice stores the DeviceWrapper, sets a dirty
 * bit and schedules a rebind. executeBindings then takes and clears the flags under the lock. If
 * either the device bit or the full-rebind bit is set, it passes the device to DeviceTextBinder
 * for the slot 1 text. setVariable is the untyped entry to setDevice, keyed by variable id 3.
 */
package com.solsanix.hsinghaipiano.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solsanix.hsinghaipiano.R;
import com.solsanix.hsinghaipiano.midi.entity.DeviceWrapper;

import bindingadapter.DeviceTextBinder;

public class ItemBleDeviceLayoutBindingImpl extends ItemBleDeviceLayoutBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to binding slots 2 and 3. Slots 0 and 1 are filled from layout tags
        // instead, giving four slots in all.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.device_name_tv, 2);
        sViewsWithIds.put(R.id.device_mac_tv, 3);
    }
    @NonNull
    public final CardView mboundView0;
    @NonNull
    public final TextView mboundView1;

    public ItemBleDeviceLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public ItemBleDeviceLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 becomes deviceMacTv and slot 2 becomes deviceNameTv, matching the id map above.
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            );
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // The first pass after construction sees bit 0x2 and binds the device text even before any
        // device is set; in that case the device passed on is null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setDevice((DeviceWrapper) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDevice(@Nullable DeviceWrapper Device) {
        this.mDevice = Device;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id 3 that setVariable accepts, so observers of that property hear about
        // the change.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and the reset happen together under the lock. A setDevice that runs
            // during this pass therefore sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DeviceWrapper deviceItem = mDevice;
        // Example: after setDevice the flags are 0x1, and 0x1 & 0x3 is non-zero, so the text is
        // rebound. With flags 0, nothing is touched.
        if ((dirtyFlags & 0x3L) != 0) {
            DeviceTextBinder.bindDevice(this.mboundView1, deviceItem);
        }
    }
    // Dirty bits: 0x1 device changed, 0x2 full rebind requested.
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
