/*
 * Binds a SheetItem to the hot sheet card the same way as ItemSheetHotLayoutBindingImpl. The title
 * goes to sheetNameTv, the star string goes to starTv, and isFree maps to VISIBLE or GONE on
 * freeFlagTv. Its slot map, slot order and dirty-bit handling match that class line for line, so
 * the two behave the same only while edits are made to both. Bits 0x1 (new sheet) and 0x2 (full
 * refresh) are set by setSheet and invalidateAll and consumed by executeBindings under the
 * object's lock.
 */
package com.solsanix.hsinghaipiano.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.solsanix.hsinghaipiano.R;
import com.solsanix.hsinghaipiano.pojo.SheetItem;

public class ItemSheetHotLayoutBindingLandImpl extends ItemSheetHotLayoutBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * These ids fill slots 4 to 9. The cover, shadow, info layout, name container, progress bar
     * and progress text are never written by executeBindings.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.sheet_cover_iv, 4);
        sViewsWithIds.put(R.id.cover_shadow, 5);
        sViewsWithIds.put(R.id.info_rl, 6);
        sViewsWithIds.put(R.id.sheet_name_fl, 7);
        sViewsWithIds.put(R.id.learn_pb, 8);
        sViewsWithIds.put(R.id.progress_tv, 9);
    }

    @NonNull
    public final androidx.cardview.widget.CardView cardRoot;

    @NonNull
    public final TextView starTv;

    public ItemSheetHotLayoutBindingLandImpl(@Nullable DataBindingComponent bindingComponent,
        @NonNull View root) {
        // Ten slots are allocated: tagged views 0 to 3 plus the six views mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    public ItemSheetHotLayoutBindingLandImpl(DataBindingComponent bindingComponent, View root,
        Object[] bindings) {
        // Slot indices must match the parent's parameter order. Slot 1 becomes freeFlagTv and slot
        // 2 becomes sheetNameTv.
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
        this.freeFlagTv.setTag(null);
        this.cardRoot = (androidx.cardview.widget.CardView) bindings[0];
        this.cardRoot.setTag(null);
        this.starTv = (android.widget.TextView) bindings[3];
        this.starTv.setTag(null);
        this.sheetNameTv.setTag(null);
        setRootTag(root);
        // Scheduled after all fields are set, because the first bind writes freeFlagTv, starTv and
        // sheetNameTv.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 11 is recognised. Other ids return false without touching the sheet.
        if (11 == variableId) {
            setSheet((SheetItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSheet(@Nullable SheetItem Sheet) {
        this.mSheet = Sheet;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of property 11 before requesting the rebind. The views change only
        // when executeBindings runs.
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reads and clears the mask under the lock, so bits set by a concurrent setSheet land
            // in the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.solsanix.hsinghaipiano.pojo.SheetItem sheet = this.mSheet;
        int sheetIsFreeViewVISIBLEGONE = 0;
        java.lang.String sheetStarStr = null;
        // False by default, so a null sheet yields View.GONE for the free flag.
        boolean sheetIsFree = false;
        java.lang.String sheetTitle = null;

        if ((dirtyFlags & 0x3L) != 0) {
            if (sheet != null) {
                // read sheet.starStr
                sheetStarStr = sheet.getStarStr();
                // read sheet.title
                sheetTitle = sheet.getTitle();
                // read sheet.isFree
                sheetIsFree = sheet.isFree();
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (sheetIsFree) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read sheet.isFree ? View.VISIBLE : View.GONE
                sheetIsFreeViewVISIBLEGONE = ((sheetIsFree) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // For example, a sheet with isFree false shows its title and star text and hides the free
        // flag.
        if ((dirtyFlags & 0x3L) != 0) {
            this.freeFlagTv.setVisibility(sheetIsFreeViewVISIBLEGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.starTv, sheetStarStr);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sheetNameTv, sheetTitle);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
