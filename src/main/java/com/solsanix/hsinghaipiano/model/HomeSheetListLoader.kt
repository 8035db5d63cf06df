/*
 * Picks which SheetRepository list fetch to run from the type string and passes page and pageSize
 * to each choice.
 */
package com.solsanix.hsinghaipiano.model

import app.sheet.repository.SheetRepository
import com.solsanix.hsinghaipiano.pojo.Result
import com.solsanix.hsinghaipiano.pojo.SheetListBean

class HomeSheetListLoader(
    private val type: String,
    private val page: Int,
    private val pageSize: Int
) {
    suspend fun load(): Result<SheetListBean> {
        // Matching uses exact string equality, so it is case-sensitive. Any other type, including
        // an empty one, goes to fetchCategorySheets as the category. "all" calls fetchAllSheets
        // with an empty star.
        return when (type) {
            "recent" -> SheetRepository.fetchRecentPlay(page, pageSize)
            "all" -> SheetRepository.fetchAllSheets("", page, pageSize)
            "hot" -> SheetRepository.fetchHotSheets(page, pageSize)
            "new" -> SheetRepository.fetchLatestSheets(page, pageSize)
            "favorite" -> SheetRepository.fetchFavoriteSheets(page, pageSize)
            else -> SheetRepository.fetchCategorySheets(type, page, pageSize)
        }
    }
}
