/*
 * Connects a music style bean to its list item layout, whose title text view shows the bean's
 * title. Setting the bean through setStyle or setVariable marks a dirty bit and asks for a rebind.
 * executeBindings later reads and clears the bits under the object's lock and writes the text.
 * invalidateAll runs at the end of construction, so the first pass happens even before any bean is
 * set.
 */
package com.solsanix.hsinghaipiano.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solsanix.hsinghaipiano.R;

public class ItemMusicStyleLayoutBindingImpl extends ItemMusicStyleLayoutBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Maps the check image's id to slot 2 of the bindings array, so mapBindings finds that
        // view by id. Slots 0 and 1 are filled from the layout's binding tags instead.
        sViewsWithIds.put(R.id.checked_iv, 2);
    }
    // views
    @NonNull
    public final android.widget.RelativeLayout mboundView0;

    public ItemMusicStyleLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root layout, the title text and the check image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ItemMusicStyleLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // mapBindings has finished with the binding tags, so they are cleared on the root and
        // title views.
        this.mboundView0.setTag(null);
        this.titleTv.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which drops the all-ones start value and leaves only
                // bit 0x2. executeBindings' 0x3 mask still matches it, and with no bean set the
                // title is set to null.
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
        // Only variable id 8 is handled. Any other id returns false and changes nothing, and a
        // value of another type throws ClassCastException at the cast.
        if (8 == variableId) {
            setStyle((com.solsanix.hsinghaipiano.pojo.MusicStyleBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStyle(@Nullable com.solsanix.hsinghaipiano.pojo.MusicStyleBean Style) {
        this.mStyle = Style;
        synchronized(this) {
            // OR keeps a pending 0x2 from invalidateAll, for example 0x2 | 0x1 = 0x3, so one pass
            // serves both causes.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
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
            // Reading and clearing under one lock means a setter that runs during the pass sets a
            // fresh bit and schedules another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.solsanix.hsinghaipiano.pojo.MusicStyleBean style = this.mStyle;
        String stringGetTitle = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null bean leaves the string null, which clears the title view.
                if (style != null) {
                    // read style.getTitle()
                    stringGetTitle = style.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTv, stringGetTitle);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): style
        flag 1 (0x2L): null
    flag mapping end*/
}
