/*
 * Mutable data holder pairing an Int tick with a Long tempo.
 */
package com.solsanix.hsinghaipiano.pojo

data class TempoTick(
        var tick: Int,
        var tempo: Long
)
