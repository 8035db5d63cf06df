/*
 * Data class serialized by Moshi. from, hand, to and score default to zero when absent from JSON,
 * while every other property is nullable but must still be passed when constructing in code.
 */
package com.solsanix.hsinghaipiano.pojo

import com.solsanix.hsinghaipiano.midi.entity.LogReplayEvent
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PracticeLogBean(
    val config: Config?,
    val events: List<AutoEventsEvent>?,
    val from: Int = 0,
    val hand: Int = 0,
    val sheet: PracticeLogSheet?,
    val to: Int = 0,
    var playBackground: String?,
    var score: Double = 0.0,
    var play_events: Array<LogReplayEvent>?,
    var background_sheet: PracticeLogSheet?,
    var rhythm: PracticeLogSheet?,
    var user: LogUser?,
    var background_user: LogUser?
)
