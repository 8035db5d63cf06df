/*
 * Forwards a nullable token to UserRepository.bindQQ, using an empty string for null.
 */
package com.solsanix.hsinghaipiano.model

import app.sheet.repository.UserRepository

class BindQqResultCall(private val token: String?) {
    suspend operator fun invoke() = UserRepository.bindQQ(token ?: "")
}
