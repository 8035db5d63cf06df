/*
 * Holds typed references to the fourteen child views of the sheet search-and-browse layout plus
 * its root LinearLayout, among them a search EditText, two RecyclerViews and a NestedScrollView.
 * inflate builds the layout without attaching it, optionally adds it to a parent, and then hands
 * the root to bind. bind resolves each child by ID in alphabetical order and throws at the first
 * one absent, naming its resource. The constructor only stores the found views in public final
 * fields.
 */
package com.solsanix.hsinghaipiano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solsanix.hsinghaipiano.R;

public final class ActivityEditSearchSheetsBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView backIv;

    @NonNull
    public final TextView libsTv;

    @NonNull
    public final LinearLayout noSearchResultLl;

    @NonNull
    public final TextView noSearchResultTv;

    @NonNull
    public final RecyclerView onlineSheetsRv;

    @NonNull
    public final ImageView searchCleanIv;

    @NonNull
    public final EditText searchEt;

    @NonNull
    public final ImageView searchIv;

    @NonNull
    public final RelativeLayout searchRl;

    @NonNull
    public final NestedScrollView sheetSv;

    @NonNull
    public final RecyclerView sheetsLibsRv;

    @NonNull
    public final TextView soonOnlineTv;

    @NonNull
    public final RelativeLayout titleRl;

    @NonNull
    public final TextView uploadSheetTv;

    /**
     * Parameter order mirrors the lookup order in bind; nothing is validated here, so views passed
     * in are used as given.
     */
    public ActivityEditSearchSheetsBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView backIv, @NonNull TextView libsTv,
            @NonNull LinearLayout noSearchResultLl, @NonNull TextView noSearchResultTv,
            @NonNull RecyclerView onlineSheetsRv, @NonNull ImageView searchCleanIv,
            @NonNull EditText searchEt, @NonNull ImageView searchIv,
            @NonNull RelativeLayout searchRl, @NonNull NestedScrollView sheetSv,
            @NonNull RecyclerView sheetsLibsRv, @NonNull TextView soonOnlineTv,
            @NonNull RelativeLayout titleRl, @NonNull TextView uploadSheetTv) {
        this.rootView = rootView;
        this.backIv = backIv;
        this.libsTv = libsTv;
        this.noSearchResultLl = noSearchResultLl;
        this.noSearchResultTv = noSearchResultTv;
        this.onlineSheetsRv = onlineSheetsRv;
        this.searchCleanIv = searchCleanIv;
        this.searchEt = searchEt;
        this.searchIv = searchIv;
        this.searchRl = searchRl;
        this.sheetSv = sheetSv;
        this.sheetsLibsRv = sheetsLibsRv;
        this.soonOnlineTv = soonOnlineTv;
        this.titleRl = titleRl;
        this.uploadSheetTv = uploadSheetTv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityEditSearchSheetsBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is used, so the returned root is detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityEditSearchSheetsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true with a null parent would fail at addView with NullPointerException.
        View root = inflater.inflate(R.layout.activity_edit_search_sheets, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityEditSearchSheetsBinding bind(@NonNull View rootView) {
        int id;
        // A break from inside this block skips the return and falls through to the throw, with id
        // set to the view that was not found.
        missingId: {
            id = R.id.back_iv;
            ImageView backIv = ViewBindings.findChildViewById(rootView, id);
            if (backIv == null) {
                break missingId;
            }

            // Each step sets id before searching so the error message names the right view. Only
            // the first absent ID in this alphabetical sequence is ever reported.
            id = R.id.libs_tv;
            TextView libsTv = ViewBindings.findChildViewById(rootView, id);
            if (libsTv == null) {
                break missingId;
            }

            id = R.id.no_search_result_ll;
            LinearLayout noSearchResultLl = ViewBindings.findChildViewById(rootView, id);
            if (noSearchResultLl == null) {
                break missingId;
            }

            id = R.id.no_search_result_tv;
            TextView noSearchResultTv = ViewBindings.findChildViewById(rootView, id);
            if (noSearchResultTv == null) {
                break missingId;
            }

            id = R.id.online_sheets_rv;
            RecyclerView onlineSheetsRv = ViewBindings.findChildViewById(rootView, id);
            if (onlineSheetsRv == null) {
                break missingId;
            }

            id = R.id.search_clean_iv;
            ImageView searchCleanIv = ViewBindings.findChildViewById(rootView, id);
            if (searchCleanIv == null) {
                break missingId;
            }

            // The result is checked against EditText when assigned, so a plain TextView under
            // search_et throws ClassCastException instead of breaking to the missing-ID path.
            id = R.id.search_et;
            EditText searchEt = ViewBindings.findChildViewById(rootView, id);
            if (searchEt == null) {
                break missingId;
            }

            id = R.id.search_iv;
            ImageView searchIv = ViewBindings.findChildViewById(rootView, id);
            if (searchIv == null) {
                break missingId;
            }

            id = R.id.search_rl;
            RelativeLayout searchRl = ViewBindings.findChildViewById(rootView, id);
            if (searchRl == null) {
                break missingId;
            }

            id = R.id.sheet_sv;
            NestedScrollView sheetSv = ViewBindings.findChildViewById(rootView, id);
            if (sheetSv == null) {
                break missingId;
            }

            // Together with online_sheets_rv, a second RecyclerView; this class configures
            // neither.
            id = R.id.sheets_libs_rv;
            RecyclerView sheetsLibsRv = ViewBindings.findChildViewById(rootView, id);
            if (sheetsLibsRv == null) {
                break missingId;
            }

            id = R.id.soon_online_tv;
            TextView soonOnlineTv = ViewBindings.findChildViewById(rootView, id);
            if (soonOnlineTv == null) {
                break missingId;
            }

            id = R.id.title_rl;
            RelativeLayout titleRl = ViewBindings.findChildViewById(rootView, id);
            if (titleRl == null) {
                break missingId;
            }

            // Last lookup: reaching it means the thirteen earlier IDs were all present.
            id = R.id.upload_sheet_tv;
            TextView uploadSheetTv = ViewBindings.findChildViewById(rootView, id);
            if (uploadSheetTv == null) {
                break missingId;
            }

            // The root cast requires the layout's top element to be a LinearLayout; otherwise
            // ClassCastException is raised.
            return new ActivityEditSearchSheetsBinding((LinearLayout) rootView, backIv, libsTv,
                    noSearchResultLl, noSearchResultTv, onlineSheetsRv, searchCleanIv, searchEt,
                    searchIv, searchRl, sheetSv, sheetsLibsRv, soonOnlineTv, titleRl,
                    uploadSheetTv);
        }
        // For example, if sheet_sv is absent, the nine lookups before it succeed, the break leaves
        // id at R.id.sheet_sv, and the message ends in id/sheet_sv.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
