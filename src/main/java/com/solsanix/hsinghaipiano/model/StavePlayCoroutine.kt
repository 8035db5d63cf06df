package com.solsanix.hsinghaipiano.model

import app.sheet.repository.SheetRepository

class StavePlayCoroutine(
    private val sheetId: String?,
    private val playTime: String,
    private val isEnd: Boolean,
    private val model: SheetViewModel
) {
    suspend operator fun invoke() {
        val finalStaveId = sheetId ?: "0"
        // A null sheet id is sent as "0" and isEnd as 1 or 0; the result goes to staveProgress.
        val result = SheetRepository.fetchStaveProgress(finalStaveId, playTime, if (isEnd) 1 else 0)
        model.staveProgress.value = result
    }
}
