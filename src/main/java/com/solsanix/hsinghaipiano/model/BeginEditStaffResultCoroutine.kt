/*
 * Holds a sheet id and type, then, when invoked from a coroutine, asks
 * SheetRepository.beginEditStaff for edit details and returns its result unchanged.
 */
package com.solsanix.hsinghaipiano.model

import com.solsanix.hsinghaipiano.pojo.Result
import com.solsanix.hsinghaipiano.pojo.SheetEditDetailsBean
import app.sheet.repository.SheetRepository

class BeginEditStaffResultCoroutine(
    private val sheetId: String,
    private val type: String
) {
    suspend operator fun invoke(): Result<SheetEditDetailsBean> {
        return SheetRepository.beginEditStaff(sheetId, type)
    }
}
