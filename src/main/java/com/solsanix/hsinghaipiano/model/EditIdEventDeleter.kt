/*
 * Hands the stored editId to SheetRepository.deleteEdit and returns nothing to the caller.
 */
package com.solsanix.hsinghaipiano.model

import app.sheet.repository.SheetRepository

class EditIdEventDeleter(private val editId: String) {
    suspend fun delete() {
        SheetRepository.deleteEdit(editId)
    }
}
