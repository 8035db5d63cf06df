/*
 * Requests a verification code for the given type, phone and area code, also sending the id of the
 * user from UserRepository.loadUserByState when one exists.
 */
package com.solsanix.hsinghaipiano.model

import com.solsanix.hsinghaipiano.pojo.Result
import com.solsanix.hsinghaipiano.pojo.VerifyCodeBean
import app.sheet.repository.UserRepository

suspend fun sendVerifyCodeCoroutine(verifyType: String, phone: String, areaCode: String): Result<VerifyCodeBean> {
    // Empty id when no user is stored
    val userId = UserRepository.loadUserByState()?.id ?: ""
    return UserRepository.requestVerifyCode(verifyType, phone, areaCode, userId)
}
