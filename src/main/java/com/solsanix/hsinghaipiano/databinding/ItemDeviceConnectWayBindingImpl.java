/*
 * Fills a step row's title and details text views from a DeviceConnectWay. setStep, reached
 * directly or through setVariable with id 15, stores the step, sets dirty bit 0x1, notifies
 * property 15 and requests a rebind; invalidateAll sets bit 0x2. executeBindings copies and clears
 * the bits under the instance lock, reads stepTitle and stepDetails only when the step is
 * non-null, and writes both texts whenever either bit is set. The number container, the number
 * text and the line are exposed as fields but are not written here.
 */
package com.solsanix.hsinghaipiano.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solsanix.hsinghaipiano.R;

public class ItemDeviceConnectWayBindingImpl extends ItemDeviceConnectWayBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.step_num_rl, 3);
        sViewsWithIds.put(R.id.step_num_tv, 4);
        // These three views have no binding expressions, so they are looked up by id into indices
        // 3 to 5; the root (0), the title (1) and the details (2) are found by their binding tags.
        sViewsWithIds.put(R.id.step_line, 5);
    }
    // views
    @NonNull
    public final android.widget.RelativeLayout mboundView0;

    public ItemDeviceConnectWayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: the root plus the five child views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public ItemDeviceConnectWayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, not index order: details comes from
        // index 2, the line from 5, the number container from 3, the number text from 4 and the
        // title from 1.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[5]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.stepDetailsTv.setTag(null);
        this.stepTitleTv.setTag(null);
        setRootTag(root);
        // Invalidates only after all views are assigned, so the first pass writes null into both
        // text views when no step has been set yet.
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
        // Any id other than 15 returns false, telling the caller that the variable was not taken.
        if (15 == variableId) {
            setStep((com.solsanix.hsinghaipiano.pojo.DeviceConnectWay) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStep(@Nullable com.solsanix.hsinghaipiano.pojo.DeviceConnectWay Step) {
        this.mStep = Step;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Lets listeners on this binding learn that the step changed; the views themselves refresh
        // on the rebind that follows.
        notifyPropertyChanged(15);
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
        com.solsanix.hsinghaipiano.pojo.DeviceConnectWay step = mStep;
        java.lang.String stepStepDetails = null;
        java.lang.String stepStepTitle = null;

        if ((dirtyFlags & 0x3L) != 0) {



                if (step != null) {
                    // read step.stepDetails
                    stepStepDetails = step.getStepDetails();
                    // read step.stepTitle
                    stepStepTitle = step.getStepTitle();
                }
        }
        // A null step still passes this test after setStep(null), so both text views are set to
        // null instead of keeping their old text.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.stepDetailsTv, stepStepDetails);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.stepTitleTv, stepStepTitle);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): step
        flag 1 (0x2L): null
    flag mapping end*/
}
