/*
 * Binds an UploadLog to an upload-list row, copying its author, cover and title into two text
 * views and an image view. setUploadLog and invalidateAll mark bits in mDirtyFlags and request a
 * rebind. executeBindings snapshots and clears those bits under the object lock and, if either is
 * set, reads the log and updates the views.
 */
package com.solsanix.hsinghaipiano.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import bindingadapter.CoverImageAdapter;

public class ItemUserUploadSheetLayoutBindingImpl extends ItemUserUploadSheetLayoutBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the state text view is found by id, in slot 4 of the 5-slot array; slots 0 to 3 are
        // the views that carry data.
        sViewsWithIds.put(com.solsanix.hsinghaipiano.R.id.state_tv, 4);
    }
    /**
     * Author text view held on this class; it comes from slot 3 and is written on every bind.
     */
    @NonNull
    public final android.widget.TextView authorTv;

    public ItemUserUploadSheetLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public ItemUserUploadSheetLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 0, 1, 4 and 2 feed the content layout, cover image, state text and title text in
        // the base constructor's parameter order.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        this.contentRl.setTag(null);
        this.authorTv = (android.widget.TextView) bindings[3];
        this.authorTv.setTag(null);
        this.picIv.setTag(null);
        this.titleTv.setTag(null);
        setRootTag(root);
        // Schedules the first bind with flag 0x2, so the views are filled with nulls until an
        // UploadLog is set.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 4 is accepted; other ids return false. A value that is not an UploadLog
        // throws ClassCastException; null is stored and clears the views on the next bind.
        if (4 == variableId) {
            setUploadLog((com.solsanix.hsinghaipiano.pojo.UploadLog) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUploadLog(@Nullable com.solsanix.hsinghaipiano.pojo.UploadLog UploadLog) {
        // Stored before bit 0x1 is set, so the rebind it requests sees the new log.
        this.mUploadLog = UploadLog;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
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
        java.lang.String uploadLogAuthor = null;
        java.lang.String uploadLogCover = null;
        java.lang.String uploadLogTitle = null;
        com.solsanix.hsinghaipiano.pojo.UploadLog uploadLog = mUploadLog;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null log leaves all three strings null, so the text views get null text and
                // loadCover gets a null value.
                if (uploadLog != null) {
                    // read uploadLog.author
                    uploadLogAuthor = uploadLog.getAuthor();
                    // read uploadLog.cover
                    uploadLogCover = uploadLog.getCover();
                    // read uploadLog.title
                    uploadLogTitle = uploadLog.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.authorTv, uploadLogAuthor);
            CoverImageAdapter.loadCover(this.picIv, uploadLogCover);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTv, uploadLogTitle);
        }
    }
    // 0x1: uploadLog changed, 0x2: full rebind requested
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
