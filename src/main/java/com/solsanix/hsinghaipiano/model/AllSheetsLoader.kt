package com.solsanix.hsinghaipiano.model

import app.sheet.repository.SheetRepository
import com.solsanix.hsinghaipiano.pojo.Result
import com.solsanix.hsinghaipiano.pojo.SheetListBean

class AllSheetsLoader(
    private val keyword: String,
    private val page: Int,
    private val pageSize: Int
) {
    suspend fun load(): Result<SheetListBean> {
        // The keyword is forwarded as given; HomeSheetListLoader's "all" type calls this fetch
        // with an empty keyword.
        return SheetRepository.fetchAllSheets(keyword, page, pageSize)
    }
}
