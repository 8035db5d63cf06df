/*
 * Binds the activity_account_info_setting layout, exposing its avatar area, back image, date text,
 * two selectable rows with checked images, nickname input, save and skip texts, and title bar as
 * typed fields. Both inflate overloads end in bind, which looks up all seventeen children by id in
 * a fixed order. bind returns a binding only if every lookup succeeds; the first id not found ends
 * the search and is reported in a NullPointerException. Fields are final and set once, so one
 * binding always points at the same views for its whole life.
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

/** @noinspection ALL*/
public final class ActivityAccountInfoSettingBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ImageView avatarIv;

    @NonNull
    public final LinearLayout avatarLl;

    @NonNull
    public final RelativeLayout avatarRl;

    @NonNull
    public final ImageView backIv;

    @NonNull
    public final TextView dateTv;

    @NonNull
    public final ImageView femaleCheckedIv;

    @NonNull
    public final RelativeLayout femaleRl;

    @NonNull
    public final TextView femaleTv;

    @NonNull
    public final ImageView maleCheckedIv;

    @NonNull
    public final RelativeLayout maleRl;

    @NonNull
    public final TextView maleTv;

    @NonNull
    public final EditText nicknameEt;

    @NonNull
    public final TextView saveTv;

    @NonNull
    public final RelativeLayout setAvatarRl;

    @NonNull
    public final TextView skipTv;

    @NonNull
    public final RelativeLayout titleRl;

    @NonNull
    public final TextView titleTv;

    /**
     * Keeps the views exactly as passed, in the same order bind finds them. No check happens here,
     * so code calling this directly must pass real views for each argument.
     */
    public ActivityAccountInfoSettingBinding(@NonNull RelativeLayout rootView,
                                              @NonNull ImageView avatarIv,
                                              @NonNull LinearLayout avatarLl, @NonNull RelativeLayout avatarRl,
                                              @NonNull ImageView backIv, @NonNull TextView dateTv,
                                              @NonNull ImageView femaleCheckedIv,
                                              @NonNull RelativeLayout femaleRl, @NonNull TextView femaleTv,
                                              @NonNull ImageView maleCheckedIv, @NonNull RelativeLayout maleRl,
                                              @NonNull TextView maleTv, @NonNull EditText nicknameEt,
                                              @NonNull TextView saveTv, @NonNull RelativeLayout setAvatarRl,
                                              @NonNull TextView skipTv, @NonNull RelativeLayout titleRl,
                                              @NonNull TextView titleTv) {
        this.rootView = rootView;
        this.avatarIv = avatarIv;
        this.avatarLl = avatarLl;
        this.avatarRl = avatarRl;
        this.backIv = backIv;
        this.dateTv = dateTv;
        this.femaleCheckedIv = femaleCheckedIv;
        this.femaleRl = femaleRl;
        this.femaleTv = femaleTv;
        this.maleCheckedIv = maleCheckedIv;
        this.maleRl = maleRl;
        this.maleTv = maleTv;
        this.nicknameEt = nicknameEt;
        this.saveTv = saveTv;
        this.setAvatarRl = setAvatarRl;
        this.skipTv = skipTv;
        this.titleRl = titleRl;
        this.titleTv = titleTv;
    }

    /**
     * Returns the view that bind was given, cast to RelativeLayout, not a fresh lookup.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAccountInfoSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAccountInfoSettingBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false and a parent given, the inflater still sets the root's layout
        // params from that parent. Attaching is done separately so it happens only on request.
        View root = inflater.inflate(R.layout.activity_account_info_setting, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent fails on this call, so callers wanting
            // attachment must pass a parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAccountInfoSettingBinding bind(@NonNull View rootView) {
        int id;
        // This block is the only normal exit with a binding. Any null lookup jumps to the code
        // after it, where id still holds the failed lookup's id.
        missingId: {
            id = R.id.avatar_iv;
            // findChildViewById searches below rootView, not rootView itself, so a required id on
            // the root view alone would count as missing.
            ImageView avatarIv = ViewBindings.findChildViewById(rootView, id);
            if (avatarIv == null) {
                break missingId;
            }

            id = R.id.avatar_ll;
            LinearLayout avatarLl = ViewBindings.findChildViewById(rootView, id);
            if (avatarLl == null) {
                break missingId;
            }

            id = R.id.avatar_rl;
            RelativeLayout avatarRl = ViewBindings.findChildViewById(rootView, id);
            if (avatarRl == null) {
                break missingId;
            }

            id = R.id.back_iv;
            ImageView backIv = ViewBindings.findChildViewById(rootView, id);
            if (backIv == null) {
                break missingId;
            }

            id = R.id.date_tv;
            TextView dateTv = ViewBindings.findChildViewById(rootView, id);
            if (dateTv == null) {
                break missingId;
            }

            id = R.id.female_checked_iv;
            ImageView femaleCheckedIv = ViewBindings.findChildViewById(rootView, id);
            if (femaleCheckedIv == null) {
                break missingId;
            }

            id = R.id.female_rl;
            RelativeLayout femaleRl = ViewBindings.findChildViewById(rootView, id);
            if (femaleRl == null) {
                break missingId;
            }

            id = R.id.female_tv;
            TextView femaleTv = ViewBindings.findChildViewById(rootView, id);
            if (femaleTv == null) {
                break missingId;
            }

            id = R.id.male_checked_iv;
            ImageView maleCheckedIv = ViewBindings.findChildViewById(rootView, id);
            if (maleCheckedIv == null) {
                break missingId;
            }

            id = R.id.male_rl;
            RelativeLayout maleRl = ViewBindings.findChildViewById(rootView, id);
            if (maleRl == null) {
                break missingId;
            }

            id = R.id.male_tv;
            TextView maleTv = ViewBindings.findChildViewById(rootView, id);
            if (maleTv == null) {
                break missingId;
            }

            id = R.id.nickname_et;
            // The lookup result is cast at this assignment. A view with id nickname_et that is not
            // an EditText throws ClassCastException here rather than the missing-id exception.
            EditText nicknameEt = ViewBindings.findChildViewById(rootView, id);
            if (nicknameEt == null) {
                break missingId;
            }

            id = R.id.save_tv;
            TextView saveTv = ViewBindings.findChildViewById(rootView, id);
            if (saveTv == null) {
                break missingId;
            }

            id = R.id.set_avatar_rl;
            RelativeLayout setAvatarRl = ViewBindings.findChildViewById(rootView, id);
            if (setAvatarRl == null) {
                break missingId;
            }

            id = R.id.skip_tv;
            TextView skipTv = ViewBindings.findChildViewById(rootView, id);
            if (skipTv == null) {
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
                // If both save_tv and title_tv are absent, the break at save_tv comes first, so
                // only save_tv is reported; later ids are never searched.
                break missingId;
            }

            // Arguments follow the constructor's order, which matches the lookup order above. The
            // root cast needs the layout root to be a RelativeLayout.
            return new ActivityAccountInfoSettingBinding((RelativeLayout) rootView, avatarIv,
                    avatarLl, avatarRl, backIv, dateTv, femaleCheckedIv, femaleRl, femaleTv,
                    maleCheckedIv, maleRl, maleTv, nicknameEt, saveTv, setAvatarRl, skipTv, titleRl,
                    titleTv);
        }
        // getResourceName turns the int id into a name in the form package:id/save_tv. The
        // exception then names the view that must be added to the layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
