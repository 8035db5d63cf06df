/*
 * Invoking an instance sends the non-null token to UserRepository.uploadPushToken.
 */
package com.solsanix.hsinghaipiano.model

import app.sheet.repository.UserRepository

class UpdatePushTokenResultCall(
    private val token :String
) {

    suspend operator fun invoke() = UserRepository.uploadPushToken(token)
}
