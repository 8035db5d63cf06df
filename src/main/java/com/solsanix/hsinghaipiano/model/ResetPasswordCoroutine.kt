/*
 * Passes phone, password, verify token, code and country code to UserRepository.bindPhone and
 * returns its Result<EmptyDataBean> with no further work.
 */
package com.solsanix.hsinghaipiano.model

import com.solsanix.hsinghaipiano.pojo.EmptyDataBean
import com.solsanix.hsinghaipiano.pojo.Result
import app.sheet.repository.UserRepository

suspend fun resetPasswordCoroutine(
    phone: String, password: String, verifyToken: String, code: String, countryCode: String
): Result<EmptyDataBean> =
    UserRepository.bindPhone(phone, password, verifyToken, code, countryCode)
