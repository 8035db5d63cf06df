package com.solsanix.hsinghaipiano.model

import com.solsanix.hsinghaipiano.pojo.Result
import app.sheet.repository.SheetRepository

class UploadStavePlayLogResultCoroutine(
    private val sheetId: String?,
    private val userId: String?,
    private val progress: Int,
    private val speed: Float,
    private val duration: Int
) {
    suspend operator fun invoke(): Result<*> {
        // A null sheet id becomes an empty string and a null user id "0", as in
        // UploadLogCoroutine; progress, speed and duration pass through as given.
        val finalStaveId = sheetId ?: ""
        val finalUserId = userId ?: "0"
        return SheetRepository.uploadStavePlayLog(finalStaveId, finalUserId, progress, speed, duration)
    }
}
