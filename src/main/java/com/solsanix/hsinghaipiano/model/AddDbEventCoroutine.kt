/*
 * Invoking an instance from a coroutine hands its stored entity to SheetRepository.addDbEvent and
 * returns nothing.
 */
package com.solsanix.hsinghaipiano.model

import com.solsanix.hsinghaipiano.db.entity.EventNoteInfoEntity
import app.sheet.repository.SheetRepository

class AddDbEventCoroutine(
    private val entity: EventNoteInfoEntity
) {
    suspend operator fun invoke() {
        SheetRepository.addDbEvent(entity)
    }
}
