package com.solsanix.hsinghaipiano.model

import com.solsanix.hsinghaipiano.pojo.PlayProgressBean
import com.solsanix.hsinghaipiano.pojo.Result
import app.sheet.repository.SheetRepository

class PlayProgressFetch(
    private val sheetId: String,
    private val touchable: Boolean
) {
    suspend operator fun invoke(): Result<PlayProgressBean> {
        // The repository takes touchable as an Int: true sends 1, false sends 0.
        return SheetRepository.fetchPlayProgress(sheetId, if (touchable) 1 else 0)
    }
}
