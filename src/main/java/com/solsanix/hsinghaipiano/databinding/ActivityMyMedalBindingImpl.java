/*
 * Concrete binding for activity_my_medal. The static ID table tells mapBindings which views to
 * collect and where to put them, and the constructor casts those array entries into the parent's
 * fields. The layout has no variables or observed fields, so the dirty-flag methods only track
 * whether a rebind was requested. executeBindings has nothing to apply and just clears that flag.
 */
package com.solsanix.hsinghaipiano.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solsanix.hsinghaipiano.R;

public class ActivityMyMedalBindingImpl extends ActivityMyMedalBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view ID to its slot in the bindings array. Slot 0 is the root, so these 11 entries
     * plus the root account for the 12 slots requested below.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.title_rl, 1);
        sViewsWithIds.put(R.id.back_iv, 2);
        sViewsWithIds.put(R.id.title_tv, 3);
        sViewsWithIds.put(R.id.info_rl, 4);
        sViewsWithIds.put(R.id.avatar_rl, 5);
        sViewsWithIds.put(R.id.avatar_iv, 6);
        sViewsWithIds.put(R.id.decoration_iv, 7);
        sViewsWithIds.put(R.id.nickname_tv, 8);
        sViewsWithIds.put(R.id.month_medal_title_tv, 9);
        sViewsWithIds.put(R.id.month_medal_tv, 10);
        sViewsWithIds.put(R.id.medal_rv, 11);
    }
    @NonNull
    public final RelativeLayout mboundView0;

    public ActivityMyMedalBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public ActivityMyMedalBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The indices follow sViewsWithIds: bindings[6] is the avatar_iv view and fills avatarIv,
        // and bindings[1] is title_rl for titleRl. Changing the table means changing these indices
        // with it. The 0 is the count of observed local fields.
        super(bindingComponent, root, 0
            , (ImageView) bindings[6]
            , (RelativeLayout) bindings[5]
            , (ImageView) bindings[2]
            , (ImageView) bindings[7]
            , (RelativeLayout) bindings[4]
            , (RecyclerView) bindings[11]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[8]
            , (RelativeLayout) bindings[1]
            , (TextView) bindings[3]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Slot 0 is the root view. Its tag is cleared here, then setRootTag is applied to the
        // root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the flag to 0x1, replacing the all-ones initial value, so a rebind is pending from
        // the start.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // For example, after invalidateAll the flags are 1 and this returns true; after
            // executeBindings they are 0 and it returns false.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // No variables exist for this layout, so the value is not kept and true is returned
            // for every variableId.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are zero local fields, so there are no observed objects to respond to.
        return false;
    }

    @Override
    public void executeBindings() {
        // Every read and write of mDirtyFlags is done while holding the lock on this.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
