/*
 * Holds one sheet's fields as read-only values; generated equality and hashing use all nine
 * properties.
 */
package com.solsanix.hsinghaipiano.pojo

data class SheetBean(
    val bottomTitle: String,
    val cover: String,
    val id: Int,
    val isFreeToday: Boolean,
    val star: String,
    val subTitle: String,
    val title: String,
    val raw:String,
    val timebase:Int
)
