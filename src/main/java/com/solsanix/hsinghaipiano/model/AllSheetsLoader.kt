package com.solsanix.hsinghaipiano.model

import app.sheet.repository.SheetRepository
import com.solsanix.hsinghaipiano.pojo.Result
import com.solsanix.hsinghaipiano.pojo.SheetListBean

class AllSheetsLoader(
    private val star: String,
    private val page: Int,
    private val pageSize: Int
) {
    suspend fun load(): Result<SheetListBean> {
        // The star is forwarded as given; HomeSheetListLoader's "all" type calls this fetch
        // with an empty star.
        return SheetRepository.fetchAllSheets(star, page, pageSize)
    }
}
