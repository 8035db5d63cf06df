package com.solsanix.hsinghaipiano.model

import com.solsanix.hsinghaipiano.pojo.Result
import app.sheet.repository.SheetRepository

class SyncEditStateResultCoroutine(
    private val sheetId: String,
    private val total: Int,
    private val edited: Int
) {
    suspend operator fun invoke(): Result<*> {
        // Both numbers are sent as decimal strings, e.g. total 3 becomes "3".
        return SheetRepository.updateEditTotals(sheetId, total.toString(), edited.toString())
    }
}
