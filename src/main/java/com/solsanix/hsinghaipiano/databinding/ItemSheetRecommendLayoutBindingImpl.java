/*
 * Fills a sheet recommendation card from a SheetItem. setSheetItem stores the item and raises a
 * dirty bit, and executeBindings later writes the title and star text into their TextViews and
 * shows freeFlagTv only when the item is free. The setters and executeBindings share one long of
 * dirty bits, and every access to it synchronizes on the binding. The constructor resolves views
 * from a ten-slot array and calls invalidateAll so that the first binding pass always runs.
 */
package com.solsanix.hsinghaipiano.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solsanix.hsinghaipiano.R;

public class ItemSheetRecommendLayoutBindingImpl extends ItemSheetRecommendLayoutBinding {

    /**
     * There are no included layouts, so mapBindings gets null here.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps layout ids to slots 4 to 9 of the bindings array. Slot 0 is the root card and slots
        // 1 to 3 are the views this binding writes to, so none of those are listed here.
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

    public ItemSheetRecommendLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree and fills an array of 10 slots, placing each
        // listed id at its slot from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public ItemSheetRecommendLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes views in its own parameter order, not slot order: slot 5
        // (cover_shadow) comes first and slot 4 (sheet_cover_iv) sixth. Swapping entries would
        // cast or assign the wrong view.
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
        // The views in slots 1 to 3 have no entry in sViewsWithIds, and their tags are cleared
        // once the array is filled.
        this.freeFlagTv.setTag(null);
        this.rootCard = (androidx.cardview.widget.CardView) bindings[0];
        this.rootCard.setTag(null);
        this.starTv = (android.widget.TextView) bindings[3];
        this.starTv.setTag(null);
        this.sheetNameTv.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags with 0x2, which still passes the 0x3
        // mask, so the first executeBindings writes all three views even if no item was ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. Dropping a pending 0x1 is harmless because
                // executeBindings tests both bits with one mask.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while a setter or invalidateAll has raised a bit that executeBindings
            // has not yet cleared.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 11 is the id this binding uses for the sheetItem variable, the same one passed to
        // notifyPropertyChanged. Any other id returns false. A value that is not a SheetItem
        // throws ClassCastException on the cast.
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
        // The field is written before the bit is raised, so the pass that sees bit 0x1 reads the
        // new item.
        this.mSheetItem = Sheet;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of property 11 are told first, then a rebind is scheduled. The views change
        // only when executeBindings runs.
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable field is tracked and no field change marks
        // anything dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a bit raised by setSheetItem after this
            // point stays set for the next pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.solsanix.hsinghaipiano.pojo.SheetItem sheetItem = mSheetItem;
        int sheetItemIsFreeViewGONEViewVISIBLE = 0;
        java.lang.String sheetItemStarStr = null;
        java.lang.String sheetItemTitle = null;
        boolean sheetItemIsFree = false;

        // After construction the flags are 0x2; a later setSheetItem makes them 0x3. Either value
        // passes this mask and the item is read.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item, both strings stay null and isFree stays false, so the card
                // shows empty texts and hides the free flag.
                if (sheetItem != null) {
                    // read sheetItem.starStr
                    sheetItemStarStr = sheetItem.getStarStr();
                    // read sheetItem.title
                    sheetItemTitle = sheetItem.getTitle();
                    // read sheetItem.isFree
                    sheetItemIsFree = sheetItem.isFree();
                }
            // The 0x4 or 0x8 bit goes only into the local copy, which is dropped when the method
            // returns.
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
        if ((dirtyFlags & 0x3L) != 0) {

            // All three view updates sit under the same mask, so they are always written together
            // from one snapshot of the item.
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
