/*
 * Mutable state for one note during play: timing, pitch, finger, hand, check result and score.
 */
package com.solsanix.hsinghaipiano.pp.entity;

import com.solsanix.hsinghaipiano.midi.entity.PlayHand;

public final class PlayNote {

    /**
     * Starts unchecked and later takes one of hit, missed or nonsense.
     */
    public PlayHitState hitState = PlayHitState.notCheck;

    public long waitFrom = -1;

    public long start;
    public long endTime;
    public int startTick;
    public boolean comesFirst;
    public byte note, finger;
    public PlayHand hand;
    public long playedTime;
    public int score;
    public long diff;
    public int eventIndex;

    public boolean isBeatsStart;

    public int star;

    public PlayNote() {}
    /**
     * Sets only these five fields; endTime, score, diff and the others stay 0 or false, and
     * waitFrom stays -1.
     */
    public PlayNote(long start, int startTick, byte note, int eventIndex, PlayHand hand) {
        this.start = start;
        this.startTick = startTick;
        this.note = note;
        this.eventIndex = eventIndex;
        this.hand = hand;
    }
}
