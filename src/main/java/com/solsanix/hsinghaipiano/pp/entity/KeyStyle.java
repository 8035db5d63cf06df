/*
 * Holds the color ints for drawing a piano key and builds two presets, one for white keys and one
 * for black keys. Fields a preset does not set stay 0, which Android treats as fully transparent.
 */
package com.solsanix.hsinghaipiano.pp.entity;

import android.graphics.Color;

/**
 *
 * 钢琴键样式定义
 *
 */
public class KeyStyle {
    /** 普通键 */
    public int normalColor;
    public int wrongColor;
    public int rightColor;
    public int highlightColor;

    public int leftRoundRectHighlightColor;
    public int rightRoundRectHighlightColor;
    public int leftHandHighlightColor;
    public int rightHandHighlightColor;

    /**
     * Leaves highlightColor and both round-rect highlight colors at 0.
     */
    public static KeyStyle whiteStyle() {
        KeyStyle ret = new KeyStyle();
        ret.normalColor = Color.parseColor("#FFFFFF");
        ret.wrongColor = Color.parseColor("#FF0000");
        // Eight hex digits are read as #AARRGGBB, so this color has alpha 0x99, which is 153 of
        // 255.
        ret.rightColor = Color.parseColor("#99188CFF");

        ret.leftHandHighlightColor = Color.parseColor("#EF632C");
        ret.rightHandHighlightColor = Color.parseColor("#13B8F5");
        return ret;
    }

    public static KeyStyle blackStyle() {
        KeyStyle ret = new KeyStyle();
        // Color.TRANSPARENT is also 0, so black keys draw no base fill.
        ret.normalColor = Color.TRANSPARENT;
        ret.wrongColor = Color.parseColor("#FF0000");
        ret.rightColor = Color.parseColor("#99188CFF");
        ret.highlightColor = Color.parseColor("#484B5E");

        ret.leftRoundRectHighlightColor = Color.parseColor("#FF95A9");
        ret.rightRoundRectHighlightColor = Color.parseColor("#7BB6FF");
        ret.leftHandHighlightColor = Color.parseColor("#EF632C");
        ret.rightHandHighlightColor = Color.parseColor("#13B8F5");
        return ret;
    }


}
