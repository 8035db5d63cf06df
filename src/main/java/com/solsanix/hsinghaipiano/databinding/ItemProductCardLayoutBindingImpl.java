/*
 * Fills the product card item from a ProductCard: an unnamed text view shows the card's title, and
 * priceTitle shows its price title. setCard and setVariable store the card, set dirty bit 0x1 and
 * request a rebind. invalidateAll, called at the end of construction, sets bit 0x2.
 * executeBindings clears the bits under the object's lock and writes both texts whenever either
 * bit was set. The original price text is only looked up by id and receives no values here.
 */
package com.solsanix.hsinghaipiano.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solsanix.hsinghaipiano.R;

public class ItemProductCardLayoutBindingImpl extends ItemProductCardLayoutBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the original price text is found by id, in slot 3. Slots 0 to 2 come from the
        // layout's binding tags.
        sViewsWithIds.put(R.id.priceOriginTitle, 3);
    }
    // views
    @NonNull
    public final android.widget.TextView mboundView1;

    public ItemProductCardLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: card root, title text, price text and original price text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public ItemProductCardLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root view itself, so cardLl and the root are the same LinearLayout.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.cardLl.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        // Clears the binding tags on the views that mapBindings found by tag, now that they are
        // stored.
        this.mboundView1.setTag(null);
        this.priceTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 drops the all-ones start value; the 0x3 mask in executeBindings
                // still matches it.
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
        // Only variable id 2 is handled, and other ids return false. A non-ProductCard value
        // throws ClassCastException at the cast.
        if (2 == variableId) {
            setCard((com.solsanix.hsinghaipiano.pojo.ProductCard) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCard(@Nullable com.solsanix.hsinghaipiano.pojo.ProductCard Card) {
        this.mCard = Card;
        synchronized(this) {
            // OR keeps any pending 0x2, for example 0x2 | 0x1 = 0x3, so a single pass covers both.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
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
            // Taking and zeroing the bits under one lock means a setter that runs meanwhile sets a
            // new bit for the next pass.
            mDirtyFlags = 0;
        }
        com.solsanix.hsinghaipiano.pojo.ProductCard card = this.mCard;
        String titleGetTitle = null;
        String titleGetPriceTitle = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null card, both strings stay null, and both text views are cleared
                // together.
                if (card != null) {
                    // read card.title
                    titleGetTitle = card.getTitle();
                    // read card.priceTitle
                    titleGetPriceTitle = card.getPriceTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, titleGetTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceTitle, titleGetPriceTitle);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): card
        flag 1 (0x2L): null
    flag mapping end*/
}
