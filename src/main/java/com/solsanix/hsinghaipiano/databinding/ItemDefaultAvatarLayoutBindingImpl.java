/*
 * Connects one row layout, holding an avatar image and a checked background, to an
 * AccountDefaultAvatar and pushes the avatar's cover string into the image through
 * CoverImageAdapter.loadCover. setAvatar stores the object, raises dirty bit 0x1 and asks for a
 * rebind, while invalidateAll raises bit 0x2. executeBindings later copies and clears those bits
 * under the instance lock and reloads the image if either bit is set. The two-argument constructor
 * builds the view array with mapBindings, and the three-argument constructor relies on the index
 * order of that array.
 */
package com.solsanix.hsinghaipiano.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solsanix.hsinghaipiano.R;

import bindingadapter.CoverImageAdapter;

public class ItemDefaultAvatarLayoutBindingImpl extends ItemDefaultAvatarLayoutBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // checked_bg has no binding expression, so it is found by its id and placed at index 2;
        // the root (index 0) and the avatar image (index 1) are found through their binding tags
        // instead.
        sViewsWithIds.put(R.id.checked_bg, 2);
    }
    // views
    @NonNull
    public final android.widget.RelativeLayout mboundView0;

    public ItemDefaultAvatarLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the size of the view array: root, avatar image and checked background.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ItemDefaultAvatarLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.view.View) bindings[2]
            );
        // Clears the binding tag that mapBindings matched to find this view.
        this.avatarIv.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last, after every view field is assigned, so the first executeBindings sees bit 0x2
        // and calls loadCover even before any avatar is set, passing it null.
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
        if (1 == variableId) {
            setAvatar((com.solsanix.hsinghaipiano.pojo.AccountDefaultAvatar) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAvatar(@Nullable com.solsanix.hsinghaipiano.pojo.AccountDefaultAvatar Avatar) {
        this.mAvatar = Avatar;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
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
        com.solsanix.hsinghaipiano.pojo.AccountDefaultAvatar avatar = this.mAvatar;
        java.lang.String avatarCover = null;

        // Mask 0x3 covers both the avatar bit and the invalidate-all bit. For example, after only
        // invalidateAll the flags are 0x2; 0x2 & 0x3 is nonzero, so the cover is read again.
        if ((dirtyFlags & 0x3L) != 0) {



                if (avatar != null) {
                    // read avatar.cover
                    avatarCover = avatar.getCover();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            CoverImageAdapter.loadCover(this.avatarIv, avatarCover);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): avatar
        flag 1 (0x2L): null
    flag mapping end*/
}
