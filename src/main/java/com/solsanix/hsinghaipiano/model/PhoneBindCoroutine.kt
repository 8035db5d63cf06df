/*
 * Calls UserRepository.register with phone, password, verifyToken, code and countryCode in that
 * order; since all are Strings, swapping two compiles but sends wrong values.
 */
package com.solsanix.hsinghaipiano.model

import com.solsanix.hsinghaipiano.pojo.EmptyDataBean
import com.solsanix.hsinghaipiano.pojo.Result
import app.sheet.repository.UserRepository

class PhoneBindCoroutine(private val phone: String, private val password: String, private val verifyToken: String, private val code: String, private val countryCode: String) {
    suspend operator fun invoke(): Result<EmptyDataBean> {
        return UserRepository.register(phone, password, verifyToken, code, countryCode)
    }
}
