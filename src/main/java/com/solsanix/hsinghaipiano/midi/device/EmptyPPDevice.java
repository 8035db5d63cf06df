/*
 * A PPDevice whose MIDI output, program and system-exclusive methods do nothing, so callers can
 * send to it the same way as to a real device. Note events are routed to ToneManager instead, so
 * notes can still sound on the phone. deviceInfo returns a new Bundle with connected set to false,
 * and resetAll runs the parent reset before resetting the tone glues.
 */
package com.solsanix.hsinghaipiano.midi.device;

import android.content.res.AssetManager;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.solsanix.hsinghaipiano.midi.entity.PlayHand;

import piano.tone.ToneManager;

public final class EmptyPPDevice extends PPDevice {
    public void open(AssetManager assetManager) {
    }

    @Override
    public void close() {
    }

    @Override
    public void sendMidiMessage(int byte1, int byte2) {
    }

    @Override
    public void sendMidiMessage(int byte1, int byte2, int byte3) {
    }

    @Override
    public void sendMidiCommand(@NonNull byte[] command, String commandTag) {
    }

    @Override
    public void sendMidiSystemExclusive(@NonNull byte[] data) {
    }

    @Override
    public void chooseProgram(int program) {
    }

    @Override
    public Bundle deviceInfo() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("connected", false);
        return bundle;
    }

    @Override
    public void resetAll() {
        super.resetAll();
        ToneManager.INSTANCE.resetGlues();
    }

    @Override
    public void sendNoteOn(byte note, byte velocity, byte channel) {
        // A note sounds when getPhoneSound() is true or DeviceManager reports no device connected;
        // channel is ignored and every note goes to the right-hand tone.
        if (PPDeviceHolder.INSTANCE.getPhoneSound() || !(DeviceManager.INSTANCE.isDeviceConnected())) {
            ToneManager.INSTANCE.noteOn(note, velocity, PlayHand.right);
        }
    }

    @Override
    public void sendNoteOff(byte note, byte channel) {
        // Uses the same condition as sendNoteOn, so note-offs reach ToneManager under the same
        // settings as note-ons.
        if (PPDeviceHolder.INSTANCE.getPhoneSound() || !(DeviceManager.INSTANCE.isDeviceConnected())) {
            ToneManager.INSTANCE.noteOff(note, PlayHand.right);
        }
    }
}
