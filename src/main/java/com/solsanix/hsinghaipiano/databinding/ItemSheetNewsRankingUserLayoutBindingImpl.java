/*
 * Shows a MergeRankingUser in the ranking item: the right-hand user's icon, title and subTitle go
 * to avatarIv, nicknameTv and scoreTv, and the both-hands user's go to bothHandsAvatarIv,
 * bothHandsNicknameTv and bothHandsScoreTv. Changes are recorded as bits in mDirtyFlags under the
 * object lock, with 0x1 for a new user and 0x2 for full invalidation, followed by a rebind
 * request. executeBindings later snapshots and clears the bits and rewrites all six views whenever
 * either bit is set. The surrounding view slots are only exposed as fields and are never written
 * here.
 */
package com.solsanix.hsinghaipiano.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solsanix.hsinghaipiano.R;

import bindingadapter.CoverImageAdapter;

public class ItemSheetNewsRankingUserLayoutBindingImpl extends ItemSheetNewsRankingUserLayoutBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts to map.
        sIncludes = null;
        // Gives slots 7 to 15 to the views that carry ids but no bindings. Slots 0 to 6 are the
        // root and the six bound views, which are found by tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.right_user_ll, 7);
        sViewsWithIds.put(R.id.decoration_iv, 8);
        sViewsWithIds.put(R.id.right_user_empty_ll, 9);
        sViewsWithIds.put(R.id.right_user_empty_num_tv, 10);
        sViewsWithIds.put(R.id.ranking_tag_iv, 11);
        sViewsWithIds.put(R.id.both_user_ll, 12);
        sViewsWithIds.put(R.id.both_hands_decoration_iv, 13);
        sViewsWithIds.put(R.id.both_user_empty_ll, 14);
        sViewsWithIds.put(R.id.both_user_empty_num_tv, 15);
    }
    @NonNull
    public final android.widget.LinearLayout rootLayout;

    public ItemSheetNewsRankingUserLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array length 16 covers slots 0 through 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    public ItemSheetNewsRankingUserLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 is consistent with onFieldChange returning false. The slot
        // numbers here must agree with sViewsWithIds, or the casts pick the wrong views.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[3]
            );
        // Removes the lookup tags from the bound views now that they have been mapped.
        this.avatarIv.setTag(null);
        this.bothHandsAvatarIv.setTag(null);
        this.bothHandsNicknameTv.setTag(null);
        this.bothHandsScoreTv.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nicknameTv.setTag(null);
        this.scoreTv.setTag(null);
        // Records this binding on the root so the binding can later be found from the view.
        setRootTag(root);
        // Forces a first update, so the views are filled even before any user is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, because bit 0x2 alone already forces every
                // view to refresh.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a change is still waiting for executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 17 matches the id used in notifyPropertyChanged below. Unknown ids return false without
        // touching state.
        if (17 == variableId) {
            // Any object that is not a MergeRankingUser throws ClassCastException here.
            setUser((com.solsanix.hsinghaipiano.pojo.MergeRankingUser) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUser(@Nullable com.solsanix.hsinghaipiano.pojo.MergeRankingUser User) {
        this.mUser = User;
        synchronized(this) {
            // OR-ing keeps earlier pending bits. For example, flags of 0x2 become 0x3 after this
            // line.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        // Only schedules the update; the views change when executeBindings runs.
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is registered, so field changes never cause a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and reset happen in one locked step, so a concurrent setUser lands in
            // the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These locals default to null, so absent data clears the matching views.
        java.lang.String userRightHandUserSubTitle = null;
        com.solsanix.hsinghaipiano.pojo.RankingUserInfo userBothHandsUser = null;
        java.lang.String userRightHandUserIcon = null;
        java.lang.String userRightHandUserTitle = null;
        java.lang.String userBothHandsUserSubTitle = null;
        java.lang.String userBothHandsUserIcon = null;
        java.lang.String userBothHandsUserTitle = null;
        com.solsanix.hsinghaipiano.pojo.MergeRankingUser user = mUser;
        com.solsanix.hsinghaipiano.pojo.RankingUserInfo userRightHandUser = null;

        // For a setUser alone, the flags are 0x1, and 0x1 & 0x3 is nonzero, so the user tree is
        // read again.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null user, both sub-users stay null and all six views are cleared.
                if (user != null) {
                    // read user.rightHandUser
                    userRightHandUser = user.getRightHandUser();
                    // read user.bothHandsUser
                    userBothHandsUser = user.getBothHandsUser();
                }


                // Each sub-user is null-checked on its own, so one side can be shown while the
                // other is blank.
                if (userRightHandUser != null) {
                    // read user.rightHandUser.subTitle
                    userRightHandUserSubTitle = userRightHandUser.getSubTitle();
                    // read user.rightHandUser.title
                    userRightHandUserTitle = userRightHandUser.getTitle();
                    // read user.rightHandUser.icon
                    userRightHandUserIcon = userRightHandUser.getIcon();
                }
                if (userBothHandsUser != null) {
                    // read user.bothHandsUser.title
                    userBothHandsUserTitle = userBothHandsUser.getTitle();
                    // read user.bothHandsUser.subTitle
                    userBothHandsUserSubTitle = userBothHandsUser.getSubTitle();
                    // read user.bothHandsUser.icon
                    userBothHandsUserIcon = userBothHandsUser.getIcon();
                }
        }
        // This is the same mask as the read block, so only freshly read values are written.
        if ((dirtyFlags & 0x3L) != 0) {

            // Null icon strings reach CoverImageAdapter.loadImage unchanged.
            CoverImageAdapter.loadImage(this.avatarIv, userRightHandUserIcon);
            CoverImageAdapter.loadImage(this.bothHandsAvatarIv, userBothHandsUserIcon);
            // TextViewBindingAdapter.setText returns early when the text has not changed.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bothHandsNicknameTv, userBothHandsUserTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bothHandsScoreTv, userBothHandsUserSubTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nicknameTv, userRightHandUserTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.scoreTv, userRightHandUserSubTitle);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): null
    flag mapping end*/
}
