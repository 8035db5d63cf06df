package com.solsanix.hsinghaipiano.model

import com.solsanix.hsinghaipiano.pojo.Result
import app.sheet.repository.SheetRepository

class UploadStavePlayLogResultCoroutine(
    private val sheetId: String?,
    private val driverId: String?,
    private val sync: Int,
    private val score: Float,
    private val duration: Int
) {
    suspend operator fun invoke(): Result<*> {
        // A null sheet id becomes an empty string and a null driver id "0", as in
        // UploadLogCoroutine; sync, score and duration pass through as given.
        val finalSheetId = sheetId ?: ""
        val finalDriverId = driverId ?: "0"
        return SheetRepository.uploadStavePlayLog(finalSheetId, finalDriverId, sync, score, duration)
    }
}
