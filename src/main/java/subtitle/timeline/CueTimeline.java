package subtitle.timeline;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import text.CueProvider;
import text.SubtitleCue;
import util.Checks;
import util.SearchUtils;

/**
 * Answers cue queries by scanning every cue. Event times are all starts and ends sorted together
 * with duplicates kept, so getEventCount is twice the cue count.
 */
public final class CueTimeline implements CueProvider {

    public final long[] interleavedTimes;
    public final long[] sortedTimes;
    public final List<CueEntry> cues;

    public CueTimeline(List<CueEntry> cues) {
        // The list is copied, so later changes to the caller's list don't reach this timeline. An
        // empty list gives empty arrays and no events.
        this.cues = Collections.unmodifiableList(new ArrayList<>(cues));
        interleavedTimes = new long[cues.size() * 2];
        for (int cueIndex = 0; cueIndex < cues.size(); cueIndex++) {
            CueEntry cue = cues.get(cueIndex);
            // Cue i's start sits at 2i and its end at 2i+1.
            int arrayIndex = cueIndex * 2;
            interleavedTimes[arrayIndex] = cue.startTime;
            interleavedTimes[arrayIndex + 1] = cue.endTime;
        }
        sortedTimes = Arrays.copyOf(interleavedTimes, interleavedTimes.length);
        Arrays.sort(sortedTimes);
    }

    @Override
    public int indexOfTime(long timeUs) {
        int index =
                SearchUtils.binarySearchCeil(
                        sortedTimes,
                        timeUs,
                        false,
                        false);
        // An index equal to the array length means the search ran past the last event, which is
        // reported as -1.
        return index < sortedTimes.length ? index : -1;
    }

    @Override
    public List<SubtitleCue> getCuesAt(long timeUs) {
        List<SubtitleCue> result = new ArrayList<>();
        List<CueEntry> activeNormalVerticalCues = new ArrayList<>();
        for (int i = 0; i < cues.size(); i++) {
            // The interval is half-open, so a cue that ends exactly at timeUs is not active.
            if (interleavedTimes[i * 2] <= timeUs && timeUs < interleavedTimes[i * 2 + 1]) {
                CueEntry activeCue = cues.get(i);
                // Only this exact line value sends a cue into the renumbered group below.
                if (activeCue.cue.line != -3.4028235E38F) {
                    result.add(activeCue.cue);
                } else {
                    activeNormalVerticalCues.add(activeCue);
                }
            }
        }

        // Cues without a set line are ordered by start time and given consecutive negative lines.
        Collections.sort(activeNormalVerticalCues, (c1, c2) -> compareByStart(c1, c2));
        // Collections.sort is stable, so cues with equal starts keep their list order. The first
        // cue gets line -1, the next -2, and so on.
        for (int i = 0; i < activeNormalVerticalCues.size(); i++) {
            result.add(
                    activeNormalVerticalCues.get(i).cue.buildUpon()
                            .setLine(-1 - i, 1)
                            .build());
        }
        return result;
    }

    public static int compareByStart(CueEntry first, CueEntry second) {
        return Long.compare(first.startTime, second.startTime);
    }

    @Override
    public long getEventTime(int index) {
        // The index must lie in [0, getEventCount()).
        Checks.checkArgument(index >= 0);
        Checks.checkArgument(index < sortedTimes.length);
        return sortedTimes[index];
    }

    @Override
    public int getEventCount() {
        return sortedTimes.length;
    }

}
