/*
 * Fetches the note limits for the stored key from SheetRepository and returns a list of
 * NoteLimitNetBean wrapped in Result.
 */
package com.solsanix.hsinghaipiano.model

import app.sheet.repository.SheetRepository
import com.solsanix.hsinghaipiano.pojo.NoteLimitNetBean
import com.solsanix.hsinghaipiano.pojo.Result

class NoteLimitLoader(private val key: String) {
    suspend fun load(): Result<List<NoteLimitNetBean>> {
        return SheetRepository.fetchNoteLimits(key)
    }
}
