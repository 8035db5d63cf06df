/*
 * Wires the feedback message row's thirteen child views into the fields of
 * ItemFeedbackMessageLayoutBinding but binds no data into them. setMessage, reached directly or
 * through setVariable with id 6, only stores the message. It raises no dirty bit, sends no
 * notification and requests no rebind, and executeBindings only clears the dirty bits. Nothing in
 * this class changes the row's text, images or visibility.
 */
package com.solsanix.hsinghaipiano.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solsanix.hsinghaipiano.R;

public class ItemFeedbackMessageLayoutBindingImpl extends ItemFeedbackMessageLayoutBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // All thirteen children are found by id at indices 1 to 13; none carries a binding tag, so
        // only the root at index 0 is found by tag.
        sViewsWithIds.put(R.id.day_tv, 1);
        sViewsWithIds.put(R.id.user_cover_iv, 2);
        sViewsWithIds.put(R.id.message_right, 3);
        sViewsWithIds.put(R.id.right_iv_cv, 4);
        sViewsWithIds.put(R.id.message_right_iv, 5);
        sViewsWithIds.put(R.id.right_video_play_iv, 6);
        sViewsWithIds.put(R.id.message_right_tv, 7);
        sViewsWithIds.put(R.id.logo_iv, 8);
        sViewsWithIds.put(R.id.message_left, 9);
        sViewsWithIds.put(R.id.left_iv_cv, 10);
        sViewsWithIds.put(R.id.message_left_iv, 11);
        sViewsWithIds.put(R.id.left_video_play_iv, 12);
        sViewsWithIds.put(R.id.message_left_tv, 13);
    }
    // views
    @NonNull
    public final android.widget.RelativeLayout mboundView0;

    public ItemFeedbackMessageLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 slots: the root plus thirteen children.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    public ItemFeedbackMessageLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indices are passed in the parent's parameter order, not in index order; for example,
        // leftIvCv is index 10 and userCoverIv is index 2.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[10]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (androidx.cardview.widget.CardView) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets bit 0x2 and requests a rebind, but the executeBindings that results only clears the
        // bits.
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
        // Id 6 is the only variable accepted; any other id returns false.
        if (6 == variableId) {
            setMessage((com.solsanix.hsinghaipiano.pojo.FeedbackMessageItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMessage(@Nullable com.solsanix.hsinghaipiano.pojo.FeedbackMessageItem Message) {
        // Sets no dirty bit, so this call alone leaves hasPendingBindings unchanged and triggers
        // no refresh of the views.
        this.mMessage = Message;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing under the lock makes hasPendingBindings report false after each pass; the
            // individual flag bits are never examined.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): message
        flag 1 (0x2L): null
    flag mapping end*/
}
