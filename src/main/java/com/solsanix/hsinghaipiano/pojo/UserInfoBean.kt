/*
 * Immutable statistics holder; total_hours is the only fractional field.
 */
package com.solsanix.hsinghaipiano.pojo

data class UserInfoBean(
    val all_honor_num: Int,
    val this_month_honor_title: String,
    val this_month_num: Int,
    val total_days: Int,
    val total_hours: Double
)
