package com.solsanix.hsinghaipiano.pojo

/**
 * 首页的数据类
 */
data class HomeCategoryBean(
    val category: List<SheetTrackBean>,
    val new_sheet: List<SheetItem>?,
    val new_honors: List<MedalItem>?,
    val ads: List<HomeAd>?,
    val new_sheet_tip: Boolean,
    val user: UserBean?,
    val contract: String?,
    val privacy: String?
) {

}
