/*
 * Binds a SheetItem to a list-row layout, copying its title, avatar, edit user, author and
 * difficulty text into four text views and one image view. setSheet and invalidateAll set bits in
 * mDirtyFlags and ask for a rebind. executeBindings later takes and clears those bits under the
 * object lock and, if either bit is set, reads the item and pushes its values into the views.
 */
package com.solsanix.hsinghaipiano.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import bindingadapter.CoverImageAdapter;

public class ItemUserEditSheetLayoutBindingImpl extends ItemUserEditSheetLayoutBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views found by id rather than by binding tag get fixed slots 6 to 11 in the 12-slot
        // array that mapBindings fills; slots 0 to 5 hold the views that carry data.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.solsanix.hsinghaipiano.R.id.option_ll, 6);
        sViewsWithIds.put(com.solsanix.hsinghaipiano.R.id.info_ll, 7);
        sViewsWithIds.put(com.solsanix.hsinghaipiano.R.id.progress_tv, 8);
        sViewsWithIds.put(com.solsanix.hsinghaipiano.R.id.edit_ll, 9);
        sViewsWithIds.put(com.solsanix.hsinghaipiano.R.id.finger_tv, 10);
        sViewsWithIds.put(com.solsanix.hsinghaipiano.R.id.limit_tv, 11);
    }
    /**
     * Author text view held on this class instead of the base binding; it is read from slot 3 in
     * the array constructor.
     */
    @NonNull
    public final android.widget.TextView authorTv;

    public ItemUserEditSheetLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public ItemUserEditSheetLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast picks a slot by index in the base constructor's parameter order, so a slot
        // pointing at the wrong view type fails with ClassCastException when the binding is built;
        // the 0 means no observed fields.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[1]
            );
        // Resets the tag of each view that carries data to null once the slots are filled.
        this.avatarIv.setTag(null);
        this.contentRl.setTag(null);
        this.levelTv.setTag(null);
        this.authorTv = (android.widget.TextView) bindings[3];
        this.authorTv.setTag(null);
        this.nicknameTv.setTag(null);
        this.titleTv.setTag(null);
        setRootTag(root);
        // Field initialization has already set every dirty bit; this narrows them to 0x2 and
        // schedules a first bind, so the views are filled (with nulls) even before setSheet is
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 is dropped; that loses nothing because
                // 0x2 alone passes the 0x3 test in executeBindings.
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

    /**
     * Only variable id 4 is accepted; any other id changes nothing and returns false. A
     * non-SheetItem value throws ClassCastException, while null is stored and clears the views on
     * the next bind.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (4 == variableId) {
            setSheet((com.solsanix.hsinghaipiano.pojo.SheetItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSheet(@Nullable com.solsanix.hsinghaipiano.pojo.SheetItem Sheet) {
        // The item is stored before bit 0x1 is set, so the requested rebind reads the new value.
        this.mSheet = Sheet;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no field change can call for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Example: after construction and one setSheet the flags are 0x2 | 0x1 = 0x3; the snapshot
        // takes 0x3 and resets the field to 0, and 0x3 & 0x3 is non-zero, so all five values are
        // read and applied. A setSheet arriving during the bind sets a fresh bit for the next
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String sheetTitle = null;
        java.lang.String sheetAvatar = null;
        com.solsanix.hsinghaipiano.pojo.SheetItem sheet = mSheet;
        java.lang.String sheetEdit_user = null;
        java.lang.String sheetAuthor = null;
        java.lang.String sheetDifficultyStr = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null sheet all five locals stay null, so the text views get null text and
                // loadAvatar gets a null value.
                if (sheet != null) {
                    // read sheet.title
                    sheetTitle = sheet.getTitle();
                    // read sheet.avatar
                    sheetAvatar = sheet.getAvatar();
                    // read sheet.edit_user
                    sheetEdit_user = sheet.getEdit_user();
                    // read sheet.author
                    sheetAuthor = sheet.getAuthor();
                    // read sheet.getDifficultyStr()
                    sheetDifficultyStr = sheet.getDifficultyStr();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            CoverImageAdapter.loadAvatar(this.avatarIv, sheetAvatar);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.levelTv, sheetDifficultyStr);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.authorTv, sheetAuthor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nicknameTv, sheetEdit_user);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTv, sheetTitle);
        }
    }
    // 0x1: sheet changed, 0x2: full rebind requested
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
