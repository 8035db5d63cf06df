/*
 * Callbacks for MIDI received from a USB output port. Each callback gets the sending port and the
 * cable number from the USB-MIDI event packet, so several virtual cables on one device can be told
 * apart. Methods are grouped by MIDI message length, then raw system-exclusive and system-common
 * data, the USB-MIDI miscellaneous and cable event codes, and RPN/NRPN messages built from control
 * changes.
 */
package com.solsanix.hsinghaipiano.midi.listener;

import androidx.annotation.NonNull;

import com.solsanix.hsinghaipiano.midi.usb.USBOutputPort;

public interface OnUsbMidiEventListener {
    // 1 Byte Messages
    void onMidiTuneRequest(@NonNull USBOutputPort sender, int cable);

    void onMidiTimingClock(@NonNull USBOutputPort sender, int cable);

    void onMidiStart(@NonNull USBOutputPort sender, int cable);

    void onMidiContinue(@NonNull USBOutputPort sender, int cable);

    void onMidiStop(@NonNull USBOutputPort sender, int cable);

    void onMidiActiveSensing(@NonNull USBOutputPort sender, int cable);

    void onMidiReset(@NonNull USBOutputPort sender, int cable);

    /**
     * Passes a single byte as raw data, with no named meaning.
     */
    void onMidiSingleByte(@NonNull USBOutputPort sender, int cable, int byte1);

    // 2 Byte Messages
    void onMidiTimeCodeQuarterFrame(@NonNull USBOutputPort sender, int cable, int timing);

    void onMidiSongSelect(@NonNull USBOutputPort sender, int cable, int song);

    // 3 Byte Messages
    void onMidiSongPositionPointer(@NonNull USBOutputPort sender, int cable, int position);

    void onMidiNoteOff(@NonNull USBOutputPort sender, int cable, int channel, int note, int velocity);

    void onMidiNoteOn(@NonNull USBOutputPort sender, int cable, int channel, int note, int velocity);

    void onMidiPolyphonicAftertouch(@NonNull USBOutputPort sender, int cable, int channel, int note, int pressure);

    void onMidiControlChange(@NonNull USBOutputPort sender, int cable, int channel, int function, int value);

    void onMidiProgramChange(@NonNull USBOutputPort sender, int cable, int channel, int program);

    void onMidiChannelAftertouch(@NonNull USBOutputPort sender, int cable, int channel, int pressure);

    void onMidiPitchWheel(@NonNull USBOutputPort sender, int cable, int channel, int amount);

    // Misc
    void onMidiSystemExclusive(@NonNull USBOutputPort sender, int cable, byte[] systemExclusive);

    /**
     * System-common data arrives as raw bytes rather than as parsed fields.
     */
    void onMidiSystemCommonMessage(@NonNull USBOutputPort sender, int cable, byte[] bytes);

    /**
     * These cover USB-MIDI code index numbers 0x0 (miscellaneous function codes) and 0x1 (cable
     * events), which the USB-MIDI standard reserves, so all three packet bytes are passed through
     * as they are.
     */
    void onMidiMiscellaneousFunctionCodes(
            @NonNull USBOutputPort sender, int cable, int byte1, int byte2, int byte3);

    void onMidiCableEvents(@NonNull USBOutputPort sender, int cable, int byte1, int byte2, int byte3);

    // 3 Byte Messages (Parsed)
    void onMidiNRPNReceived(@NonNull USBOutputPort sender, int cable, int channel,
                            int function, int value);

    /**
     * This overload passes the data-entry MSB and LSB separately instead of as one value.
     */
    void onMidiNRPNReceived(@NonNull USBOutputPort sender, int cable, int channel,
                            int function, int valueMsb, int valueLsb);

    void onMidiRPNReceived(@NonNull USBOutputPort sender, int cable, int channel,
                           int function, int value);

    /**
     * This overload passes the data-entry MSB and LSB separately, as the NRPN one does.
     */
    void onMidiRPNReceived(@NonNull USBOutputPort sender, int cable, int channel,
                           int function, int valueMsb, int valueLsb);
}
