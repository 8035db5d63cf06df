package subtitle.timeline;

import util.Marker;

/**
 * This interface has no members and exists only to carry the Marker annotation.
 */
@Marker
public interface CueTimelineMarker {

}
