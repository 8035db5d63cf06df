/*
 * Serves WebVTT cues as a Subtitle. The constructor stores each cue's start and end times and a
 * sorted copy of them. getNextEventTimeIndex and getEventTime read the sorted copy, while getCues
 * checks every cue against the stored pairs and numbers cues that have no set line.
 */
package subtitle.timeline;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.Subtitle;
import com.google.android.exoplayer2.text.webvtt.WebvttCueInfo;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;

/**
 * Answers cue queries by scanning every cue. Event times are all starts and ends sorted together
 * with duplicates kept, so getEventTimeCount is twice the cue count.
 */
public final class CueTimeline implements Subtitle {

    /**
     * Cue i's start sits at index 2i and its end at 2i + 1, in cue-list order; getCues relies on
     * this pairing.
     */
    public final long[] interleavedTimes;
    public final long[] sortedTimes;
    public final List<WebvttCueInfo> cues;

    public CueTimeline(List<WebvttCueInfo> cues) {
        // The list is copied and wrapped as read-only, so later changes to the caller's list do
        // not reach this timeline.
        this.cues = Collections.unmodifiableList(new ArrayList<>(cues));
        interleavedTimes = new long[cues.size() * 2];
        for (int cueIndex = 0; cueIndex < cues.size(); cueIndex++) {
            WebvttCueInfo cue = cues.get(cueIndex);
            int arrayIndex = cueIndex * 2;
            interleavedTimes[arrayIndex] = cue.startTimeUs;
            interleavedTimes[arrayIndex + 1] = cue.endTimeUs;
        }
        sortedTimes = Arrays.copyOf(interleavedTimes, interleavedTimes.length);
        Arrays.sort(sortedTimes);
    }

    @Override
    public int getNextEventTimeIndex(long timeUs) {
        // With both flags false, this returns the index of the first time strictly greater than
        // timeUs, or the array length if there is none. For times 1000, 2000, 2000, 3000 and
        // timeUs 2000 it gives 3; for timeUs 3000 it gives 4, which becomes -1.
        int index =
                Util.binarySearchCeil(
                        sortedTimes,
                        timeUs,
                        false,
                        false);
        return index < sortedTimes.length ? index : -1;
    }

    @Override
    public List<Cue> getCues(long timeUs) {
        List<Cue> result = new ArrayList<>();
        List<WebvttCueInfo> activeNormalVerticalCues = new ArrayList<>();
        for (int i = 0; i < cues.size(); i++) {
            // Start is inclusive and end exclusive, so a cue that ends exactly at timeUs is no
            // longer returned.
            if (interleavedTimes[i * 2] <= timeUs && timeUs < interleavedTimes[i * 2 + 1]) {
                WebvttCueInfo activeCue = cues.get(i);
                // -3.4028235E38F equals -Float.MAX_VALUE. Cues with any other line go into the
                // result unchanged, ahead of the renumbered ones.
                if (activeCue.cue.line != -3.4028235E38F) {
                    result.add(activeCue.cue);
                } else {
                    activeNormalVerticalCues.add(activeCue);
                }
            }
        }

        // Cues without a set line are ordered by start time and given consecutive negative lines.
        Collections.sort(activeNormalVerticalCues, (c1, c2) -> compareByStart(c1, c2));
        // Collections.sort is stable, so cues with equal start times keep their list order; the
        // first cue gets line -1, the next -2, and so on.
        for (int i = 0; i < activeNormalVerticalCues.size(); i++) {
            result.add(
                    activeNormalVerticalCues.get(i).cue.buildUpon()
                            .setLine(-1 - i, 1)
                            .build());
        }
        return result;
    }

    public static int compareByStart(WebvttCueInfo first, WebvttCueInfo second) {
        return Long.compare(first.startTimeUs, second.startTimeUs);
    }

    @Override
    public long getEventTime(int index) {
        // The index must lie in [0, getEventTimeCount()).
        Assertions.checkArgument(index >= 0);
        Assertions.checkArgument(index < sortedTimes.length);
        return sortedTimes[index];
    }

    @Override
    public int getEventTimeCount() {
        return sortedTimes.length;
    }

}
