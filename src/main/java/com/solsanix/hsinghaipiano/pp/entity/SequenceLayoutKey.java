/*
 * Position, size and pitch of one drawn key, plus its normal and highlight strings;
 * SequenceLayoutStyle.keys holds these.
 */
package com.solsanix.hsinghaipiano.pp.entity;

public class SequenceLayoutKey {
    public int note;
    public int x;
    public int y;
    public int width;
    public int height;

    public boolean isBlackKey;
    public String normal;

    public String highlight;
}
