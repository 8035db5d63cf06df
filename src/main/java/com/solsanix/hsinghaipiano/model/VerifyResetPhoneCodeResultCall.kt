package com.solsanix.hsinghaipiano.model

import app.sheet.repository.UserRepository

class VerifyResetPhoneCodeResultCall(
    private val phone: String,
    private val code: String,
    private val token: String,
    private val type :String,
) {
    /**
     * All four arguments are Strings passed by position, so swapping code and token would still
     * compile.
     */
    suspend operator fun invoke() = UserRepository.verifyResetPhoneCode(phone, code, token, type)
}
