package com.solsanix.hsinghaipiano.pp.entity;

/**
 * No defaults: ints start at 0 and strings at null until filled.
 */
public class SequenceDrawStyle {
    // 白键宽
    public int whiteWidth;
    // 黑键宽
    public int blackWidth;
    // note圆角弧度
    public int cornerRadiusNote;
    // note间隔
    public int marginNote;
    // 音阶线
    public String levelLine;
    // 音阶标注 字体
    public int levelFontSize;
    public int progressBarHeight;
    public int hps;
    // 音阶标注 行距
    public int levelLineHeight;
    public String rightHand;
    public String leftHand;
    public String separator;
    // 分隔线高度
    public int separatorHeight;
    public String leftHandMarked;
    public String rightHandMarked;
    // 指法字体
    public int fingerFontSize;
    // do re mi 字体
    public int doReMiFontSize;

}
