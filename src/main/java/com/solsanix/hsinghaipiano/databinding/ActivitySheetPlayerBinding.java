/*
 * Holds the views of the sheet player layout. inflate builds the layout and hands it to bind,
 * which looks up the single fragment container by id and stores it with the root RelativeLayout in
 * final fields. If the container is absent, bind throws a NullPointerException naming the id, so a
 * binding returned by bind always has both fields set.
 */
package com.solsanix.hsinghaipiano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solsanix.hsinghaipiano.R;

public final class ActivitySheetPlayerBinding implements ViewBinding {

    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final FragmentContainerView fragmentCv;

    public ActivitySheetPlayerBinding(@NonNull RelativeLayout rootView,
        @NonNull FragmentContainerView fragmentCv) {
        this.rootView = rootView;
        this.fragmentCv = fragmentCv;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySheetPlayerBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets a failed lookup jump past the constructor to one error path,
        // which reports whichever id was assigned last.
        missingId: {
            id = R.id.fragment_cv;
            FragmentContainerView fragmentCv = ViewBindings.findChildViewById(rootView, id);
            if (fragmentCv == null) {
                break missingId;
            }

            return new ActivitySheetPlayerBinding((RelativeLayout) rootView, fragmentCv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActivitySheetPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySheetPlayerBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params for the
        // root from parent without adding it. Attaching happens below, so parent must be non-null
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_sheet_player, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
