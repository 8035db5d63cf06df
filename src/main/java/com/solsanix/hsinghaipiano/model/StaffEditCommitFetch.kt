package com.solsanix.hsinghaipiano.model

import com.solsanix.hsinghaipiano.pojo.Result
import app.sheet.repository.SheetRepository

class StaffEditCommitFetch(
    private val sheetId: String,
    private val content: String,
    private val type: Int
) {
    suspend operator fun invoke(): Result<*> {
        // The type is sent as its decimal string, for example 3 becomes "3".
        return SheetRepository.updateSheetContent(sheetId, content, type.toString())
    }
}
