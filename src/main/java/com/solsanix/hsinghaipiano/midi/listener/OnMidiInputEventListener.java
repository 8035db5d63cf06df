/*
 * Callbacks for decoded MIDI input, one per channel-voice, system-common and real-time message
 * type, plus RPN and NRPN parameter messages. Unlike the USB listener, none of them receives a
 * sender port or cable number.
 */
package com.solsanix.hsinghaipiano.midi.listener;

import androidx.annotation.NonNull;

public interface OnMidiInputEventListener {
    void onMidiNoteOff(int channel, int note, int velocity);

    void onMidiNoteOn(int channel, int note, int velocity);

    void onMidiPolyphonicAftertouch(int channel, int note, int velocity);

    void onMidiControlChange(int channel, int controller, int value);

    void onMidiProgramChange(int channel, int program);

    void onMidiChannelAftertouch(int channel, int velocity);

    void onMidiPitchWheel(int channel, int amount);

    void onMidiSystemExclusive(@NonNull byte[] systemExclusive);

    void onMidiTimeCodeQuarterFrame(int timing);

    void onMidiSongSelect(int song);

    void onMidiSongPositionPointer(int position);

    void onMidiTuneRequest();

    void onMidiTimingClock();

    void onMidiStart();

    void onMidiContinue();

    void onMidiStop();

    void onMidiActiveSensing();

    void onMidiReset();

    /**
     * The RPN and NRPN callbacks take a deviceId instead of a channel, and give the parameter
     * number as function.
     */
    void onRPNMessage(int deviceId, int function, int value);

    void onNRPNMessage(int deviceId, int function, int value);
}
