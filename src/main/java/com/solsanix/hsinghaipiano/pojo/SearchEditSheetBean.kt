/*
 * Holds two SheetItem lists, online and willOnlines, either of which may be null.
 */
package com.solsanix.hsinghaipiano.pojo

 data class SearchEditSheetBean (
        var online:List<SheetItem>?,
        var willOnlines:List<SheetItem>?
)
