/*
 * Fetches the home categories from SheetRepository with no arguments and returns its Result
 * unchanged.
 */
package com.solsanix.hsinghaipiano.model

import app.sheet.repository.SheetRepository
import com.solsanix.hsinghaipiano.pojo.HomeCategoryBean
import com.solsanix.hsinghaipiano.pojo.Result

class HomeCategoryLoader {
    suspend fun load(): Result<HomeCategoryBean> {
        return SheetRepository.fetchHomeCategories()
    }
}
