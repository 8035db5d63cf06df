/*
 * Mutable note and finger pair, read and written by ChordValueJsonAdapter.
 */
package com.solsanix.hsinghaipiano.pojo

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChordValue(
    var note: Int,
    var finger: Int
)
