package com.solsanix.hsinghaipiano.model

import com.solsanix.hsinghaipiano.pojo.Result
import app.sheet.repository.SheetRepository

class SyncEditStateResultCoroutine(
    private val sheetId: String,
    private val count: Int,
    private val total: Int
) {
    suspend operator fun invoke(): Result<*> {
        // Both numbers are sent as decimal strings, e.g. count 3 becomes "3".
        return SheetRepository.updateEditTotals(sheetId, count.toString(), total.toString())
    }
}
