/*
 * One practice hint, matched by scene in PracticeConfig.hintByScene. The string fields start as
 * "", so a new hint has no null scene and toString prints empty quotes.
 */
package com.solsanix.hsinghaipiano.pp.entity;

public final class PracticeHint {
    public String id = "", type = "", content = "", scene = "", uri = "";
    public int stage;
    public int star;
    public boolean showOnce = true;

    @Override
    public String toString() {
        return "PracticeHint{" +
                "id='" + id + '\'' +
                ", type='" + type + '\'' +
                ", content='" + content + '\'' +
                ", scene='" + scene + '\'' +
                ", uri='" + uri + '\'' +
                ", stage=" + stage +
                ", star=" + star +
                ", showOnce=" + showOnce +
                '}';
    }
}
