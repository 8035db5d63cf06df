package com.solsanix.hsinghaipiano.model

import com.solsanix.hsinghaipiano.pojo.PlayProgressBean
import com.solsanix.hsinghaipiano.pojo.Result
import app.sheet.repository.SheetRepository

class PlayProgressFetch(
    private val sheetId: String,
    private val completed: Boolean
) {
    suspend operator fun invoke(): Result<PlayProgressBean> {
        // The repository takes completion as an Int: true sends 1, false sends 0.
        return SheetRepository.fetchPlayProgress(sheetId, if (completed) 1 else 0)
    }
}
