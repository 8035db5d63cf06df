/*
 * Runs a search for the stored keyword through the sheet repository and returns its result
 * unchanged.
 */
package com.solsanix.hsinghaipiano.model

import com.solsanix.hsinghaipiano.pojo.Result
import com.solsanix.hsinghaipiano.pojo.SearchEditSheetBean
import app.sheet.repository.SheetRepository

class SearchEditAndAllFetch(private val keyword: String) {
    suspend operator fun invoke(): Result<SearchEditSheetBean> {
        return SheetRepository.searchEditAndAll(keyword)
    }
}
