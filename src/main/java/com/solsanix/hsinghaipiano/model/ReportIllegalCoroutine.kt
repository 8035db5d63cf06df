package com.solsanix.hsinghaipiano.model

import com.solsanix.hsinghaipiano.pojo.Result
import app.sheet.repository.UserRepository

/**
 * The payload is typed Any, so callers can rely only on success or failure.
 */
suspend fun reportIllegalCoroutine(type: String, targetId: String, reason: String): Result<Any?> =
    UserRepository.reportContent(type, targetId, reason)
