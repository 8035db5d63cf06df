package com.solsanix.hsinghaipiano.model

import com.solsanix.hsinghaipiano.pojo.Result
import com.solsanix.hsinghaipiano.pojo.SearchResultBean
import app.sheet.repository.SheetRepository

class CombinedSearchResultCoroutine(
    private val page: Int,
    private val pageSize: Int,
    private val word: String
) {
    suspend operator fun invoke(): Result<SearchResultBean> {
        // Zero means no filter and is sent as an empty string, e.g. page 3, pageSize 0 gives "3"
        // and "".
        val finalPage = if (page == 0) "" else page.toString()
        val finalPageSize = if (pageSize == 0) "" else pageSize.toString()
        return SheetRepository.searchSheets(finalPage, finalPageSize, word)
    }
}
