/*
 * Backs the medal display data binding with a concrete class that finds its views once by id and
 * tracks whether a rebind is pending. The static table maps four view ids to slots 1 to 4 of the
 * array built by mapBindings, and slot 0 holds the RelativeLayout root. The constructor hands
 * those slots to the abstract parent and then calls invalidateAll. The class has no bound
 * expressions, so executeBindings only clears the dirty flags.
 */
package com.solsanix.hsinghaipiano.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solsanix.hsinghaipiano.R;

public class MedalDisplayViewLayoutBindingImpl extends MedalDisplayViewLayoutBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The slot numbers must match the indices the second constructor reads, for example
        // title_tv is slot 2 and is passed on as titleTv.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bg, 1);
        sViewsWithIds.put(R.id.title_tv, 2);
        sViewsWithIds.put(R.id.medal_ll, 3);
        sViewsWithIds.put(R.id.receive_tv, 4);
    }
    @NonNull
    public final RelativeLayout mboundView0;
    // Nonzero while a rebind is pending
    public long mDirtyFlags = -1L;

    public MedalDisplayViewLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 5 entries: the root in slot 0 plus the four ids in the
        // table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public MedalDisplayViewLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means no observable objects are watched, and the slot order 1, 3, 4,
        // 2 follows the parent constructor's parameters (bg, medalLl, receiveTv, titleTv).
        super(bindingComponent, root, 0
            , (View) bindings[1]
            , (LinearLayout) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the tag on the root view after its slot has been read.
        this.mboundView0.setTag(null);
        // Tags the root with this binding, so that later bind calls on the same view can find it.
        setRootTag(root);
        // Sets the dirty flag and requests a rebind, so a new instance always starts with a
        // binding pending.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any earlier value with a single dirty bit rather than adding to it.
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a change never triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole binding pass, after which hasPendingBindings reports
            // false.
            mDirtyFlags = 0;
        }
    }
}
