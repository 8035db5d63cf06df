/*
 * Invoking an instance passes phone, auth code and region unchanged to UserRepository.loginByCode.
 */
package com.solsanix.hsinghaipiano.model

import app.sheet.repository.UserRepository

class CheckAuthCodeResultCall(
   private val phone:String,
   private val authCode:String,
   private val region:String,
) {
    suspend operator fun invoke() = UserRepository.loginByCode(phone,authCode,region)
}
