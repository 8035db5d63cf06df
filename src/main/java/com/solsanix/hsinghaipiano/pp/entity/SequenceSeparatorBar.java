/*
 * Rectangle and color string for one separator bar in SequenceLayoutStyle.bars.
 */
package com.solsanix.hsinghaipiano.pp.entity;

public class SequenceSeparatorBar {
    public int x;
    public int y;
    public int width;
    public int height;
    /**
     * 16进制颜色
     */
    public String color;
}
