/*
 * Pairs an integer event type with a PlayNote in read-only properties.
 */
package com.solsanix.hsinghaipiano.pp.entity

data class PlayNoteEvent(
    val eventType: Int,
    val playNote: PlayNote
)
