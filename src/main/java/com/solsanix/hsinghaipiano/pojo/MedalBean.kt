/*
 * Holds a list of medal items with a this-month title string and number.
 */
package com.solsanix.hsinghaipiano.pojo

data class MedalBean(
    val items: List<MedalItem>,
    val this_month_honor_title: String,
    val this_month_num: Int
)
