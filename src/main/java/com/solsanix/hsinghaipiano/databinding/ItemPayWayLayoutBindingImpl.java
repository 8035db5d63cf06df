/*
 * Fills the pay way item layout from a pay way bean, so that the way text view shows the bean's
 * pay way title. setPayWay and setVariable store the bean, set dirty bit 0x1 and request a rebind.
 * invalidateAll sets bit 0x2 and is called once at the end of construction. executeBindings takes
 * and clears the bits under the object's lock, and writes the text when either bit was set.
 */
package com.solsanix.hsinghaipiano.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solsanix.hsinghaipiano.R;

public class ItemPayWayLayoutBindingImpl extends ItemPayWayLayoutBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.way_iv, 2);
        // Both images are found by id into slots 2 and 3. Slots 0 and 1, the root and the way
        // text, come from the layout's binding tags.
        sViewsWithIds.put(R.id.check_iv, 3);
    }
    // views
    @NonNull
    public final android.widget.RelativeLayout mboundView0;

    public ItemPayWayLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: root, way text, way image and check image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public ItemPayWayLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the abstract constructor: check image from slot 3, way image
        // from slot 2, way text from slot 1.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Tags that mapBindings used to find the root and the text are cleared once the views are
        // stored.
        this.wayTv.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment discards the all-ones start value, so after construction only 0x2 is
                // pending, and hasPendingBindings reports true until executeBindings runs.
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
        // Only variable id 18 is accepted; any other id returns false. A value that is not a
        // PayWayBean throws ClassCastException at the cast.
        if (18 == variableId) {
            setPayWay((com.solsanix.hsinghaipiano.pojo.PayWayBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPayWay(@Nullable com.solsanix.hsinghaipiano.pojo.PayWayBean PayWay) {
        this.mPayWay = PayWay;
        synchronized(this) {
            // OR merges with bits that are already pending, for example 0x2 | 0x1 = 0x3, and one
            // executeBindings pass then clears them all.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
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
            // Copying and zeroing in the same lock lets a concurrent setter's new bit survive for
            // the next pass.
            mDirtyFlags = 0;
        }
        com.solsanix.hsinghaipiano.pojo.PayWayBean payWay = this.mPayWay;
        String stringGetPayWayTitle = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With no bean, the title stays null and the text view is cleared.
                if (payWay != null) {
                    // read payWay.getPayWayTitle()
                    stringGetPayWayTitle = payWay.getPayWayTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.wayTv, stringGetPayWayTitle);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): payWay
        flag 1 (0x2L): null
    flag mapping end*/
}
