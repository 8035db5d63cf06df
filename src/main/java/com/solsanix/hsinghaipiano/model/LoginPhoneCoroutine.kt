package com.solsanix.hsinghaipiano.model

import com.solsanix.hsinghaipiano.pojo.Result
import com.solsanix.hsinghaipiano.pojo.UserBean
import app.sheet.repository.UserRepository

class LoginPhoneCoroutine(private val phone: String, private val code: String, private val password: String) {
    suspend operator fun invoke(): Result<UserBean> {
        // Passes phone, code and password through unchanged, in that order, to loginByPassword.
        return UserRepository.loginByPassword(phone, code, password)
    }

}
