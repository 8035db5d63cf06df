/*
 * Concrete binding for activity_report that collects the layout's views into numbered slots and
 * passes them to its base class. The layout has no variables or observed fields. Rebinding
 * therefore only resets a dirty-flag word, guarded by this object's own lock.
 */
package com.solsanix.hsinghaipiano.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solsanix.hsinghaipiano.R;

public class ActivityReportBindingImpl extends ActivityReportBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers index the array from mapBindings: slot 0 is the root LinearLayout and slots
        // 1 to 7 are these ids, which is why the array size is 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_rl, 1);
        sViewsWithIds.put(R.id.back_iv, 2);
        sViewsWithIds.put(R.id.title_tv, 3);
        sViewsWithIds.put(R.id.avatar_cb, 4);
        sViewsWithIds.put(R.id.nickname_cb, 5);
        sViewsWithIds.put(R.id.report_content_et, 6);
        sViewsWithIds.put(R.id.report_tv, 7);
    }
    @NonNull
    public final LinearLayout mboundView0;

    public ActivityReportBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public ActivityReportBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are handed on by number, not by position; for example, slot 4 (avatar_cb) becomes
        // avatarCheck. The 0 tells the base there are no observed fields.
        super(bindingComponent, root, 0
            , (CheckBox) bindings[4]
            , (ImageView) bindings[2]
            , (CheckBox) bindings[5]
            , (EditText) bindings[6]
            , (TextView) bindings[7]
            , (RelativeLayout) bindings[1]
            , (TextView) bindings[3]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's tag once the slots are built; setRootTag then records this binding on
        // the view so it can be found from there.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting one bit marks the binding as stale. hasPendingBindings reports true
                // until executeBindings clears the value to 0.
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
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Field initializers run after the base constructor but before the constructor body. All bits
     * are therefore set briefly, and then invalidateAll in the constructor leaves exactly 0x1.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
