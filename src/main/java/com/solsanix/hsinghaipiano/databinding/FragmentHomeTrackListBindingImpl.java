/*
 * Supplies the concrete binding for fragment_home_track_list. Its constructor walks the inflated
 * tree once with mapBindings, collects the root and three id-tagged children into an array, and
 * passes them to the abstract parent. mDirtyFlags, guarded by this object's lock, tracks pending
 * work: invalidateAll sets it and requests a rebind, and executeBindings clears it without
 * updating any view.
 */
package com.solsanix.hsinghaipiano.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solsanix.hsinghaipiano.R;

public class FragmentHomeTrackListBindingImpl extends FragmentHomeTrackListBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array. Slot 0 is reserved for the root, so
        // the array needs four entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.empty_view, 1);
        sViewsWithIds.put(R.id.track_sr, 2);
        sViewsWithIds.put(R.id.track_rv, 3);
    }
    @NonNull
    public final android.widget.RelativeLayout mboundView0;

    public FragmentHomeTrackListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public FragmentHomeTrackListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields matches onFieldChange, which has nothing to react to. Following the
        // table above, slots 1, 3 and 2 hold emptyView, trackRv and trackSr.
        super(bindingComponent, root, 0
            , (com.solsanix.hsinghaipiano.widget.POPEmptyView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root so it can later be retrieved from that view.
        setRootTag(root);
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
        // 12 is the generated id of the sheetVM variable
        if (12 == variableId) {
            setSheetVM((com.solsanix.hsinghaipiano.model.SheetViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSheetVM(@Nullable com.solsanix.hsinghaipiano.model.SheetViewModel SheetVM) {
        // Only stores the reference; no dirty flag is set and no rebind is requested, so this
        // change alone does not trigger executeBindings.
        this.mSheetVM = SheetVM;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set, and invalidateAll in the constructor keeps it nonzero, so
     * hasPendingBindings is true until executeBindings first resets it.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
