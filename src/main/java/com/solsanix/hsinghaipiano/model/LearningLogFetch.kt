package com.solsanix.hsinghaipiano.model

import com.solsanix.hsinghaipiano.pojo.LearnLogBean
import com.solsanix.hsinghaipiano.pojo.Result
import app.sheet.repository.SheetRepository

class LearningLogFetch(
    private val sheetId: String?,
    private val userId: String?,
    private val logId: String?
) {
    suspend operator fun invoke(): Result<LearnLogBean> {
        // A null sheetId, userId or logId is sent as an empty string, never as null.
        return SheetRepository.fetchLearnLog(sheetId.orEmpty(), userId.orEmpty(), logId.orEmpty())
    }
}
