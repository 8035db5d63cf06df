/*
 * Holds one decoration's cover, id, creation date, ownership flags and point cost.
 */
package com.solsanix.hsinghaipiano.pojo

data class DecorationItem(
    val cover: String,
    val date_created: Int,
    val id: Int,
    var is_current: Int,
    var is_mine: Boolean,
    val need_point_num: Int
)
