/*
 * Mutable timeline entry tagged by eventType with one of the four constants (note, tempo, high or
 * low metronome). It carries an optional note message, tick and timestamp positions, tempo, beat
 * grouping and several flags.
 */
package com.solsanix.hsinghaipiano.midi.entity;

public final class MidiEvent {
    public static final int EVENT_TYPE_NOTE = 1;
    public static final int EVENT_TYPE_TEMPO = 2;
    public static final int EVENT_TYPE_METRONOME_HIGH = 3;
    public static final int EVENT_TYPE_METRONOME_LOW = 4;

    public int eventId;
    public MIDINoteMessage noteMessage;
    public int eventType;
    public boolean isAccent = false;    //重音
    public boolean isLevelStartNote = false;
    public int tick;
    public int seqIndex;
    public long tempo;
    public boolean flag = false;
    public long timestamp;
    public boolean isBeatsStart = false;
    public int beatsGroup = 0;                      // 节拍组
    public boolean isFilter = false;
    public int durationTick;
    /**
     * Tick and time of the next end point, kept alongside durationTick.
     */
    public int nextEndTick;
    public long nextEndTime;
    public long rhythmEventNoteTag;
}
