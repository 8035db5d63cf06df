/*
 * Carries two nullable lists of SheetItem, categorys and items.
 */
package com.solsanix.hsinghaipiano.pojo

data class GuideRecommendBean(
        val categorys: List<SheetItem>?,
        val items: List<SheetItem>?
)
