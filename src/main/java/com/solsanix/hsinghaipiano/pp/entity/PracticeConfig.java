/*
 * Settings for one practice stage: mode, hints, forward conditions, grading arrays, display
 * switches and message strings. Field initializers supply defaults that apply to a new instance,
 * for example mode imitate and speed 1.0. PracticeEntry keeps these in its stack and gets them
 * filled from JSON.
 */
package com.solsanix.hsinghaipiano.pp.entity;

import com.solsanix.hsinghaipiano.midi.entity.PlayHand;

public class PracticeConfig {
    public int id;

    public int version = 11;

    /**
     * Written to and read from JSON as "1" through PracticeMode's annotations.
     */
    public PracticeMode mode = PracticeMode.imitate;

    /**
     * An empty array, so hintByScene loops zero times and returns null on a fresh config.
     */
    public PracticeHint[] hints = new PracticeHint[0];

    /**
     * 按场景名查找提示（忽略大小写），找不到返回 null
     */
    public PracticeHint hintByScene(String scene) {
        // Linear scan: when scenes repeat, the earliest hint wins. Every stored hint needs a
        // non-null scene, and a null argument matches nothing, so the result is null.
        for (PracticeHint h : hints) {
            if (h.scene.equalsIgnoreCase(scene)) {
                return h;
            }
        }
        return null;
    }


    public ConditionForward forward;

    public int lowestScore;
    public float[] diffGrade;
    public float passScore;
    public float[] starGrade;
    public float[] scoreGrade;

    public long paddingInterval;

    public boolean lightHint = true;

    /**
     * Float knobs read by unshown scoring; they have no unit stated in this class.
     */
    public float nonsenseFactor = 2.0F;
    public boolean blockKeyboard = false;
    public boolean showFinger = false;
    public PlayHand localNotePlay = PlayHand.right;

    public float speed = 1.0F;

    public PlayHand showNoteDistance = PlayHand.left;
    public PlayHand fingeringHand = PlayHand.all;

    public boolean backAllowed = false;
    public PlayHand showHitNote = PlayHand.right;
    public PlayHand hand = PlayHand.right;

    public boolean showPlayStar = false;

    public int waitingBeforeLightOn = 100;


    public float noteCheckLimit = 3000.0F;

    public int nonsenseEdge = 2;

    public boolean metronome = false;

    public String langGoodLevel1;
    public String langGoodLevel2;
    public String langGoodLevel3;
    public String langGoodLevel4;
    public String langSlowdown;
    public String langTooFast;
    public String langTooSlow;
    public String langWrongHits;
    public String langWrongRhythm;
}
