package com.solsanix.hsinghaipiano.pp.entity;

import com.solsanix.hsinghaipiano.pojo.LayoutStyle;

import q9.f_2;
import q9.l_2;

import ve.v_2;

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
        // The instance initializer gives empty arrays on plain construction, including create's
        // fallback.
        keys = new SequenceLayoutKey[0];
        bars = new SequenceSeparatorBar[0];
    }

    public SequenceDrawStyle drawStyle;

    public int keyboardY;
    public int sequenceY;

    public int tickUnit;

    /**
     * On an exception inside the try, the fallback has empty keys and bars but a null drawStyle. A
     * failure while serializing is not caught.
     */
    public static SequenceLayoutStyle create(LayoutStyle style) {
        // 先序列化为 JSON，再解析为本类
        String s = new v_2.c().i().c(LayoutStyle.class).toJson(style);

        try {
            f_2 gson = new f_2();
            l_2 jo = gson.k(s, l_2.class);
            return gson.m(jo, SequenceLayoutStyle.class);
        } catch (Exception e) {
            e.printStackTrace();
            return new SequenceLayoutStyle();
        }
    }

}
