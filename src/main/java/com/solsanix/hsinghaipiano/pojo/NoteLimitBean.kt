/*
 * Note record with count, end time and limit; may nest child limits of the same type.
 */
package com.solsanix.hsinghaipiano.pojo

data class NoteLimitBean(
    var index: Int = 0,
    var note: Int = 0,
    var noteCount: Int = 0,
    var noteEndTime: Float = 0f,
    var limits: MutableList<NoteLimitBean>? = null,
    var display: Boolean = true,
    var limit: Int = 0,
    var color: String? = null
)
