/*
 * Passes the integer id as its decimal string to UserRepository.decorate and returns that Result
 * unchanged.
 */
package com.solsanix.hsinghaipiano.model

import com.solsanix.hsinghaipiano.pojo.Result
import app.sheet.repository.UserRepository

class DecorateResultCoroutine(private val id: Int) {
    suspend operator fun invoke(): Result<*> {
        return UserRepository.decorate(id.toString())
    }
}
