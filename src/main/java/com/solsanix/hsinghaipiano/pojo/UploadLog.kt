/*
 * Holds one upload record as immutable fields; events is the only nullable field, so callers must
 * treat null apart from an empty list.
 */
package com.solsanix.hsinghaipiano.pojo

import java.util.ArrayList

/**
 * Generated equals, hashCode and copy cover all eighteen fields, and events compares by list
 * contents.
 */
data class UploadLog(
    val attribute_tags: String,
    val audit_time: Int,
    val author: String,
    val cover: String,
    val cover_path: String,
    val date_created: Long,
    val deny_sake: Int,
    val id: Int,
    val sheet_status: Int,
    val staff_path: String,
    val staff_type: Int,
    val title: String,
    val sheet_status_title: String,
    val deny_tips: String,
    val user_id: Int,
    val can_withdraw: Boolean,
    val timebase: Int,
    val events: ArrayList<EditSheetEvent>?
)
