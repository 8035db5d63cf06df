package com.solsanix.hsinghaipiano.model

import app.sheet.repository.SheetRepository

class StavePlayCoroutine(
    private val driverId: String?,
    private val sheetId: String,
    private val touchable: Boolean,
    private val model: SheetViewModel
) {
    suspend operator fun invoke() {
        val finalDriverId = driverId ?: "0"
        // A null driver id is sent as "0" and touchable as 1 or 0; the result goes to
        // staveProgress.
        val result = SheetRepository.fetchStaveProgress(finalDriverId, sheetId, if (touchable) 1 else 0)
        model.staveProgress.value = result
    }
}
