package com.solsanix.hsinghaipiano.model

import com.solsanix.hsinghaipiano.pojo.Result
import com.solsanix.hsinghaipiano.pojo.SearchResultBean
import app.sheet.repository.SheetRepository

class CombinedSearchResultCoroutine(
    private val grade: Int,
    private val level: Int,
    private val keyword: String
) {
    suspend operator fun invoke(): Result<SearchResultBean> {
        // Zero means no filter and is sent as an empty string, e.g. grade 3, level 0 gives "3" and
        // "".
        val finalGrade = if (grade == 0) "" else grade.toString()
        val finalLevel = if (level == 0) "" else level.toString()
        return SheetRepository.searchSheets(finalGrade, finalLevel, keyword)
    }
}
