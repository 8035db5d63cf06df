/*
 * Holds a track's id and title, with a mutable selected flag defaulting to false.
 */
package com.solsanix.hsinghaipiano.pojo

data class SheetTrackBean(
    val id: String,
    val title: String,
    var selected: Boolean = false
)
