/*
 * Holds a list of sheet items plus an optional recommended item and its titles.
 */
package com.solsanix.hsinghaipiano.pojo

data class SheetListBean(
    var count: Int,
    val items: List<SheetItem>,
    val recommend: SheetItem?,
    val background: String,
    val recommend_title: String?,
    val recommend_sub_title: String?
)
