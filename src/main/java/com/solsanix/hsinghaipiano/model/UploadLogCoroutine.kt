package com.solsanix.hsinghaipiano.model

import app.sheet.repository.SheetRepository

class UploadLogCoroutine(
    private val sheetId: String?,
    private val userId: String?,
    private val logType: Int,
    private val detail: String,
    private val model: SheetViewModel
) {
    suspend operator fun invoke() {
        // A null sheet id becomes an empty string but a null user id becomes "0"; the outcome goes
        // to uploadLog.
        val finalSheetId = sheetId ?: ""
        val finalUserId = userId ?: "0"
        val result = SheetRepository.uploadLog(finalSheetId, finalUserId, logType, detail)
        model.uploadLog.value = result
    }
}
