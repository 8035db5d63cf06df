/*
 * Mutable record of one note's text, finger, hand, selection flags, event identifiers, tick and
 * bounds.
 */
package com.solsanix.hsinghaipiano.pp.entity

import com.solsanix.hsinghaipiano.midi.entity.PlayHand

class NotePosition {
    var noteText: String? = null
    var note = 0
    var fingerText: String? = null

    /**
     * Starts at -1, while the other integer fields start at zero.
     */
    var finger = -1
    var selected = false
    var marked = false
    var hand: PlayHand? = null

    var top = 0f
    var left = 0
    var right = 0
    var bottom = 0f

    var eventIndex = 0
    var eventId = 0

    var tick = 0

    var limit = 0
}
