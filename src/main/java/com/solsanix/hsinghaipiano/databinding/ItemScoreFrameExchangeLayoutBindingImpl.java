/*
 * Binds one DecorationItem to an item view: setDecoration stores the item and marks it dirty, and
 * executeBindings later reads its cover and passes it to CoverImageAdapter.loadFrame for the frame
 * image. A long bit mask records what changed. Bit 0x1 means a new decoration was set, and bit 0x2
 * means invalidateAll asked for a full refresh. The setters and invalidateAll only set bits and
 * request a rebind. The view writes happen in executeBindings, which reads and clears the mask
 * under the same lock.
 */
package com.solsanix.hsinghaipiano.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solsanix.hsinghaipiano.R;
import com.solsanix.hsinghaipiano.pojo.DecorationItem;

import bindingadapter.CoverImageAdapter;

public class ItemScoreFrameExchangeLayoutBindingImpl extends ItemScoreFrameExchangeLayoutBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout view ids to slots in the bindings array. Slots 0 and 1, the root and the frame
     * image, are not listed here because mapBindings finds them through their layout tags.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.bottom_rl, 2);
        sViewsWithIds.put(R.id.score_tv, 3);
        sViewsWithIds.put(R.id.hook_iv, 4);
    }

    public ItemScoreFrameExchangeLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots are allocated: indices 2 to 4 come from sViewsWithIds, and 0 and 1 are the
        // tagged root and frame image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public ItemScoreFrameExchangeLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the tags that identified these views during mapping, so no binding tag is left on
        // them.
        this.frameIv.setTag(null);
        this.rootRl.setTag(null);
        setRootTag(root);
        // Schedules the first bind, so the frame is loaded even if setDecoration is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which replaces the all-ones start value with the
                // refresh bit alone.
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
        // Only variable id 10 is accepted. Any other id returns false and leaves the binding
        // unchanged.
        if (10 == variableId) {
            setDecoration((DecorationItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDecoration(@Nullable DecorationItem Score) {
        this.mDecoration = Score;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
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
            // Reads and resets the mask under the lock, so a setDecoration that arrives during
            // this bind sets its bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String decorationCover = null;
        com.solsanix.hsinghaipiano.pojo.DecorationItem decoration = this.mDecoration;

        // Mask 0x3 matches either a new decoration (0x1) or a full refresh (0x2). With a null
        // decoration the cover stays null, and null is what loadFrame receives.
        if ((dirtyFlags & 0x3L) != 0) {
                if (decoration != null) {
                    // read decoration.cover
                    decorationCover = decoration.getCover();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            CoverImageAdapter.loadFrame(this.frameIv, decorationCover);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
