/*
 * Concrete binding for the sheet-track row, whose single text view is also the root. It keeps two
 * dirty bits, 0x1 for a new sheetTrack and 0x2 for a full invalidation. setSheetTrack sets the
 * first bit and invalidateAll sets the second, and each asks for a rebind. executeBindings reads
 * and clears the bits under the lock. When either bit is set, it copies sheetTrack.getTitle() into
 * sheetNameTv, writing null when there is no bean.
 */
package com.solsanix.hsinghaipiano.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemHomeSheetTrackLayoutBindingImpl extends ItemHomeSheetTrackLayoutBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No ids need mapping, because the only view is the root and it lands in slot 0.
        sViewsWithIds = null;
    }

    public ItemHomeSheetTrackLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot is enough: index 0 holds the root TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    public ItemHomeSheetTrackLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root itself is cast to TextView, so the layout's root element has to be a TextView.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[0]
            );
        // The text view is the root, and its tag is reset to null after mapping.
        this.sheetNameTv.setTag(null);
        setRootTag(root);
        // Starts with bit 0x2 set, so the first pass runs even before a bean is given, and the
        // text becomes null.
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
        // Id 11 is the one setSheetTrack reports through notifyPropertyChanged. Any other id
        // leaves the binding unchanged and returns false.
        if (11 == variableId) {
            setSheetTrack((com.solsanix.hsinghaipiano.pojo.SheetTrackBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSheetTrack(@Nullable com.solsanix.hsinghaipiano.pojo.SheetTrackBean SheetTrack) {
        // The bean is stored before its dirty bit is set, so a pass that sees the bit reads the
        // new bean.
        this.mSheetTrack = SheetTrack;
        synchronized(this) {
            // The bit is ORed in so that a pending invalidation bit 0x2 survives. If both are set,
            // the flags become 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        // requestRebind is the one that schedules executeBindings, and it runs after observers of
        // property 11 have been told.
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
            // The flags are copied and reset in one locked step, so a setter running at the same
            // time marks the binding dirty again instead of losing its change.
            mDirtyFlags = 0;
        }
        com.solsanix.hsinghaipiano.pojo.SheetTrackBean sheetTrack = mSheetTrack;
        java.lang.String sheetTrackTitle = null;

        // Example: a fresh binding holds 0x2, and 0x2 & 0x3 = 0x2 is non-zero, so this block runs.
        // Once the flags are 0, both blocks are skipped and the text is left alone.
        if ((dirtyFlags & 0x3L) != 0) {



                // Without a bean, sheetTrackTitle stays null.
                if (sheetTrack != null) {
                    // read sheetTrack.title
                    sheetTrackTitle = sheetTrack.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The same mask as the read ensures the text is only written when the title was just
            // computed.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sheetNameTv, sheetTrackTitle);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): sheetTrack
        flag 1 (0x2L): null
    flag mapping end*/
}
