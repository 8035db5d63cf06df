/*
 * Pairs an id and title with a checked flag, false by default.
 */
package com.solsanix.hsinghaipiano.pojo

data class MusicStyleBean(
    var id :String,
    var title :String,
    var checked: Boolean = false
)
