/*
 * Implements the sheet details binding. A static table maps each child view ID to a slot in the
 * array that mapBindings fills from the inflated root, and the constructor passes those slots to
 * the superclass in the order of its parameters. Dirty flags record whether a rebind is pending:
 * invalidateAll sets a bit and requests a rebind, and executeBindings clears the flags. The
 * sheetVm variable can be set, but executeBindings updates no views, so binding here only resolves
 * view references.
 */
package com.solsanix.hsinghaipiano.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solsanix.hsinghaipiano.R;

public class ActivitySheetDetailsBindingImpl extends ActivitySheetDetailsBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Null, so mapBindings resolves no included layouts.
        sIncludes = null;
        // Slot 0 is reserved for the root, and the IDs here map to slots 1 through 21; together
        // they make the 22 slots requested in the first constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_rl, 1);
        sViewsWithIds.put(R.id.back_iv, 2);
        sViewsWithIds.put(R.id.sheet_name_tv, 3);
        sViewsWithIds.put(R.id.empty_view, 4);
        sViewsWithIds.put(R.id.sheet_info_rl, 5);
        sViewsWithIds.put(R.id.sheet_cover_iv, 6);
        sViewsWithIds.put(R.id.favorite_iv, 7);
        sViewsWithIds.put(R.id.star_tv, 8);
        sViewsWithIds.put(R.id.keyboard_num_tv, 9);
        sViewsWithIds.put(R.id.author_tv, 10);
        sViewsWithIds.put(R.id.upload_tv, 11);
        sViewsWithIds.put(R.id.sheet_play_rl, 12);
        sViewsWithIds.put(R.id.play_iv, 13);
        sViewsWithIds.put(R.id.play_tv, 14);
        sViewsWithIds.put(R.id.ranking_rl, 15);
        sViewsWithIds.put(R.id.ranking_title_rl, 16);
        sViewsWithIds.put(R.id.rank_title_ll, 17);
        sViewsWithIds.put(R.id.right_hand_tv, 18);
        sViewsWithIds.put(R.id.both_hands_tv, 19);
        sViewsWithIds.put(R.id.ranking_rv, 20);
        sViewsWithIds.put(R.id.ranking_tip_tv, 21);
    }
    // views
    @NonNull
    public final android.widget.RelativeLayout mboundView0;

    /**
     * Resolves every mapped view in a single mapBindings pass, then delegates to the array
     * constructor.
     */
    public ActivitySheetDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    public ActivitySheetDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 declares no observable local fields, which matches onFieldChange having nothing to
        // react to. Each view argument takes the slot assigned in the table above; for example,
        // authorTv is bindings[10] because author_tv maps to 10.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[19]
            , (com.solsanix.hsinghaipiano.widget.POPEmptyView) bindings[4]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.TextView) bindings[18]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.TextView) bindings[8]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[11]
            );
        // Slot 0 holds the root, which this layout makes a RelativeLayout.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's plain tag before setRootTag attaches this binding to the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Field initializers run after super returns, so mDirtyFlags holds all ones at this point;
        // invalidateAll narrows it to 0x2 and schedules a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Guards mDirtyFlags, which hasPendingBindings and executeBindings read or write under the
        // same lock.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports true from construction until executeBindings resets the flags to zero.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true only for the sheetVm ID; any other ID leaves the state unchanged and
        // returns false. A non-null variable of another type makes the cast throw
        // ClassCastException.
        boolean variableSet = true;
        // 13 is the id of the sheetVm variable
        if (13 == variableId) {
            setSheetVm((com.solsanix.hsinghaipiano.model.SheetViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSheetVm(@Nullable com.solsanix.hsinghaipiano.model.SheetViewModel SheetVm) {
        // Only stores the reference; no dirty bit is set and no rebind is requested.
        this.mSheetVm = SheetVm;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a change to apply.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flags ends the pending state; there are no view expressions to
            // evaluate.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
