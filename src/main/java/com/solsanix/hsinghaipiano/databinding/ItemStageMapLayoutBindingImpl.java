/*
 * Concrete ItemStageMapLayoutBinding that resolves its six views from the layout by id and keeps a
 * dirty-flag word. setStage only stores the item in mStage, and executeBindings only clears the
 * flags, so nothing here writes to the views. The public view fields are the way to change what
 * the item shows. The constructor still calls invalidateAll, so one empty pass is scheduled.
 */
package com.solsanix.hsinghaipiano.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solsanix.hsinghaipiano.R;

public class ItemStageMapLayoutBindingImpl extends ItemStageMapLayoutBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Every child view is found by id at slots 1 to 5; slot 0 is the root RelativeLayout.
        sViewsWithIds.put(R.id.map_line, 1);
        sViewsWithIds.put(R.id.stage_rl, 2);
        sViewsWithIds.put(R.id.stage_state_iv, 3);
        sViewsWithIds.put(R.id.title_tv, 4);
        sViewsWithIds.put(R.id.playing_flag_iv, 5);
    }
    @NonNull
    public final android.widget.RelativeLayout rootRl;

    public ItemStageMapLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root plus the five child views listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public ItemStageMapLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass parameters go mapLine, playingFlagIv, stageRl, stageStateIv, titleTv, so
        // slot 5 is passed second and slot 2 third.
        super(bindingComponent, root, 0
            , (com.solsanix.hsinghaipiano.widget.StageMapView) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.rootRl = (android.widget.RelativeLayout) bindings[0];
        // The root's tag is set to null, and setRootTag then ties the root view to this binding.
        this.rootRl.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit ever raised here, and it is what makes hasPendingBindings
                // true until the first pass.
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
        // 14 is the id for the stage variable; other ids return false.
        if (14 == variableId) {
            setStage((com.solsanix.hsinghaipiano.pojo.StageItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStage(@Nullable com.solsanix.hsinghaipiano.pojo.StageItem Stage) {
        // Only the field is written: no dirty bit, notification or rebind follows. getStage
        // returns the new item, and the views are left as they were.
        this.mStage = Stage;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // After this, hasPendingBindings returns false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
