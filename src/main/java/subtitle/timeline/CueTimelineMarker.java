package subtitle.timeline;

import com.google.android.exoplayer2.util.NonNullApi;

/**
 * This interface has no members and exists only to carry the NonNullApi annotation.
 */
@NonNullApi
public interface CueTimelineMarker {

}
