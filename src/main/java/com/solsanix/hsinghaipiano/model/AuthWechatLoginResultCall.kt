/*
 * Forwards a nullable token to UserRepository.authWechatLogin, using an empty string for null.
 */
package com.solsanix.hsinghaipiano.model

import app.sheet.repository.UserRepository

class AuthWechatLoginResultCall(private val token: String?) {

    suspend operator fun invoke() = UserRepository.authWechatLogin(token ?: "")
}
