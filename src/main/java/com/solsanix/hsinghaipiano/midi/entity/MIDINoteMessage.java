/*
 * Note message whose two release-velocity bytes also pack finger numbers and an end-logic code.
 * The accessors unpack these bits, the playHand methods map a finger to a PlayHand, and isPlayable
 * tests the first finger's hand against a hand filter.
 */
package com.solsanix.hsinghaipiano.midi.entity;

public class MIDINoteMessage {
    public byte channel;
    public byte note;
    public byte velocity;
    public byte releaseVelocity;    //bit0~3: 第一个手指  bit4~5: 第一个按键结束
    public byte releaseVelocity2;   //bit0~3: 第二个手指
    public int eventModel = 0;
    public long duration;

    public byte finger() {      //第一个手指
        // The low four bits give 0–15; for example, releaseVelocity 0x27 yields finger 7, which is
        // a right-hand finger.
        return (byte) (releaseVelocity & 0x0f);
    }

    public byte finger2() {     //第二个手指
        return (byte) (releaseVelocity2 & 0x0f);
    }

    public byte logicEnd() {    //手指抬起，结束逻辑
        // Bits 4–5 shifted down give 0–3; for 0x27, 0x27 & 0x30 is 0x20, and shifting right by 4
        // gives 2.
        return (byte) ((releaseVelocity & 0x30) >> 4);
    }

    public PlayHand playHand() {
        PlayHand hand = PlayHand.unknown;
        byte finger = finger();
        // The mask limits finger to 0–15, so only 14 and 15 fall through to unknown.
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

    /**
     * The same mapping is applied to the second finger's bits.
     */
    public PlayHand playHand2() {
        PlayHand hand = PlayHand.unknown;
        byte finger = finger2();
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

    public boolean isPlayable(PlayHand hand) {
        PlayHand playHand = playHand();
        // A filter of unknown, or a note whose hand is unknown, accompany or playSing, is never
        // playable, even under the all filter.
        if (hand == PlayHand.unknown
                || playHand == PlayHand.unknown
                || playHand == PlayHand.accompany
                || playHand == PlayHand.playSing) {
            return false;
        }

        // Otherwise a note passes for all or known, for its own hand, or for notLeft/notRight when
        // it is not on the excluded hand; a finger 3 (left) note fails notLeft and passes
        // notRight.
        return hand == PlayHand.all
                || hand == playHand
                || hand == PlayHand.known
                || (hand == PlayHand.notLeft && playHand != PlayHand.left)
                || (hand == PlayHand.notRight && playHand != PlayHand.right);
    }
}
