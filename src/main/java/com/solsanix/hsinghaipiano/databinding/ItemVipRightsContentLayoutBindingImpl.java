/*
 * Binds a RightsInfoBean to a VIP-rights row by writing its details text into contentTv; the icon
 * views are only located, never written. setRightsInfo and invalidateAll set bits in mDirtyFlags
 * and request a rebind, and executeBindings takes and clears those bits under the object lock
 * before updating the text.
 */
package com.solsanix.hsinghaipiano.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemVipRightsContentLayoutBindingImpl extends ItemVipRightsContentLayoutBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The icon layout and icon image are found by id in slots 2 and 3 of a 4-slot array; slot
        // 0 is the root layout and slot 1 the content text.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.solsanix.hsinghaipiano.R.id.icon_rl, 2);
        sViewsWithIds.put(com.solsanix.hsinghaipiano.R.id.icon_iv, 3);
    }
    @NonNull
    public final android.widget.LinearLayout rootLayout;

    public ItemVipRightsContentLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public ItemVipRightsContentLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[2]
            );
        this.contentTv.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Schedules the first bind with flag 0x2, so contentTv is set to null until a bean is
        // given.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 9 is accepted; other ids return false. A non-RightsInfoBean value
        // throws ClassCastException, and null clears the text on the next bind.
        if (9 == variableId) {
            setRightsInfo((com.solsanix.hsinghaipiano.pojo.RightsInfoBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRightsInfo(@Nullable com.solsanix.hsinghaipiano.pojo.RightsInfoBean RightsInfo) {
        // Stored before bit 0x1 is set, so the rebind reads the new bean; listeners are notified
        // on id 9, the same id setVariable accepts.
        this.mRightsInfo = RightsInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String rightsInfoDetails = null;
        com.solsanix.hsinghaipiano.pojo.RightsInfoBean rightsInfo = mRightsInfo;

        // Either bit passes the 0x3 mask; for example invalidateAll alone gives 0x2 & 0x3 = 0x2,
        // which is non-zero.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null bean the details stay null and contentTv gets null text.
                if (rightsInfo != null) {
                    // read rightsInfo.details
                    rightsInfoDetails = rightsInfo.getDetails();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentTv, rightsInfoDetails);
        }
    }
    // 0x1: rightsInfo changed, 0x2: full rebind requested
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
