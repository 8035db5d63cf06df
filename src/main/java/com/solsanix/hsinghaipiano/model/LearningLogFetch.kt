package com.solsanix.hsinghaipiano.model

import com.solsanix.hsinghaipiano.pojo.LearnLogBean
import com.solsanix.hsinghaipiano.pojo.Result
import app.sheet.repository.SheetRepository

class LearningLogFetch(
    private val sheetId: String?,
    private val startDate: String?,
    private val endDate: String?
) {
    suspend operator fun invoke(): Result<LearnLogBean> {
        // A null sheetId, startDate or endDate is sent as an empty string, never as null.
        return SheetRepository.fetchLearnLog(sheetId.orEmpty(), startDate.orEmpty(), endDate.orEmpty())
    }
}
