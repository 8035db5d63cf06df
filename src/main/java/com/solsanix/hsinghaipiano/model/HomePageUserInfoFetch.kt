/*
 * Looks up one user's info by passing the stored user ID to the sheet repository.
 */
package com.solsanix.hsinghaipiano.model

import com.solsanix.hsinghaipiano.pojo.Result
import com.solsanix.hsinghaipiano.pojo.UserInfoBean
import app.sheet.repository.SheetRepository

class HomePageUserInfoFetch(private val userId: String) {
    suspend operator fun invoke(): Result<UserInfoBean> {
        return SheetRepository.fetchUserInfo(userId)
    }
}
