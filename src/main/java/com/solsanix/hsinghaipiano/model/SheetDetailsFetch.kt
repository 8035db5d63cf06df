/*
 * Fetches the details of one sheet; a null sheet ID is sent to the repository as an empty string.
 */
package com.solsanix.hsinghaipiano.model

import com.solsanix.hsinghaipiano.pojo.Result
import com.solsanix.hsinghaipiano.pojo.SheetDetailsBean
import app.sheet.repository.SheetRepository

class SheetDetailsFetch(private val sheetId: String?) {
    suspend operator fun invoke(): Result<SheetDetailsBean> {
        return SheetRepository.fetchSheetDetails(sheetId.orEmpty())
    }
}
