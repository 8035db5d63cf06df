/*
 * Fills the search sheet list item from a SheetItem. Title, author, star text, right-hand text and
 * both-hands text go to TextViews, the cover goes to CoverImageAdapter.loadCover, and the uri is
 * attached to the root layout through DeviceTextBinder.bindUri. setSheet and invalidateAll only
 * set bits in mDirtyFlags and request a rebind. executeBindings takes the mask under the lock,
 * reads all seven getters once, and writes every bound view whenever bit 0x1 or 0x2 is set. No
 * observable fields are tracked, so a change inside a SheetItem reaches the views only when
 * setSheet is called again or invalidateAll runs.
 */
package com.solsanix.hsinghaipiano.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.solsanix.hsinghaipiano.R;
import com.solsanix.hsinghaipiano.pojo.SheetItem;

import bindingadapter.CoverImageAdapter;
import bindingadapter.DeviceTextBinder;

public class ItemSearchSheetLayoutBindingImpl extends ItemSearchSheetLayoutBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Only the picture container and the count row are found by id. They fill slots 7 and 8, and
     * executeBindings never writes them.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.pic_rl, 7);
        sViewsWithIds.put(R.id.num_ll, 8);
    }

    /**
     * Root layout and star text exist only in this subclass. They are taken from slots 0 and 3.
     */
    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final TextView starTv;

    public ItemSearchSheetLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent,
        @NonNull View root) {
        // Nine slots are allocated: 0 to 6 hold the tagged views that receive bound values, and 7
        // and 8 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    public ItemSearchSheetLayoutBindingImpl(DataBindingComponent bindingComponent, View root,
        Object[] bindings) {
        // The slot order here must line up with the parent constructor's parameters. For example,
        // slot 4 becomes author and slot 2 becomes title.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            );
        this.author.setTag(null);
        this.bothHands.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.starTv = (android.widget.TextView) bindings[3];
        this.starTv.setTag(null);
        this.pic.setTag(null);
        this.rightHand.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Runs after every view reference is assigned, because the scheduled bind writes to all of
        // them.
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
        // Only variable id 11 is accepted. Other ids return false without touching mSheet.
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
            // Reads and clears the mask under the lock, so a setSheet that arrives mid-bind marks
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.solsanix.hsinghaipiano.pojo.SheetItem sheet = this.mSheet;
        java.lang.String sheetAuthor = null;
        java.lang.String sheetRightHand = null;
        java.lang.String sheetUri = null;
        java.lang.String sheetStarStr = null;
        java.lang.String sheetTitle = null;
        java.lang.String sheetCover = null;
        java.lang.String sheetBothHand = null;

        // With a null sheet every local stays null. All five TextViews then get null text, and
        // bindUri and loadCover receive null.
        if ((dirtyFlags & 0x3L) != 0) {
            if (sheet != null) {
                // read sheet.author
                sheetAuthor = sheet.getAuthor();
                // read sheet.rightHand
                sheetRightHand = sheet.getRightHand();
                // read sheet.uri
                sheetUri = sheet.getUri();
                // read sheet.starStr
                sheetStarStr = sheet.getStarStr();
                // read sheet.title
                sheetTitle = sheet.getTitle();
                // read sheet.cover
                sheetCover = sheet.getCover();
                // read sheet.bothHand
                sheetBothHand = sheet.getBothHand();
            }
        }
        // All seven writes run together on either bit, so a new sheet whose title alone differs
        // still rewrites every bound view.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.author, sheetAuthor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bothHands, sheetBothHand);
            DeviceTextBinder.bindUri(this.rootLayout, sheetUri);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.starTv, sheetStarStr);
            CoverImageAdapter.loadCover(this.pic, sheetCover);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rightHand, sheetRightHand);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, sheetTitle);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
