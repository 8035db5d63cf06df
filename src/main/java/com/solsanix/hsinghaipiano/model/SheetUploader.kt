package com.solsanix.hsinghaipiano.model

import app.sheet.repository.SheetRepository
import com.solsanix.hsinghaipiano.pojo.Result
import com.solsanix.hsinghaipiano.pojo.UploadSheetBean
import java.io.File

class SheetUploader(
    private val sheetFile: File?,
    private val coverFile: File?,
    private val title: String,
    private val composer: String,
    private val intro: String?
) {
    suspend fun upload(): Result<UploadSheetBean> {
        // A null intro is sent as an empty string; title and composer go through unchanged.
        return SheetRepository.uploadSheet(sheetFile, coverFile, title, composer, intro.orEmpty())
    }
}
