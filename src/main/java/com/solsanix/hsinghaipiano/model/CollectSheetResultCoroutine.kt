package com.solsanix.hsinghaipiano.model

import com.solsanix.hsinghaipiano.pojo.Result
import app.sheet.repository.SheetRepository

class CollectSheetResultCoroutine(
    private val sheetId: String
) {
    /**
     * Calls SheetRepository.requestCollectSheet with the id and returns its untyped result.
     */
    suspend operator fun invoke(): Result<*> {
        return SheetRepository.requestCollectSheet(sheetId)
    }
}
