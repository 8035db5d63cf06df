/*
 * A read-only sheet detail record; generated equality compares the rankings list element by
 * element, using SheetRanking's equals.
 */
package com.solsanix.hsinghaipiano.pojo

data class SheetDetailsBean(
    val id: Int,
    val title: String,
    val star: String,
    val collected: Boolean,
    val actionUri: String,
    val keyboardTag: String,
    val cover: String,
    val author: String,
    val uploadUser: String,
    val rankings: List<SheetRanking>
)
