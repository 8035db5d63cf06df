/*
 * Loads one page of the sheet edit list, forwarding page and pageSize unchanged and returning the
 * repository's Result as it is.
 */
package com.solsanix.hsinghaipiano.model

import app.sheet.repository.SheetRepository
import com.solsanix.hsinghaipiano.pojo.Result
import com.solsanix.hsinghaipiano.pojo.SheetEditListBean

class EditingSheetsLoader(private val page: Int, private val pageSize: Int) {
    suspend fun load(): Result<SheetEditListBean> {
        return SheetRepository.fetchSheetEditList(page, pageSize)
    }
}
