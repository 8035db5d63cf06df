/*
 * Shows a ToneItem's title in the tone row. setTone, reached directly or through setVariable with
 * id 16, stores the item, raises dirty bit 0x1, notifies property 16 and requests a rebind;
 * invalidateAll raises bit 0x2. executeBindings copies and clears the bits under the instance lock
 * and, if either bit was set, writes the title, or null when no tone is set, into toneTitleTv. The
 * tone image is only exposed as a field and is never written here.
 */
package com.solsanix.hsinghaipiano.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solsanix.hsinghaipiano.R;

public class ItemDeviceToneLayoutBindingImpl extends ItemDeviceToneLayoutBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the image lacks a binding tag, so it is located by id at index 2; the root (0) and
        // the title (1) are located by tag.
        sViewsWithIds.put(R.id.tone_iv, 2);
    }

    public ItemDeviceToneLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ItemDeviceToneLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root view at index 0 is passed as rootRl, so this class keeps no separate root
        // field.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the tags that mapBindings matched on when it located these views.
        this.rootRl.setTag(null);
        this.toneTitleTv.setTag(null);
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
        // Ids other than 16 leave the binding unchanged and return false.
        if (16 == variableId) {
            setTone((com.solsanix.hsinghaipiano.pojo.ToneItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTone(@Nullable com.solsanix.hsinghaipiano.pojo.ToneItem Tone) {
        this.mTone = Tone;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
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
            mDirtyFlags = 0;
        }
        com.solsanix.hsinghaipiano.pojo.ToneItem tone = mTone;
        java.lang.String toneTitle = null;

        // Both flags lead to the same work: the title is read again whenever the tone changes or
        // everything is invalidated.
        if ((dirtyFlags & 0x3L) != 0) {



                if (tone != null) {
                    // read tone.title
                    toneTitle = tone.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.toneTitleTv, toneTitle);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): tone
        flag 1 (0x2L): null
    flag mapping end*/
}
