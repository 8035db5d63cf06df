package app.player

/**
 * Collects event-list indexes for one timestamp before they become a MidiTimeSlot.
 */
internal class NoteIndexes {
    var onIndexes: ArrayList<Int> = ArrayList()
    var otherIndexes: ArrayList<Int> = ArrayList()
    var offIndexes: ArrayList<Int> = ArrayList()
}
