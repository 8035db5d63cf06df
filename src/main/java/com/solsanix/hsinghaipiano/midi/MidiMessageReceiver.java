/*
 * Callback for note-on, note-off and log messages.
 */
package com.solsanix.hsinghaipiano.midi;

/**
 * 文件消息接收器
 */
public interface MidiMessageReceiver {
    void receiveNoteOn(byte channel, byte note, byte velocity);
    void receiveNoteOff(byte channel, byte note);
    void receiveLog(String msg);
}
