/*
 * Calls UserRepository.logoff, sending an empty string in place of any null token, tToken or way.
 */
package com.solsanix.hsinghaipiano.model

import com.solsanix.hsinghaipiano.pojo.Result
import app.sheet.repository.UserRepository

class LogoffCoroutine(private val token: String?, private val tToken: String?, private val way: String?) {
    suspend operator fun invoke(): Result<*> {
        return UserRepository.logoff(token ?: "", tToken ?: "", way ?: "")
    }

}
