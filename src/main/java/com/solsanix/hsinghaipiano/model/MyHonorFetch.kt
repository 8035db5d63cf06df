/*
 * Fetches the medal data from the sheet repository; it takes no arguments at all.
 */
package com.solsanix.hsinghaipiano.model

import com.solsanix.hsinghaipiano.pojo.MedalBean
import com.solsanix.hsinghaipiano.pojo.Result
import app.sheet.repository.SheetRepository

class MyHonorFetch {
    suspend operator fun invoke(): Result<MedalBean> {
        return SheetRepository.fetchMedal()
    }
}
