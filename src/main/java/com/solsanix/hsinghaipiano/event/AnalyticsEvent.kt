/*
 * Mutable holder for one logged analytics entry; toString prints all four fields.
 */
package com.solsanix.hsinghaipiano.event

data class AnalyticsEvent(
    var e: String,
    var t: Long,
    var v: String?,
    var type: Int,
) {
    override fun toString(): String {
        return "AnalyticsEvent(e=$e, t=$t, v=$v, type=$type)"
    }
}
