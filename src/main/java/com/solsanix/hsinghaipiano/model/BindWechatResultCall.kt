/*
 * Forwards a nullable token to UserRepository.bindWechat, using an empty string for null.
 */
package com.solsanix.hsinghaipiano.model

import app.sheet.repository.UserRepository

class BindWechatResultCall(private val token: String?) {
    suspend operator fun invoke() = UserRepository.bindWechat(token ?: "")
}
