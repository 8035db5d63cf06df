package com.solsanix.hsinghaipiano.model

import app.sheet.repository.UserRepository

class UnbindResultCall(
    private val token: String?,
    private val way:String
) {
    /**
     * Only token falls back to an empty string on null; way must be non-null.
     */
    suspend operator fun invoke() = UserRepository.unbind(token ?: "",way)
}
