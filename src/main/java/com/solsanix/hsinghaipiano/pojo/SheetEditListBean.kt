/*
 * Wraps one list of SheetItem; generated equality compares its elements in order.
 */
package com.solsanix.hsinghaipiano.pojo

data class SheetEditListBean(
    val list: List<SheetItem>
)
