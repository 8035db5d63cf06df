/*
 * Binds a sheet recommendation card to a SheetItem with the same logic as the other
 * ItemSheetRecommendLayoutBinding subclass. setSheetItem stores the item and raises bit 0x1.
 * executeBindings takes a snapshot of the flags under the binding's lock, then writes title and
 * star text and sets freeFlagTv to VISIBLE for free items or GONE otherwise. The constructor maps
 * ten view slots and calls invalidateAll so the first pass runs.
 */
package com.solsanix.hsinghaipiano.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solsanix.hsinghaipiano.R;

public class ItemSheetRecommendLayoutBindingLandImpl extends ItemSheetRecommendLayoutBinding {

    /**
     * Null because this layout includes no other layouts.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the views not written by this binding get an id entry, at slots 4 to 9. Slot 0 is
        // the root card; slots 1 to 3 hold freeFlagTv, sheetNameTv and starTv.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.sheet_cover_iv, 4);
        sViewsWithIds.put(R.id.cover_shadow, 5);
        sViewsWithIds.put(R.id.info_rl, 6);
        sViewsWithIds.put(R.id.sheet_name_fl, 7);
        sViewsWithIds.put(R.id.learn_pb, 8);
        sViewsWithIds.put(R.id.progress_tv, 9);
    }
    @NonNull
    public final androidx.cardview.widget.CardView rootCard;
    @NonNull
    public final android.widget.TextView starTv;

    public ItemSheetRecommendLayoutBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 10 must cover the highest slot, 9 (progress_tv).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public ItemSheetRecommendLayoutBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order of these arguments follows the superclass constructor, so slot 5 is passed
        // before slot 1 and slot 4 comes sixth.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.ProgressBar) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.TextView) bindings[2]
            );
        // The bound views' tags are set to null once they have been found by mapBindings.
        this.freeFlagTv.setTag(null);
        this.rootCard = (androidx.cardview.widget.CardView) bindings[0];
        this.rootCard.setTag(null);
        this.starTv = (android.widget.TextView) bindings[3];
        this.starTv.setTag(null);
        this.sheetNameTv.setTag(null);
        setRootTag(root);
        // Without this call the flags would stay all ones and hasPendingBindings would report work
        // until the first pass. This call also requests that pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the bit with no variable behind it. It exists only to force a full pass
                // through the 0x3 mask.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, whether it came from the constructor or from
            // setSheetItem.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 11 (sheetItem) is accepted. Returning false tells the caller this
        // layout has no variable with that id.
        if (11 == variableId) {
            setSheetItem((com.solsanix.hsinghaipiano.pojo.SheetItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSheetItem(@Nullable com.solsanix.hsinghaipiano.pojo.SheetItem Sheet) {
        // Raising 0x1 after the assignment ensures the next executeBindings reads this item.
        // Setting the same item again still triggers a full rewrite.
        this.mSheetItem = Sheet;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notification and rebind request happen outside the lock, after the flag is raised.
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so this never reports a change.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and zeroed in one synchronized step, so two passes cannot both
            // act on the same bits.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.solsanix.hsinghaipiano.pojo.SheetItem sheetItem = mSheetItem;
        int sheetItemIsFreeViewGONEViewVISIBLE = 0;
        java.lang.String sheetItemStarStr = null;
        java.lang.String sheetItemTitle = null;
        boolean sheetItemIsFree = false;

        // Example: setSheetItem on a fresh binding gives 0x2 | 0x1 = 0x3, and 0x3 & 0x3 is
        // nonzero, so the item is read.
        if ((dirtyFlags & 0x3L) != 0) {



                // If the item is null, each getter is skipped: texts become null and the flag is
                // hidden.
                if (sheetItem != null) {
                    // read sheetItem.starStr
                    sheetItemStarStr = sheetItem.getStarStr();
                    // read sheetItem.title
                    sheetItemTitle = sheetItem.getTitle();
                    // read sheetItem.isFree
                    sheetItemIsFree = sheetItem.isFree();
                }
            // The branch chosen here only marks the local flags; the visibility itself is computed
            // just below.
            if((dirtyFlags & 0x3L) != 0) {
                if(sheetItemIsFree) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read sheetItem.isFree ? View.VISIBLE : View.GONE
                sheetItemIsFreeViewGONEViewVISIBLE = ((sheetItemIsFree) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // The same mask as above, so the views are written exactly when the values were
        // recomputed.
        if ((dirtyFlags & 0x3L) != 0) {

            this.freeFlagTv.setVisibility(sheetItemIsFreeViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.starTv, sheetItemStarStr);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sheetNameTv, sheetItemTitle);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): sheetItem
        flag 1 (0x2L): null
        flag 2 (0x4L): sheetItem.isFree ? View.VISIBLE : View.GONE
        flag 3 (0x8L): sheetItem.isFree ? View.VISIBLE : View.GONE
    flag mapping end*/
}
