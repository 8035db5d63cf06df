/*
 * Holds a page and size, and each call asks the sheet repository for that page of new sheets.
 */
package com.solsanix.hsinghaipiano.model

import com.solsanix.hsinghaipiano.pojo.Result
import com.solsanix.hsinghaipiano.pojo.SheetItem
import app.sheet.repository.SheetRepository

class HomeNewSheetsFetch(
    private val page: Int,
    private val size: Int
) {
    /**
     * The operator lets callers write fetch() from within a coroutine.
     */
    suspend operator fun invoke(): Result<List<SheetItem>> {
        return SheetRepository.fetchNewSheets(page, size)
    }
}
