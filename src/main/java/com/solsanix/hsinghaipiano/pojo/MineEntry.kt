/*
 * Holds one entry of a nested list: each entry carries display text, counters and an optional
 * child list of the same type.
 */
package com.solsanix.hsinghaipiano.pojo

data class MineEntry(
    var badge: Int = 0,
    var icon: String = "",
    var subTitle: String = "",
    var subTitleColor: String = "",
    var title: String = "",
    var uri: String = "",
    var all_honor_num: Int = 0,
    var this_month_num: Int = 0,
    var total_days: Int = 0,
    var total_hours: Float = 0f,
    var mines: MutableList<MineEntry>? = null,
    var type: String = ""
)
