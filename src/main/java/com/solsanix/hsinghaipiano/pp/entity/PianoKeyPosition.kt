/*
 * Data class for a key's note, position and size; disable defaults to true.
 */
package com.solsanix.hsinghaipiano.pp.entity

data class PianoKeyPosition(
    var note: Int = 0,
    var x: Int = 0,
    var y: Int = 0,
    var keyWidth: Int = 0,
    var keyHeight: Int = 0,
    var disable: Boolean = true
)
