/*
 * Holds the events tied to one timestamp: playable notes that start here, other notes that start
 * here, notes that end here, and the key lights.
 */
package app.player

import android.util.SparseArray
import com.solsanix.hsinghaipiano.midi.entity.MidiEvent
import com.solsanix.hsinghaipiano.midi.entity.PlayHand

class MidiTimeSlot {
    var timestamp: Long = 0
    var onEvents: Array<MidiEvent> = emptyArray()
    var offEvents: Array<MidiEvent> = emptyArray()
    var otherEvents: Array<MidiEvent> = emptyArray()
    var lights: SparseArray<PlayHand> = SparseArray()
}
