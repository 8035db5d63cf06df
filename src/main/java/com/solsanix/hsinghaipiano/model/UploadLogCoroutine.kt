package com.solsanix.hsinghaipiano.model

import app.sheet.repository.SheetRepository

class UploadLogCoroutine(
    private val sheetId: String?,
    private val driverId: String?,
    private val sync: Int,
    private val content: String,
    private val model: SheetViewModel
) {
    suspend operator fun invoke() {
        // A null sheet id becomes an empty string but a null driver id becomes "0"; the outcome
        // goes to uploadLog.
        val finalSheetId = sheetId ?: ""
        val finalDriverId = driverId ?: "0"
        val result = SheetRepository.uploadLog(finalSheetId, finalDriverId, sync, content)
        model.uploadLog.value = result
    }
}
