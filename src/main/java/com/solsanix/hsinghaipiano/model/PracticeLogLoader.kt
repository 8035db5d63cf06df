package com.solsanix.hsinghaipiano.model

import app.sheet.repository.SheetRepository
import com.solsanix.hsinghaipiano.pojo.PracticeLogBean
import com.solsanix.hsinghaipiano.pojo.Result

class PracticeLogLoader(private val logId: String?) {
    suspend fun load(): Result<PracticeLogBean> {
        // A null logId is sent to the repository as an empty string, never as null.
        return SheetRepository.fetchPracticeLog(logId.orEmpty())
    }
}
