/*
 * Binds the views of the nickname setting layout. The inflate overloads inflate that layout and
 * pass the root to bind, which finds six required children by ID and builds an instance only when
 * all of them are present. The result holds final view references and no other state.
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

public final class ActivitySetNicknameBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final TextView nicknameChangeTime;

  @NonNull
  public final EditText nicknameEt;

  @NonNull
  public final LinearLayout nicknameLengthLl;

  @NonNull
  public final TextView nicknameLengthTv;

  @NonNull
  public final TextView okTv;

  public ActivitySetNicknameBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backIv,
      @NonNull TextView nicknameChangeTime, @NonNull EditText nicknameEt,
      @NonNull LinearLayout nicknameLengthLl, @NonNull TextView nicknameLengthTv,
      @NonNull TextView okTv) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.nicknameChangeTime = nicknameChangeTime;
    this.nicknameEt = nicknameEt;
    this.nicknameLengthLl = nicknameLengthLl;
    this.nicknameLengthTv = nicknameLengthTv;
    this.okTv = okTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetNicknameBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is neither attached nor given a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetNicknameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; attachment happens only below, and attachToParent true
    // with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_set_nickname, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetNicknameBinding bind(@NonNull View rootView) {
    // Tracks the ID currently being searched, so a break leaves it naming the missing view.
    int id;
    // The first null lookup breaks out of this block, and later lookups are not attempted. For
    // example, if nickname_et is absent, back_iv and nickname_change_time are found first and the
    // exception names nickname_et.
    missingId: {
      id = R.id.back_iv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.nickname_change_time;
      TextView nicknameChangeTime = ViewBindings.findChildViewById(rootView, id);
      if (nicknameChangeTime == null) {
        break missingId;
      }

      id = R.id.nickname_et;
      EditText nicknameEt = ViewBindings.findChildViewById(rootView, id);
      if (nicknameEt == null) {
        break missingId;
      }

      id = R.id.nickname_length_ll;
      LinearLayout nicknameLengthLl = ViewBindings.findChildViewById(rootView, id);
      if (nicknameLengthLl == null) {
        break missingId;
      }

      id = R.id.nickname_length_tv;
      TextView nicknameLengthTv = ViewBindings.findChildViewById(rootView, id);
      if (nicknameLengthTv == null) {
        break missingId;
      }

      id = R.id.ok_tv;
      TextView okTv = ViewBindings.findChildViewById(rootView, id);
      if (okTv == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; any other root type throws
      // ClassCastException here even when every child was found.
      return new ActivitySetNicknameBinding((RelativeLayout) rootView, backIv, nicknameChangeTime,
          nicknameEt, nicknameLengthLl, nicknameLengthTv, okTv);
    }
    // Reached only through a break; the resource name makes the message identify the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
