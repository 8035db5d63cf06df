package com.solsanix.hsinghaipiano.model

import com.solsanix.hsinghaipiano.pojo.EmptyDataBean
import com.solsanix.hsinghaipiano.pojo.Result
import app.sheet.repository.UserRepository

/**
 * Takes the same five fields as registration but returns no user data.
 */
suspend fun resetPasswordCoroutine(
    phone: String, password: String, verify: String, nickname: String, areaCode: String
): Result<EmptyDataBean> =
    UserRepository.bindPhone(phone, password, verify, nickname, areaCode)
