/*
 * Removes the EventNoteInfoEntity fixed at construction through SheetRepository.removeDbEvent and
 * returns nothing.
 */
package com.solsanix.hsinghaipiano.model

import app.sheet.repository.SheetRepository
import com.solsanix.hsinghaipiano.db.entity.EventNoteInfoEntity

class EventDeleter(private val entity: EventNoteInfoEntity) {
    suspend fun delete() {
        SheetRepository.removeDbEvent(entity)
    }
}
