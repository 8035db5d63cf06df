/*
 * Forwards a nullable token to UserRepository.authQQLogin, using an empty string for null.
 */
package com.solsanix.hsinghaipiano.model

import app.sheet.repository.UserRepository

class AuthQqLoginResultCall(
    private val token :String?
) {

    suspend operator fun invoke() = UserRepository.authQQLogin(token ?: "")
}
