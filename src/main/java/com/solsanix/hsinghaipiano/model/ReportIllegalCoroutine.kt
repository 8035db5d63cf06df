/*
 * Forwards types, content and uid to UserRepository.reportContent, returning its Result<Any?> as
 * is.
 */
package com.solsanix.hsinghaipiano.model

import com.solsanix.hsinghaipiano.pojo.Result
import app.sheet.repository.UserRepository

suspend fun reportIllegalCoroutine(types: String, content: String, uid: String): Result<Any?> =
    UserRepository.reportContent(types, content, uid)
