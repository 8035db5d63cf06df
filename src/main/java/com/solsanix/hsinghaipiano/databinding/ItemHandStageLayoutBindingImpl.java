/*
 * Concrete binding for the hand-stage row. It keeps two dirty bits, 0x1 for a change of stage and
 * 0x2 for a full invalidation. setStage or setVariable stores the stage and sets bit 0x1,
 * invalidateAll sets bit 0x2, and either path calls requestRebind. executeBindings then takes the
 * bits under the lock and, if either bit is set, writes stage.getTitle() into handTv. The flag
 * image has no binding and is only located.
 */
package com.solsanix.hsinghaipiano.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solsanix.hsinghaipiano.R;

public class ItemHandStageLayoutBindingImpl extends ItemHandStageLayoutBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the flag image is found by id, in slot 2. The root stageRl in slot 0 and handTv in
        // slot 1 are the views whose tags the constructor clears.
        sViewsWithIds.put(R.id.hand_flag_iv, 2);
    }

    public ItemHandStageLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ItemHandStageLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order matches the base constructor: image from slot 2, text from slot 1, root layout
        // from slot 0. So stageRl is the root, and this class needs no separate root field.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            );
        this.handTv.setTag(null);
        this.stageRl.setTag(null);
        setRootTag(root);
        // Sets bit 0x2 so that the first pass writes the title even if setStage is never called;
        // handTv then gets null.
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
        // 14 is the same id that setStage passes to notifyPropertyChanged. Any other id returns
        // false, so callers can tell the variable was not taken.
        if (14 == variableId) {
            setStage((com.solsanix.hsinghaipiano.pojo.Stage) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStage(@Nullable com.solsanix.hsinghaipiano.pojo.Stage Stage) {
        // The field is written before the flag is set, so a pass that sees the bit also reads the
        // new stage.
        this.mStage = Stage;
        synchronized(this) {
            // An OR keeps bit 0x2 if a full invalidation is still pending, giving 0x3 in that
            // case.
            mDirtyFlags |= 0x1L;
        }
        // Listeners are told about property 14 before the rebind is queued.
        notifyPropertyChanged(14);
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
            // The bits are copied and cleared under the lock, so a setStage call made during this
            // pass sets a fresh bit and leads to another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.solsanix.hsinghaipiano.pojo.Stage stage = mStage;
        java.lang.String stageTitle = null;

        // Example: after the constructor the flags are 0x2, and setStage makes them 0x3. 0x3 & 0x3
        // is non-zero, so the title is read. With flags of 0, both blocks are skipped.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null stage leaves stageTitle null, and the text view is set to null.
                if (stage != null) {
                    // read stage.title
                    stageTitle = stage.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The write is guarded by the same mask as the read, so the text is set exactly when
            // the title was recomputed.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.handTv, stageTitle);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): stage
        flag 1 (0x2L): null
    flag mapping end*/
}
