/*
 * Holds one ad's id, source and target URIs, and begin and end times.
 */
package com.solsanix.hsinghaipiano.pojo

data class HomeAd(
    val id: String,
    val sourceUri: String,
    val targetUri: String,
    val beginAt: Long,
    val endAt: Long
)
