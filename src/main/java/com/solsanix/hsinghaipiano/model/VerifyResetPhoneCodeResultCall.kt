package com.solsanix.hsinghaipiano.model

import app.sheet.repository.UserRepository

class VerifyResetPhoneCodeResultCall(
    private val type: String,
    private val verifyToken: String,
    private val code: String,
    private val countryCode :String,
) {
    /**
     * All four arguments are Strings passed by position, so swapping code and verifyToken would still
     * compile.
     */
    suspend operator fun invoke() = UserRepository.verifyResetPhoneCode(type, verifyToken, code, countryCode)
}
