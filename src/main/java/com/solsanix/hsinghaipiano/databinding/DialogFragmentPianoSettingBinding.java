/*
 * Gives typed access to the piano-settings dialog layout: a RelativeLayout root and 28 descendant
 * views found by ID, including a RecyclerView, a NestedScrollView and a SwitchCompat. Either
 * inflate overload builds the tree and passes its root to bind, which looks up each view in a
 * fixed order and calls the constructor only when all are found. The instance keeps no other
 * state; its final fields point at views in one tree, and this class sets no text, visibility or
 * listener on any of them.
 */
package com.solsanix.hsinghaipiano.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solsanix.hsinghaipiano.R;

public final class DialogFragmentPianoSettingBinding implements ViewBinding {
  /**
   * Holds the view given to bind, cast to RelativeLayout; every other field is a descendant of it,
   * found below it by ID.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout batteryRl;

  @NonNull
  public final TextView batteryTv;

  @NonNull
  public final RelativeLayout choosePianoDeviceRl;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final TextView deviceIdTv;

  @NonNull
  public final RelativeLayout deviceInfoRl;

  @NonNull
  public final ImageView deviceIv;

  @NonNull
  public final TextView deviceNameTv;

  @NonNull
  public final TextView disconnectDeviceTv;

  @NonNull
  public final RelativeLayout hasEarPhoneRl;

  @NonNull
  public final TextView hasEarPhoneTv;

  @NonNull
  public final TextView manufacturerTv;

  @NonNull
  public final RelativeLayout mpBatteryRl;

  @NonNull
  public final TextView mpBatteryTv;

  @NonNull
  public final LinearLayout otherPianoFunctionLl;

  @NonNull
  public final RelativeLayout pedalRl;

  @NonNull
  public final TextView pedalTv;

  @NonNull
  public final LinearLayout phoneVoice;

  @NonNull
  public final LinearLayout popPianoFunctionLl;

  @NonNull
  public final TextView soundTipTv;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RelativeLayout titleRl;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final RecyclerView toneRv;

  @NonNull
  public final LinearLayout toneTitleLl;

  /**
   * The layout element with ID voice must be a SwitchCompat or subclass for the assignment in bind
   * to succeed.
   */
  @NonNull
  public final SwitchCompat voiceSwitch;

  @NonNull
  public final RelativeLayout volumeRl;

  @NonNull
  public final TextView volumeTv;

  /**
   * Arguments go into fields one to one with no checks; many share a type, so two TextView or
   * RelativeLayout arguments given in swapped order still compile, and bind relies on passing them
   * in declaration order.
   */
  public DialogFragmentPianoSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout batteryRl, @NonNull TextView batteryTv,
      @NonNull RelativeLayout choosePianoDeviceRl, @NonNull ImageView closeIv,
      @NonNull TextView deviceIdTv, @NonNull RelativeLayout deviceInfoRl,
      @NonNull ImageView deviceIv, @NonNull TextView deviceNameTv,
      @NonNull TextView disconnectDeviceTv, @NonNull RelativeLayout hasEarPhoneRl,
      @NonNull TextView hasEarPhoneTv, @NonNull TextView manufacturerTv,
      @NonNull RelativeLayout mpBatteryRl, @NonNull TextView mpBatteryTv,
      @NonNull LinearLayout otherPianoFunctionLl, @NonNull RelativeLayout pedalRl,
      @NonNull TextView pedalTv, @NonNull LinearLayout phoneVoice,
      @NonNull LinearLayout popPianoFunctionLl, @NonNull TextView soundTipTv,
      @NonNull NestedScrollView scrollView, @NonNull RelativeLayout titleRl,
      @NonNull TextView titleTv, @NonNull RecyclerView toneRv, @NonNull LinearLayout toneTitleLl,
      @NonNull SwitchCompat voiceSwitch, @NonNull RelativeLayout volumeRl,
      @NonNull TextView volumeTv) {
    this.rootView = rootView;
    this.batteryRl = batteryRl;
    this.batteryTv = batteryTv;
    this.choosePianoDeviceRl = choosePianoDeviceRl;
    this.closeIv = closeIv;
    this.deviceIdTv = deviceIdTv;
    this.deviceInfoRl = deviceInfoRl;
    this.deviceIv = deviceIv;
    this.deviceNameTv = deviceNameTv;
    this.disconnectDeviceTv = disconnectDeviceTv;
    this.hasEarPhoneRl = hasEarPhoneRl;
    this.hasEarPhoneTv = hasEarPhoneTv;
    this.manufacturerTv = manufacturerTv;
    this.mpBatteryRl = mpBatteryRl;
    this.mpBatteryTv = mpBatteryTv;
    this.otherPianoFunctionLl = otherPianoFunctionLl;
    this.pedalRl = pedalRl;
    this.pedalTv = pedalTv;
    this.phoneVoice = phoneVoice;
    this.popPianoFunctionLl = popPianoFunctionLl;
    this.soundTipTv = soundTipTv;
    this.scrollView = scrollView;
    this.titleRl = titleRl;
    this.titleTv = titleTv;
    this.toneRv = toneRv;
    this.toneTitleLl = toneTitleLl;
    this.voiceSwitch = voiceSwitch;
    this.volumeRl = volumeRl;
    this.volumeTv = volumeTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentPianoSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree; a caller adding the root to a container later supplies its layout
    // params then.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentPianoSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, shapes the root's layout params even though the inflater does not
    // attach it; with attachToParent true a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_fragment_piano_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentPianoSettingBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one ends in an exception naming its ID.
    int id;
    // Breaking out of this labeled block skips the return, so control reaches the error code with
    // id still holding the ID that failed.
    missingId: {
      // The first lookup that fails decides the message: with battery_rl present but battery_tv
      // and volume_tv absent, the block exits at battery_tv and reports it, never reaching
      // volume_tv.
      id = R.id.battery_rl;
      RelativeLayout batteryRl = ViewBindings.findChildViewById(rootView, id);
      if (batteryRl == null) {
        break missingId;
      }

      id = R.id.battery_tv;
      TextView batteryTv = ViewBindings.findChildViewById(rootView, id);
      if (batteryTv == null) {
        break missingId;
      }

      id = R.id.choose_piano_device_rl;
      RelativeLayout choosePianoDeviceRl = ViewBindings.findChildViewById(rootView, id);
      if (choosePianoDeviceRl == null) {
        break missingId;
      }

      id = R.id.close_iv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.device_id_tv;
      TextView deviceIdTv = ViewBindings.findChildViewById(rootView, id);
      if (deviceIdTv == null) {
        break missingId;
      }

      id = R.id.device_info_rl;
      RelativeLayout deviceInfoRl = ViewBindings.findChildViewById(rootView, id);
      if (deviceInfoRl == null) {
        break missingId;
      }

      id = R.id.device_iv;
      ImageView deviceIv = ViewBindings.findChildViewById(rootView, id);
      if (deviceIv == null) {
        break missingId;
      }

      id = R.id.device_name_tv;
      TextView deviceNameTv = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameTv == null) {
        break missingId;
      }

      id = R.id.disconnect_device_tv;
      TextView disconnectDeviceTv = ViewBindings.findChildViewById(rootView, id);
      if (disconnectDeviceTv == null) {
        break missingId;
      }

      // This ID and the next are spelled with camel case inside, as hasEarPhone_rl and
      // hasEarPhone_tv, so R refers to them by those exact names.
      id = R.id.hasEarPhone_rl;
      RelativeLayout hasEarPhoneRl = ViewBindings.findChildViewById(rootView, id);
      if (hasEarPhoneRl == null) {
        break missingId;
      }

      id = R.id.hasEarPhone_tv;
      TextView hasEarPhoneTv = ViewBindings.findChildViewById(rootView, id);
      if (hasEarPhoneTv == null) {
        break missingId;
      }

      id = R.id.manufacturer_tv;
      TextView manufacturerTv = ViewBindings.findChildViewById(rootView, id);
      if (manufacturerTv == null) {
        break missingId;
      }

      id = R.id.mp_battery_rl;
      RelativeLayout mpBatteryRl = ViewBindings.findChildViewById(rootView, id);
      if (mpBatteryRl == null) {
        break missingId;
      }

      id = R.id.mp_battery_tv;
      TextView mpBatteryTv = ViewBindings.findChildViewById(rootView, id);
      if (mpBatteryTv == null) {
        break missingId;
      }

      // Typed LinearLayout here; if the element with this ID is another view type, the assignment
      // throws ClassCastException rather than taking the missing-view path.
      id = R.id.other_piano_function_ll;
      LinearLayout otherPianoFunctionLl = ViewBindings.findChildViewById(rootView, id);
      if (otherPianoFunctionLl == null) {
        break missingId;
      }

      id = R.id.pedal_rl;
      RelativeLayout pedalRl = ViewBindings.findChildViewById(rootView, id);
      if (pedalRl == null) {
        break missingId;
      }

      id = R.id.pedal_tv;
      TextView pedalTv = ViewBindings.findChildViewById(rootView, id);
      if (pedalTv == null) {
        break missingId;
      }

      // The fields phoneVoice and voiceSwitch come from different IDs, phone_voice and voice, and
      // hold different view types.
      id = R.id.phone_voice;
      LinearLayout phoneVoice = ViewBindings.findChildViewById(rootView, id);
      if (phoneVoice == null) {
        break missingId;
      }

      id = R.id.pop_piano_function_ll;
      LinearLayout popPianoFunctionLl = ViewBindings.findChildViewById(rootView, id);
      if (popPianoFunctionLl == null) {
        break missingId;
      }

      id = R.id.sound_tip_tv;
      TextView soundTipTv = ViewBindings.findChildViewById(rootView, id);
      if (soundTipTv == null) {
        break missingId;
      }

      // The ID sv is shared with the device-connection layout; the lookup only searches below this
      // root, so a view with the same ID elsewhere is never returned.
      id = R.id.sv;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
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

      id = R.id.tone_rv;
      RecyclerView toneRv = ViewBindings.findChildViewById(rootView, id);
      if (toneRv == null) {
        break missingId;
      }

      id = R.id.tone_title_ll;
      LinearLayout toneTitleLl = ViewBindings.findChildViewById(rootView, id);
      if (toneTitleLl == null) {
        break missingId;
      }

      // The ID is voice while the field is voiceSwitch; a rename on either side must be mirrored
      // in this lookup and in the constructor argument list.
      id = R.id.voice;
      SwitchCompat voiceSwitch = ViewBindings.findChildViewById(rootView, id);
      if (voiceSwitch == null) {
        break missingId;
      }

      id = R.id.volume_rl;
      RelativeLayout volumeRl = ViewBindings.findChildViewById(rootView, id);
      if (volumeRl == null) {
        break missingId;
      }

      // volume_tv is checked last, so it is reported only when every earlier view exists.
      id = R.id.volume_tv;
      TextView volumeTv = ViewBindings.findChildViewById(rootView, id);
      if (volumeTv == null) {
        break missingId;
      }

      // Reached only after all 28 lookups succeed; casting the root to RelativeLayout can still
      // throw ClassCastException if the layout root is another type.
      return new DialogFragmentPianoSettingBinding((RelativeLayout) rootView, batteryRl, batteryTv,
          choosePianoDeviceRl, closeIv, deviceIdTv, deviceInfoRl, deviceIv, deviceNameTv,
          disconnectDeviceTv, hasEarPhoneRl, hasEarPhoneTv, manufacturerTv, mpBatteryRl, mpBatteryTv,
          otherPianoFunctionLl, pedalRl, pedalTv, phoneVoice, popPianoFunctionLl, soundTipTv,
          scrollView, titleRl, titleTv, toneRv, toneTitleLl, voiceSwitch, volumeRl, volumeTv);
    }
    // The numeric ID is turned back into its package:id/entry name, so a missing tone_rv yields a
    // message ending in :id/tone_rv; the thrown type is NullPointerException, not a resource
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
