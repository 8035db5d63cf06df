/*
 * Concrete binding for the study report row. The constructor maps four slots, taking the root
 * RelativeLayout from its tag and finding the three TextViews by id, then tags the root and calls
 * invalidateAll. setMine only records the entry, and executeBindings just clears the dirty bits.
 * Once the first pass runs, hasPendingBindings returns false and no view has been written from the
 * entry.
 */
package com.solsanix.hsinghaipiano.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solsanix.hsinghaipiano.R;

public class ItemMineStudyReportLayoutBindingImpl extends ItemMineStudyReportLayoutBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.study_hours_tv, 1);
        sViewsWithIds.put(R.id.study_days_tv, 2);
        sViewsWithIds.put(R.id.medal_count_tv, 3);
    }

    public ItemMineStudyReportLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public ItemMineStudyReportLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Only the root carried a mapping tag, so it is the only one cleared; the three TextViews
        // were located by id.
        this.contentRl.setTag(null);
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
        // 7 is the id of the "mine" variable
        if (7 == variableId) {
            setMine((com.solsanix.hsinghaipiano.pojo.MineEntry) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMine(@Nullable com.solsanix.hsinghaipiano.pojo.MineEntry Mine) {
        this.mMine = Mine;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clears without reading mMine; within this class, bit 0x2 from invalidateAll is the
            // only bit set after construction.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mine
        flag 1 (0x2L): null
    flag mapping end*/
}
