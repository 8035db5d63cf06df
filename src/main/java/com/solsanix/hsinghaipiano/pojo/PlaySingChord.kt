/*
 * Moshi-mapped pair of a string key and its chord value list.
 */
package com.solsanix.hsinghaipiano.pojo

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlaySingChord(var key: String,
                         var value: List<ChordValue>)
