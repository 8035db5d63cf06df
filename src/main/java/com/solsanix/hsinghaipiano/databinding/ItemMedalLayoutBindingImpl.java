/*
 * Concrete binding for the medal item. The root LinearLayout, the name text and the medal image
 * are collected into three slots, and only the name is bound. Two dirty bits drive updates: 0x1
 * when setMedal runs and 0x2 when invalidateAll runs, and each is followed by a rebind request.
 * executeBindings takes and clears the bits under the lock and, if either was set, writes
 * medal.getTitle() into medalNameTv. The image is never written by this class.
 */
package com.solsanix.hsinghaipiano.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solsanix.hsinghaipiano.R;

public class ItemMedalLayoutBindingImpl extends ItemMedalLayoutBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the image is looked up by id, in slot 2. The root in slot 0 and the name text in
        // slot 1 are found without an id entry, and their tags are cleared in the constructor.
        sViewsWithIds.put(R.id.medal_iv, 2);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public ItemMedalLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // A size of 3 covers slots 0 to 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ItemMedalLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The image comes from slot 2 and the text from slot 1, in the base constructor's
        // parameter order.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Resets the name view's tag to null after mapping.
        this.medalNameTv.setTag(null);
        setRootTag(root);
        // This replaces the all-ones starting flags with 0x2, so the first pass sets the name
        // text, null if no medal has been set.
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
        // 5 is the id also passed to notifyPropertyChanged in setMedal. Other ids return false and
        // change nothing.
        if (5 == variableId) {
            setMedal((com.solsanix.hsinghaipiano.pojo.MedalItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMedal(@Nullable com.solsanix.hsinghaipiano.pojo.MedalItem Medal) {
        // The medal is stored first, so whichever pass sees bit 0x1 reads the new medal.
        this.mMedal = Medal;
        synchronized(this) {
            // An OR rather than a plain assignment keeps a pending 0x2. Setting the medal on a
            // fresh binding therefore gives 0x3.
            mDirtyFlags |= 0x1L;
        }
        // Observers of property 5 hear about the change before the rebind is requested.
        notifyPropertyChanged(5);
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
            dirtyFlags = mDirtyFlags;
            // The flags are read and reset together under the lock, so a setMedal call made during
            // the pass leaves a fresh bit and triggers another pass.
            mDirtyFlags = 0;
        }
        com.solsanix.hsinghaipiano.pojo.MedalItem medal = mMedal;
        java.lang.String medalTitle = null;

        // Example: flags 0x1 after setMedal give 0x1 & 0x3 = 0x1, so the title is read. Flags 0
        // skip both blocks, and the text keeps its last value.
        if ((dirtyFlags & 0x3L) != 0) {



                // When the medal is null, medalTitle stays null.
                if (medal != null) {
                    // read medal.title
                    medalTitle = medal.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The same mask guards the write, so the name is only set on passes that recomputed
            // the title.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.medalNameTv, medalTitle);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): medal
        flag 1 (0x2L): null
    flag mapping end*/
}
