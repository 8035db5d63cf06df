package com.solsanix.hsinghaipiano.model

import app.sheet.repository.UserRepository

class UnbindResultCall(
    private val userId: String?,
    private val type:String
) {
    /**
     * Only userId falls back to an empty string on null; type must be non-null.
     */
    suspend operator fun invoke() = UserRepository.unbind(userId ?: "",type)
}
