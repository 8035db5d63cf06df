/*
 * Suspends on UserRepository.registerAndLogin with the phone, password, verify token, code and
 * country code, returning its Result<UserBean> unchanged.
 */
package com.solsanix.hsinghaipiano.model

import com.solsanix.hsinghaipiano.pojo.Result
import com.solsanix.hsinghaipiano.pojo.UserBean
import app.sheet.repository.UserRepository

suspend fun registerPhoneCoroutine(
    phone: String, password: String, verifyToken: String, code: String, countryCode: String
): Result<UserBean> =
    UserRepository.registerAndLogin(phone, password, verifyToken, code, countryCode)
