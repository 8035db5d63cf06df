/*
 * Implements the fragment_track_list binding with no binding expressions to evaluate. The
 * constructor maps the view tree into a four-slot array, pulls out the three ids, and marks the
 * binding dirty. executeBindings only clears that dirty state. The single variable, the
 * SheetViewModel, is stored when set through setVariable or its setter, but nothing here reads it
 * into a view.
 */
package com.solsanix.hsinghaipiano.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solsanix.hsinghaipiano.R;

public class FragmentTrackListBindingImpl extends FragmentTrackListBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array: slot 0 is the root, then empty_view
        // is 1, track_sr is 2 and track_rv is 3. This matches the size of 4 passed to mapBindings
        // below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.empty_view, 1);
        sViewsWithIds.put(R.id.track_sr, 2);
        sViewsWithIds.put(R.id.track_rv, 3);
    }
    public long mDirtyFlags = -1L;
    @NonNull
    public final RelativeLayout mboundView0;

    public FragmentTrackListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public FragmentTrackListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0, so no observable fields are watched. The slots are passed
        // out of numeric order (1, 3, 2) to match the superclass parameter order of emptyView,
        // trackRecycler and trackRefresh.
        super(bindingComponent, root, 0
            , (com.solsanix.hsinghaipiano.widget.POPEmptyView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty flags and requests a rebind, so hasPendingBindings reports true until
        // executeBindings runs.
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
        // Only variable id 12 is accepted; for any other id, the method leaves state untouched and
        // returns false, so the caller can tell the variable was not set.
        if (12 == variableId) {
            setSheetViewModel((com.solsanix.hsinghaipiano.model.SheetViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSheetViewModel(@Nullable com.solsanix.hsinghaipiano.model.SheetViewModel SheetViewModel) {
        // Only stores the reference. No dirty flag is set and no rebind is requested.
        this.mSheetViewModel = SheetViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flags under the same lock used by invalidateAll makes
            // hasPendingBindings return false afterwards; no view is written.
            mDirtyFlags = 0;
        }
    }
}
