/*
 * Treats key % 12 values 1, 3, 6, 8 and 10 as black keys and counts white keys over the half-open
 * range startKey to stopKey.
 */
package app.util;

public class PianoKeyUtils {

    public static boolean isBlackKey(byte key) {
        int[] BLACK_KEY_INDEX = {1, 3, 6, 8, 10};
        int blackKeyIndex = key % 12;
        for(int i=0; i<BLACK_KEY_INDEX.length;i++){
            if(blackKeyIndex == BLACK_KEY_INDEX[i]) {
                return true;
            }
        }
        return false;
    }

    public static int countWhiteKeys(int startKey, int stopKey) {
        int i;
        int whiteKeyCount = 0;
        // stopKey is excluded: 60 to 72 covers 12 keys, 5 of them black, and gives 7.
        for (i = startKey; i < stopKey; i++) {
            if (!isBlackKey((byte) i))
                whiteKeyCount++;
        }
        return whiteKeyCount;
    }
}
