/*
 * Holds the views of the upload-sheet screen: back and search images, a title bar layout, a
 * ViewPager2, and, for upload and for edit, a RelativeLayout, a TextView and a plain View each.
 * inflate creates the layout and passes it to bind. bind checks ten views by id in alphabetical
 * order, and the first missing one aborts with a NullPointerException naming its resource, so a
 * binding from bind has every field non-null. All fields are final and set once in the
 * constructor.
 */
package com.solsanix.hsinghaipiano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.solsanix.hsinghaipiano.R;

public final class ActivityUploadSheetBinding implements ViewBinding {

    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ImageView backIv;

    /**
     * editBar and uploadBar are typed as plain View, so any widget carrying those ids satisfies
     * the lookup without a cast failure.
     */
    @NonNull
    public final View editBar;

    @NonNull
    public final RelativeLayout editLl;

    @NonNull
    public final TextView editTv;

    @NonNull
    public final ImageView searchIv;

    /**
     * titleBarTv holds a RelativeLayout, matching the type bind looks it up as.
     */
    @NonNull
    public final RelativeLayout titleBarTv;

    @NonNull
    public final View uploadBar;

    @NonNull
    public final ViewPager2 uploadEditVp;

    @NonNull
    public final RelativeLayout uploadLl;

    @NonNull
    public final TextView uploadTv;

    /**
     * Arguments are taken positionally in the order bind passes them. Several parameters share a
     * type, so a swapped argument would still compile but store the wrong view in a field.
     */
    public ActivityUploadSheetBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backIv,
        @NonNull View editBar, @NonNull RelativeLayout editLl, @NonNull TextView editTv,
        @NonNull ImageView searchIv, @NonNull RelativeLayout titleBarTv, @NonNull View uploadBar,
        @NonNull ViewPager2 uploadEditVp, @NonNull RelativeLayout uploadLl,
        @NonNull TextView uploadTv) {
        this.rootView = rootView;
        this.backIv = backIv;
        this.editBar = editBar;
        this.editLl = editLl;
        this.editTv = editTv;
        this.searchIv = searchIv;
        this.titleBarTv = titleBarTv;
        this.uploadBar = uploadBar;
        this.uploadEditVp = uploadEditVp;
        this.uploadLl = uploadLl;
        this.uploadTv = uploadTv;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityUploadSheetBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id before searching, so a break leaves id naming the view not found.
        // Lookups run from back_iv through upload_tv, and the first absence ends the search.
        missingId: {
            id = R.id.back_iv;
            ImageView backIv = ViewBindings.findChildViewById(rootView, id);
            if (backIv == null) {
                break missingId;
            }

            id = R.id.edit_bar;
            View editBar = ViewBindings.findChildViewById(rootView, id);
            if (editBar == null) {
                break missingId;
            }

            id = R.id.edit_ll;
            RelativeLayout editLl = ViewBindings.findChildViewById(rootView, id);
            if (editLl == null) {
                break missingId;
            }

            id = R.id.edit_tv;
            TextView editTv = ViewBindings.findChildViewById(rootView, id);
            if (editTv == null) {
                break missingId;
            }

            id = R.id.search_iv;
            ImageView searchIv = ViewBindings.findChildViewById(rootView, id);
            if (searchIv == null) {
                break missingId;
            }

            id = R.id.title_bar_tv;
            RelativeLayout titleBarTv = ViewBindings.findChildViewById(rootView, id);
            if (titleBarTv == null) {
                break missingId;
            }

            id = R.id.upload_bar;
            View uploadBar = ViewBindings.findChildViewById(rootView, id);
            if (uploadBar == null) {
                break missingId;
            }

            id = R.id.upload_edit_vp;
            ViewPager2 uploadEditVp = ViewBindings.findChildViewById(rootView, id);
            if (uploadEditVp == null) {
                break missingId;
            }

            id = R.id.upload_ll;
            RelativeLayout uploadLl = ViewBindings.findChildViewById(rootView, id);
            if (uploadLl == null) {
                break missingId;
            }

            id = R.id.upload_tv;
            TextView uploadTv = ViewBindings.findChildViewById(rootView, id);
            if (uploadTv == null) {
                break missingId;
            }

            // Reached only when all ten lookups succeeded. The cast requires the root to be a
            // RelativeLayout.
            return new ActivityUploadSheetBinding((RelativeLayout) rootView, backIv, editBar, editLl,
                editTv, searchIv, titleBarTv, uploadBar, uploadEditVp, uploadLl, uploadTv);
        }
        // Resolves the numeric id to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActivityUploadSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityUploadSheetBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives the root layout params from parent.
        // addView then attaches only on request and needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_upload_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
