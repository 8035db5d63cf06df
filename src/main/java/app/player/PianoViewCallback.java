/*
 * Callbacks a piano view receives for resets, time updates, note events, key changes and key
 * layout sizes.
 */
package app.player;

public interface PianoViewCallback {
    void onReset();
    void onTimeUpdate(long timestamp);
    void onNoteEvent(int iterator, int keyIndex, long startTimestamp, long endTimestamp, int velocity);
    void onKeyChange(int keyIndex);
    void layout(int width, int height, int whiteKeyWidth, int blackKeyWidth);
}
