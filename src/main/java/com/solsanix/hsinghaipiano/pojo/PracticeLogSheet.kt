/*
 * Pairs a raw string with an integer timebase; both values are required, and Moshi generates the
 * adapter.
 */
package com.solsanix.hsinghaipiano.pojo

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PracticeLogSheet(
    val raw: String,
    val timebase: Int
)
