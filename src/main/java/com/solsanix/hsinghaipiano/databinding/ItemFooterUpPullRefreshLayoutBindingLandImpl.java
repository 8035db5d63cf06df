/*
 * Concrete footer binding with the same members as ItemFooterUpPullRefreshLayoutBindingImpl: the
 * root RelativeLayout, the text view and the progress bar are collected into three slots and
 * passed to the shared base class. No variables are bound and no fields are observed, so
 * invalidateAll only sets bit 0x1 and asks for a rebind, and executeBindings only clears it. Code
 * that holds the abstract type works with this class and the other one in the same way.
 */
package com.solsanix.hsinghaipiano.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solsanix.hsinghaipiano.R;

public class ItemFooterUpPullRefreshLayoutBindingLandImpl extends ItemFooterUpPullRefreshLayoutBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Array positions used by mapBindings: root at 0, text view at 1, progress bar at 2. This
        // is why 3 is passed as the array size.
        sViewsWithIds.put(R.id.bottom_tv, 1);
        sViewsWithIds.put(R.id.load_more_pb, 2);
    }
    // views
    @NonNull
    public final android.widget.RelativeLayout mboundView0;

    public ItemFooterUpPullRefreshLayoutBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // A null include table means no included layouts need resolving.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ItemFooterUpPullRefreshLayoutBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order of the arguments follows the constructor parameters of the base class, text
        // view first and then progress bar, taken from slots 1 and 2.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.ProgressBar) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Once the root is captured in slot 0, its tag is reset to null.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The field initializer has already run at this point, so this replaces the all-ones value
        // with 0x1 and queues a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This is true from construction until the first executeBindings, and again after each
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            // Any variable id is accepted without effect, since the layout has no variables to
            // set.
            return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // This returns false because no fields are being observed.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flags under the same lock used by invalidateAll is all this pass does;
            // no view is written.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
