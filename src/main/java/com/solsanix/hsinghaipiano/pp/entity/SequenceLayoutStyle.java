/*
 * Layout for the keyboard and the note sequence: widths, note range, key rectangles, separator
 * bars, draw style and vertical offsets. create moves a LayoutStyle into this shape through JSON,
 * with Moshi writing and Gson reading by field name.
 */
package com.solsanix.hsinghaipiano.pp.entity;

import com.solsanix.hsinghaipiano.pojo.LayoutStyle;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import com.squareup.moshi.Moshi;

public class SequenceLayoutStyle {
    public int width;
    public int keyWidthBlack;
    public int keyWidthWhite;
    public int keyboardPixelHeight;
    public int beginNote;
    public int endNote;
    public int x;
    public SequenceLayoutKey[] keys;

    public boolean touchable;

    public int sideGap;
    public SequenceSeparatorBar[] bars;
    public int fullWidth;
    public int touchableNoteStart;
    public int touchableNoteEnd;

    {
        // The instance initializer gives each new object, including the fallback from create,
        // non-null empty arrays.
        keys = new SequenceLayoutKey[0];
        bars = new SequenceSeparatorBar[0];
    }

    public SequenceDrawStyle drawStyle;

    public int keyboardY;
    public int sequenceY;

    public int tickUnit;

    /**
     * The Moshi call sits outside the try, so only Gson failures return the default instance.
     */
    public static SequenceLayoutStyle create(LayoutStyle style) {
        // 先序列化为 JSON，再解析为本类
        String s = new Moshi.Builder().build().adapter(LayoutStyle.class).toJson(style);

        try {
            Gson gson = new Gson();
            JsonObject jo = gson.fromJson(s, JsonObject.class);
            return gson.fromJson(jo, SequenceLayoutStyle.class);
        } catch (Exception e) {
            e.printStackTrace();
            return new SequenceLayoutStyle();
        }
    }

}
