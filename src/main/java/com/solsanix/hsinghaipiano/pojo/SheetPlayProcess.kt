/*
 * Carries right-hand and both-hand progress, scores defaulting to 0.0 and a log id, and is
 * Serializable.
 */
package com.solsanix.hsinghaipiano.pojo

data class SheetPlayProcess(
    var right_hand_process: Int,
    var both_hand_process: Int,
    var right_hand_score: Double = 0.0,
    var both_hand_score: Double = 0.0,
    var right_hand_log_id: String,
) : java.io.Serializable
