/*
 * Binds a MineEntry to the item_mine_layout row. The constructor maps the tree into five slots,
 * keeps the view references, clears the mapping tags, tags the root and calls invalidateAll.
 * setMine stores the entry, sets dirty bit 0x1, notifies observers of property 7 and requests a
 * rebind. When the library later runs executeBindings, it snapshots and clears the dirty bits
 * under the lock, then writes the entry's title, uri and subTitle to titleTv, contentRl and
 * subTitle.
 */
package com.solsanix.hsinghaipiano.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solsanix.hsinghaipiano.R;

import bindingadapter.DeviceTextBinder;

public class ItemMineLayoutBindingImpl extends ItemMineLayoutBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.vip_iv, 3);
        sViewsWithIds.put(R.id.arrow_iv, 4);
    }

    public ItemMineLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public ItemMineLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            );
        // These three views carried tags used only while mapping; clearing them frees the tag
        // again, and setRootTag then links the root back to this binding.
        this.contentRl.setTag(null);
        this.subTitle.setTag(null);
        this.titleTv.setTag(null);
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
        // 7 is the id of the "mine" variable
        if (7 == variableId) {
            setMine((com.solsanix.hsinghaipiano.pojo.MineEntry) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMine(@Nullable com.solsanix.hsinghaipiano.pojo.MineEntry Mine) {
        this.mMine = Mine;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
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
            // Reading and clearing the bits in one locked step means a setMine that lands during
            // this pass sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String mineTitle = null;
        com.solsanix.hsinghaipiano.pojo.MineEntry mine = mMine;
        java.lang.String mineUri = null;
        java.lang.String mineSubTitle = null;

        // Mask 0x3 covers both bit 0 (entry replaced) and bit 1 (full invalidate). For example,
        // after setMine the bits are 0x1, so 0x1 & 0x3 = 0x1 and all three values are read. A null
        // entry leaves all three as null, and null is what the views receive.
        if ((dirtyFlags & 0x3L) != 0) {
                if (mine != null) {
                    // read mine.title
                    mineTitle = mine.getTitle();
                    // read mine.uri
                    mineUri = mine.getUri();
                    // read mine.subTitle
                    mineSubTitle = mine.getSubTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            DeviceTextBinder.bindUri(this.contentRl, mineUri);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subTitle, mineSubTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTv, mineTitle);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mine
        flag 1 (0x2L): null
    flag mapping end*/
}
