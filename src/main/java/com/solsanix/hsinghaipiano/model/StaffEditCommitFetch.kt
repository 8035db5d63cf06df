package com.solsanix.hsinghaipiano.model

import com.solsanix.hsinghaipiano.pojo.Result
import app.sheet.repository.SheetRepository

class StaffEditCommitFetch(
    private val sheetId: String,
    private val content: String,
    private val version: Int
) {
    suspend operator fun invoke(): Result<*> {
        // The version is sent as its decimal string, for example 3 becomes "3".
        return SheetRepository.updateSheetContent(sheetId, content, version.toString())
    }
}
