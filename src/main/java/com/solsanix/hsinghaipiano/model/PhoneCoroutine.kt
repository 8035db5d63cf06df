/*
 * Looks up the state of the given phone number via UserRepository.queryPhoneUserState, passing the
 * number unchanged.
 */
package com.solsanix.hsinghaipiano.model

import com.solsanix.hsinghaipiano.pojo.PhoneUserStateBean
import com.solsanix.hsinghaipiano.pojo.Result
import app.sheet.repository.UserRepository

class PhoneCoroutine(private val phone: String) {
    suspend operator fun invoke(): Result<PhoneUserStateBean> {
        return UserRepository.queryPhoneUserState(phone)
    }
}
