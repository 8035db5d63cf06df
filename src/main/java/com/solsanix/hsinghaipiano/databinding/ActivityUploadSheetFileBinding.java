/*
 * Holds every view of the upload-sheet-file form, rooted in a LinearLayout: three EditText inputs,
 * text and image views named for file, format, picture and protocol, and a title bar with a back
 * image. inflate builds the layout and hands it to bind, which checks twenty-seven child ids in
 * alphabetical order. bind returns a binding only when all of them are present, and the first
 * missing id makes it throw a NullPointerException. Callers then read the public final fields
 * instead of searching the view tree again.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solsanix.hsinghaipiano.R;

public final class ActivityUploadSheetFileBinding implements ViewBinding {

    /**
     * The root is a LinearLayout, unlike the RelativeLayout roots of the other holders here, so
     * getRoot and the cast in bind use that type.
     */
    @NonNull
    public final LinearLayout rootView;

    /**
     * authorEt, keywordEt and sheetNameEt are typed EditText, so callers get methods such as
     * getText returning Editable without casting.
     */
    @NonNull
    public final EditText authorEt;

    @NonNull
    public final RelativeLayout authorRl;

    /**
     * authorTitleTv is a LinearLayout, not a TextView, as its lookup in bind also declares.
     */
    @NonNull
    public final LinearLayout authorTitleTv;

    @NonNull
    public final TextView authorTv;

    @NonNull
    public final ImageView backIv;

    @NonNull
    public final TextView fileFormatTv;

    @NonNull
    public final TextView fileNameTv;

    @NonNull
    public final RelativeLayout filePicRl;

    @NonNull
    public final TextView filePicSelectTv;

    @NonNull
    public final TextView fileSelectTv;

    @NonNull
    public final TextView fileTitleTv;

    @NonNull
    public final EditText keywordEt;

    @NonNull
    public final RelativeLayout keywordRl;

    @NonNull
    public final TextView keywordTv;

    @NonNull
    public final RelativeLayout midiFileRl;

    @NonNull
    public final TextView protocolTitleTv;

    @NonNull
    public final TextView protocolTv;

    @NonNull
    public final EditText sheetNameEt;

    @NonNull
    public final RelativeLayout sheetNameRl;

    /**
     * sheetNameTitleLl is likewise a LinearLayout, the second one besides the root.
     */
    @NonNull
    public final LinearLayout sheetNameTitleLl;

    @NonNull
    public final TextView sheetNameTv;

    @NonNull
    public final ImageView sheetPicIv;

    @NonNull
    public final TextView sheetPicTitleTv;

    @NonNull
    public final RelativeLayout titleRl;

    @NonNull
    public final TextView titleTv;

    @NonNull
    public final RelativeLayout uploadConfirmRl;

    @NonNull
    public final TextView uploadFileTv;

    /**
     * The constructor only stores references and checks nothing. A caller building a binding
     * directly instead of through bind must supply every view itself, in this exact positional
     * order, which follows the alphabetical order of the ids used in bind.
     */
    public ActivityUploadSheetFileBinding(@NonNull LinearLayout rootView,
        @NonNull EditText authorEt, @NonNull RelativeLayout authorRl,
        @NonNull LinearLayout authorTitleTv, @NonNull TextView authorTv, @NonNull ImageView backIv,
        @NonNull TextView fileFormatTv, @NonNull TextView fileNameTv,
        @NonNull RelativeLayout filePicRl, @NonNull TextView filePicSelectTv,
        @NonNull TextView fileSelectTv, @NonNull TextView fileTitleTv, @NonNull EditText keywordEt,
        @NonNull RelativeLayout keywordRl, @NonNull TextView keywordTv,
        @NonNull RelativeLayout midiFileRl, @NonNull TextView protocolTitleTv,
        @NonNull TextView protocolTv, @NonNull EditText sheetNameEt,
        @NonNull RelativeLayout sheetNameRl, @NonNull LinearLayout sheetNameTitleLl,
        @NonNull TextView sheetNameTv, @NonNull ImageView sheetPicIv,
        @NonNull TextView sheetPicTitleTv, @NonNull RelativeLayout titleRl,
        @NonNull TextView titleTv, @NonNull RelativeLayout uploadConfirmRl,
        @NonNull TextView uploadFileTv) {
        this.rootView = rootView;
        this.authorEt = authorEt;
        this.authorRl = authorRl;
        this.authorTitleTv = authorTitleTv;
        this.authorTv = authorTv;
        this.backIv = backIv;
        this.fileFormatTv = fileFormatTv;
        this.fileNameTv = fileNameTv;
        this.filePicRl = filePicRl;
        this.filePicSelectTv = filePicSelectTv;
        this.fileSelectTv = fileSelectTv;
        this.fileTitleTv = fileTitleTv;
        this.keywordEt = keywordEt;
        this.keywordRl = keywordRl;
        this.keywordTv = keywordTv;
        this.midiFileRl = midiFileRl;
        this.protocolTitleTv = protocolTitleTv;
        this.protocolTv = protocolTv;
        this.sheetNameEt = sheetNameEt;
        this.sheetNameRl = sheetNameRl;
        this.sheetNameTitleLl = sheetNameTitleLl;
        this.sheetNameTv = sheetNameTv;
        this.sheetPicIv = sheetPicIv;
        this.sheetPicTitleTv = sheetPicTitleTv;
        this.titleRl = titleRl;
        this.titleTv = titleTv;
        this.uploadConfirmRl = uploadConfirmRl;
        this.uploadFileTv = uploadFileTv;
    }

    /**
     * Narrows the View return type of ViewBinding to LinearLayout, so callers can use layout
     * methods without a cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Takes a view already inflated from this layout and returns a binding over it. It never
     * inflates anything itself.
     */
    @NonNull
    public static ActivityUploadSheetFileBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in alphabetical order of id, and id is set before each one, so on a break it
        // holds the absent view's id. Example: if keyword_tv and title_tv are both missing, the
        // search stops at keyword_tv, the fourteenth lookup, and the later ones are never tried.
        missingId: {
            id = R.id.author_et;
            EditText authorEt = ViewBindings.findChildViewById(rootView, id);
            if (authorEt == null) {
                break missingId;
            }

            id = R.id.author_rl;
            RelativeLayout authorRl = ViewBindings.findChildViewById(rootView, id);
            if (authorRl == null) {
                break missingId;
            }

            id = R.id.author_title_tv;
            // findChildViewById casts its result to the declared LinearLayout. A different widget
            // type under author_title_tv would therefore fail with ClassCastException, not with
            // the missing-view message.
            LinearLayout authorTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (authorTitleTv == null) {
                break missingId;
            }

            id = R.id.author_tv;
            TextView authorTv = ViewBindings.findChildViewById(rootView, id);
            if (authorTv == null) {
                break missingId;
            }

            id = R.id.back_iv;
            ImageView backIv = ViewBindings.findChildViewById(rootView, id);
            if (backIv == null) {
                break missingId;
            }

            id = R.id.file_format_tv;
            TextView fileFormatTv = ViewBindings.findChildViewById(rootView, id);
            if (fileFormatTv == null) {
                break missingId;
            }

            id = R.id.file_name_tv;
            TextView fileNameTv = ViewBindings.findChildViewById(rootView, id);
            if (fileNameTv == null) {
                break missingId;
            }

            id = R.id.file_pic_rl;
            RelativeLayout filePicRl = ViewBindings.findChildViewById(rootView, id);
            if (filePicRl == null) {
                break missingId;
            }

            id = R.id.file_pic_select_tv;
            TextView filePicSelectTv = ViewBindings.findChildViewById(rootView, id);
            if (filePicSelectTv == null) {
                break missingId;
            }

            id = R.id.file_select_tv;
            TextView fileSelectTv = ViewBindings.findChildViewById(rootView, id);
            if (fileSelectTv == null) {
                break missingId;
            }

            id = R.id.file_title_tv;
            TextView fileTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (fileTitleTv == null) {
                break missingId;
            }

            id = R.id.keyword_et;
            EditText keywordEt = ViewBindings.findChildViewById(rootView, id);
            if (keywordEt == null) {
                break missingId;
            }

            id = R.id.keyword_rl;
            RelativeLayout keywordRl = ViewBindings.findChildViewById(rootView, id);
            if (keywordRl == null) {
                break missingId;
            }

            id = R.id.keyword_tv;
            TextView keywordTv = ViewBindings.findChildViewById(rootView, id);
            if (keywordTv == null) {
                break missingId;
            }

            id = R.id.midi_file_rl;
            RelativeLayout midiFileRl = ViewBindings.findChildViewById(rootView, id);
            if (midiFileRl == null) {
                break missingId;
            }

            id = R.id.protocol_title_tv;
            TextView protocolTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (protocolTitleTv == null) {
                break missingId;
            }

            id = R.id.protocol_tv;
            TextView protocolTv = ViewBindings.findChildViewById(rootView, id);
            if (protocolTv == null) {
                break missingId;
            }

            id = R.id.sheet_name_et;
            EditText sheetNameEt = ViewBindings.findChildViewById(rootView, id);
            if (sheetNameEt == null) {
                break missingId;
            }

            id = R.id.sheet_name_rl;
            RelativeLayout sheetNameRl = ViewBindings.findChildViewById(rootView, id);
            if (sheetNameRl == null) {
                break missingId;
            }

            id = R.id.sheet_name_title_ll;
            // sheet_name_title_ll is the other LinearLayout lookup, and the same type rule
            // applies.
            LinearLayout sheetNameTitleLl = ViewBindings.findChildViewById(rootView, id);
            if (sheetNameTitleLl == null) {
                break missingId;
            }

            id = R.id.sheet_name_tv;
            TextView sheetNameTv = ViewBindings.findChildViewById(rootView, id);
            if (sheetNameTv == null) {
                break missingId;
            }

            id = R.id.sheet_pic_iv;
            ImageView sheetPicIv = ViewBindings.findChildViewById(rootView, id);
            if (sheetPicIv == null) {
                break missingId;
            }

            id = R.id.sheet_pic_title_tv;
            TextView sheetPicTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (sheetPicTitleTv == null) {
                break missingId;
            }

            id = R.id.title_rl;
            RelativeLayout titleRl = ViewBindings.findChildViewById(rootView, id);
            if (titleRl == null) {
                break missingId;
            }

            id = R.id.title_tv;
            TextView titleTv = ViewBindings.findChildViewById(rootView, id);
            if (titleTv == null) {
                break missingId;
            }

            id = R.id.upload_confirm_rl;
            RelativeLayout uploadConfirmRl = ViewBindings.findChildViewById(rootView, id);
            if (uploadConfirmRl == null) {
                break missingId;
            }

            id = R.id.upload_file_tv;
            TextView uploadFileTv = ViewBindings.findChildViewById(rootView, id);
            if (uploadFileTv == null) {
                break missingId;
            }

            // Reached only after all twenty-seven lookups succeed. The cast requires the root view
            // to be a LinearLayout, and a RelativeLayout root would throw ClassCastException.
            return new ActivityUploadSheetFileBinding((LinearLayout) rootView, authorEt, authorRl,
                authorTitleTv, authorTv, backIv, fileFormatTv, fileNameTv, filePicRl, filePicSelectTv,
                fileSelectTv, fileTitleTv, keywordEt, keywordRl, keywordTv, midiFileRl,
                protocolTitleTv, protocolTv, sheetNameEt, sheetNameRl, sheetNameTitleLl, sheetNameTv,
                sheetPicIv, sheetPicTitleTv, titleRl, titleTv, uploadConfirmRl, uploadFileTv);
        }
        // getResourceName returns the package-qualified name, for example
        // com.solsanix.hsinghaipiano:id/author_et, so the message identifies the view without a
        // numeric id.
        String missingId = rootView.getResources().getResourceName(id);
        // Only the first missing id is reported, even when several views are absent, because the
        // search stops there.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActivityUploadSheetFileBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no parent-derived layout params and is never attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityUploadSheetFileBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is fixed at false so the inflater returns the inflated root itself. With
        // true and a parent, inflate would return the parent, and bind would then search and cast
        // the wrong view.
        View root = inflater.inflate(R.layout.activity_upload_sheet_file, parent, false);
        if (attachToParent) {
            // A non-null parent is required when attachToParent is true. Adding after inflation
            // means bind still receives the inflated root.
            parent.addView(root);
        }
        return bind(root);
    }
}
