/*
 * Fetches one page of edit logs as SheetItem values, passing page and pageSize straight to
 * SheetRepository.fetchEditLogs.
 */
package com.solsanix.hsinghaipiano.model

import app.sheet.repository.SheetRepository
import com.solsanix.hsinghaipiano.pojo.Result
import com.solsanix.hsinghaipiano.pojo.SheetItem

class EditLogsLoader(private val page: Int, private val pageSize: Int) {
    suspend fun load(): Result<List<SheetItem>> {
        return SheetRepository.fetchEditLogs(page, pageSize)
    }
}
