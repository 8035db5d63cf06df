/*
 * Holds one sheet-music entry as a mutable, Java-serializable data class whose constructor
 * parameters all have defaults, so it can be built empty and filled in field by field. Two helpers
 * format the stored level strings for display.
 */
package com.solsanix.hsinghaipiano.pojo

/**
 * Being a data class, equals, hashCode and copy cover every constructor property, including the
 * list flags isBottom and isLoadMore.
 */
data class SheetItem(var id: String = "",
                     var tmp_sheet_id: String = "",
                     /**
                      * 等级
                      */
                     var star: String = "",
                     var difficulty: String = "",
                     var title: String = "",
                     var author: String = "",
                     var uri: String = "",
                     var cover: String = "",  //封面
                     var avatar: String = "",
                     var isFree: Boolean = false,
                     var begin_edit_at: Int = 0,
                     var date_created: Int = 0,
                     var edit_status: Int = 0,
                     var edit_user_id: Int = 0,
                     var edit_user: String = "",

                     var marked_note: Int = 0,
                     var total_note: Int = 0,
                     var upload_staff_id: Int = 0,

                     var category_id: String = "", //分班
                     var category_title: String = "",  //分班乐谱的名称
                     var bothHand: String = "", //左右双手
                     var rightHand: String = "", //右手谱
                     var edit_percent: String = "",
                     var process: SheetPlayProcess? = null,
                     var isRecommend: Boolean = false,//是否推荐乐谱
                     var isBottom: Boolean = false,
                     var isLoadMore: Boolean = false//底部加载更多
) : java.io.Serializable {
    /**
     * Prefixes difficulty as is, with no parsing, so "3" gives "Lv.3".
     */
    fun getDifficultyStr(): String {
        return "Lv." + difficulty
    }

    /**
     * Uses the same "Lv." prefix as getDifficultyStr but reads star, so star "5" gives "Lv.5".
     */
    fun getStarStr(): String {
        return "Lv." + star
    }
}
