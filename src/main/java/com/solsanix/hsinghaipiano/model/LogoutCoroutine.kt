/*
 * Calls UserRepository.revokeToken and returns its Result unchanged, with no local cleanup.
 */
package com.solsanix.hsinghaipiano.model

import com.solsanix.hsinghaipiano.pojo.Result
import app.sheet.repository.UserRepository

class LogoutCoroutine {
    suspend operator fun invoke(): Result<*> {
        return UserRepository.revokeToken()
    }

}
