/*
 * Fetches a verification code on the IO dispatcher and hands the outcome, success or failure, to
 * the view model.
 */
package com.solsanix.hsinghaipiano.model

import com.solsanix.hsinghaipiano.pojo.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun sendVerifyCodeLauncher(
    verifyType: String, model: UserViewModel, phone: String, areaCode: String
) {
    val result = withContext(Dispatchers.IO) {
        sendVerifyCodeCoroutine(verifyType, phone, areaCode)
    }
    if (result is Result.Success) {
        // Copies the requested type onto the returned data, while failures are published without
        // it.
        result.data.verifyType = verifyType
    }
    model.verifyCodeResult.value = result
}
