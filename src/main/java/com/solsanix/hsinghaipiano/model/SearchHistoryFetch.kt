/*
 * Asks the sheet repository for search history and returns that result unchanged; invoke suspends,
 * so call it from a coroutine.
 */
package com.solsanix.hsinghaipiano.model

import com.solsanix.hsinghaipiano.pojo.HotAndHistorySearchBean
import com.solsanix.hsinghaipiano.pojo.Result
import app.sheet.repository.SheetRepository

class SearchHistoryFetch {
    suspend operator fun invoke(): Result<HotAndHistorySearchBean> {
        return SheetRepository.searchHistory()
    }
}
