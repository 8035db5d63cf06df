/*
 * Describes one practice stage: a stack of PracticeConfig, the phase, the tick and cursor range,
 * progress counters and the hand. Two constant groups name the allowed values of eventModel and
 * performCategory. create moves a StageItem into this shape through a Moshi-to-Gson JSON round
 * trip, and totalParts totals the parts needed across the stack.
 */
package com.solsanix.hsinghaipiano.pp.entity;

import com.solsanix.hsinghaipiano.midi.entity.PlayHand;
import com.solsanix.hsinghaipiano.pojo.StageItem;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import com.squareup.moshi.Moshi;

public final class PracticeEntry {
    public static final int EVENT_MODEL_DEFAULT = 0;
    public static final int EVENT_MODEL_PLAY_AND_SING = 1;
    public static final int PLAYER_CATEGORY_PRACTICING = 0;
    public static final int PLAYER_CATEGORY_LISTENING_UNIT = 1;
    public static final int PLAYER_CATEGORY_LISTENING_WHOLE = 2;

    /**
     * Holds one of the PLAYER_CATEGORY_* constants.
     */
    public int performCategory = PLAYER_CATEGORY_PRACTICING;

    public int preludeIndex = 0;
    public int eventModel = EVENT_MODEL_DEFAULT;
    public PracticeConfig[] stack = new PracticeConfig[0];
    public PracticePhase phase;

    public int stage;

    public int star;

    public String title;

    public int from;
    public int to;

    public int startTick, endTick;
    public int cursor;

    public int finishedParts;

    public int times;

    public PlayHand hand;

    public int mpMinNote = 0;
    public int mpMaxNote = 0;

    public String style;

    /**
     * 各段 forward.totalSuccess 之和，至少为 1
     */
    public int totalParts() {
        int total = 0;
        // Example: three configs with totalSuccess 2, null forward and 3 give 2 + 0 + 3 = 5. An
        // empty stack gives 1.
        for (PracticeConfig c : stack) {
            total += c.forward == null ? 0 : c.forward.totalSuccess;
        }
        // A sum of 0 is turned into 1, so dividing by the result never divides by zero.
        return total == 0 ? 1 : total;
    }

    public static PracticeEntry create(StageItem stageItem) {
        // 先序列化为 JSON，再解析为本类
        String s = new Moshi.Builder().build().adapter(StageItem.class).toJson(stageItem);

        try {
            Gson gson = new Gson();
            JsonObject jo = gson.fromJson(s, JsonObject.class);
            return gson.fromJson(jo, PracticeEntry.class);
        } catch (Exception e) {
            e.printStackTrace();
            // The fallback keeps the field defaults: an empty stack, category PRACTICING and model
            // DEFAULT.
            return new PracticeEntry();
        }
    }
}
