package com.solsanix.hsinghaipiano.model

import com.solsanix.hsinghaipiano.pojo.Result
import com.solsanix.hsinghaipiano.pojo.UserBean
import app.sheet.repository.UserRepository

class LoginPhoneCoroutine(private val phone: String, private val password: String, private val countryCode: String) {
    suspend operator fun invoke(): Result<UserBean> {
        // Passes phone, password and countryCode through unchanged, in that order, to loginByPassword.
        return UserRepository.loginByPassword(phone, password, countryCode)
    }

}
