/*
 * Invoking it from a coroutine returns SheetRepository.fetchUploadSheets's upload list result
 * unchanged.
 */
package com.solsanix.hsinghaipiano.model

import com.solsanix.hsinghaipiano.pojo.Result
import com.solsanix.hsinghaipiano.pojo.SheetUploadListBean
import app.sheet.repository.SheetRepository

class UserUploadSheetsResultCoroutine(
    private val page: Int,
    private val size: Int
) {
    suspend operator fun invoke(): Result<SheetUploadListBean> {
        // Page and size pass through as Ints, so zero is not turned into an empty string here.
        return SheetRepository.fetchUploadSheets(page, size)
    }
}
