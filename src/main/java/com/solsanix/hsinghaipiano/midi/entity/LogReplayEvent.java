/*
 * Mutable record of one logged play event: timing, note, scoring and hand fields. playHand derives
 * the hand from finger rather than reading the hand field.
 */
package com.solsanix.hsinghaipiano.midi.entity;

public class LogReplayEvent {
    public long at;
    public long duration;
    public int finger;
    public byte note;
    public byte velocity;
    public int score;
    public String type;
    public int hit;
    public int star;
    public int index;
    public long sequenceTime;
    public PlayHand hand;

    /**
     * Finger 12 maps to accompany, 13 to playSing, 6–11 to right and 0–5 to left; anything else,
     * such as 14 or -1, stays unknown.
     */
    public PlayHand playHand() {
        PlayHand hand = PlayHand.unknown;
        if (finger == 12) {
            hand = PlayHand.accompany;
        } else if (finger == 13) {
            hand = PlayHand.playSing;
        } else if (finger > 5 && finger < 12) {
            hand = PlayHand.right;
        } else if (finger >= 0 && finger <= 5) {
            hand = PlayHand.left;
        }
        return hand;
    }

}
