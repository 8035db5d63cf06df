/*
 * Holds a practice log for replay: the sheet, the config, the hand, the from and to range, and a
 * timed event array. The two span helpers return 0 when events is null or empty. create moves a
 * PracticeLogBean into this shape through JSON.
 */
package com.solsanix.hsinghaipiano.pp.entity;

import com.solsanix.hsinghaipiano.midi.entity.LogReplayEvent;
import com.solsanix.hsinghaipiano.midi.entity.PlayHand;
import com.solsanix.hsinghaipiano.pojo.PracticeLogBean;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import com.squareup.moshi.Moshi;

/**
 * 回放练习
 */
public class LogReplayEntry {

    public Sheet sheet;
    public PracticeConfig config;
    public PlayHand hand;
    public int from;
    public int to;

    public LogReplayEvent[] events;

    /**
     * Reads the at of the last array element, so the result is the latest time only if events are
     * in time order.
     */
    public long endAt() {
        int l = events == null ? 0 : events.length;
        return l > 0 ? events[l - 1].at : 0;
    }

    public long startFrom() {
        int l = events == null ? 0 : events.length;
        return l > 0 ? events[0].at : 0;
    }

    /**
     * Moshi writes the bean to JSON, and Gson then fills fields whose JSON names match. Only the
     * Gson step is inside the try, so a Moshi failure still propagates.
     */
    public static LogReplayEntry create(PracticeLogBean log) {
        // 先序列化为 JSON，再解析为本类
        String s = new Moshi.Builder().build().adapter(PracticeLogBean.class).toJson(log);

        try {
            Gson gson = new Gson();
            JsonObject jo = gson.fromJson(s, JsonObject.class);
            LogReplayEntry item = gson.fromJson(jo, LogReplayEntry.class);
            return item;
        } catch (Exception e) {
            e.printStackTrace();
            // On a parse failure the fallback has null sheet, config and events, so endAt and
            // startFrom return 0.
            return new LogReplayEntry();
        }
    }

}
