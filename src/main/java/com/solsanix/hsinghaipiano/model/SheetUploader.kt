package com.solsanix.hsinghaipiano.model

import app.sheet.repository.SheetRepository
import com.solsanix.hsinghaipiano.pojo.Result
import com.solsanix.hsinghaipiano.pojo.UploadSheetBean
import java.io.File

class SheetUploader(
    private val sheetFile: File?,
    private val coverFile: File?,
    private val title: String,
    private val author: String,
    private val keywords: String?
) {
    suspend fun upload(): Result<UploadSheetBean> {
        // Null keywords are sent as an empty string; title and author go through unchanged.
        return SheetRepository.uploadSheet(sheetFile, coverFile, title, author, keywords.orEmpty())
    }
}
